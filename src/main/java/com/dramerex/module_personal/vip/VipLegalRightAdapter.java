/*
 * Binds each benefit entry of the VIP legal-right data to a data-bound list row.
 */
package com.dramerex.module_personal.vip;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipLegalRightBean;
import com.dramerex.module_personal.databinding.PersonalVipItemLegalRightBinding;

import java.util.List;

public class VipLegalRightAdapter extends BaseRecyclerAdapter<VipLegalRightBean.BenefitsBean> {
    public VipLegalRightAdapter(Context context, List<VipLegalRightBean.BenefitsBean> datas) {
        super(context, R.layout.personal_vip_item_legal_right, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipLegalRightBean.BenefitsBean s, int position) {
        PersonalVipItemLegalRightBinding binding = (PersonalVipItemLegalRightBinding) holder.getBinding();
        // Sets the benefit on the row's binding as its data variable.
        binding.setData(s);
        // Applies the binding at once instead of on the next frame, so a recycled row never
        // briefly shows the previous entry.
        binding.executePendingBindings();
    }
}
