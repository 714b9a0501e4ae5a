/*
 * Renders an AD row of the store detail list as a circle-cropped image loaded with Glide, and
 * reports taps to Sensors Data click tracking.
 */
package com.dramerex.module_servicemarket.store;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.model.entities.response.SMStoreDetailBean;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AdDelegate implements ItemViewDelegate<SMStoreDetailData> {

    AnalyticsMarker listener;

    public AdDelegate(AnalyticsMarker listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sm_item_store_ad;
    }

    @Override
    public void convert(ViewHolder holder, SMStoreDetailData data, int position) {
        // Rows keyed AD must carry an AdBean as content; otherwise this cast throws
        // ClassCastException.
        SMStoreDetailBean.AdBean bean = (SMStoreDetailBean.AdBean) data.getContent();
        ImageView view = (ImageView) holder.getView(R.id.sm_img_ad);
        // The top activity of the stack supplies the Glide context, so binding depends on an
        // activity being on the stack.
        GlideManager.with(ActivityStackManager.getInstance().getTopActivity())
                .load(bean.getImgUrl())
                .transform(new CircleCrop())
                .into(view);
        // The click handler only records the tap; it opens nothing.
        view.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public boolean isForViewType(SMStoreDetailData item, int position) {
        // Claims rows whose key equals AD; getKey must not be null.
        return item.getKey().equals(StoreItemType.AD);
    }
}
