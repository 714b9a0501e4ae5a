/*
 * Lists course rows in a RecyclerView, one per YuKeRecomedCourseBean, followed by a single footer
 * row whose FooterViewHolder is kept in the public footerHolder field so callers can change its
 * state later. onCreateViewHolder chooses a layout from the type that getItemViewType gives, and
 * onBindViewHolder fills each course row with its image, title, a status or subtitle line colored
 * according to pageType, a lesson and progress line, and an action label chosen from the progress.
 * Binding a course row also sends an analytics view event. A tap on a row passes the row's data
 * index to the listener set through setListener.
 */
package app.post;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.YuKeRecomedColorStausBean;
import beans.YuKeRecomedCourseBean;

import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

public class MyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private OnCourseClickListener listener;
    /**
     * Compared with "live" in onBindViewHolder, so it must not be null; any other value, including
     * one that differs only in case, takes the non-live branch.
     */
    private String pageType;

    public MyCourseAdapter(Context context, List<YuKeRecomedCourseBean> data , String pageType) {

        this.context = context;
        // The list is kept as passed, so later changes to it show up only after the caller
        // notifies the adapter.
        this.data = data;
        this.pageType = pageType;

    }

    private Context context;
    /**
     * When non-null, getDataPosition subtracts one from each layout position and getItemCount adds
     * one more row.
     */
    private View headerView;
    private List<YuKeRecomedCourseBean> data;



    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A header holder is built only when a header view exists and the requested type is 0.
        if (headerView != null && viewType == 0) {
            return new HeaderViewHolder(headerView);
        }
        // Type 3 is the footer; setState(0) starts it in state 0 and the holder is stored in
        // footerHolder.
        if (viewType == 3){
            View view = LayoutInflater.from(parent.getContext()).inflate(com.pelvador.uilibs.R.layout.footerview , parent, false);
            this.footerHolder = new FooterViewHolder(view);

            footerHolder.setState(0);
            return footerHolder;
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.mycourseitem, parent, false);
            return new CourseViewHolder(view);
        }
    }

    /**
     * Turns a holder's layout position into an index into data; with a header view set, layout
     * position 3 maps to data index 2, and without one it stays 3.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (headerView != null) {
            return position - 1;
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, plus one more when a header view exists; with 5 courses and
        // no header the count is 6.
        return headerView == null ? data.size() + 1 : data.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to data.size() is the footer: with 5 courses, positions 0 to 4 are
        // type 1 and position 5 is type 3.
        if (position == data.size()){
            return 3;
        }else {
            return 1;
        }
    }

    public FooterViewHolder footerHolder;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }

        // The footer has no bean behind it, so binding stops before data.get would read past the
        // end of the list.
        if (getItemViewType(position) == 3){
            return;
        }
        // The index is captured here so the click handler below reports the index this row had
        // when it was bound.
        final int pos = getDataPosition(holder);
        final YuKeRecomedCourseBean yuKeRecomedCourseBean = data.get(pos);
        YuKeRecomedColorStausBean status = yuKeRecomedCourseBean.getStatus();
        final CourseViewHolder viewHolder = (CourseViewHolder) holder;

        viewHolder.contentimage.setImageURI(Uri.parse(yuKeRecomedCourseBean.getImgurl()));
        viewHolder.titleview.setText(yuKeRecomedCourseBean.getTitle());

        // In both modes a non-null status supplies the line's text and otherwise the subtitle
        // does, and the line is hidden when the chosen text is null or empty. In live mode a
        // status title is colored c1color and a subtitle c5color.
        if (pageType.equals("live")) {//直播
            if (status != null) {
                String title = status.getTitle();
                if (title == null || title.isEmpty()) {
                    viewHolder.contentview.setVisibility(View.GONE);
                }else {
                    viewHolder.contentview.setVisibility(View.VISIBLE);
                    viewHolder.contentview.setText(title);
                    viewHolder.contentview.setTextColor(context.getResources().getColor(R.color.c1color));
                }
            }else {
                String subtitle = yuKeRecomedCourseBean.getSubtitle();
                if (subtitle == null || subtitle.isEmpty()) {
                    viewHolder.contentview.setVisibility(View.GONE);
                }else {
                    viewHolder.contentview.setVisibility(View.VISIBLE);
                    viewHolder.contentview.setText(subtitle);
                    viewHolder.contentview.setTextColor(context.getResources().getColor(R.color.c5color));
                }
            }

        }else {
            if (status != null) {
                String title = status.getTitle();
                if (title == null || title.isEmpty()) {
                    viewHolder.contentview.setVisibility(View.GONE);
                }else {
                    viewHolder.contentview.setVisibility(View.VISIBLE);
                    viewHolder.contentview.setText(title);
                }
            }else {
                String subtitle = yuKeRecomedCourseBean.getSubtitle();
                if (subtitle == null || subtitle.isEmpty()) {
                    viewHolder.contentview.setVisibility(View.GONE);
                }else {
                    viewHolder.contentview.setVisibility(View.VISIBLE);
                    viewHolder.contentview.setText(subtitle);
                }
            }

            // The non-live branch applies c5color whichever text was chosen, even when the line is
            // hidden.
            viewHolder.contentview.setTextColor(context.getResources().getColor(R.color.c5color));
        }

        // The progress is unboxed in the comparisons below, so it must not be null.
        Integer progress = yuKeRecomedCourseBean.getProgress();
        // With count 12 and progress 40 this shows "12课时 已学40%".
        viewHolder.joinnumview.setText(yuKeRecomedCourseBean.getCount()+"课时" + " " + "已学" + progress +"%");
        // Progress 1 to 99 shows "继续学习", exactly 0 shows "开始学习", and 100 or more, or a negative
        // value, shows "查看详情".
        if (progress>0&&progress<100){
            viewHolder.livetagview.setText("继续学习");
        }else if (progress == 0){
            viewHolder.livetagview.setText("开始学习");
        }else {
            viewHolder.livetagview.setText("查看详情");
        }



        // The listener is set again on every bind, so a recycled row never keeps the index of the
        // item it showed before.
        holder.itemView.setOnClickListener(v -> onCourseClick(pos, v));

        // This runs on every bind, so a row that scrolls back into view sends another view event.
        trackCourseView(yuKeRecomedCourseBean);
    }

    @SensorsDataInstrumented
    private void onCourseClick(int position, View v) {
        // A listener must be set through setListener before any row is tapped; this adapter always
        // passes null as the MessageBean.
        listener.onCourseAction(position , null);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Looks up the row's five views once per inflated layout so binding does not search the view
     * tree again.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView contentimage;
        TextView titleview;
        TextView contentview;
        TextView joinnumview;
        TextView livetagview;

        public CourseViewHolder(View view) {
            super(view);
            titleview = (TextView) view.findViewById(R.id.titleview);
            contentview = (TextView) view.findViewById(com.example.dramerex.R.id.contentview);
            joinnumview = (TextView) view.findViewById(com.example.dramerex.R.id.joinnumview);
            livetagview = (TextView) view.findViewById(R.id.livetagview);
            contentimage = (SimpleDraweeView) view.findViewById(com.example.dramerex.R.id.contentimage);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * Receives the data index of the tapped course and a MessageBean, which this adapter passes as
     * null.
     */
    public interface OnCourseClickListener {

         void onCourseAction(int position,MessageBean messageBean);
    }

    public void setListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    // 浏览课程
    private void trackCourseView(YuKeRecomedCourseBean course) {
        // A null course sends no event; otherwise the event carries the course id as a string and
        // the course title, together with fixed module, page type, item type and page terms
        // values.
        if (course == null) return;
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("雨课");
        topEventsBean.setPage_type("列表页");
        topEventsBean.setItem_type("yuke");
        topEventsBean.setItem_id(String.valueOf(course.getId()));
        topEventsBean.setItem_title(course.getTitle());
        topEventsBean.setPage_terms("我的课程");
        AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
    }
}
