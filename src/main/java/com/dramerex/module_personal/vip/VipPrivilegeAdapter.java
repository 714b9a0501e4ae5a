/*
 * Binds each privilege entry from the VIP user content to a data-bound child row, one row per
 * entry, using the privilege child layout.
 */
package com.dramerex.module_personal.vip;

import android.content.Context;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.databinding.PersonalVipItemPrivilegeChildBinding;

import java.util.List;

public class VipPrivilegeAdapter extends BaseRecyclerAdapter<VipUserContentBean.PrivilegesBean.ListBean> {
    public VipPrivilegeAdapter(Context context, List<VipUserContentBean.PrivilegesBean.ListBean> datas) {
        super(context, R.layout.personal_vip_item_privilege_child, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipUserContentBean.PrivilegesBean.ListBean s, int position) {
        PersonalVipItemPrivilegeChildBinding binding = (PersonalVipItemPrivilegeChildBinding) holder.getBinding();
        // Sets the entry on the row binding.
        binding.setData(s);
        // Forces the binding to apply now, so a recycled row shows its new entry at once instead
        // of the old one until the next frame.
        binding.executePendingBindings();
    }
}
