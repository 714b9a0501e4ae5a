package com.dramerex.lib_common.base.adapter;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;

import java.util.List;

/**
 * List adapter with one row layout: a subclass binds each row in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BaseRecyclerAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /** The same listener under this class's name, for callers that name it so. */
    public interface OnItemClickListener extends MultiItemTypeAdapter.OnItemClickListener {
    }
}
