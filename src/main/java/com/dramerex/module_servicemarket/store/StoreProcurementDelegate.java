/*
 * Adapter delegate for store detail rows whose key is the procurement-ad type. It shows an
 * exhibition entry's title and booth number and, on tap, opens a fixed ARouter route with the
 * entry's link, starting from the activity currently on top of the stack.
 */
package com.dramerex.module_servicemarket.store;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.model.entities.response.SMStoreDetailBean;

public class StoreProcurementDelegate implements ItemViewDelegate<SMStoreDetailData> {

    AnalyticsMarker navigator;

    public StoreProcurementDelegate(AnalyticsMarker navigator){
        this.navigator = navigator;
    }


    @Override
    public int getLayoutId() {
        return R.layout.sm_item_store_producementad;
    }

    @Override
    public boolean isForItem(SMStoreDetailData item, int position) {
        return item.getKey().equals(StoreItemType.PRODUCEMENTAD);
    }

    @Override
    public void onBind(ViewHolder holder, SMStoreDetailData item, int position) {
        // For this key the content must be an ExhibitionVoInfo; any other type throws
        // ClassCastException.
        SMStoreDetailBean.ExhibitionVoInfo procument =
                (SMStoreDetailBean.ExhibitionVoInfo) item.getContent();

        TextView title = holder.getView(R.id.sm_procurement_title);
        TextView location = holder.getView(R.id.sm_procurement_location);


        title.setText(procument.getTitle());
        // The booth value is shown after a fixed Chinese label.
        location.setText("展位号： " + procument.getBooth());

        // The listener is replaced on every bind and captures this item's entry, so a recycled row
        // opens the link of the item it now shows.
        holder.itemView.setOnClickListener(view -> {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", procument.getLink())
                    .navigation(ActivityStackManager.getInstance().getTopActivity());
        });
    }


}
