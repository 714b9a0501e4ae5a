package com.dramerex.lib_common.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegateManager;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;

import java.util.List;

/**
 * List adapter whose rows are drawn by ItemViewDelegates: each item goes to the first delegate
 * that takes it. With an empty view set, an empty list shows one row with its image and text.
 */
public class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int EMPTY_VIEW_TYPE = 300000;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    protected ItemViewDelegateManager<T> mItemViewDelegateManager = new ItemViewDelegateManager<>();
    protected OnItemClickListener mOnItemClickListener;

    private String emptyText;
    private int emptyImageRes;
    private int emptyTopMargin;
    private int emptyImageSize;
    private boolean showEmpty;

    public BaseRecyclerAdapter2(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public BaseRecyclerAdapter2<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mItemViewDelegateManager.addDelegate(delegate);
        return this;
    }

    /**
     * Adds a delegate written for a supertype of the items, such as the no-more row of
     * ListItemType.
     */
    @SuppressWarnings("unchecked")
    public BaseRecyclerAdapter2<T> addItemViewDelegateNomore(ItemViewDelegate<? super T> delegate) {
        mItemViewDelegateManager.addDelegate((ItemViewDelegate<T>) delegate);
        return this;
    }

    public void setEmptyView(String text, int imageRes) {
        setEmptyView(text, imageRes, 0);
    }

    /** topMargin is in dp, above the image. */
    public void setEmptyView(String text, int imageRes, int topMargin) {
        emptyText = text;
        emptyImageRes = imageRes;
        emptyTopMargin = topMargin;
        showEmpty = true;
    }

    /** imageSize is in pixels, the width and height of the image. */
    public void setEmptyView(String text, int imageRes, int topMargin, int imageSize) {
        setEmptyView(text, imageRes, topMargin);
        emptyImageSize = imageSize;
    }

    private boolean isEmptyShown() {
        return showEmpty && getDataCount() == 0;
    }

    private int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW_TYPE;
        }
        return mItemViewDelegateManager.getItemViewType(itemAt(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW_TYPE) {
            ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.lib_common_item_empty);
            View image = holder.getView(R.id.lib_common_empty_image);
            ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).topMargin =
                    (int) (emptyTopMargin * parent.getResources().getDisplayMetrics().density);
            if (emptyImageSize > 0) {
                image.getLayoutParams().width = emptyImageSize;
                image.getLayoutParams().height = emptyImageSize;
            }
            return holder;
        }
        int layoutId = mItemViewDelegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
        holder.getConvertView().setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW_TYPE) {
            ((ImageView) holder.getView(R.id.lib_common_empty_image)).setImageResource(emptyImageRes);
            ((TextView) holder.getView(R.id.lib_common_empty_text)).setText(emptyText);
            return;
        }
        // Delegates are handed the row's place in the list shown (behind a wrapper's headers), as its clicks are.
        int shown = holder.getAdapterPosition();
        mItemViewDelegateManager.convert(holder, itemAt(position), shown == RecyclerView.NO_POSITION ? position : shown);
    }

    /** Null past the end of the data: an endless adapter (getItemCount overridden) maps such positions itself. */
    private T itemAt(int position) {
        return position < getDataCount() ? mDatas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : getDataCount();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Row clicks. The position is the holder's adapter position, so under a header wrapper it
     * counts the headers too.
     */
    public interface OnItemClickListener {
        default void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            onItemClick(view, position);
        }

        default void onItemClick(View view, int position) {
        }

        default boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
