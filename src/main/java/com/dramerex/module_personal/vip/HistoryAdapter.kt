/*
 * Binds one day of browsing history per row: a date header, a divider above every row but the
 * first, and a nested vertical RecyclerView. A HistoryContentAdapter renders that day's entries in
 * the nested list. Every bind installs a new layout manager and adapter, so a recycled row shows
 * the new group's data.
 */
package com.dramerex.module_personal.vip

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.module_personal.R
import com.dramerex.module_personal.data.response.HistoryResponse

class HistoryAdapter(private val context: Context, dataList: List<HistoryResponse>):BaseRecyclerAdapter<HistoryResponse>(context,R.layout.personal_item_history,dataList) {
    override fun convert(holder: ViewHolder?, historyResponse: HistoryResponse?, position: Int) {
        if(holder==null){
            return
        }
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val line = holder.getView<View>(R.id.viewline)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerViewhistory)
        // The first group has nothing above it, so its divider is hidden.
        if(position==0){
            line.visibility = View.GONE
        }else{
            line.visibility = View.VISIBLE
        }
        recyclerView.layoutManager = LinearLayoutManager(hostContext)
        // 15dp gaps in both directions, drawn in c11color, between the nested entries.
        val spaceWidth = DensityUtils2.dp2px(hostContext, 15f)
        val spaceHeight = DensityUtils2.dp2px(hostContext, 15f)
        val spaceColor = ContextCompat.getColor(hostContext, R.color.c11color)
        val spaceItemDecoration =
            SpaceItemDecoration(spaceWidth, spaceHeight, spaceColor, 1)
        while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(spaceItemDecoration)

        // For a null item, the date text and nested adapter keep whatever the recycled row last
        // showed.
        if(historyResponse!=null){
            tv_time.text = historyResponse.date

            recyclerView.adapter = HistoryContentAdapter(hostContext, historyResponse.data)

        }

    }

    /**
     * Exposes the constructor context for resource lookups and for the nested adapter.
     */
    val hostContext: Context
        get() = context
}
