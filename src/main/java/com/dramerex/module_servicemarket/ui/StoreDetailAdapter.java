/*
 * Builds the store detail list from SMStoreDetailData rows, each rendered by the delegate whose
 * isForViewType accepts the row's StoreItemType key. When the list is attached to a grid, product
 * rows take one span and every other row takes two.
 */
package com.dramerex.module_servicemarket.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.store.ArticleDelegate;
import com.dramerex.module_servicemarket.store.AdDelegate;
import com.dramerex.module_servicemarket.store.DynamicsTextDelegate;
import com.dramerex.module_servicemarket.store.ProductTextDelegate;
import com.dramerex.module_servicemarket.store.StoreHeadDelegate;
import com.dramerex.module_servicemarket.store.StoreProcurementDelegate;
import com.dramerex.module_servicemarket.store.StoreProductDelegate;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;

import java.util.List;

public class StoreDetailAdapter extends MultiItemTypeAdapter<SMStoreDetailData> {


    /**
     * The listener goes to the ad, procurement and head delegates, and id goes only to the product
     * delegate.
     */
    public StoreDetailAdapter(AnalyticsMarker listener, Context context, List<SMStoreDetailData> datas, long id) {
        super(context, datas);
        addItemViewDelegate(new AdDelegate(listener));
        addItemViewDelegate(new StoreProcurementDelegate(listener));
        addItemViewDelegate(new StoreHeadDelegate(listener));
        addItemViewDelegate(new DynamicsTextDelegate());
        addItemViewDelegate(new ProductTextDelegate());
        addItemViewDelegate(new ArticleDelegate());
        addItemViewDelegate(new StoreProductDelegate(id));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers keep their default sizing; only a GridLayoutManager gets the span
        // lookup.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the adapter's current mDatas at each call. For example, with a span
                    // count of 2, products sit two to a row while head, divider, ad and article
                    // rows fill a whole row; the key must not be null.
                    if (mDatas.get(position).getKey().equals(StoreItemType.ITEM_PRODUCT)) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());

        }
    }
}
