/*
 * Binds content entries as text rows. convert puts each entry's title into a text view and
 * attaches the click listener to that text view only, not to the whole row. A click goes through
 * onContentClick, which routes to the shared filter path with the entry's link URL. It then sends
 * an app-click event labelled with the constructor's origin and module, and then notifies the
 * Sensors auto-track helper. The steps match ImageContentAdapter; only the layout and the bound
 * view differ.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.ServicePointBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TextContentAdapter extends BaseRecyclerAdapter<ServicePointBean.Content> {

    /**
     * Used for router navigation when a row is clicked.
     */
    private Context context;
    private String origin;
    private String module;

    public TextContentAdapter(Context context, List<ServicePointBean.Content> datas,String origin,String module) {
        super(context, R.layout.item_textpager_content_item , datas);
        this.context=context;
        this.origin=origin;
        this.module=module;
    }
    @Override
    protected void convert(final ViewHolder holder, ServicePointBean.Content bean, int position) {

        TextView textView = holder.getView(com.pelvador.uilibs.R.id.tv_content);
        textView.setText(bean.getTitle());

        // Set again on every bind so that a recycled row reports the bean it now shows.
        textView.setOnClickListener(v -> {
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

        // The element name is the title, which is the same text the row displays.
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
