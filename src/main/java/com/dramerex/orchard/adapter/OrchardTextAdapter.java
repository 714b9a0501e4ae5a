/*
 * Shows a list of text links, one title per row. A tap sends the row's appUrl to the link filter
 * route, or its linkUrl when appUrl is empty, always together with the shared jumpUrl, and reports
 * the click to SensorsData.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.orchard.response.OrchardTextDtoBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrchardTextAdapter extends BaseRecyclerAdapter<OrchardTextDtoBean.TextBean> {


    private final Context context;

    private final JumpUrlBean jumpUrl;

    public OrchardTextAdapter(Context context, List<OrchardTextDtoBean.TextBean> textBeans, JumpUrlBean jumpUrl) {
        super(context,R.layout.orchard_manual_childitem, textBeans);
        this.context = context;
        this.jumpUrl = jumpUrl;
    }


    @Override
    protected void convert(ViewHolder holder, OrchardTextDtoBean.TextBean textBean, int position) {
        TextView tvCustomTitle1 = holder.getView(R.id.tv_custom_title1);
        tvCustomTitle1.setText(textBean.getTitle());
        holder.getConvertView().setOnClickListener((v) -> onTextClick(textBean, v));
    }

    @SensorsDataInstrumented
    private void onTextClick(OrchardTextDtoBean.TextBean textBean, View v) {
        // A non-empty appUrl wins; otherwise linkUrl is sent even if it is empty too. The route
        // and filterbean extra are the same either way, and only the link differs.
        String appUrl = textBean.getAppUrl();
        if(TextUtils.isEmpty(appUrl)){
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrl)
                    .withString("linkUrl", textBean.getLinkUrl())
                    .navigation(context);
        } else {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrl)
                    .withString("linkUrl", appUrl)
                    .navigation(context);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
