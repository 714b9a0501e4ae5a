/*
 * Shows theme titles as rows of a menu and highlights one selected row. getView inflates a row or
 * reuses a recycled one, finds its three text views once and keeps them in a ViewHolder on the
 * row's tag, then sets the title and the selected or unselected colors. setSelectedPosition stores
 * the new index and asks the list to redraw, so every visible row re-applies its colors. The
 * adapter keeps the list reference passed to its constructor and reads it on each getCount and
 * getView call.
 */
package com.dramerex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse;
import com.example.dramerex.R;

import java.util.ArrayList;

public class LiveThemeMenuAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row. It starts at 0, so the first theme is highlighted before any
     * selection is made. No range check is done, so an index outside the list highlights no row.
     */
    private int selectedPosition = 0;
    private final Context context;
    private final ArrayList<LiveThemeClassyfyResponse> themes;

    public LiveThemeMenuAdapter(Context context, ArrayList<LiveThemeClassyfyResponse> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads each theme straight from the themes list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Makes all visible rows rebind, which clears the highlight from the old row and draws it
        // on the new one.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.orchardmenuitem, null);
            holder.rightLine = (TextView) convertView.findViewById(R.id.rightline);
            holder.title = (TextView) convertView.findViewById(R.id.orchard_textview);
            holder.underline = (TextView) convertView.findViewById(R.id.line_orchard);
            // The holder is stored on the row so a recycled row skips the findViewById lookups in
            // the branch above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveThemeClassyfyResponse theme = themes.get(position);
        holder.title.setText(theme.getTitle());
        // The right-hand line is hidden on every row, selected or not.
        holder.rightLine.setVisibility(View.INVISIBLE);
        //选中时候的状态
        if (selectedPosition == position) {
            holder.underline.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
            holder.title.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
            convertView.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
        } else {
            holder.underline.setVisibility(View.GONE);
            holder.title.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c3color));
            holder.title.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));
            convertView.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));
        }
        return convertView;
    }


    /**
     * Caches the row's views; it is created once per inflated row and reused for as long as that
     * row is recycled.
     */
    static class ViewHolder {
        TextView title;
        TextView underline;
        TextView rightLine;
    }
}
