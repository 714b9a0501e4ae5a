/*
 * Feeds a ListView from a list of area beans using two row layouts: beans whose item type is 0
 * become section header rows showing their name, and every other bean becomes an entry row. Each
 * getView call inflates a new row view and ignores the recycled view passed in.
 */
package com.dramerex.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import beans.AreaDataBean;

import com.example.dramerex.R;

import java.util.List;

public class AreaListAdapter extends BaseAdapter {

    private final List<AreaDataBean> areas;
    private final Context context;

    public AreaListAdapter(Context context, List<AreaDataBean> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids follow list order rather than anything in the
        // bean.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TextView areaName;
        View view;
        // Header and entry rows both show only the bean's name; just the inflated layout and the
        // target TextView differ.
        AreaDataBean smart = areas.get(i);
        int itemType = smart.getItem_type();
        String name = smart.getName();
        // 首字母的栏目布局
        if (itemType == 0) {
            view = View.inflate(context, R.layout.item_list_character, null);
            TextView tvCharacter = (TextView) view.findViewById(R.id.tv_item_character);
            tvCharacter.setText(name);
        } else { // 具体条目的布局
            view = View.inflate(context, R.layout.item_list_people, null);
            areaName = (TextView) view.findViewById(R.id.tv_item_people_name);
            areaName.setText(name);
        }
        return view;
    }
}
