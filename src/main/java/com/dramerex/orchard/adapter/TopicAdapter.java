/*
 * Binds each topic bean into one list row: title, description, and a center-cropped cover loaded
 * through GlideManager. Tapping the row routes through ARouter to the topic page with the topic id
 * and then records the click with Sensors Data. Each bind also posts an exposure event through
 * AnalyticsTracker, so rebinding a recycled row reports the topic again.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.data.community.response.TopicBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 简介: 话题列表适配器
 */
public class TopicAdapter extends BaseRecyclerAdapter<TopicBean> {

    private Context context;

    public TopicAdapter(Context context, List<TopicBean> list) {
        super(context, R.layout.topicitem, list);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, TopicBean detailBean, int position) {
        TextView title = (TextView) holder.getView(R.id.justifyTextView2);
        // This id comes from the com.lihang resource class rather than the app's, so the topicitem
        // layout must contain a view carrying that id.
        TextView content = (TextView) holder.getView(com.lihang.R.id.content);
        ImageView imageView = (ImageView) holder.getView(R.id.imageView16);;
        title.setText(detailBean.getTopicTitle());
        content.setText(detailBean.getTopicDesc());
        GlideManager.with(context)
                .load(detailBean.getTopicCover())
                .centerCrop()
                .into(imageView);

        // Set anew on each bind so a recycled row opens the topic it currently displays rather
        // than one bound earlier.
        holder.getConvertView().setOnClickListener((v) -> {
            jumpToTopic(detailBean,v);
        });

        reportTopic(detailBean);
    }


    @SensorsDataInstrumented
    private void jumpToTopic(TopicBean bean, View v) {
        // The topic page reads the id under the lowercase key "topicid", the same key
        // TalkItemDelegate uses for this route.
        ARouter.getInstance().build("/app/topic").withInt("topicid", bean.getTopicId()).navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Nothing is sent for a null bean. Otherwise the event carries the topic id as text, such as 7
     * becoming "7", item type "topic", the topic title, and page terms built from the
     * application's moduleName plus a fixed suffix.
     */
    private void reportTopic(TopicBean bean) {
        if (bean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("果园");
            topEventsBean.setPage_type("列表页");
            topEventsBean.setItem_id(String.valueOf(bean.getTopicId()));
            topEventsBean.setItem_type("topic");
            topEventsBean.setItem_title(bean.getTopicTitle());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-果园-更多话题");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }
}
