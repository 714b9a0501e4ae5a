/*
 * Binds the ticket rows of a ticket detail screen and styles each row from its status, audit state
 * and payment state. convert first resets every reused view to a neutral default, then a status
 * branch overrides the text, colors, background and the row's click action. Approved but unpaid
 * rows start payment through payTicket, which reads the product from the hosting
 * TicketsDetailsActivity and hands off to createOrder. Approved and paid rows open a
 * TicketDetailDialog. The loading dialog shown by payTicket is dismissed by createOrder's
 * callbacks.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import dialog.TicketDetailDialog

import com.dramerex.activity.controller.activity.TicketsDetailsActivity
import com.dramerex.data.activity.response.TicketsInfoBean.TicketBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.RightsOrderInfo
import com.dramerex.lib_coremodel.dialog.PayDialog
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R

import okhttp3.Call

class TicketAdapter : BaseRecyclerAdapter<TicketBean>  {
    /**
     * Checked with is TicketsDetailsActivity before payment, so paying only works when the adapter
     * is hosted in that activity.
     */
    val context: Context


    constructor(context: Context, dataList: List<TicketBean>) : super(context, R.layout.item_activity_ticketdetail_ticket_content, dataList) {
        this.context = context
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: TicketBean?, position: Int) {
        holder?.let {
            val rlContent = it.getView(R.id.rl_content) as RelativeLayout
            val imgSelect = it.getView(R.id.img_select) as ImageView
            val imgArrow = it.getView(R.id.img_arrow) as ImageView
            val tvTitle = it.getView(R.id.tv_title) as TextView
            val tvPrice = it.getView(R.id.tv_price) as TextView
            val tvTicketNo = it.getView(R.id.tv_ticketno) as TextView
            val tvStatus = it.getView(R.id.tv_status) as TextView
            val lyBossvip = it.getView(R.id.ly_bossvip) as LinearLayout

            // Returning here skips all binding, so the views keep whatever a previous row set.
            if(item == null) {
                return
            }
            // The title is all sku property values joined, optionally prefixed by the category in
            // brackets. For example, values VIP and Day1 with category A give 【A】VIPDay1. When
            // properties is null, the title is not written.
            item.sku.properties?.let { it1 ->
                val tv = java.lang.StringBuilder()
                for (property in it1) {
                    tv.append(property.value)
                }
                if(TextUtils.isEmpty(item.categroyName)) {
                    tvTitle.text = tv.toString()
                }else{
                    tvTitle.text = "【${item.categroyName}】$tv"
                }
            }
            // Recycled rows may carry state from another ticket, so the arrow, check icon, colors,
            // compound drawable and click listener are reset before the status branches apply
            // their own values.
            imgArrow.visibility = View.GONE
            imgSelect.visibility = View.GONE

            tvTitle.setTextColor(Color.parseColor("#333333"))
            tvStatus.setTextColor(Color.parseColor("#999999"))
            tvPrice.setTextColor(Color.parseColor("#999999"))
            tvStatus.setCompoundDrawables(null, null, null, null)
            holder.getConvertView().setOnClickListener(null)
            // A payPrice of zero or below shows the free label; 59 shows ￥59.
            if (item.payPrice > 0) {
                tvPrice.text = "￥${item.payPrice}"
            } else {
                tvPrice.text = "免费"
            }

            // The ticket number is only written when present. An empty ticketNo clears the text.
            if (!TextUtils.isEmpty(item.ticketNo)) {
                tvTicketNo.text = "票号：${item.ticketNo}"
            } else {
                tvTicketNo.text = ""
            }
            // Status strings are compared exactly. Any status other than the three handled here
            // keeps the reset defaults and leaves the status text untouched.
            if (item.status == "OVERDUE") {
                tvTitle.setTextColor(Color.parseColor("#999999"))
                rlContent?.setBackgroundResource(R.drawable.shape_c11_c8_cor5_bg)
                tvStatus.text = "已结束"
            } else if (item.status == "SIGNED_IN") {
                tvTitle.setTextColor(Color.parseColor("#999999"))
                rlContent?.setBackgroundResource(R.drawable.shape_c11_c8_cor5_bg)
                tvStatus.text = "已签到"
            } else if (item.status == "NOT_SIGN_IN") { //未签到
                rlContent?.setBackgroundResource(R.drawable.c1_white_conner_bg)
                // Only auditStatus 0, 1 and 2 are handled; any other value keeps the reset
                // defaults with the white background set above.
                when {
                    //boss vip 审核中
                    item.auditStatus == 0 -> {
                        // Orange marks a paid ticket and green a free one, the same rule the
                        // approved branch uses.
                        if (item.payPrice > 0) {
                            tvPrice.setTextColor(Color.parseColor("#FF6600"))
                        } else {
                            tvPrice.setTextColor(Color.parseColor("#55BC61"))
                        }
                        tvStatus.text = "审核中"
                        tvStatus.setTextColor(Color.parseColor("#FF6600"))
                        // The ticket number is hidden while the audit is pending, even if one is
                        // present.
                        tvTicketNo.text = ""

                        //审核中背景
                        val drawableBossVip: Drawable? =
                            ContextCompat.getDrawable(context, R.mipmap.icon_boss_vip_audit_bg)
                        if (drawableBossVip != null) {
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // the drawable's minimum size is used as its bounds.
                            drawableBossVip.setBounds(
                                0,
                                0,
                                drawableBossVip.getMinimumWidth(),
                                drawableBossVip.getMinimumHeight()
                            )
                            tvStatus.setCompoundDrawables(drawableBossVip, null, null, null)
                        }
                    }
                    //审核通过
                    item.auditStatus == 1 -> {
                        when {
                            //boss vip 审核通过，尚未支付
                            item.payStatus == 0 -> {
                                tvTicketNo.text = ""
                                tvStatus.text = "审核通过，请尽快前往支付"
                                tvStatus.setTextColor(Color.parseColor("#FF6600"))
                                // Click listeners are only set in the approved branches. Rows in
                                // any other state have their listener cleared above.
                                holder.getConvertView().setOnClickListener {
                                    // Payment only starts when payTicket's preconditions hold;
                                    // otherwise the tap does nothing visible.
                                    payTicket(item)
                                }
                            }
                            else -> {
                                tvStatus.text = ""
                                // The check icon marks a usable ticket, and the status text is
                                // emptied.
                                imgSelect.visibility = View.VISIBLE

                                //审核通过显示
                                holder.getConvertView().setOnClickListener {
                                    val ticketDetailDialog = TicketDetailDialog(
                                        context, item
                                    )
                                    ticketDetailDialog.show()
                                }
                            }
                        }
                        if (item.payPrice > 0) {
                            tvPrice.setTextColor(Color.parseColor("#FF6600"))
                        } else {
                            tvPrice.setTextColor(Color.parseColor("#55BC61"))
                        }
                        // The arrow shows for every approved row, paid or not, since both kinds
                        // get a click action.
                        imgArrow.visibility = View.VISIBLE
                    }
                    //审核失败
                    item.auditStatus == 2 -> {
                        tvStatus.text = "审核失败"
                        tvTitle.setTextColor(Color.parseColor("#999999"))
                        tvStatus.setTextColor(Color.parseColor("#FF0000"))
                        // For a failed audit, the ticket-number line shows the rejection reason
                        // instead.
                        tvTicketNo.text = item.auditReason
                        rlContent?.setBackgroundResource(R.drawable.shape_c11_c8_cor5_bg)
                    }
                }
            }
        }
    }

    /**
     * Requires the context to be TicketsDetailsActivity with a loaded ticketsInfo whose active is
     * non-null. If any of these is missing, no loading dialog is shown and no order is created.
     */
    private fun payTicket(item: TicketBean) {
        if (context is TicketsDetailsActivity) {
            val ticketsInfoBean = (context as TicketsDetailsActivity).ticketsInfo
            ticketsInfoBean?.active?.let {
                (context as TicketsDetailsActivity).showLoadingDialog()
                // The loading dialog is shown just before this and is dismissed only in
                // createOrder's callbacks.
                val ticketNo = item.ticketNo
                createOrder(item, ticketNo, it.productId)
            }
        }
    }


    /**
     * Posts a service order for the ticket's amount, the product id, the ticket number and the sku
     * code, with null as the fifth argument. No request is made when sku is null.
     */
    private fun createOrder(item: TicketBean, ticketNo: String, productId: Int) {
        item.sku?.let {
            ServiceApi.getInstance().postServiceOrder(item.amount, productId, ticketNo, it.code,null,object : HttpCallBack<RightsOrderInfo?>() {
                override fun onResponse(response: RightsOrderInfo?, id: Int) {
                    // Only a non-null response dismisses the loading dialog and opens PayDialog
                    // with the returned price and order info.
                    response?.let {
                        if (context is TicketsDetailsActivity) {
                            (context as TicketsDetailsActivity).dismissLoadingDialog()
                        }
                        val payDialog = PayDialog(context, true)
                        payDialog.showConfirmPay(response.price.toString(), response,null)
                    }
                }

                override fun onError(call: Call?, exception: java.lang.Exception?, id: Int) {
                    // On failure only the loading dialog is dismissed here, apart from whatever
                    // the base onError does.
                    super.onError(call, exception, id)
                    if (context is TicketsDetailsActivity) {
                        (context as TicketsDetailsActivity).dismissLoadingDialog()
                    }
                }
            })

        }

    }
}
