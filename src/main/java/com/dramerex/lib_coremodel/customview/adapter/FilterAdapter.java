/*
 * Adapter for filter tags. Each row shows the tag's title, or an empty string for a null tag. The
 * row at selectedPosition gets the c1color colour and all others get c34color. Changing the
 * selection rebinds every row, so the old and new rows recolour together.
 */
package com.dramerex.lib_coremodel.customview.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.data.response.ClassifyPlatformResponse;

import java.util.List;

/**
 * The options of a FilterPopupWindow, by title; the selected one is shown in the accent colour.
 */
public class FilterAdapter extends BaseRecyclerAdapter<ClassifyPlatformResponse.ClassifyTag> {

    private final Context context;
    /**
     * Starts at 0, so the first row is marked before any selection is set. A position outside the
     * list marks no row.
     */
    private int selectedPosition;

    public FilterAdapter(Context context, List<ClassifyPlatformResponse.ClassifyTag> datas) {
        super(context, R.layout.item_filter_tag, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, ClassifyPlatformResponse.ClassifyTag tag, int position) {
        TextView title = holder.getView(R.id.tv_filter_tag);
        title.setText(tag == null ? "" : tag.getTitle());
        title.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.c1color : R.color.c34color));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
