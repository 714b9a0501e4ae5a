/*
 * A second alias of HeaderFooterAdapter with the same two constructors, each handing the wrapped
 * adapter to the superclass as given.
 */
package com.dramerex.lib_common.adapter.recyclerview.wrapper;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;

/**
 * HeaderFooterAdapter under the name some callers use.
 */
public class HeaderFooterWrapper<T> extends HeaderFooterAdapter<T> {

    public HeaderFooterWrapper(BaseRecyclerAdapter2<T> adapter) {
        super(adapter);
    }

    public HeaderFooterWrapper(T adapter) {
        super(adapter);
    }
}
