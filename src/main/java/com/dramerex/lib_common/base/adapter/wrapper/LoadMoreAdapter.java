package com.dramerex.lib_common.base.adapter.wrapper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;

/**
 * A header and footer wrapper that asks its listener for the next page once the last row (the
 * load-more footer, where there is one) is bound.
 */
public class LoadMoreAdapter<T> extends HeaderFooterAdapter<T> {

    private LoadMoreListener loadMoreListener;

    public LoadMoreAdapter(BaseRecyclerAdapter2<T> adapter) {
        super(adapter);
    }

    public LoadMoreAdapter(T adapter) {
        super(adapter);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Makes view the footer shown at the end of the list while more is loaded. */
    public void setLoadMoreView(View view) {
        setFooterView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == getItemCount() - 1 && loadMoreListener != null) {
            // Posted, as the listener may change the list, which is not allowed during layout.
            LoadMoreListener listener = loadMoreListener;
            holder.itemView.post(listener::onLoadMore);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
