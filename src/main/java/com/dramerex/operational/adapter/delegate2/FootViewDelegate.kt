/*
 * Binds the footer entry row. The row shows only its static layout, and when an item is present,
 * the whole row opens the URL carried in that item. The URL goes through the "/app/arouter/filter"
 * route together with jumpUrlBean. isForViewType accepts only non-null ITEM_FOOTVIEW items.
 */
package com.dramerex.operational.adapter.delegate2

import android.annotation.SuppressLint
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.data.response.OperationalIndexInfo

/**
 * 底部入口，点击跳转到对应链接
 */

class FootViewDelegate (
    private val context: Context,
    private val jumpUrlBean: JumpUrlBean?,
): ItemViewDelegate<OperationalIndexInfo> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_footview
    }

    override fun isForViewType(item: OperationalIndexInfo?, position: Int): Boolean {
        return item != null && item.indexDelegateKey == ItemType.ITEM_FOOTVIEW
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        if (holder == null) {
            return
        }

        if (t == null) {
            return
        }

        // For footer items, data must be a String URL; any other type throws ClassCastException. A
        // null item returns earlier, which leaves any listener from an earlier bind in place.
        val url = t.data as String
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", url)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(context)
        }
    }
}
