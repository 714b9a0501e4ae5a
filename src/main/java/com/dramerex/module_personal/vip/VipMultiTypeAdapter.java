/*
 * Shows a mixed VIP list by registering three item delegates, for legal rights, a horizontal row
 * and privileges, on one adapter whose base class picks the delegate for each item.
 */
package com.dramerex.module_personal.vip;

import android.content.Context;

import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.module_personal.vip.delegate.VipHorizontalItemDelegate;
import com.dramerex.module_personal.vip.delegate.VipLegalRightItemDelegate;
import com.dramerex.module_personal.vip.delegate.VipPrivilegeItemDelegate;

import java.util.List;

public class VipMultiTypeAdapter extends BaseRecyclerAdapter2{

    /**
     * The same list given to the base class, kept so the count reflects later changes to it.
     */
    List<Object> items;

    public VipMultiTypeAdapter(Context context, List list) {
        super(context, list);
        this.items = list;
        addItemViewDelegate(new VipLegalRightItemDelegate(context));
        addItemViewDelegate(new VipHorizontalItemDelegate(context));
        addItemViewDelegate(new VipPrivilegeItemDelegate(context));
    }

    @Override
    public int getItemCount() {
        // Counts from the list kept here rather than from any base-class count.
        return items.size();
    }
}
