/*
 * Shows a list of plain strings, one per sm_item_service row, by setting each string directly as
 * the text of sm_tv_item_service.
 */
package com.dramerex.module_servicemarket.ui;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_servicemarket.R;

import java.util.List;

public class ServiceAdapter extends BaseRecyclerAdapter<String> {
    public ServiceAdapter(Context context, List<String> datas) {
        super(context, R.layout.sm_item_service, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.sm_tv_item_service, s);
    }
}
