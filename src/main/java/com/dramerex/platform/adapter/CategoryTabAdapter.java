/*
 * Renders category tabs for PlatformServiceBean.Categories. Each row shows the category title, and
 * the first row always carries an extra tag view. The row at selectedPosition gets an underline,
 * c3color and bold type, while the others get c4color and normal type. setSelectedPosition moves
 * that highlight.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dramerex.data.platform.response.PlatformServiceBean;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class CategoryTabAdapter extends CommonAdapter<PlatformServiceBean.Categories> {
    private  Context context;

    public CategoryTabAdapter(Context context, List<PlatformServiceBean.Categories> dataList) {
        super(context, R.layout.item_textpager, dataList);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, PlatformServiceBean.Categories categories, int position) {
        TextView textView=holder.getView(R.id.tv_title);
        View tagView=holder.getView(R.id.view_tag);
        View lineView=holder.getView(R.id.view_line);
        textView.setText(categories.getTitle());
        // The tag marks index 0 whatever the selection is; moving the selection to index 2, for
        // example, leaves the tag on the first tab.
        if (position==0){
            tagView.setVisibility(View.VISIBLE);
        }else {
            tagView.setVisibility(View.GONE);
        }
        // Every attribute is set in both branches because rows are recycled; dropping one would
        // leak the highlight into another tab.
        if (position==selectedPosition){
            lineView.setVisibility(View.VISIBLE);
            textView.setTextColor(context.getResources().getColor(R.color.c3color));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            lineView.setVisibility(View.GONE);
            textView.setTextColor(context.getResources().getColor(R.color.c4color));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
    private int selectedPosition=0;
    /**
     * Rebinds the whole list so both the old and the new tab redraw; an index outside the list
     * highlights nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
