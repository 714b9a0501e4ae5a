package com.dramerex.lib_common.adapter.recycler.wrapper;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;

/**
 * HeaderFooterAdapter under the name some callers use.
 */
public class HeaderWrapperAdapter<T> extends HeaderFooterAdapter<T> {

    public HeaderWrapperAdapter(BaseRecyclerAdapter2<T> adapter) {
        super(adapter);
    }

    public HeaderWrapperAdapter(T adapter) {
        super(adapter);
    }
}
