/*
 * Binds one home-feed row whose key is ITEM_AD. convert casts the row's content to a YuKeAdBean,
 * loads its imgurl into the single image with center cropping, and sets a click that routes to
 * "/app/arouter/filter" with the delegate's JumpUrlBean and the ad's linkurl. The JumpUrlBean is
 * fixed at construction and shared by every row this delegate binds. The current activity from
 * ActivityStackManager is the context for both Glide and navigation.
 */
package com.dramerex.yuke.home.delegate;

import android.view.View;
import android.widget.ImageView;

import beans.YuKeAdBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 首页 - 一个元素
 */
public class YuKeAdDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    private final JumpUrlBean jumpUrl;

    public YuKeAdDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yuke_item_ad;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.ITEM_AD);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {
        // The cast relies on rows keyed ITEM_AD carrying a YuKeAdBean as their content.
        YuKeAdBean yuKeAdBean = (YuKeAdBean) yuKeHomeDetailData.getContent();
        ImageView adimageivew = holder.getView(R.id.adimageivew);

        GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity())
                .load(yuKeAdBean.getImgurl())
                .centerCrop()
                .into(adimageivew);

        // The lambda captures this bind's bean, and setting a new listener replaces the old one,
        // so a recycled view opens the link of the ad it now shows.
        adimageivew.setOnClickListener(v -> onAdClick(yuKeAdBean, v));


    }

    @SensorsDataInstrumented
    private void onAdClick(YuKeAdBean yuKeAdBean, View v) {
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrl)
                .withString("linkUrl", yuKeAdBean.getLinkurl()).navigation(ActivityStackManager.getInstance().getCurrentActivity());
        // Reports the click to Sensors analytics after routing has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
