/*
 * Binds the SKU lines of one ticket order into a nested list. Each line joins its SKU property
 * values into a title and shows the amount. Tapping any line opens the ticket detail route for the
 * parent order's id, which the parent adapter passes in.
 */
package com.dramerex.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.activity.response.TicketsInfoBean.TicketBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * ticketId belongs to the parent order, not to a SKU, so every line in this list opens the same
 * detail page.
 */
class TicketSkuAdapter(
    private val contexts: Context,
    dataList: List<TicketBean>,
    private val ticketId: Int
) :
    BaseRecyclerAdapter<TicketBean>(contexts, R.layout.item_mineticketsku_content, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: TicketBean?, position: Int) {
        if (holder == null) return
        val tvTitle = holder.getView(R.id.tv_tickettitle) as TextView
        val tvCount = holder.getView(R.id.tv_ticketcount) as TextView
        item?.let {
            // The title is set only when both sku and its properties are present.
            item.sku?.let {
                val propertiesBeans = it.properties
                propertiesBeans?.let {
                    val sb = StringBuilder()
                    // Values are joined with no separator; properties with values A and B give the
                    // title "AB".
                    for (bean in propertiesBeans) {
                        sb.append(bean.value)
                    }
                    tvTitle.text = sb.toString()
                }
            }
            // The amount is shown prefixed with x, so an amount of 2 reads "x2".
            tvCount.text = "x" + item.amount
            // Each line opens the detail page of the parent order's ticketId and then reports the
            // click to analytics.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance()
                    .build("/app/ticketsdetails")
                    .withInt("ticketsId", ticketId)
                    .navigation(contexts)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
