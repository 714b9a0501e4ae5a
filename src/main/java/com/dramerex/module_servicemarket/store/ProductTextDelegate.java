/*
 * Renders rows keyed DIV_PRODUCT by setting their String content as the text of the row view.
 */
package com.dramerex.module_servicemarket.store;

import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_servicemarket.R;
import com.dramerex.module_servicemarket.model.entities.bean.SMStoreDetailData;
import com.dramerex.module_servicemarket.ui.type.StoreItemType;

public class ProductTextDelegate implements ItemViewDelegate<SMStoreDetailData> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.sm_item_store_divproduct;
    }

    @Override
    public void convert(ViewHolder holder, SMStoreDetailData data, int position) {

        // The root of sm_item_store_divproduct must itself be a TextView, because the item view is
        // cast directly instead of being looked up by id.
        TextView textView = (TextView) holder.itemView;
        textView.setText((String) data.getContent());
    }

    @Override
    public boolean isForViewType(SMStoreDetailData item, int position) {
        return item.getKey().equals(StoreItemType.DIV_PRODUCT);
    }
}
