/*
 * Feeds an expandable list with lesson groups: each YukeGroupBean is a header row and its lessons
 * are the child rows. Group and child rows both inflate studyingcourseitem. Child rows hide that
 * layout's group section and show its child section, while group rows leave visibility as the
 * layout sets it. setCurrentVideoId stores the playing video id and refreshes the list, and
 * getChildView then colours the matching lesson yellow and all others black.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beans.YukeGroupBean;
import beans.YukeLessonBean;

import com.example.dramerex.R;

import java.util.List;

public class YukeCourseExpandableAdapter extends BaseExpandableListAdapter {

    Context context;
    String currentVideoId;
    /**
     * Held by reference with no copy, so changes to the caller's list appear after the next
     * refresh.
     */
    List<YukeGroupBean> groups;

    public YukeCourseExpandableAdapter(Context context, List<YukeGroupBean> groupBeans) {
        this.context = context;
        groups = groupBeans;
    }

    public void setCurrentVideoId(String videoId) {
        // notifyDataSetChanged rebinds the visible rows, so the highlight moves to the lesson with
        // the new id.
        currentVideoId = videoId;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 only when there are no groups. Otherwise the group's lesson list must be
        // non-null, since its size is read directly.
        if (groups.size() > 0) {
            return groups.get(groupPosition).getLessons().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Always returns null; getGroupView and getChildView read the group list directly instead
        // of calling this.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first lesson of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are declared stable although they are positions, so when the list changes, an id
        // follows a position rather than an item.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView nameView;
        ImageView arrowView;
    }

    class ChildViewHolder {
        TextView nameView;
        TextView timeView;
        RelativeLayout groupLayout;
        RelativeLayout childLayout;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // Inflated with a null parent, so the layout params of the layout's root element are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.studyingcourseitem, null);
            groupViewHolder.nameView = convertView.findViewById(R.id.groupname);
            groupViewHolder.arrowView = convertView.findViewById(R.id.groupimage);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Swaps the arrow icon on every bind to match the current expanded state, since a reused
        // header may carry the other icon.
        if (isExpanded) {
            groupViewHolder.arrowView.setImageResource(R.mipmap.ic_course_arrow_top);
        } else {
            groupViewHolder.arrowView.setImageResource(R.mipmap.ic_course_arrow_boom);
        }
        YukeGroupBean yukeGroupBean = groups.get(groupPosition);
        groupViewHolder.nameView.setText(yukeGroupBean.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.studyingcourseitem, null);
            childViewHolder.nameView = convertView.findViewById(R.id.childname);
            childViewHolder.timeView = convertView.findViewById(R.id.childtext);
            childViewHolder.groupLayout = convertView.findViewById(R.id.goruplayout);
            childViewHolder.childLayout = convertView.findViewById(R.id.childlayout);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        YukeLessonBean yukeLessonBean = groups.get(groupPosition).getLessons().get(childPosition);
        //判断播放任务列表中videoId 然后和当前播放的videoid保持一致
        String videoId = yukeLessonBean.getVideoId();
        // A lesson is highlighted only when both ids are non-null and equal, so with no current
        // video set, every lesson is black.
        if (videoId != null && currentVideoId != null && currentVideoId.equals(videoId)) {
            childViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            childViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // Set on every bind, because the shared layout contains both the group and the child
        // sections.
        childViewHolder.groupLayout.setVisibility(View.GONE);
        childViewHolder.childLayout.setVisibility(View.VISIBLE);
        //配置
        childViewHolder.nameView.setText(yukeLessonBean.getName());
        childViewHolder.timeView.setText(yukeLessonBean.getTime());
        return convertView;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }
}
