/*
 * Turns a list of theme classification responses into a vertical menu in which one entry at a time
 * is highlighted. The selected index starts at 0. setSelectedIndex replaces it and asks the list
 * to redraw. getView then paints the matching row with the marker line and c1color text on
 * c9color, and every other row without the marker on c8color.
 */
package com.dramerex.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerex.data.activity.response.ThemeClassifyResponse;
import com.example.dramerex.R;

import java.util.ArrayList;

public class ThemeMenuAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ThemeClassifyResponse> themes;
    /**
     * Not checked against the list size; an index outside it leaves every row unhighlighted.
     */
    private int selectedIndex = 0;

    public ThemeMenuAdapter(Context context,
                            ArrayList<ThemeClassifyResponse> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Makes the ListView call getView again so the highlight moves at once instead of on its
        // next redraw.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position, so callers must index the
        // themes list themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.orchardmenuitem, null);
            viewHolder.rightLine = (TextView) convertView.findViewById(R.id.rightline);
            viewHolder.title = (TextView) convertView.findViewById(R.id.orchard_textview);
            viewHolder.line = (TextView) convertView.findViewById(R.id.line_orchard);
            convertView.setTag(viewHolder);
        } else {
            // Only one row layout is used, so a recycled view always carries the ViewHolder tag
            // set in the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ThemeClassifyResponse object = themes.get(position);
        //大类名字
        viewHolder.title.setText(object.getTitle());
        // The divider line is hidden on every row, selected or not.
        viewHolder.rightLine.setVisibility(View.INVISIBLE);
        // Each branch resets the marker visibility and all three colors, so a recycled row drops
        // whatever state it showed before.
        if (selectedIndex == position) {
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.title.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
            viewHolder.title.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
            convertView.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
        } else {
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.title.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c3color));
            viewHolder.title
                    .setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));
            convertView.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView rightLine; //主题分类条目间隔线
        TextView title; //主题分类条目名称
        TextView line; // 选中条目的标记线
    }

}
