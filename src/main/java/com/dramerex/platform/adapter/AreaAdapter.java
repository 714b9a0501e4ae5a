/*
 * Single-choice list of areas: each row shows an AreaBean's area text with a checkbox image, and
 * only the row whose index equals selectedPosition is checked.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.platform.response.bean.AreaBean;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class AreaAdapter extends CommonAdapter<AreaBean> {
    public AreaAdapter(Context context, List<AreaBean> dataList) {
        super(context, R.layout.head_regist_item, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, AreaBean item, int position) {
        ImageView imageView=holder.getView(R.id.img_select);
        TextView text=holder.getView(R.id.tv_text);
        text.setText(item.getArea());
        // Both branches set the image, so a recycled row never keeps a stale checkbox from its
        // earlier position.
        if (selectedPosition ==position){
            imageView.setImageResource(R.mipmap.platform_checkbox_selected);
        }else {
            imageView.setImageResource(R.mipmap.platform_checkbox_normal);
        }
    }
    /**
     * Starts at 0, so the first area appears checked before any call to setSelectedPosition.
     */
    private int selectedPosition=0;
    public void setSelectedPosition(int selectedPosition) {
        // notifyDataSetChanged rebinds every row, which clears the old check and draws the new one
        // in one pass.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
