/*
 * Lists open-shop groups as cards. convert fills each card with the group's image, name,
 * description and a fixed button label, and wires the whole card to onGroupClick. onGroupClick
 * routes to the filter page with the group's link and a JumpUrlBean tagged with this list as its
 * origin, then reports the click to Sensors Data.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideApp;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GlobalOpenShopGroupAdapter extends CommonAdapter<GlobalOpenShopResponse.GroupBean> {
    private Context context;
    public GlobalOpenShopGroupAdapter(Context context, List<GlobalOpenShopResponse.GroupBean> dataList) {
        super(context, R.layout.item_platform_openshop, dataList);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, GlobalOpenShopResponse.GroupBean item, int position) {
        ImageView imageView=holder.getView(R.id.img_bg);
        TextView name=holder.getView(R.id.tv_name);
        TextView describes=holder.getView(R.id.tv_describes);
        TextView btnOpenShop=holder.getView(R.id.btn_open_shop);
        // The label is fixed text, not taken from the group.
        btnOpenShop.setText("立即开店 >");
        // Uses the adapter's stored context, so the image request follows that context's
        // lifecycle.
        GlideApp.with(context)
        .load(item.getImgUrl())
                .centerInside()
                .into(imageView);
        name.setText(item.getName());
        describes.setText(item.getDescribes());
        // The listener goes on the whole card, not just the button, so a tap anywhere opens the
        // group; item is captured at bind time.
        holder.getConvertView().setOnClickListener(v->onGroupClick(item,v));

    }

    @SensorsDataInstrumented
    private void onGroupClick(GlobalOpenShopResponse.GroupBean item, View v) {
        JumpUrlBean jumpUrlBean=new JumpUrlBean();
        jumpUrlBean.setLink(item.getLinkUrl());
        // The origin string records that the jump came from the global open-shop list.
        jumpUrlBean.setOrigin("global_open_shop,list");
        // The link travels twice, as the linkUrl string and inside the serialized bean.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl",item.getLinkUrl())
                .withSerializable("filterbean",jumpUrlBean)
                .navigation(context);


        // Reports the tapped view to the Sensors Data auto-tracker, which the
        // @SensorsDataInstrumented annotation ties this method to.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
