/*
 * Binds the "today's hot topics" row: a two-column grid of HotRecomeInfo entries rendered by
 * OperationalHotRecommendAdapter, plus a more link. The more link does not navigate by itself.
 * Instead it asks the hosting OperationalHomeActivity to change its current page, so it only has
 * an effect when the delegate was built with that activity as its context. isForViewType accepts
 * non-null ITEM_HOTRECOME items.
 */
package com.dramerex.operational.adapter.delegate2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalHotRecommendAdapter
import com.dramerex.operationalbible.activity.OperationalHomeActivity
import com.dramerex.operationalbible.data.response.OperationalIndexInfo

/**
 * 今日热点
 */

class HotRecommendDelegate (
    val context: Context,
    val jumpUrlBean: JumpUrlBean?,
    val operationalKey: String?,
): ItemViewDelegate<OperationalIndexInfo> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_hotrecome
    }

    override fun isForViewType(item: OperationalIndexInfo?, position: Int): Boolean {
        return item != null && item.indexDelegateKey == ItemType.ITEM_HOTRECOME
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val tvMore:LinearLayout = holder.getView(R.id.ly_more)
        val recyclerview: RecyclerView = holder.getView(R.id.recyclerview)
        // A span count of 2 places entries two per row; for example, five entries fill three rows,
        // with the last entry alone.
        val layoutManager = GridLayoutManager(context, 2)
        recyclerview.layoutManager = layoutManager


        if (t == null) {
            return
        }

        // Because of generic erasure this cast only checks that data is a List. The element types
        // are checked only when the adapter reads each entry.
        val list = t.data as List<OperationalHomeResponse.HotRecomeInfo>
        recyclerview.adapter = OperationalHotRecommendAdapter(context, jumpUrlBean, list,operationalKey)

        tvMore.setOnClickListener {
            // Page index 1 is handed to the activity; in any other context the tap does nothing.
            if (context is OperationalHomeActivity) {
                (context as OperationalHomeActivity).setCurrentPage(1)
            }
        }

    }
}
