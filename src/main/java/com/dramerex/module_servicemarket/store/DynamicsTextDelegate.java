/*
 * Renders rows keyed DIV_DYNAMICS by setting their String content on the sm_tv_dynamic text view.
 */
package com.dramerex.module_servicemarket.store;

import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;

public class DynamicsTextDelegate implements ItemViewDelegate<SMStoreDetailData> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.sm_item_store_divdynamic;
    }

    @Override
    public void convert(ViewHolder holder, SMStoreDetailData data, int position) {
        TextView textView = (TextView) holder.getView(R.id.sm_tv_dynamic);
        // The content must be a String; any other type throws ClassCastException, and null shows
        // no text.
        textView.setText((String) data.getContent());
    }

    @Override
    public boolean isForViewType(SMStoreDetailData item, int position) {
        // The key is compared with equals, so a null key throws.
        return item.getKey().equals(StoreItemType.DIV_DYNAMICS);
    }
}
