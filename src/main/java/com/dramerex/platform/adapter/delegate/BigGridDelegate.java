/*
 * Renders module entries whose style is "3" as a title-and-description row in a multi-type list,
 * and opens the filter screen when one is tapped. The adapter picks this delegate through
 * isForViewType, inflates the layout from getItemViewLayoutId, then calls convert for each item.
 * The context and filter bean given at construction are reused for every tap.
 */
package com.dramerex.platform.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.bean.PlatformInfo;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BigGridDelegate implements ItemViewDelegate<PlatformInfo.ModuleInfo> {

    private final Context context;
    private JumpUrlBean filterBean;

    public BigGridDelegate(Context context, JumpUrlBean filterBean) {
        this.context = context;
        this.filterBean = filterBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_platform_index_bigdelegate;
    }

    @Override
    public boolean isForViewType(PlatformInfo.ModuleInfo item, int position) {
        // Matches only style "3"; styles "1" and "2" are picked up by GridDelegate instead.
        return item.getStyle().equals("3");
    }

    @Override
    public void convert(ViewHolder holder, PlatformInfo.ModuleInfo t, int position) {
        TextView title = holder.getView(R.id.tv_title);
        TextView description = holder.getView(R.id.tv_description);
        title.setText(t.getTitle());
        description.setText(t.getDescription());

        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.getConvertView().setOnClickListener(v -> onModuleClick(t, v));

    }

    @SensorsDataInstrumented
    private void onModuleClick(PlatformInfo.ModuleInfo t, View v) {
        // Sends the item's app link and the shared filter bean to the filter route, then reports
        // the click to Sensors analytics.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", t.getLinkUrlApp())
                .withSerializable("filterbean", filterBean)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
