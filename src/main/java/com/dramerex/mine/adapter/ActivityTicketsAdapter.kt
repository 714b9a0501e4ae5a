/*
 * Binds ticket-order entries into list rows, each showing the related activity's title, logo,
 * schedule or pending text, address and an action label. Each row also holds a nested list of
 * ticket SKUs built with TicketSkuAdapter. That adapter is given the entry's id, so tapping the
 * row or any SKU line opens the same ticket detail route with that id. Rows are recycled, so their
 * values are written again on every bind.
 */
package com.dramerex.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.activity.response.TicketsInfoBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ActivityTicketsAdapter(val ctx: Context, dataList: List<TicketsInfoBean>) :
    BaseRecyclerAdapter<TicketsInfoBean>(ctx, R.layout.item_activity_minetickets, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: TicketsInfoBean?, position: Int) {
        if (holder == null) return
        val imgContent = holder.getView(R.id.img_content) as ImageView
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val tvSubTitle = holder.getView(R.id.tv_subtitle) as TextView
        val recycleView = holder.getView(R.id.recyclerview) as RecyclerView
        val tvAction = holder.getView(R.id.tv_action) as TextView
        item?.let {
            // With a null active, the title, image, subtitle and action label are cleared so they
            // do not keep recycled content.
            item.active?.let {
                val activeBean = it
                tvTitle.text = activeBean.title

                GlideManager.with(ctx).load(activeBean.logo)
                    .centerCrop()
                    .into(imgContent)

                // An undetermined activity shows its own text in place of dates. Otherwise both
                // times are parsed as yyyy-MM-dd HH:mm:ss strings and reformatted, and the address
                // goes on a second line.
                if (activeBean.isUndetermined) {
                    tvSubTitle.text = activeBean.undeterminedText
                } else {
                    val startTime = DateUtils.parseDate(activeBean.startTime, "yyyy-MM-dd HH:mm:ss")
                    val endTime = DateUtils.parseDate(activeBean.endTime, "yyyy-MM-dd HH:mm:ss")
                    tvSubTitle.text = "时间：" + DateUtils.formatDate(startTime) + " 至 " + DateUtils.formatDate(
                        endTime
                    ) + "\n地址：" + activeBean.address
                }

                // An ended activity always gets the details label, even when isNeedPay is true.
                // Only for other statuses does isNeedPay choose between the pay label and the
                // details label.
                if (activeBean.status == "END") {
                    tvAction.text = "查看详情"
                } else {
                    if (item.isNeedPay) {
                        tvAction.text = "去支付"
                    }else{
                        tvAction.text = "查看详情"
                    }
                }
            } ?: run {
                tvTitle.text = ""
                GlideManager.with(ctx).clear(imgContent)
                tvSubTitle.text = ""
                tvAction.text = ""
            }


            // A new LinearLayoutManager is set on every bind, replacing the one left from the item
            // this recycled row showed before.
            recycleView.layoutManager = LinearLayoutManager(ctx)
            val tickets = item.tickets
            // Null or empty tickets hide the nested list. Otherwise a new TicketSkuAdapter is
            // built on each bind with item.id, which its rows reuse as the ticketsId of the detail
            // route.
            if (tickets == null || tickets.isEmpty()) {
                recycleView.visibility = View.GONE
            } else {
                recycleView.visibility = View.VISIBLE
                val adapter = TicketSkuAdapter(ctx, tickets, item.id)
                recycleView.adapter = adapter
            }

            // The listener captures the current item and is set again on every bind, so a recycled
            // row routes to the id it now shows. The click is then reported to the analytics
            // helper.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance()
                    .build("/app/ticketsdetails")
                    .withInt("ticketsId", item.id)
                    .navigation(ctx)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
