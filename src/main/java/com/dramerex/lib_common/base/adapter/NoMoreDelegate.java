package com.dramerex.lib_common.base.adapter;

import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.base.bean.ListItemType;

/**
 * Draws the closing "no more" row, the item marked ListItemType.NOMOREDATA.
 */
public class NoMoreDelegate implements ItemViewDelegate<ListItemType> {

    private int showType;

    /** The show type of the list's other rows, kept with the delegate. */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.lib_common_item_no_more;
    }

    @Override
    public boolean isForViewType(ListItemType item, int position) {
        return item != null && ListItemType.NOMOREDATA.equals(item.getTypeNoMore());
    }

    @Override
    public void convert(ViewHolder holder, ListItemType item, int position) {
    }
}
