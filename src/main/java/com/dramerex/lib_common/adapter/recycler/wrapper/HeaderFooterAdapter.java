/*
 * Sits in front of another RecyclerView adapter and lays out header views, then the inner
 * adapter's rows, then footer views. Position p is header p while below the header count, then
 * inner row p minus the header count, then footer p minus the headers and inner rows. View types
 * follow the same split, using two offset bases. An observer on the inner adapter re-reports its
 * changes shifted by the header count. The attach hooks make headers and footers span the full
 * width in grid and staggered layouts.
 */
package com.dramerex.lib_common.adapter.recycler.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header views above its rows and footer views below them. Positions
 * given to the wrapped adapter leave the headers out; headers and footers span a whole grid row.
 * T is the item type when the wrapped adapter is a BaseRecyclerAdapter2, else the wrapped
 * adapter's own type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header types start at 100000 and footer types at 200000. Inner types must stay out of these
    // ranges, or inner rows would be taken for headers or footers.
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    // Each view is placed in the list itself as a row. Adding views sends no notification, so add
    // them before the list shows or refresh afterwards.
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderFooterAdapter(BaseRecyclerAdapter2<T> adapter) {
        innerAdapter = adapter;
        // Registered in the constructor and never unregistered, so the wrapper follows the inner
        // adapter for as long as both exist.
        followInnerChanges();
    }

    public HeaderFooterAdapter(T adapter) {
        innerAdapter = (RecyclerView.Adapter) adapter;
        followInnerChanges();
    }

    private void followInnerChanges() {
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change of the inner adapter becomes a full change here.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Shifted by the header count: with 2 headers, a change at inner row 3 is reported
                // at row 5.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change instead of shifting both positions.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public void addHeader(View view) {
        addHeaderView(view);
    }

    public void addFooter(View view) {
        addFooterView(view);
    }

    public void addFootView(View view) {
        addFooterView(view);
    }

    /** Makes view the only header. */
    public void setHeaderView(View view) {
        // Clears earlier headers without notifying; the list shows the change only after a
        // refresh.
        headerViews.clear();
        headerViews.add(view);
    }

    /** Makes view the only footer. */
    public void setFooterView(View view) {
        footerViews.clear();
        footerViews.add(view);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    // The inner adapter's own count, which includes a BaseRecyclerAdapter2's empty row while that
    // row is shown.
    public int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        // Everything from headers plus inner rows onward is a footer: with 2 headers and 5 rows,
        // that is position 7 and up.
        return position >= getHeadersCount() + getRealItemCount();
    }

    private boolean isHeaderOrFooterType(int viewType) {
        // The type is checked against the current list sizes, so it counts as a header or footer
        // type only while that index exists.
        return (viewType >= BASE_ITEM_TYPE_HEADER && viewType < BASE_ITEM_TYPE_HEADER + headerViews.size())
                || (viewType >= BASE_ITEM_TYPE_FOOTER && viewType < BASE_ITEM_TYPE_FOOTER + footerViews.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        if (isFooterPosition(position)) {
            // With 2 headers and 5 rows, position 8 is footer index 1, which is type 200001.
            return BASE_ITEM_TYPE_FOOTER + position - getHeadersCount() - getRealItemCount();
        }
        // The inner adapter sees its own positions, with the headers left out.
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isHeaderOrFooterType(viewType)) {
            // A type at or above the footer base is a footer; the type minus its base is the index
            // into the matching view list.
            View view = viewType >= BASE_ITEM_TYPE_FOOTER
                    ? footerViews.get(viewType - BASE_ITEM_TYPE_FOOTER)
                    : headerViews.get(viewType - BASE_ITEM_TYPE_HEADER);
            if (view.getLayoutParams() == null) { // inflated with no parent: as wide as the list, as a list's header is
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Wraps the stored view instead of inflating one from parent.
            return ViewHolder.createViewHolder(view.getContext(), view);
        }
        // Other types go back to the inner adapter unchanged.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are placed as they are and need no binding.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        // The position is shifted down here. BaseRecyclerAdapter2 passes getAdapterPosition to its
        // delegates, so they still see the wrapped position that counts the headers.
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // Total rows are headers plus footers plus inner rows: 2 + 1 + 5 = 8.
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Forwarded first so the inner adapter gets its own attach call.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set when the adapter attaches gets the lookup; one set
        // later is not adjusted.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup already set is kept and asked about inner rows at their inner position.
            GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        // Header and footer rows take the whole span count, a full grid row.
                        return gridLayoutManager.getSpanCount();
                    }
                    // Inner rows use the earlier lookup at their own position, or one span if
                    // there is none.
                    return innerLookup == null ? 1 : innerLookup.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isHeaderOrFooterType(holder.getItemViewType())) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so full span is set on each header or footer as
            // it attaches.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // Attach events of headers and footers are not forwarded to the inner adapter.
            return;
        }
        innerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Likewise, only inner rows' detach events are forwarded.
        if (!isHeaderOrFooterType(holder.getItemViewType())) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }
}
