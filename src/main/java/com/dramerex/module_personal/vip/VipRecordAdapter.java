/*
 * Binds each VIP record to a data-bound list row, one row per record.
 */
package com.dramerex.module_personal.vip;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipRecordBean;
import com.dramerex.module_personal.databinding.PersonalVipItemRecordBinding;

import java.util.List;

public class VipRecordAdapter extends BaseRecyclerAdapter<VipRecordBean> {
    public VipRecordAdapter(Context context, List<VipRecordBean> datas) {
        super(context, R.layout.personal_vip_item_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipRecordBean s, int position) {
        PersonalVipItemRecordBinding binding = (PersonalVipItemRecordBinding) holder.getBinding();
        // Sets the record on the row binding.
        binding.setData(s);
        // Applies the binding immediately so a recycled row does not show the previous record
        // until the next frame.
        binding.executePendingBindings();
    }
}
