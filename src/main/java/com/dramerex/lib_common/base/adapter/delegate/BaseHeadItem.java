package com.dramerex.lib_common.base.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dramerex.lib_common.base.adapter.holder.ViewHolder;

/**
 * A header row with its own view and holder, given to HeaderWrapperAdapter.addHeader; the
 * subclass names its layout (a layout id or a View) in getLayout and binds the holder itself.
 */
public abstract class BaseHeadItem<T> {

    protected Context context;
    private ViewHolder holder;

    public BaseHeadItem(Context context) {
        this.context = context;
    }

    public abstract Object getLayout();

    /** The header's holder; its view is made from getLayout on the first call. */
    public ViewHolder getHolder() {
        if (holder == null) {
            Object layout = getLayout();
            View view = layout instanceof View
                    ? (View) layout
                    : LayoutInflater.from(context).inflate((Integer) layout, new FrameLayout(context), false);
            holder = ViewHolder.createViewHolder(context, view);
        }
        return holder;
    }
}
