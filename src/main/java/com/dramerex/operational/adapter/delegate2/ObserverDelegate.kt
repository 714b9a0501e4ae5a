/*
 * Binds the observer row: a horizontally scrolling list rendered by OperationalObserverAdapter
 * from the data inside an ObserverBeanX. The config colour and operationalKey are passed through
 * for that adapter to use. isForViewType accepts non-null ITEM_OBSERVER items. Unlike the other
 * article rows, this delegate sets no click listener of its own.
 */
package com.dramerex.operational.adapter.delegate2

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalObserverAdapter
import com.dramerex.operationalbible.data.response.OperationalIndexInfo

/**
 * 环球观察员
 */

class ObserverDelegate (
    val context: Context,
    val jumpUrlBean: JumpUrlBean?,
    val operationalConfig: OperationalConfigResponse?,
    val operationalKey: String?
): ItemViewDelegate<OperationalIndexInfo> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_observer
    }

    override fun isForViewType(item: OperationalIndexInfo?, position: Int): Boolean {
        return item != null && item.indexDelegateKey == ItemType.ITEM_OBSERVER
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val recyclerview: RecyclerView = holder.getView(R.id.recyclerview)
        // Horizontal orientation with reverseLayout false lays the items out left to right in list
        // order. A new manager is set on every bind.
        recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        if (t == null) {
            return
        }

        // ITEM_OBSERVER rows must carry an ObserverBeanX in data, or the cast throws
        // ClassCastException. A null item returns earlier, keeping whatever adapter the recycled
        // view already had.
        val observerBeanX = t.data as OperationalHomeResponse.ObserverBeanX
        recyclerview.adapter = OperationalObserverAdapter(context, jumpUrlBean, observerBeanX.data, operationalConfig, operationalKey)

    }
}
