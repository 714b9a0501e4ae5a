/*
 * Binds a pre-signup row of a live list. The adapter picks this delegate through isForViewType,
 * inflates the layout it names, and then convert fills the views from one LiveInfoResponse and
 * sets the tap. The sign-up rate comes back as text and also drives the progress bar.
 */
package com.dramerex.live.adapter.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

/**
 * A pre-signup (kind 2) of a list: cover, title, status, sign-ups against the target with their
 * rate, its tip and whether the user has signed up; a tap opens its detail page.
 */
class ProductItemDelegate(val context: Context, private val jumpUrlBean: JumpUrlBean?) :
    ItemViewDelegate<LiveInfoResponse> {

    override fun getItemLayoutId(): Int = R.layout.item_live_presignup

    /**
     * Only a non-null item of kind 2 matches; VideoItemDelegate takes every other kind, so between
     * them the two delegates cover every non-null item.
     */
    override fun isForViewType(item: LiveInfoResponse?, position: Int): Boolean = item != null && item.kind == 2

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: LiveInfoResponse?, position: Int) {
        if (holder == null || bean == null) return
        holder.getView<TextView>(R.id.tv_title).text = bean.title
        GlideManager.with(context).load(bean.coverUrl).centerCrop().into(holder.getView<ImageView>(R.id.img_content))
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        tvStatus.text = bean.statusText
        ViewUtils.setBgColor(tvStatus, bean.statusBgColor)
        holder.getView<TextView>(R.id.tv_num).text = "${bean.appointmentCount}人"
        holder.getView<TextView>(R.id.tv_allnum).text = " | 目标${bean.preReachNumber}人"
        holder.getView<TextView>(R.id.tv_time).text = bean.tipText
        holder.getView<LinearLayout>(R.id.ll_time).visibility = View.GONE
        val tvYuyue = holder.getView<TextView>(R.id.tv_yuyue)
        // Both branches set the label and the background, since a reused row would otherwise keep
        // the previous item's sign-up state.
        if (bean.isUserYuyue) {
            tvYuyue.text = "已报名"
            tvYuyue.setBackgroundResource(R.drawable.shape_c6_cor20)
        } else {
            tvYuyue.text = "立即报名"
            tvYuyue.setBackgroundResource(R.drawable.c1_conner20_bg)
        }
        // The rate is text ending in a percent sign, and the bar takes the number in front of it:
        // "45%" sets progress 45. The text must hold a whole number for toInt.
        val progressRate = TimeUtils.getProgressText(bean.appointmentCount, bean.preReachNumber, 0)
        holder.getView<TextView>(R.id.tv_tag1).text = progressRate
        holder.getView<ProgressBar>(R.id.progressbar).progress = progressRate.replace("%", "").toInt()
        // jumpUrlBean is the one the delegate was built with and is shared by every row; only
        // chatroomid differs per item.
        holder.convertView.setOnClickListener {
            ARouter.getInstance().build("/live/video/detail")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withInt("chatroomid", bean.id)
                .navigation(context)
        }
    }
}
