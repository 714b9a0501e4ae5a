/*
 * Binds a list of content entries as image tiles. convert loads each entry's image URL into the
 * tile with Glide, scaled to fit inside the view, and makes the whole row clickable. A click goes
 * through onContentClick, which first routes to the shared filter path with the entry's link URL.
 * It then reports an app-click analytics event tagged with the origin and module given to the
 * constructor, and last passes the clicked view to the Sensors auto-track helper.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ImageContentAdapter extends BaseRecyclerAdapter<ServicePointBean.Content> {

    /**
     * Kept because both Glide loading and router navigation need a context when a row is bound or
     * clicked.
     */
    private Context context;
    /**
     * origin and module are copied unchanged into every click event, as element origin and element
     * module.
     */
    private String origin;
    private String module;

    public ImageContentAdapter(Context context, List<ServicePointBean.Content> datas,String origin,String module) {
        super(context, R.layout.item_logisticspoint_image , datas);
        this.context=context;
        this.origin=origin;
        this.module=module;
    }
    @Override
    protected void convert(final ViewHolder holder, ServicePointBean.Content bean, int position) {

        ImageView imageView = holder.getView(com.dramerex.module.channel.R.id.img_content);
        GlideManager.with(context)
                .load(bean.getImageUrl())
                .centerInside()
                .into(imageView);

        // The listener is set again on every bind and replaces the one left by the item this
        // recycled row showed before, so a click always reports the current bean.
        holder.getConvertView().setOnClickListener(v -> {
            onContentClick(bean,holder,v);
        });
    }


    /**
     * 列表内容点击
     */
    @SensorsDataInstrumented
    private void onContentClick(ServicePointBean.Content content, ViewHolder holder, View v) {
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", content.getLinkUrl())
                .navigation(context);

        // The event takes the content title as element name, plus fixed business-module and
        // page-type labels that all content adapters on this page share.
        AppClickBean appClickBean = new AppClickBean();
        appClickBean.set$element_name(content.getTitle());
        appClickBean.setBusiness_module("星帆会员");
        appClickBean.setPage_type("平台专区页");
        appClickBean.setElement_module(module);
        appClickBean.setElement_origin(origin);
        AnalyticsTracker.getInstance().trackAppClick(holder.getConvertView(), appClickBean);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
