/*
 * Renders a service-point section of show type HORIZONTAL_IMAGE as a single image from its first
 * content entry, loaded through GlideManager and centred inside the view. Tapping the image routes
 * through ARouter's filter path with that entry's link URL. It then records an analytics click
 * tagged with the origin and module strings given to the constructor.
 */
package com.dramerex.t.a.logisticspoint;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.module.channel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BigImageItemDelegate implements ItemViewDelegate<ServicePointBean.PartList> {
    private Context context;
    /**
     * Copied into each click's analytics record as element origin; elementModule becomes its
     * element module.
     */
    private String elementOrigin;
    private String elementModule;

    public BigImageItemDelegate(Context context,String elementOrigin,String elementModule) {
        this.context=context;
        this.elementOrigin=elementOrigin;
        this.elementModule=elementModule;
    }

    @Override
    public void convert(ViewHolder holder, ServicePointBean.PartList partList, int i) {
        ImageView img_content=holder.getView(R.id.img_content);
        List<ServicePointBean.Content> list = partList.getContent();
        // Only the first entry is used and later ones are ignored. A null or empty list loads
        // nothing and sets no listener, so a reused row keeps its earlier image and click handler.
        if(list!=null&&list.size()>0) {
            ServicePointBean.Content content=list.get(0);
            GlideManager.with(context).load(content.getImageUrl()).centerInside().into(img_content);
            img_content.setOnClickListener(view -> {
                onContentClick(content,holder,view);
            });
        }
    }


    /**
     * Order is navigation, then the AnalyticsTracker record (title as element name, fixed
     * business-module and page-type labels) sent against the row's convert view, then the Sensors
     * Data view click.
     */
    @SensorsDataInstrumented
    private void onContentClick(ServicePointBean.Content content,ViewHolder holder, View view) {
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",content.getLinkUrl()).navigation(context);
        AppClickBean appClickBean=new AppClickBean();
        appClickBean.set$element_name(content.getTitle());
        appClickBean.setBusiness_module("青禾会员");
        appClickBean.setPage_type("平台专区页");
        appClickBean.setElement_module(elementModule);
        appClickBean.setElement_origin(elementOrigin);
        AnalyticsTracker.getInstance().trackAppClick(holder.getConvertView(),appClickBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean matchesItem(ServicePointBean.PartList partList, int i) {
        // Exact match, so HORIZONTAL_IMAGE_TEXT does not land here; TextDescItemDelegate takes it.
        return partList.getShowType().equals("HORIZONTAL_IMAGE");
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.item_logisticspoint_bigimage;
    }
}
