/*
 * Supplies rows for a platform menu list, showing each platform's name. The row at selectedIndex
 * gets accent text, a different background and a visible right-hand line. Row views are reused
 * through a holder stored in the view's tag, and setSelectedIndex moves the highlight and redraws
 * the list.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerex.data.platform.response.AllPlatformInfoResponse;
import com.example.dramerex.R;

import java.util.ArrayList;

public class PlatformMenuAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AllPlatformInfoResponse> items;
    /**
     * Starts at 0, so the first entry shows as selected before any call, and only one row is
     * highlighted at a time.
     */
    private int selectedIndex = 0;

    public PlatformMenuAdapter(Context context, ArrayList<AllPlatformInfoResponse> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * notifyDataSetChanged makes the list call getView again, so the previously selected row loses
     * its highlight.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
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
        View contentView = convertView;
        ViewHolder holder;
        // A row view is inflated only when none is recycled; the holder is stored as its tag so
        // later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.platformmenuitem, null);
            holder.titleView = contentView.findViewById(R.id.tv_title);
            holder.lineView = contentView.findViewById(R.id.tv_line_right);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AllPlatformInfoResponse item = items.get(position);
        holder.titleView.setText(item.getName());

        // Each branch sets the text color, background and line visibility together, so a recycled
        // row keeps nothing from its previous state.
        if (selectedIndex == position) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.c1color));
            contentView.setBackgroundResource(R.color.c9color);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.c3color));
            contentView.setBackgroundResource(R.color.c8color);
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows
            // keep the same layout.
            holder.lineView.setVisibility(View.INVISIBLE);

        }
        return contentView;
    }

    /**
     * Caches the two text views of one inflated row.
     */
    class ViewHolder {
        TextView titleView;
        TextView lineView;
    }
}
