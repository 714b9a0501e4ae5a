/*
 * Binds each YuKeRecomedCourseBean to a course list row. convert fills in the cover, title,
 * subtitle, lesson and learner counts, and live status, then either study progress or price, then
 * a label. It also installs a click listener and records an exposure event. A click goes through
 * onItemClick, which resolves the link with JumpUrlParser, navigates through JumpUtils, and sends
 * a click event and a top event through AnalyticsTracker. The views that toggle get an explicit
 * visibility in both branches, so a reused row does not keep an earlier item's state.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import beans.YuKeRecomedColorStausBean;
import beans.YuKeRecomedCourseBean;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class YukeCourseAdapter extends BaseRecyclerAdapter<YuKeRecomedCourseBean> {
    /**
     * Every row uses the single layout yukecourseitem, so convert looks up all its views by id
     * from that layout.
     */
    public YukeCourseAdapter(Context context, List<YuKeRecomedCourseBean> datas) {
        super(context,R.layout.yukecourseitem, datas);
    }

    @Override
    protected void convert(ViewHolder holder, YuKeRecomedCourseBean bean, int position) {
        // Views are looked up by id on each bind rather than kept in the holder, so each convert
        // call repeats every findViewById.
        View itemView = holder.itemView;
        TextView titleView= itemView.findViewById(R.id.titleview);
        TextView contentView = itemView.findViewById(R.id.contentview);
        TextView joinNumView = itemView.findViewById(R.id.joinnumview);
        TextView liveTagView = itemView.findViewById(R.id.livetagview);
        ImageView contentImage = itemView.findViewById(R.id.contentimage);
        TextView priceView = itemView.findViewById(R.id.priceview);
        TextView norPriceView = itemView.findViewById(R.id.norpriceview);
        TextView buyContentView = itemView.findViewById(R.id.buycontentview);
        TextView livingTagView = itemView.findViewById(R.id.livingtag);
        TextView tagView = itemView.findViewById(R.id.tagview);
        View priceLayout = itemView.findViewById(R.id.pricelayout);
        //封面
        GlideManager.with(mContext)
                .load(ImageStyles.appendOssStyle(bean.getImgurl(), ImageStyles.yukeCourseMListStyle))
                .centerCrop()
                .into(contentImage);

        //标题
        titleView.setText(bean.getTitle());
        //简介
        String subtitle = bean.getSubtitle();
        // A null or empty subtitle hides the line. The other branch sets VISIBLE again, because a
        // reused row may have been hidden by an earlier item.
        if (subtitle == null || subtitle.isEmpty()) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(subtitle);
        }
        //下面文字显示
        joinNumView.setText(bean.getCount() + " 课时  ·  " + bean.getNumber() + "人在学");
        //是否显示直播状态

        YuKeRecomedColorStausBean status = bean.getStatus();
        if (status != null) {
            liveTagView.setVisibility(View.VISIBLE);
            liveTagView.setText(status.getTitle());
            LiveTagStyle.apply(liveTagView, status.getStyle());
        } else {
            liveTagView.setVisibility(View.GONE);
        }

        //是否购买
        if (bean.isBuy()) {
            // A bought course shows progress instead of price and hides the whole price layout;
            // for example, progress 45 renders as 已学45%.
            buyContentView.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            buyContentView.setText("已学" + bean.getProgress() + "%");
        } else {
            // For a course not yet bought, the price layout comes back and %s prints the sell
            // price's string form after ¥, so 99 gives ¥99.
            buyContentView.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            priceView.setText(String.format("¥%s",bean.getSellprice()));
            String priceremark = bean.getPriceremark();
            // With no remark, the market price shows as the comparison price. With a remark, the
            // remark tag replaces it, the market price text is cleared but its view stays
            // visible, and the sell price takes the c1 colour (c2 without a remark).
            if (priceremark == null || priceremark.isEmpty()) {
                livingTagView.setVisibility(View.GONE);
                priceView.setTextColor(mContext.getResources().getColor(R.color.c2color));
                norPriceView.setText(String.format("¥%s",bean.getMarketprice()));
                norPriceView.setTextColor(mContext.getResources().getColor(R.color.c2color));
            } else {
                livingTagView.setVisibility(View.VISIBLE);
                livingTagView.setText(priceremark);
                norPriceView.setText("");
                priceView.setTextColor(mContext.getResources().getColor(R.color.c1color));
            }
        }

        //标签
        String label = bean.getLabel();
        // Uses the same null-or-empty rule as the subtitle: the tag is hidden when there is no
        // label and shown with its text otherwise.
        if (label == null || label.isEmpty()) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(label);
        }

        //事件
        itemView.setOnClickListener(v->{
            // The lambda captures this bind's bean, so a reused row gets a new listener pointing
            // at its new item on each convert call.
            onItemClick(bean,v);
        });

        // Runs on every convert call, so each rebinding of a row reports its item again.
        reportItemExposure(bean);
    }

    @SensorsDataInstrumented
    private void onItemClick(YuKeRecomedCourseBean bean,View itemView) {
        // Resolves the link in three steps. The jump type comes from the URL, the id is extracted
        // using that type, and both are passed with the raw URL to JumpUtils.gotoUrl.
        String linkurl = bean.getLinkurl();
        final int jumpType = JumpUrlParser.getJumpType(mContext, linkurl);
        int id = JumpUrlParser.getTypeIdFromUrl(linkurl, jumpType);
        JumpUtils.gotoUrl(mContext,jumpType,linkurl, id);
        // The click event carries the id parsed from the link, while the top event below uses
        // bean.getId(). The two come from different sources and need not be equal.
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click",
                "yuke",String.valueOf(id), bean.getTitle(), "app_android", DramerexApplication.getInstance().moduleName + "-讲师主页"));


        // The fields match reportItemExposure, but this path sends the bean through
        // reportTopEvent, where the exposure path uses trackTopEvent.
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("雨课");
        topEventsBean.setPage_type("列表页");
        topEventsBean.setItem_type("yuke");
        topEventsBean.setItem_id(String.valueOf(bean.getId()));
        topEventsBean.setItem_title(bean.getTitle());
        topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-讲师主页");
        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);

        // Passes the clicked view to the Sensors Data auto-track helper, in line with the
        // @SensorsDataInstrumented marker on this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
    }

    private void reportItemExposure(YuKeRecomedCourseBean bean) {
        // A null bean skips the report without any error.
        if (bean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("雨课");
            topEventsBean.setPage_type("列表页");
            topEventsBean.setItem_type("yuke");
            topEventsBean.setItem_id(String.valueOf(bean.getId()));
            topEventsBean.setItem_title(bean.getTitle());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-讲师主页");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }
}
