/*
 * Adapts a list of course beans to an information-flow list: an optional header row at position 0,
 * one row per course, and one footer row at the end. setHeaderView installs the header and
 * announces the inserted row. From then on getItemCount, getItemViewType and getDataPosition all
 * count it, so view type 0 is the header, 3 the footer and 1 a course row whose courseList index
 * is its layout position minus one. A row tap reports a TopEventsBean whose page terms combine
 * moduleName, the page title and "-信息流", then hands the course index to the listener and to
 * Sensors analytics.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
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
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

/**
 * @description: 信息流列表的适配器
 **/
public class YukeInfoFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setHeaderView is called; while null, courses start at position 0.
     */
    private View headerView;
    private Context context;
    private List<YuKeRecomedCourseBean> courseList;
    /**
     * Public and overwritten whenever onCreateViewHolder inflates a footer.
     */
    public FooterViewHolder footerHolder;
    private OnItemClickListener listener;
    /**
     * Placed between dashes in page_terms for every tracked tap.
     */
    private String pageTitle;
    private AnalyticsMarker tracker;

    public YukeInfoFlowAdapter(Context context, String pageTitle, AnalyticsMarker tracker, List<YuKeRecomedCourseBean> courseList){
        this.context = context;
        this.pageTitle = pageTitle;
        this.tracker = tracker;
        this.courseList = courseList;
    }

    /**
     * Maps the holder's current layout position to a courseList index: with a header, position 1
     * is index 0; without one, position 0 is.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if(headerView != null){
            position --;
        }
        return position;
    }

    /**
     * notifyItemInserted(0) tells RecyclerView a row appeared at the top, matching getItemCount,
     * which grows by one once headerView is non-null.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        this.notifyItemInserted(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For 3 courses this gives 4 without a header and 5 with one.
        if(headerView == null){
            return courseList.size()+1;
        } else {
            return courseList.size()+2;
        }
    }

    //0 为头部, 3 为底部, 1 为课程
    @Override
    public int getItemViewType(int position) {
        // With 3 courses and a header, position 0 is the header, 1 to 3 are courses and 4 is the
        // footer; without a header, 0 to 2 are courses and 3 is the footer.
        if(position == 0 && headerView != null){
            return 0;
        }
        if(headerView != null && position == (courseList.size()+1)){
            return 3;
        }else if(headerView == null && position == courseList.size()){
            return 3;
        }else{
            return 1;
        }
    }

    /**
     * Requires a listener set through setOnItemClickListener before any row is tapped; the course
     * index is passed with a null MessageBean, then the click is reported to Sensors.
     */
    @SensorsDataInstrumented
    private void onClickItem(int position, View view) {
        listener.onItemClick(position, null);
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
        // Derived from the holder's layout position rather than the position argument.
        int dataPosition = getDataPosition(holder);
        YuKeRecomedCourseBean yuKeBean = courseList.get(dataPosition);
        InfoFlowCourseViewHolder courseHolder = (InfoFlowCourseViewHolder)holder;
        //课程图片
        GlideManager.with(context).load(ImageStyles.appendOssStyle(yuKeBean.getImgurl(), ImageStyles.yukeCourseMListStyle)).centerCrop().into(courseHolder.contentImage);
        //标题
        courseHolder.titleView.setText(yuKeBean.getTitle());
        // Optional views set visibility in both branches since a recycled holder keeps the
        // previous course's state.
        String subTitle = yuKeBean.getSubtitle();
        if(subTitle != null && !subTitle.isEmpty()){
            courseHolder.contentView.setVisibility(View.VISIBLE);
            courseHolder.contentView.setText(subTitle);
        }else {
            courseHolder.contentView.setVisibility(View.GONE);
        }
        //课时
        courseHolder.joinNumView.setText(yuKeBean.getCount()+" 课时  ·  "+yuKeBean.getNumber()+"人在学");
        //直播状态
        YuKeRecomedColorStausBean colotStatus = yuKeBean.getStatus();
        // A null status hides the live tag; otherwise its title is shown and LiveTagStyle.apply
        // styles it from the status's style.
        if(colotStatus != null){
            courseHolder.liveTagView.setVisibility(View.VISIBLE);
            courseHolder.liveTagView.setText(colotStatus.getTitle());
            LiveTagStyle.apply(courseHolder.liveTagView, colotStatus.getStyle());
        }else {
            courseHolder.liveTagView.setVisibility(View.GONE);
        }
        //是否购买
        if(yuKeBean.isBuy()){
            // Purchased rows show progress such as "已学40%" and hide the whole price block.
            courseHolder.buyContentView.setVisibility(View.VISIBLE);
            courseHolder.priceLayout.setVisibility(View.GONE);
            courseHolder.buyContentView.setText("已学"+yuKeBean.getProgress()+"%");
        }else {
            courseHolder.buyContentView.setVisibility(View.GONE);
            courseHolder.priceLayout.setVisibility(View.VISIBLE);
            //价格
            courseHolder.priceView.setText(String.format("¥%s", yuKeBean.getSellprice()));
            // A non-empty remark fills the remark tag and clears the market price; without one the
            // market price, e.g. marketprice 199 as "¥199", is shown in c2color.
            String priceremark = yuKeBean.getPriceremark();
            // With a remark the sell price takes the c1 colour, without one the c2 colour.
            if(priceremark != null && !priceremark.isEmpty()){
                courseHolder.livingTagView.setVisibility(View.VISIBLE);
                courseHolder.livingTagView.setText(priceremark);
                courseHolder.norPriceView.setText("");
                courseHolder.priceView.setTextColor(context.getResources().getColor(R.color.c1color));
            }else {
                courseHolder.livingTagView.setVisibility(View.GONE);
                courseHolder.priceView.setTextColor(context.getResources().getColor(R.color.c2color));
                courseHolder.norPriceView.setText(String.format("¥%s", yuKeBean.getMarketprice()));
                courseHolder.norPriceView.setTextColor(context.getResources().getColor(R.color.c2color));
            }

        }
        //标签
        String label = yuKeBean.getLabel();
        if(label != null && !label.isEmpty()){
            courseHolder.tagView.setVisibility(View.VISIBLE);
            courseHolder.tagView.setText(label);
        }else {
            courseHolder.tagView.setVisibility(View.GONE);
        }

        // The index is captured at bind time and used for the click callback.
        // The event is reported when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            // Tracking runs before the listener callback.
            trackCourseItem(yuKeBean);
            onClickItem(dataPosition, v);
        });
    }


    /**
     * Nothing is reported for a null bean; with pageTitle "推荐", page_terms becomes moduleName
     * followed by "-推荐-信息流".
     */
    private void trackCourseItem(YuKeRecomedCourseBean bean) {
        if (bean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("雨课");
            topEventsBean.setPage_type("列表页");
            topEventsBean.setItem_type("yuke");
            topEventsBean.setItem_id(String.valueOf(bean.getId()));
            topEventsBean.setItem_title(bean.getTitle());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-" + pageTitle + "-信息流");
            AnalyticsTracker.getInstance().reportTopEventClick(topEventsBean);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the stored headerView itself rather than inflating a layout.
        if(headerView != null && viewType == 0){
            return new HeaderViewHolder(headerView);
        }
        // Each footer holder starts with load state 0 and replaces the public footerHolder field.
        if(viewType == 3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            footerHolder = new FooterViewHolder(view);
            footerHolder.setLoadState(0);
            return footerHolder;
        }
        // Course rows use the same yukecourseitem layout as the course list adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.yukecourseitem, parent, false);
        return new InfoFlowCourseViewHolder(view);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * Looks up each row view once; ids come from both the uilibs R class and
     * com.example.dramerex.R.
     */
    public static class InfoFlowCourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,contentView,joinNumView,liveTagView;
        ImageView contentImage;
        TextView priceView,norPriceView,studyOverView,buyContentView,livingTagView,tagView;
        RelativeLayout priceLayout;
        public InfoFlowCourseViewHolder(View itemView) {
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
            livingTagView = itemView.findViewById(com.example.dramerex.R.id.livingtag);
            tagView = itemView.findViewById(com.example.dramerex.R.id.tagview);
            priceLayout = itemView.findViewById(com.example.dramerex.R.id.pricelayout);
        }
    }

    /**
     * position is a courseList index; this adapter always passes null for bean.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, MessageBean bean);
    }

}
