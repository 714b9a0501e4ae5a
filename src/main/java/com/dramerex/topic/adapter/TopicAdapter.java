/*
 * Lists topics as selectable rows and draws the "selected" icon on the row whose topic id equals
 * the id given at construction. Tapping a row reports its position to the OnTopicSelectListener
 * set through setListener. The highlight itself stays on the constructor's id.
 */
package com.dramerex.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;

import com.dramerex.data.community.response.TopicBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TopicAdapter.OnTopicSelectListener listener;
    private List<TopicBean> topics;
    /**
     * Compared with each topic's getTopicId during binding; taps do not change it.
     */
    private int selectedTopicId;
    private Context context;

    public FooterViewHolder footerHolder;

    public TopicAdapter(Context context, List<TopicBean> topics, int topicId) {
        this.context = context;
        this.topics = topics;
        this.selectedTopicId = topicId;
    }

    @SensorsDataInstrumented
    private void onTopicClicked(int position, View v) {
        // Passes the row position as the first argument and no message. setListener must be called
        // before any tap, because listener is used without a null check.
        listener.onSelect(position, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(TopicAdapter.OnTopicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == topics.size()) {
            return 3;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 3) {
            //footerview

            return;
        }

        TopicBean item =  topics.get(position);
        TopicViewHolder topicHolder = (TopicViewHolder)holder;
        topicHolder.titleText.setText(item.getTopicTitle());
        // Topics are matched by id, not by position, so the mark follows its topic if the list
        // order changes.
        if (selectedTopicId == item.getTopicId()) {
            topicHolder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_topic_select_pre));
        } else {
            topicHolder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_topic_select_nor));
        }

        // The lambda captures the position at bind time, so the listener receives the index the
        // row had when it was last bound.
        holder.itemView.setOnClickListener(v -> onTopicClicked(position, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View type 3 inflates the shared footer layout, starts it in state 0 and keeps it in
        // footerHolder for callers.
        if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(com.pelvador.uilibs.R.layout.footerview, parent, false);
            footerHolder = new FooterViewHolder(v);
            footerHolder.setState(0);
            return footerHolder;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.replesetopicitem, parent, false);
        return new TopicAdapter.TopicViewHolder(v);
    }

    /**
     * Caches the title text and selection icon of one topic row.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView selectIcon;

        public TopicViewHolder(View v) {
            super(v);
            titleText = (TextView) v.findViewById(com.pelvador.uilibs.R.id.textcontent);
            selectIcon = (ImageView) v.findViewById(R.id.image_select);
        }

    }

    public interface OnTopicSelectListener{
        void onSelect(int topicType, MessageBean m);
    }
}
