/*
 * Lists platform services as tappable text rows. convert shows each service title and sets a
 * listener on the text. onServiceClick routes to the filter page with the service's link, logs an
 * app-click event with the constructor's origin and module, and reports the tap to Sensors Data.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.PlatformServiceBean;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ServiceItemAdapter extends CommonAdapter<PlatformServiceBean.Service> {
    private Context context;
    private String origin;
    private String module;

    public ServiceItemAdapter(Context context, List<PlatformServiceBean.Service> dataList,String origin,String module) {
        super(context, R.layout.item_textpager_content_item, dataList);
        this.context=context;
        this.origin=origin;
        this.module=module;
    }

    @Override
    protected void convert(ViewHolder holder, PlatformServiceBean.Service service, int position) {
        TextView tvcontent = holder.getView(R.id.tv_content);
        tvcontent.setText(service.getTitle());
        // The listener sits on the text view rather than the row, so only taps on the text
        // navigate.
        tvcontent.setOnClickListener(v->onServiceClick(service,tvcontent,v));
    }

    @SensorsDataInstrumented
    private void onServiceClick(PlatformServiceBean.Service service, TextView tvcontent,View view) {
        // The link is passed without an emptiness check, so every tap navigates and is tracked.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl",service.getLinkUrl())
                .navigation(context);

        // Business module and page type are fixed strings; element module and origin come from the
        // constructor, and the element name from the service title.
        AppClickBean appClickBean=new AppClickBean();
        appClickBean.set$element_name(service.getTitle());
        appClickBean.setBusiness_module("示例会员");
        appClickBean.setPage_type("平台专区页");
        appClickBean.setElement_module(module);
        appClickBean.setElement_origin(origin);
        AnalyticsTracker.getInstance().trackAppClick(tvcontent,appClickBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
