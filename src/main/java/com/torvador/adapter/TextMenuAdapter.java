/*
 * Shows a text menu in a list widget where one entry, chosen by index, is highlighted. Setting the
 * index redraws the entries. Each entry view is reused through a holder kept in its tag.
 */
package com.torvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dramerex.R;

import java.util.ArrayList;

public class TextMenuAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> menuItems;
    /**
     * Starts at 0, so the first entry is highlighted before any call; an index outside the list
     * highlights nothing.
     */
    private int selectedIndex = 0;

    public TextMenuAdapter(Context context, ArrayList<String> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible entries, moving the highlight.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems.size();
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
        MenuViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new MenuViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.orchardmenuitem, null);
            holder.rightLine = view.findViewById(R.id.rightline);
            holder.label = view.findViewById(R.id.orchard_textview);
            holder.underline = view.findViewById(R.id.line_orchard);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MenuViewHolder) view.getTag();
        }
        holder.label.setText(menuItems.get(position));
        // Each branch sets every styled property, so a reused view never keeps the look of the
        // entry it showed before. The selected entry hides its right line with INVISIBLE, keeping
        // its space, while other entries remove the underline with GONE.
        if (selectedIndex == position) {
            holder.underline.setVisibility(View.VISIBLE);
            holder.label.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
            holder.label.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));
            view.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c8color));
            holder.rightLine.setVisibility(View.INVISIBLE);
        } else {
            holder.underline.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.VISIBLE);
            holder.label.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c3color));
            holder.label.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
            view.setBackgroundColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c9color));
        }
        return view;
    }

    class MenuViewHolder {
        TextView label, rightLine, underline;
    }
}
