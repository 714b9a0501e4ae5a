/*
 * Shows the hot products as cards with a title and a Glide-loaded image. A tap on any card sends
 * the product's link and the shared jumpUrl to the link filter route, and the click is reported to
 * SensorsData.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dramerex.data.orchard.response.OrchardProductDtoBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 类描述：热门产品
 */
public class OrchardHotProductAdapter extends BaseRecyclerAdapter<OrchardProductDtoBean.ProductBean> {
    private final Context context;
    private String label;

    private JumpUrlBean jumpUrl;

    /**
     * label is stored but not read anywhere in this class.
     */
    public OrchardHotProductAdapter(Context context, List<OrchardProductDtoBean.ProductBean> list, String label, JumpUrlBean jumpUrl) {
        super(context, R.layout.orchard_hot_product_item, list);
        this.context = context;
        this.label = label;
        this.jumpUrl = jumpUrl;
    }

    @Override
    protected void convert(ViewHolder holder, OrchardProductDtoBean.ProductBean productBean, int position) {
        ImageView hotImg = holder.getView(R.id.img_hot1);
        TextView hotTag = holder.getView(R.id.tv_custom_title1);

        hotTag.setText(productBean.getTitle());
        Glide.with(context).load(productBean.getImgUrl()).into(hotImg);

        holder.getConvertView().setOnClickListener((v) -> onProductClick(productBean, v));
    }

    /**
     * getLink is passed to the filter route as it is, whether or not it is empty, and the click is
     * reported after navigation starts.
     */
    @SensorsDataInstrumented
    private void onProductClick(OrchardProductDtoBean.ProductBean productBean, View v) {
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean",jumpUrl)
                .withString("linkUrl", productBean.getLink())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
