/*
 * Draws the tab strip for the global open-shop page, one tab per GlobalOpenShopResponse showing
 * its name. The tab at selectedPosition is drawn in c3color with fake bold and a visible marker.
 * setSelectedPosition redraws all tabs.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class GlobalOpenShopTabAdapter extends CommonAdapter<GlobalOpenShopResponse> {
    private Context context;
    public GlobalOpenShopTabAdapter(Context context, List<GlobalOpenShopResponse> dataList) {
        super(context, R.layout.item_tab_title, dataList);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, GlobalOpenShopResponse globalOpenShopResponse, int position) {
        TextView title=holder.getView(R.id.tv_title);
        View view=holder.getView(R.id.view_tag);
        title.setText(globalOpenShopResponse.getName());
        // Bold comes from the TextView's own paint as fake bold rather than from a typeface, so it
        // has to be reset on unselected rows.
        TextPaint textPaint = title.getPaint();
        if (position==selectedPosition){
            title.setTextColor(context.getResources().getColor(R.color.c3color));
            textPaint.setFakeBoldText(true);
            view.setVisibility(View.VISIBLE);
        }else {
            textPaint.setFakeBoldText(false);
            title.setTextColor(context.getResources().getColor(R.color.c4color));
            // INVISIBLE keeps the marker's space, so a tab's size does not change when it is
            // selected or deselected.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An int field defaults to 0, so the first tab starts selected.
     */
    private int selectedPosition;
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
