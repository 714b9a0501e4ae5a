package com.dramerex.lib_common.base.adapter.delegate;

import android.util.SparseArray;

import com.dramerex.lib_common.base.adapter.holder.ViewHolder;

/**
 * The delegates of one multi-type adapter. A delegate's view type is the order it was added in;
 * an item goes to the first delegate that takes it.
 */
public class ItemViewDelegateManager<T> {

    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }

    public void convert(ViewHolder holder, T item, int position) {
        getItemViewDelegate(holder.getItemViewType()).convert(holder, item, position);
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }
}
