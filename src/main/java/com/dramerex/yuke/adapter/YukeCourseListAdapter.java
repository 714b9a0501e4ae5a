/*
 * Adapts a list of course beans to a list of course rows that always ends with one footer row, and
 * shifts every index by one when headerView is non-null. getItemCount, getItemViewType and
 * getDataPosition must agree on that layout: view type 3 marks the footer and 1 a course row.
 * onBindViewHolder maps the holder's layout position back to a courseList index. A row tap first
 * reports a TopEventsBean whose page terms join moduleName, sourceTag and a suffix derived from
 * the constructor's fatherTitle, then passes the course index to the registered
 * OnItemClickListener and to Sensors analytics.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.YuKeRecomedColorStausBean;
import beans.YuKeRecomedCourseBean;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

/**
 * @description: 课程列表的适配器
 **/
public class YukeCourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<YuKeRecomedCourseBean> courseList;

    /**
     * When non-null, the header takes position 0 and pushes every course and the footer down by
     * one row.
     */
    private View headerView;
    /**
     * Replaced each time onCreateViewHolder inflates a footer, so it points at the most recently
     * created footer holder; public, so code outside the adapter can reach it.
     */
    public FooterViewHolder footerHolder;
    private OnItemClickListener listener;
    private String sourceTag;
    /**
     * Fixed at construction by resolveTitleSuffix and appended to page_terms on every tap.
     */
    private String titleSuffix;

    public YukeCourseListAdapter(Context context, List<YuKeRecomedCourseBean> courseList, String sourceTag, String fatherTitle){
        this.context = context;
        this.courseList = courseList;
        this.sourceTag = sourceTag;
        resolveTitleSuffix(fatherTitle);
    }

    /**
     * Null or empty gives "-全部", "live" gives "-直播课", "skill" gives "-实操课", and any other text
     * gives "-精品课"; equals is case-sensitive, so "Live" also gives "-精品课".
     */
    private void resolveTitleSuffix(String baseTitle) {
        if (TextUtils.isEmpty(baseTitle)) {
            titleSuffix = "-全部";
            return;
        }
        if (baseTitle.equals("live")) {
            titleSuffix = "-直播课";
        } else if (baseTitle.equals("skill")) {
            titleSuffix = "-实操课";
        } else {
            titleSuffix = "-精品课";
        }
    }

    /**
     * Uses the holder's current layout position: with headerView set, layout position 3 becomes
     * courseList index 2; without it, 3 stays 3.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if(headerView != null){
            position --;
        }
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row is the footer and the second one the header; for 4 courses without a
        // header this is 5, with the footer at position 4.
        if(headerView == null){
            return courseList.size()+1;
        } else {
            return courseList.size()+2;
        }
    }

    //0 为头部, 3 为底部, 1 为课程
    @Override
    public int getItemViewType(int position) {
        // This method only returns 3 or 1: the last position is the footer and every other
        // position a course row, so with 4 courses and a header, position 5 is the footer.
        if(headerView == null){
            if(position == courseList.size()){
                return 3;
            }else {
                return 1;
            }
        }else {
            if(position == (courseList.size()+1)){
                return 3;
            }else {
                return 1;
            }
        }
    }

    /**
     * Passes the course index with a null MessageBean; without a listener only the Sensors click
     * report runs.
     */
    @SensorsDataInstrumented
    private void onClickItem(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows carry no course data, so binding stops before courseList is
        // indexed.
        if(getItemViewType(position) == 0){
            return;
        }
        if(getItemViewType(position) == 3){
            return;
        }
        // The index comes from the holder's layout position, shifted for the header, rather than
        // from the position argument.
        int dataPosition = getDataPosition(holder);
        YuKeRecomedCourseBean yuKeBean = courseList.get(dataPosition);
        ListCourseViewHolder courseHolder = (ListCourseViewHolder) holder;
        //课程图片
        GlideManager.with(context).load(ImageStyles.appendOssStyle(yuKeBean.getImgurl(), ImageStyles.yukeCourseMListStyle)).fitCenter().into(courseHolder.contentImage);
        //标题
        courseHolder.titleView.setText(yuKeBean.getTitle());
        // Each optional view below sets visibility in both branches because holders are recycled
        // and would otherwise keep the previous course's state.
        String subTitle = yuKeBean.getSubtitle();
        if(subTitle != null && !subTitle.isEmpty()){
            courseHolder.contentView.setVisibility(View.VISIBLE);
            courseHolder.contentView.setText(subTitle);
        }else{
            courseHolder.contentView.setVisibility(View.GONE);
        }
        //课时
        courseHolder.joinNumView.setText(yuKeBean.getCount()+" 课时  ·  "+yuKeBean.getNumber()+"人在学");

        //直播状态
        YuKeRecomedColorStausBean colotStatus = yuKeBean.getStatus();
        // A null status hides the live tag; otherwise LiveTagStyle.apply styles it from the
        // status's style value.
        if(colotStatus != null){
            courseHolder.liveTagView.setVisibility(View.VISIBLE);
            courseHolder.liveTagView.setText(colotStatus.getTitle());
            LiveTagStyle.apply(courseHolder.liveTagView, colotStatus.getStyle());
        }else{
            courseHolder.liveTagView.setVisibility(View.GONE);
        }
        //价格
        if(yuKeBean.isBuy()){
            // Purchased rows show progress, e.g. "已学40%", and hide the whole price block.
            courseHolder.buyContentView.setVisibility(View.VISIBLE);
            courseHolder.priceLayout.setVisibility(View.GONE);
            courseHolder.buyContentView.setText("已学"+ yuKeBean.getProgress()+"%");
        }else {
            courseHolder.buyContentView.setVisibility(View.GONE);
            courseHolder.priceLayout.setVisibility(View.VISIBLE);
            String priceremark = yuKeBean.getPriceremark();
            // A non-empty remark is shown in its tag, clears the market price and colours the sell
            // price c1color; without one the market price is shown and the sell price gets
            // c2color.
            if(priceremark != null && !priceremark.isEmpty()){
                courseHolder.livingTagView.setVisibility(View.VISIBLE);
                courseHolder.livingTagView.setText(priceremark);
                courseHolder.norPriceView.setText("");
                courseHolder.priceView.setTextColor(context.getResources().getColor(R.color.c1color));
            }else {
                courseHolder.livingTagView.setVisibility(View.GONE);
                courseHolder.priceView.setTextColor(context.getResources().getColor(R.color.c2color));
                courseHolder.norPriceView.setText(String.format("¥%s", yuKeBean.getMarketprice()));
            }
            courseHolder.priceView.setText(String.format("¥%s", yuKeBean.getSellprice()));
        }

        //标签
        String label = yuKeBean.getLabel();
        if(label != null && !label.isEmpty()){
            courseHolder.tagView.setVisibility(View.VISIBLE);
            courseHolder.tagView.setText(label);
        }else {
            courseHolder.tagView.setVisibility(View.GONE);
        }

        // yuKeBean and dataPosition are captured at bind time; tracking runs before the listener
        // is called.
        holder.itemView.setOnClickListener(v -> {
            // The event is reported when the row is tapped.
            trackCourseItem(yuKeBean);
            onClickItem(dataPosition, v);
        });
    }

    /**
     * Nothing is reported for a null bean. page_terms joins moduleName, sourceTag and titleSuffix
     * with no separator added here, so a sourceTag of "-课程" with fatherTitle "live" ends in
     * "-课程-直播课".
     */
    private void trackCourseItem(YuKeRecomedCourseBean bean) {
        if (bean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("雨课");
            topEventsBean.setPage_type("列表页");
            topEventsBean.setItem_type("yuke");
            topEventsBean.setItem_id(String.valueOf(bean.getId()));
            topEventsBean.setItem_title(bean.getTitle());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + sourceTag + titleSuffix);
            AnalyticsTracker.getInstance().reportTopEventClick(topEventsBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the stored headerView itself instead of inflating a layout.
        if(headerView != null && viewType == 0){
            return new HeaderViewHolder(headerView);
        }
        if(viewType == 3){
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            // A new footer holder is created per footer view and starts with load state 0; the
            // public field is overwritten each time.
            footerHolder = new FooterViewHolder(footerView);
            footerHolder.setLoadState(0);
            return footerHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.yukecourseitem, parent, false);
        return new ListCourseViewHolder(view);
    }

    /**
     * Looks up each row view once; ids come from both the uilibs R class and
     * com.example.dramerex.R.
     */
    public static class ListCourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,contentView,joinNumView,liveTagView;
        ImageView contentImage;
        TextView priceView,norPriceView,studyOverView,buyContentView,tagView,livingTagView;
        RelativeLayout priceLayout;
        public ListCourseViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleview);
            contentView = itemView.findViewById(com.example.dramerex.R.id.contentview);
            joinNumView = itemView.findViewById(com.example.dramerex.R.id.joinnumview);
            liveTagView = itemView.findViewById(R.id.livetagview);
            contentImage = itemView.findViewById(com.example.dramerex.R.id.contentimage);
            priceView = itemView.findViewById(com.example.dramerex.R.id.priceview);
            norPriceView = itemView.findViewById(com.example.dramerex.R.id.norpriceview);
            studyOverView = itemView.findViewById(com.example.dramerex.R.id.studyoverview);
            buyContentView = itemView.findViewById(com.example.dramerex.R.id.buycontentview);
            tagView = itemView.findViewById(com.example.dramerex.R.id.tagview);
            livingTagView = itemView.findViewById(com.example.dramerex.R.id.livingtag);
            priceLayout = itemView.findViewById(com.example.dramerex.R.id.pricelayout);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * position is a courseList index, not an adapter position; this adapter always passes null for
     * bean.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, MessageBean bean);
    }

}
