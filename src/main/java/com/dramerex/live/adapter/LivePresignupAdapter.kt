/*
 * Binds pre-signup live rows: title, cover, a status badge colored from statusBgColor, a
 * booked-versus-target count, a progress label and bar, and a countdown or tip line. Rows with
 * status 7 derive the countdown from preEndTime, and other rows show tipText. A tap routes to
 * /live/video/detail with the adapter's JumpUrlBean and the item's id.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

/**
 *   预报名适配器
 *
 */
class LivePresignupAdapter(
    val context: Context, private val dataList: List<LiveInfoResponse>, private val curJumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<LiveInfoResponse>(context, R.layout.item_live_presignup, dataList ) {


    /**
     * Runs at construction, before any row is bound, and hands the base adapter a placeholder text
     * and a gray icon.
     */
    init {
        setEmptyView("当前暂无预报名直播", R.mipmap.icon_none_gray)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: LiveInfoResponse?, position: Int) {
        if (holder == null) return
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val tvTag1 = holder.getView<TextView>(R.id.tv_tag1)
        val tvGetnum = holder.getView<TextView>(R.id.tv_time)
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        val tvAllnum = holder.getView<TextView>(R.id.tv_allnum)
        val tvYuyue = holder.getView<TextView>(R.id.tv_yuyue)
        val tvHour = holder.getView<TextView>(R.id.tv_hour)
        val tvMin = holder.getView<TextView>(R.id.tv_min)
        val tvSec = holder.getView<TextView>(R.id.tv_sec)
        val llTime = holder.getView<LinearLayout>(R.id.ll_time)
        val progress = holder.getView<ProgressBar>(R.id.progressbar)
        val ivCover = holder.getView<ImageView>(R.id.img_content)
        response?.let {
            tvTitle.text = it.title
            GlideManager.with(context).load(it.coverUrl).centerCrop().into(ivCover)

            tvStatus.text = it.statusText
            ViewUtils.setBgColor(tvStatus, it.statusBgColor)

            tvNum.text = "${it.appointmentCount}人"
            tvAllnum.text = " | 目标${it.preReachNumber}人"


            // The hour/minute/second strip is hidden at the start of each bind and shown only in
            // the short-countdown branch, so recycled rows do not keep a stale timer.
            llTime.visibility = View.GONE
            if (it.status == 7) {
                val list = DateUtils.splitCountdown(DateUtils.toMillis(it.preEndTime))
                if (list != null && list.size > 2) {
                    // When the first element exceeds 1, only whole days are shown, with one added:
                    // 3 gives 剩余 4天. Otherwise the first element times 24 is added to the second
                    // in the hour field, so 1 and 5 give 29, and the strip appears only if the
                    // fourth element is not negative.
                    if ((list[0] as Int) > 1) {
                        tvGetnum.text = "剩余 ${((list[0] as Int) + 1).toInt()}天"
                    } else {
                        tvGetnum.text = "剩余 "
                        if (list[3] as Int >= 0) {
                            llTime.visibility = View.VISIBLE
                            tvHour.text = "${((list[0] as Int) * 24 + (list[1] as Int))}"
                            tvMin.text = "${list[2]}"
                            tvSec.text = "${list[3]}"
                        }

                    }

                }
            } else {
                tvGetnum.text = it.tipText
            }

            // Text and background are set in both branches, so a recycled row always shows the
            // current signup state.
            if (it.isUserYuyue) {
                tvYuyue.text = "已报名"
                tvYuyue.setBackgroundResource(R.drawable.shape_c6_cor20)
            } else {
                tvYuyue.text = "立即报名"
                tvYuyue.setBackgroundResource(R.drawable.c1_conner20_bg)
            }

            // The bar value is parsed from the same label after the percent sign is removed, so
            // label and bar agree: 45% sets the progress to 45.
            val progressRate = TimeUtils.getProgressText(it.appointmentCount, it.preReachNumber, 0)
            tvTag1.text = progressRate
            progress.progress = progressRate.replace("%", "", ignoreCase = true).toInt()


            holder.convertView.setOnClickListener { v: View? ->
                ARouter.getInstance().build("/live/video/detail")
                    .withSerializable("jumpurldata", curJumpUrlBean)
                    .withInt("chatroomid", it.id).navigation(context)

            }
        }

    }
}
