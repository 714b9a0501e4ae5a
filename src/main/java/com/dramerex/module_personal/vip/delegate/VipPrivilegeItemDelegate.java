/*
 * Renders the privileges block as a three-column grid of privilege items plus a coloured agreement
 * line; convert sets the layout manager, data, adapter and context on the binding and then applies
 * them.
 */
package com.dramerex.module_personal.vip.delegate;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.databinding.PersonalVipItemPrivilegeBinding;
import com.dramerex.module_personal.ui.VipInfoView;
import com.dramerex.module_personal.vip.VipPrivilegeAdapter;

public class VipPrivilegeItemDelegate implements ItemViewDelegate {

    private Context context;

    public VipPrivilegeItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_vip_item_privilege;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return (item instanceof VipUserContentBean.PrivilegesBean);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        VipUserContentBean.PrivilegesBean bean = (VipUserContentBean.PrivilegesBean) item;
        PersonalVipItemPrivilegeBinding binding = (PersonalVipItemPrivilegeBinding) holder.getBinding();
        // A new grid manager and adapter are created on each bind, laying bean.getList() out three
        // per row.
        binding.setLayoutManager(new GridLayoutManager(context, 3));
        binding.setData(bean);
        binding.setAdapter(new VipPrivilegeAdapter(context, bean.getList()));
        binding.setMContext(context);
        // From API 24 the flag-taking fromHtml overload is used, since the one-argument form is
        // deprecated there; the font tag colours the agreement title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.client.setText(Html.fromHtml("开通则表示您同意<font color='#FE6D00'>《会员开通协议》</font>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            binding.client.setText(Html.fromHtml("开通则表示您同意<font color='#FE6D00'>《会员开通协议》</font>"));
        }
        // Tapping the agreement line asks the host to refresh when it implements VipInfoView;
        // other hosts ignore the tap.
        binding.client.setOnClickListener(v -> {
            if (context instanceof VipInfoView) {
                ((VipInfoView) context).refresh();
            }
        });
        binding.executePendingBindings();

    }
}
