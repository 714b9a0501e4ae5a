/*
 * Draws a horizontal strip of tabs named from OfficialBean titles and highlights the one at
 * selectedIndex. The selected tab uses the theme colour for its text and shows its underline; the
 * others use the c4color resource with the underline hidden. A tap passes the position and bean to
 * the OnTabClickListener, which decides whether to call setSelectedIndex.
 */
package com.torvador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

/**
 * 果园-服务号标签适配器
 */

public class OrchardTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrchardOfficialDtoBean.OfficialBean> items;
    private Context context;
    /**
     * Starts at 0, so the first tab is highlighted until setSelectedIndex is called; an index
     * outside the list highlights no tab.
     */
    private int selectedIndex = 0;
    private OnTabClickListener clickListener;
    /**
     * Must be a string Color.parseColor accepts, such as "#FF6600"; any other value makes every
     * bind throw.
     */
    private String themeColor;

    public OrchardTabAdapter(Context context, List<OrchardOfficialDtoBean.OfficialBean> items, String color) {
        this.context = context;
        this.items = items;
        this.themeColor = color;
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView lineView;

        public TabViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.platformnameview);
            lineView = (TextView) itemView.findViewById(R.id.platformlineview);
        }

    }

    public void setSelectedIndex(int selectIndex) {
        selectedIndex = selectIndex;
        // Rebinds every tab, since both the old and the new selection change appearance.
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        clickListener = tabClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TabViewHolder viewHolder = (TabViewHolder) holder;

        // The underline takes the theme colour on every tab but is visible only on the selected
        // one.
        viewHolder.lineView.setBackgroundColor(Color.parseColor(themeColor));

        if (selectedIndex == position) {
            viewHolder.nameView.setTextColor(Color.parseColor(themeColor));
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.c4color));
            viewHolder.lineView.setVisibility(View.GONE);
        }

        OrchardOfficialDtoBean.OfficialBean officialBean = items.get(position);
        String name = officialBean.getTitle();
        viewHolder.nameView.setText(name);

        // The lambda keeps this bind's position and bean for the tap.
        holder.itemView.setOnClickListener(view -> {
            onItemClicked(position, officialBean, view);
        });
    }

    public interface OnTabClickListener {
        void onTabClick(int i, OrchardOfficialDtoBean.OfficialBean bean);
    }

    @SensorsDataInstrumented
    private void onItemClicked(int position, OrchardOfficialDtoBean.OfficialBean officialBean, View v) {
        // The listener must be set before any tab is tapped, because it is called with no null
        // check.
        clickListener.onTabClick(position, officialBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every tab uses the same item layout, so viewType is not examined.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.orchardhorirecycleitem, parent, false);
        return new TabViewHolder(itemView);
    }

}
