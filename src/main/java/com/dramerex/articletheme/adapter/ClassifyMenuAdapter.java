/*
 * Fills a list of classification menu rows from the given beans, showing each bean's name and
 * highlighting one selected row. The list passes getView either a recycled row or null. A new row
 * is inflated once and its three TextViews are cached in a ViewHolder stored as the row's tag, so
 * later binds skip the view lookups. setSelectedPosition stores the index and calls
 * notifyDataSetChanged, which makes the list rebind every visible row, so the old highlight is
 * cleared and the new one is drawn.
 */
package com.dramerex.articletheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerex.data.articletheme.response.ThemeSquareClassifyResponse;
import com.example.dramerex.R;

import java.util.List;

public class ClassifyMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<ThemeSquareClassifyResponse.ClassiFicationBean> items;

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * selection is made. A value outside 0..count-1 highlights no row.
     */
    private int selectedPosition = 0;

    public ClassifyMenuAdapter(Context context, List<ThemeSquareClassifyResponse.ClassiFicationBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.selectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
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
            // Inflated with a null parent, so the root layout params written in the XML are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.orchardmenuitem, null);
            viewHolder.rightLine = convertView.findViewById(R.id.rightline);
            viewHolder.title = convertView.findViewById(R.id.orchard_textview);
            viewHolder.bottomLine = convertView.findViewById(R.id.line_orchard);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ThemeSquareClassifyResponse.ClassiFicationBean menu = items.get(position);

        viewHolder.title.setText(menu.getName());

        // Hidden on every bind, whether the row is selected or not, but it still takes up its
        // space.
        viewHolder.rightLine.setVisibility(View.INVISIBLE);

        // Both branches set every styled property. A recycled row needs this, or a view last drawn
        // as selected would keep its bottom line and colours.
        if (selectedPosition == position) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            viewHolder.title.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
            viewHolder.title.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));

            convertView.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));

        } else {
            // GONE rather than INVISIBLE, so unselected rows also give up the space of the bottom
            // line.
            viewHolder.bottomLine.setVisibility(View.GONE);
            viewHolder.title.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c3color));
            viewHolder.title.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));

            convertView.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));

        }

        return convertView;
    }

    /**
     * Holds one row's views and is attached as that row's tag when the row is first inflated.
     */
    static class ViewHolder {
        TextView title;
        TextView rightLine;
        TextView bottomLine;
    }
}
