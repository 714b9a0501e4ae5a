/*
 * Thin subclass of LoadMoreAdapter: it only forwards its two constructors and offers setOnLoadMore
 * as another name for setOnLoadMoreListener.
 */
package com.dramerex.lib_common.recyclerview.adapter.wrapper;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.adapter.wrapper.LoadMoreAdapter;

/**
 * LoadMoreAdapter under the name and listener setter some callers use.
 */
public class LoadMoreWrapper<T> extends LoadMoreAdapter<T> {

    public LoadMoreWrapper(BaseRecyclerAdapter2<T> adapter) {
        super(adapter);
    }

    public LoadMoreWrapper(T adapter) {
        super(adapter);
    }

    public void setOnLoadMore(LoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }
}
