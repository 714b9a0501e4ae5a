package com.dramerex.lib_common.adapter.listview;

import android.view.View;

import com.dramerex.lib_common.adapter.list.ListViewHolder;

/**
 * ListViewHolder under the name the listview CommonAdapter uses.
 */
public class ViewHolder extends ListViewHolder {

    public ViewHolder(View convertView) {
        super(convertView);
    }
}
