package com.dramerex.lib_common.adapter.list;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of the ListView adapters, kept as its row's tag: looks each child view up once by
 * id and keeps it.
 */
public class ListViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ListViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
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

    public ListViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
