/*
 * Renders a content block of type 1 as a titled horizontal list of course items with a "more"
 * action; convert binds the bean, a new course adapter over its list and a horizontal layout
 * manager, then applies them.
 */
package com.dramerex.module_personal.vip.delegate;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.databinding.MembercenterItemHorizontalrecyBinding;
import com.dramerex.module_personal.vip.VipOnlineCourseAdapter;

public class VipHorizontalItemDelegate implements ItemViewDelegate {
    Context context;

    public VipHorizontalItemDelegate(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.membercenter_item_horizontalrecy;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Claims only ContentsBean items with type 1; type 2 is claimed by
        // VipLegalRightItemDelegate.
        return (item instanceof VipUserContentBean.ContentsBean) && ((VipUserContentBean.ContentsBean) item).getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        MembercenterItemHorizontalrecyBinding binding = (MembercenterItemHorizontalrecyBinding) holder.getBinding();
        VipUserContentBean.ContentsBean bean = (VipUserContentBean.ContentsBean) item;
        // A new adapter and layout manager are created on every bind, so a reused row shows only
        // the current bean's list.
        VipOnlineCourseAdapter adapter = new VipOnlineCourseAdapter(context, bean.getList());
        binding.setInfoAdapter(adapter);
        binding.setData(bean);
        binding.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The "more" action navigates to /app/yukehome and then finishes the current screen, so
        // context must be an Activity or the cast throws.
        binding.setMoreClickListener(v -> {
            ARouter.getInstance().build("/app/yukehome").navigation(context);
            ((Activity) context).finish();
        });
        binding.executePendingBindings();

    }
}
