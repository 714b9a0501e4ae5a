/*
 * Shows service points as an image with a title. Tapping one opens its link through the
 * /app/arouter/filter route and reports an app click labelled with the origin and module given to
 * the constructor. Unlike the message list, the click event carries no item id and has no fallback
 * module.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ServicePointAdapter extends BaseRecyclerAdapter<ServicePointBean.Content> {

    private Context context;
    /**
     * Both strings go into every click event exactly as passed in.
     */
    private String elementOrigin;
    private String elementModule;
    public ServicePointAdapter(Context context, List<ServicePointBean.Content> datas, String elementOrigin, String elementModule) {
        super(context, R.layout.item_logisticspoint_imagetext, datas);
        this.context = context;
        this.elementOrigin = elementOrigin;
        this.elementModule = elementModule;
    }

    /**
     * Navigation runs before the analytics call, and the event uses fixed values for business
     * module and page type.
     */
    @SensorsDataInstrumented
    private void onItemClick(ServicePointBean.Content content, ViewHolder holder, View view) {

        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl",content.getLinkUrl()).navigation(context);

        AppClickBean appClickBean = new AppClickBean();
        appClickBean.set$element_name(content.getTitle());
        appClickBean.setBusiness_module("星河会员");
        appClickBean.setPage_type("平台专区页");
        appClickBean.setElement_module(elementModule);
        appClickBean.setElement_origin(elementOrigin);
        // The click is attributed to the whole row view, not only the tapped child.
        AnalyticsTracker.getInstance().trackAppClick(holder.getItemView(), appClickBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void convert(ViewHolder holder, ServicePointBean.Content item, int position) {
        ImageView img_content = (ImageView) holder.getView(R.id.img_content);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        // centerCrop fills the image view and crops whatever overflows.
        GlideManager.with(context).load(item.getImageUrl()).centerCrop().into(img_content);
        tv_content.setText(item.getTitle());

        // The listener is replaced on each bind so it always refers to the item now shown.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item, holder, v);
            }
        });
    }
}
