/*
 * Renders module entries of style "1" or "2" as grid cells with a title, an optional description
 * and an optional tip label, and opens the filter route when one is tapped. The list adapter
 * selects it through isForViewType, then calls convert for each item. Every tap forwards the
 * item's app link together with the filter bean passed at construction.
 */
package com.dramerex.platform.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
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

public class GridDelegate implements ItemViewDelegate<PlatformInfo.ModuleInfo> {

    private final Context context;
    private final JumpUrlBean filterBean;

    public GridDelegate(Context context, JumpUrlBean filterBean) {
        this.context = context;
        this.filterBean = filterBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_platform_index_griddelegate;
    }

    @Override
    public boolean isForViewType(PlatformInfo.ModuleInfo item, int position) {
        return item.getStyle().equals("1") || item.getStyle().equals("2");
    }

    @Override
    public void convert(ViewHolder holder, PlatformInfo.ModuleInfo t, int position) {
        TextView title = holder.getView(R.id.tv_title);
        TextView description = holder.getView(R.id.tv_description);
        TextView tipLabel = holder.getView(R.id.tvTipLabel);

        title.setText(t.getTitle());
        String des = t.getDescription();

        // Visibility is set on every path because holders are recycled and would otherwise keep
        // the previous item's state. Only style "1" with a non-empty description shows it: style
        // "1" with "" hides it, and style "2" with "abc" hides it too.
        description.setText(des);
        if (t.getStyle().equals("1")) {
            description.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(des)) {
                description.setVisibility(View.GONE);
            }
        } else {
            description.setVisibility(View.GONE);
        }

        String tipLabelStr = t.getLabel();
        // The label appears only when it is non-null and non-empty, and is hidden otherwise so a
        // reused cell drops an old label.
        if (TextUtils.isEmpty(tipLabelStr)) {
            tipLabel.setVisibility(View.GONE);
        } else {
            tipLabel.setVisibility(View.VISIBLE);
            tipLabel.setText(tipLabelStr);
        }

        // Setting the listener on each bind keeps the captured item in step with the recycled
        // view.
        holder.getConvertView().setOnClickListener(v -> onModuleClick(t, v));

    }

    @SensorsDataInstrumented
    private void onModuleClick(PlatformInfo.ModuleInfo t, View v) {
        // Sends the link and filter bean to the filter screen, then records the click with Sensors
        // analytics.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", t.getLinkUrlApp())
                .withSerializable("filterbean", filterBean)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
