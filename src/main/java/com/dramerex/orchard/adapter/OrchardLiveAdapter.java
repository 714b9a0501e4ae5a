/*
 * Shows the orchard's live sessions as cards with an image, a title and a reformatted start time.
 * convert binds each card, attaches a click handler and records an exposure event through
 * trackLiveView. A tap goes through onLiveClick to openLiveDetail, which writes the item's link
 * into the shared jumpUrl before routing to the live detail screen.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.data.orchard.response.OrchardLiveDtoBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;
import java.util.List;

public class OrchardLiveAdapter extends BaseRecyclerAdapter<OrchardLiveDtoBean.LiveBean> {

    private final Context context;

    private final String label;
    private JumpUrlBean jumpUrl;

    public OrchardLiveAdapter(Context context, List<OrchardLiveDtoBean.LiveBean> liveBeans, String label, JumpUrlBean jumpUrl) {
        super(context, R.layout.item_orchard_live, liveBeans);
        this.context = context;
        this.label = label;
        this.jumpUrl = jumpUrl;
    }


    @Override
    protected void convert(ViewHolder holder, OrchardLiveDtoBean.LiveBean liveBean, int position) {
        ImageView imgLiveBg = holder.getView(R.id.img_live_bg);
        TextView tvLiveTitle = holder.getView(R.id.tv_live_title);
        TextView tvLiveTime = holder.getView(R.id.tv_live_time);

        // Image loading is wrapped in a try, so any exception it throws leaves the background
        // empty instead of stopping the bind, and the title and time below are still set.
        try {
            GlideManager.with(context)
                    .load(liveBean.getImgurl())
                    .into(imgLiveBg);
        } catch (Exception e) {
            // 忽略图片加载异常
        }
        tvLiveTitle.setText(liveBean.getTitle());
        // 直播时间
        long date = DateUtils.parseDate(liveBean.getDate(),"yyyy-MM-dd HH:mm:ss");
        tvLiveTime.setText(DateUtils.formatDate(date));
        holder.getConvertView().setOnClickListener((v) -> onLiveClick(liveBean, v));
        // The exposure is recorded each time convert runs for this row, not on click, so the same
        // live item can be reported more than once when its row is bound again.
        trackLiveView(liveBean);
    }

    @SensorsDataInstrumented
    private void onLiveClick(OrchardLiveDtoBean.LiveBean liveBean, View v) {
        openLiveDetail(liveBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The item's link is written into the jumpUrl object passed to the constructor before routing.
     * That object is shared, so it keeps the link from the last tap.
     */
    private void openLiveDetail(OrchardLiveDtoBean.LiveBean liveBean) {
        if(liveBean != null) {
            jumpUrl.setLink(liveBean.getLinkUrl());
            ARouter.getInstance().build("/live/video/detail")
                    .withSerializable("jumpurldata", jumpUrl)
                    .withInt("chatroomid", liveBean.getId())
                    .navigation(context);
        }


    }

    /**
     * page_terms joins the application's moduleName, a fixed orchard segment, this adapter's label
     * and a fixed detail-page suffix. A null label would appear as the text "null".
     */
    private void trackLiveView(OrchardLiveDtoBean.LiveBean liveBean) {
        if (liveBean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("果园");
            topEventsBean.setPage_type("详情页");
            topEventsBean.setItem_id(String.valueOf(liveBean.getId()));
            topEventsBean.setItem_type("live");
            topEventsBean.setItem_title(liveBean.getTitle());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-果园-"+
                    label+"--详情页");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }
}
