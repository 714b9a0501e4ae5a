/*
 * Binds list rows of type "single" by putting the item's time and message into the two text views
 * of a single-entry layout, with no links and no visibility changes.
 */
package com.dramerex.platform.adapter.apply;

import android.content.Context;
import android.widget.TextView;

import com.dramerex.data.platform.response.ApplyProgressResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.R;

public class ApplyProgressSingleDelegate implements ItemViewDelegate<ApplyProgressResponse> {

    private Context context;

    public ApplyProgressSingleDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ApplyProgressResponse applyProgressResponse, int position) {
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_content = holder.getView(com.pelvador.uilibs.R.id.tv_content);
        tv_time.setText(applyProgressResponse.getTime());
        tv_content.setText(applyProgressResponse.getMessage());
    }

    @Override
    public boolean isForViewType(ApplyProgressResponse item, int position) {
        // Matches only items whose type equals "single"; a null type throws NullPointerException.
        return item.getType().equals("single");
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.platform_item_applyprogress_single;
    }
}
