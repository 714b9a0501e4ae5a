/*
 * Binds a list of DataBean items to a list view, giving each row one of two layouts by the item's
 * type and showing the item's name in that row.
 */
package com.dramerex.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import beans.DataBean;

import com.example.dramerex.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private List<DataBean> dataList;
    private Context context;


    public SearchResultAdapter(Context context, List<DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null, since no null check is made.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call because convertView is never reused; item type 0
        // gets the character layout and every other value, including unexpected ones, gets the
        // people layout.
        View view;
        int itemType = dataList.get(position).getItem_type();
        String name = dataList.get(position).getName();

        if (itemType == 0) {

            view = View.inflate(context, R.layout.item_list_character, null);
            TextView tvCharacter = view.findViewById(R.id.tv_item_character);
            tvCharacter.setText(name);

        } else {
            view = View.inflate(context, R.layout.item_list_people, null);
            TextView tvPeople = view.findViewById(R.id.tv_item_people_name);
            tvPeople.setText(name);

        }
        return view;
    }
}
