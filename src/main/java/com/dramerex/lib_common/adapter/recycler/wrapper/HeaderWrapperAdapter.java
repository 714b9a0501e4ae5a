package com.dramerex.lib_common.adapter.recycler.wrapper;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.adapter.delegate.BaseHeadItem;

/**
 * HeaderFooterAdapter under the name some callers use, which also takes header items.
 */
public class HeaderWrapperAdapter<T> extends HeaderFooterAdapter<T> {

    public HeaderWrapperAdapter(BaseRecyclerAdapter2<T> adapter) {
        super(adapter);
    }

    public HeaderWrapperAdapter(T adapter) {
        super(adapter);
    }

    /** Adds the item's view as a header. */
    public void addHeader(BaseHeadItem<?> item) {
        addHeaderView(item.getHolder().getConvertView());
    }
}
