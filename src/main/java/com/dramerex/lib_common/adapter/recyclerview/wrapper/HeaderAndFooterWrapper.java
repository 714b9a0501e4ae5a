/*
 * Adds nothing to HeaderFooterAdapter: both constructors pass the wrapped adapter straight to it,
 * so all header and footer handling is inherited unchanged.
 */
package com.dramerex.lib_common.adapter.recyclerview.wrapper;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;

/**
 * HeaderFooterAdapter under the name some callers use.
 */
public class HeaderAndFooterWrapper<T> extends HeaderFooterAdapter<T> {

    public HeaderAndFooterWrapper(BaseRecyclerAdapter2<T> adapter) {
        super(adapter);
    }

    public HeaderAndFooterWrapper(T adapter) {
        super(adapter);
    }
}
