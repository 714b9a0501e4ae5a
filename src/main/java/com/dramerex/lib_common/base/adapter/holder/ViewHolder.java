/*
 * Holds one RecyclerView row and caches its child views by id, so each id is found with
 * findViewById once per holder. The setters all fetch their view through getView and return the
 * holder, so calls can be chained over the same cache. getConvertView, getItemView,
 * getContainerView and getRootView all return the single row view this holder was built with.
 */
package com.dramerex.lib_common.base.adapter.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the list adapters: looks each child view up once by id and keeps it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * A miss stores whatever findViewById returned, null included; a stored null reads the same as
     * a miss, so an id missing from the row is searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    /**
     * Inflates with attachToRoot false: the parent only supplies layout params, and the
     * RecyclerView adds the row itself.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast to T is unchecked: asking for the wrong view class fails with
        // ClassCastException where the caller assigns the result, not here.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getItemView() {
        return convertView;
    }

    public View getContainerView() {
        return convertView;
    }

    public View getRootView() {
        return convertView;
    }

    /** The data binding of a row inflated from a binding layout, made on first use. */
    public ViewDataBinding getBinding() {
        return DataBindingUtil.bind(convertView);
    }

    public Context getContext() {
        return context;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // An id not in this row gives a null view, so this throws NullPointerException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view gives up its space; this method never yields INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
