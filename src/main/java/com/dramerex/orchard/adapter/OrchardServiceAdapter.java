/*
 * Lists the orchard's services with a center-cropped image, a title, a description and an optional
 * badge. A tap on a row goes through onProductClick to openProductLink, which sends the item's URL
 * and the shared jumpUrl to the link filter route.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.orchard.response.OrchardProductsBean;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrchardServiceAdapter extends BaseRecyclerAdapter<OrchardProductsBean.ProductsList>{


    private final Context context;
    private JumpUrlBean jumpUrl;
    /**
     * 构造函数
     */
    public OrchardServiceAdapter(Context context, List<OrchardProductsBean.ProductsList> list, JumpUrlBean jumpUrl) {
        super(context, R.layout.item_orchard_details_service_list, list);
        this.context = context;
        this.jumpUrl = jumpUrl;
    }


    @Override
    protected void convert(ViewHolder holder, OrchardProductsBean.ProductsList productsList, int position) {

        ImageView imgContent = holder.getView(R.id.img_content);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDescription = holder.getView(R.id.tv_description);
        TextView tvBeta = holder.getView(R.id.tv_beta);
        TextView tvImgTag =holder.getView(R.id.tv_imgtag);

        // centerCrop fills the image view and cuts off whatever exceeds it, instead of leaving
        // empty bands.
        GlideManager.with(context)
                .load(productsList.getImg())
                .centerCrop()
                .into(imgContent);
        tvTitle.setText(productsList.getTitle());
        tvDescription.setText(productsList.getDescription());
        String titleBadge = productsList.getTitleBadge();

        // The badge shows titleBadge only when it is non-empty and is hidden otherwise. Both
        // branches set visibility because a reused row may still carry the last item's state.
        if (TextUtils.isEmpty(titleBadge)){
            tvBeta.setVisibility(View.GONE);
        } else{
            tvBeta.setVisibility(View.VISIBLE);
            tvBeta.setText(titleBadge);
        }

        holder.getConvertView().setOnClickListener((v) -> onProductClick(productsList,v));
    }

    @SensorsDataInstrumented
    private void onProductClick(OrchardProductsBean.ProductsList datasBeanX, View v) {
        openProductLink(datasBeanX);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * getUrl is passed as linkUrl unchanged, with jumpUrl under the key filterbean.
     */
    private void openProductLink(OrchardProductsBean.ProductsList productsList) {
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean",jumpUrl)
                .withString("linkUrl", productsList.getUrl())
                .navigation(context);
    }
}
