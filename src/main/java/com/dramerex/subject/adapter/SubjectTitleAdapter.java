/*
 * Draws column titles as tabs where only the row at selectedPosition is highlighted: bold c3color
 * text with its tag view visible. Every other row gets plain c4color text, and its tag is made
 * INVISIBLE, so it still takes up space. selectedPosition starts at 0, so the first row is
 * highlighted until setSelectedPosition moves the highlight and redraws all rows.
 */
package com.dramerex.subject.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.dramerex.data.subject.response.SubjectDetailResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class SubjectTitleAdapter extends BaseRecyclerAdapter<SubjectDetailResponse.ColumnsBean> {

    private Context context;

    /**
     * 当前选中的位置
     */
    private int selectedPosition;

    public SubjectTitleAdapter(Context context, List<SubjectDetailResponse.ColumnsBean> mData) {
        super(context, R.layout.item_tab_subject_title, mData);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, SubjectDetailResponse.ColumnsBean data, int position) {
        TextView item = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        View v=holder.getView(R.id.view_tag);
        item.setText(data.getTitle());

        TextPaint paint = item.getPaint();
        // Both branches set the text colour, the bold flag and the tag visibility, because a
        // recycled holder keeps whatever the row it last showed had set.
        if (position == selectedPosition) {
            item.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c3color));
            paint.setFakeBoldText(true);
            v.setVisibility(View.VISIBLE);
        } else {
            paint.setFakeBoldText(false);
            item.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c4color));
            v.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
        notifyDataSetChanged();
    }
}
