/*
 * Shows navigation categories as rows, each with a title and a nested two-column grid filled by
 * PlatformNavContentAdapter from that category's entries. The outer category string and the row
 * title are both handed to the inner adapter.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.PlatformNavResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class PlatformNavAdapter extends BaseRecyclerAdapter<PlatformNavResponse> {

    private Context context;
    private String category;
    public PlatformNavAdapter(Context context, List<PlatformNavResponse> datas, String category) {
        super(context, R.layout.item_platform_nav, datas);
        this.context = context;
        this.category = category;
    }

    @Override
    protected void convert(ViewHolder holder, PlatformNavResponse item, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_title);
        RecyclerView rcy_navcontent = (RecyclerView) holder.getView(R.id.rcy_navcontent);
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous category's grid.
        rcy_navcontent.setLayoutManager(new GridLayoutManager(context,2));

        String categoryName = item.getTitle();
        tv_name.setText(categoryName);
        PlatformNavContentAdapter navContentAdapter = new PlatformNavContentAdapter(context, item.getNavigation(), category, categoryName);
        rcy_navcontent.setAdapter(navContentAdapter);

        // Only the first row gets 50 px of top padding. The other rows reset it to zero because a
        // recycled view may still carry it.
        if (position == 0){
            holder.getItemView().setPadding(0,50,0,0);
        } else {
            holder.getItemView().setPadding(0,0,0,0);
        }
    }
}
