/*
 * Adapts a list of country items for a ListView, drawing type 1 items as letter section headers
 * and all other items as selectable country rows. Each row kind keeps its own view holder in the
 * view tag. A recycled view is reused only when its tag holds the holder class matching the row's
 * kind; otherwise a new view is inflated. The code passed at construction decides which country
 * row shows the check icon and c1color text.
 */
package com.dramerex.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerex.data.account.response.CountryItem;
import com.example.dramerex.R;

import java.util.List;

public class CountryCodeListAdapter extends BaseAdapter {

    private final List<CountryItem> countries;
    private final Context context;
    /**
     * Compared with each country's code by equals; nothing in this class changes it after
     * construction, and a value matching no code marks no row.
     */
    private String selectedCode;

    public CountryCodeListAdapter(Context context, List<CountryItem> countries, String selectedCode) {
        this.context = context;
        this.countries = countries;
        this.selectedCode = selectedCode;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CountryViewHolder holder;
        CountryItem smart = countries.get(i);
        // Only type 1 gives a header row; any other value, 0 included, gives a country row.
        int itemType = smart.getType();
        String name = smart.getName();
        // 首字母的栏目布局
        if (itemType == 1) {
            NameViewHolder nameHolder;
            if (view == null) {
                nameHolder = new NameViewHolder();
                view = View.inflate(context, R.layout.item_list_character, null);
                nameHolder.name = (TextView) view.findViewById(R.id.tv_item_character);
                view.setTag(nameHolder);
            } else {
                // This adapter keeps the default single view type, so ListView may hand a recycled
                // country row to a header position. The instanceof check catches that and inflates
                // a fresh header rather than casting the wrong holder.
                if (view.getTag() instanceof NameViewHolder) {
                    nameHolder = (NameViewHolder) view.getTag();
                } else {
                    nameHolder = new NameViewHolder();
                    view = View.inflate(context, R.layout.item_list_character, null);
                    nameHolder.name = (TextView) view.findViewById(R.id.tv_item_character);
                    view.setTag(nameHolder);
                }
            }
            nameHolder.name.setText(name);
        } else { // 具体条目的布局
            if (view == null) {
                holder = new CountryViewHolder();
                view = View.inflate(context, R.layout.item_country_code, null);
                TextView nameView = (TextView) view.findViewById(R.id.tv_item_people_name);
                ImageView checkView = (ImageView) view.findViewById(R.id.iv_select);
                holder.name = nameView;
                holder.checkIcon = checkView;
                view.setTag(holder);
            } else {
                if (view.getTag() instanceof CountryViewHolder) {
                    holder = (CountryViewHolder) view.getTag();
                } else {
                    holder = new CountryViewHolder();
                    view = View.inflate(context, R.layout.item_country_code, null);
                    TextView nameView = (TextView) view.findViewById(R.id.tv_item_people_name);
                    ImageView checkView = (ImageView) view.findViewById(R.id.iv_select);
                    holder.name = nameView;
                    holder.checkIcon = checkView;
                    view.setTag(holder);
                }
            }
            holder.name.setText(name);
            // equals runs on the item's code, so each country row needs a non-null code; a null
            // selectedCode simply matches nothing.
            if (countries.get(i).getCode().equals(selectedCode)) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                // Both branches set visibility and color explicitly, because a recycled row may
                // still carry the previous row's selected look.
                holder.name.setTextColor(ContextCompat.getColor(viewGroup.getContext(), com.pelvador.uilibs.R.color.c1color));
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.name.setTextColor(ContextCompat.getColor(viewGroup.getContext(), com.pelvador.uilibs.R.color.c3color));
            }
        }
        return view;
    }

    /**
     * Holder kept in a country row's tag, so findViewById runs only when that row is inflated.
     */
    class CountryViewHolder {

        TextView name;

        ImageView checkIcon;
    }

    class NameViewHolder {

        TextView name;
    }
}
