/*
 * Feeds a classic AdapterView with at most three teachers, each shown with a photo, name and job.
 * getView inflates teacheritem once for each new view and caches its children in a ViewHolder
 * stored as the view's tag. On later calls with a reused view it rebinds those cached children. A
 * tap calls jumpToTeacher, which opens the teacher screen with the teacher's id and the shared
 * jump data, then reports the click to Sensors analytics.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import beans.YuKeTeacherBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TeacherAdapter extends BaseAdapter {

    private Context context;
    /**
     * Source list; it is read on every getCount and getView call, so changes to it show on the
     * next refresh.
     */
    private List<YuKeTeacherBean> teachers;
    private JumpUrlBean jumpUrl;

    public TeacherAdapter(Context context, List<YuKeTeacherBean> teachers,JumpUrlBean jumpurl) {
        this.context = context;
        this.teachers = teachers;
        this.jumpUrl = jumpurl;
    }

    @Override
    public int getCount() {
        // Caps the visible rows at three: five teachers give 3 rows, two give 2, so getView only
        // sees positions within the first three.
        if (teachers.size() > 3) {
            return 3;
        }
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A fresh view is inflated and its children are looked up once; a reused view takes them
        // from the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacheritem, null);
            viewHolder.photo = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.username_text);
            viewHolder.info = (TextView) convertView.findViewById(R.id.userinfo_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        YuKeTeacherBean item = teachers.get(position);
        viewHolder.name.setText(item.getName());
        viewHolder.info.setText(item.getJob());
        String headimgurl = item.getHeadimgurl();
        // Only a non-null URL is parsed and handed to the SimpleDraweeView to load.
        if (headimgurl != null) {
            viewHolder.photo.setImageURI(Uri.parse(headimgurl));
        }
        // The listener is set again on each call so the lambda captures this position's teacher,
        // including for a reused view.
        convertView.setOnClickListener(v -> jumpToTeacher(item,v));
        return convertView;
    }
    @SensorsDataInstrumented
    private void jumpToTeacher(YuKeTeacherBean item,View v){
        long id = item.getId();
        // Navigation starts from the adapter's stored context, not from the ActivityStackManager
        // top activity used by the other adapters.
        ARouter.getInstance()
                .build("/yuke/teacher")
                .withSerializable("jumpurldata",jumpUrl)
                .withLong("teacherId",id)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Caches the three child views of one row so a reused view skips findViewById.
     */
    class ViewHolder {
        SimpleDraweeView photo;
        TextView name;
        TextView info;
    }
}
