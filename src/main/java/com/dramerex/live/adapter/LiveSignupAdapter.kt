/*
 * Binds pre-registration live streams into rows with an OSS-styled cover, a status tag, the
 * appointment count, a countdown or tip text, a progress bar and a registered/unregistered button.
 * Tapping a row copies the adapter's JumpUrlBean and stamps it with origin data for this list. It
 * then opens the live detail route with that copy and the stream id as chatroomid.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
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
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

/**
 * @Description: 预报名直播列表适配器
 */
class LiveSignupAdapter(
    val context: Context,
    dataList: List<LiveInfoResponse>,
    private val curJumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<LiveInfoResponse>(context, R.layout.item_live_signup, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, liveInfoResponse: LiveInfoResponse?, position: Int) {
        if (holder == null) return
        var tvTitle = holder?.getView<TextView>(R.id.tv_title)
        var tvStatus = holder?.getView<TextView>(R.id.tv_right)
        var progressbar = holder?.getView<ProgressBar>(R.id.progressbar)
        var tvNum = holder?.getView<TextView>(R.id.tv_num)
        var tvCound = holder?.getView<TextView>(R.id.tv_cound)
        var tvTime = holder?.getView<TextView>(R.id.tv_signup_count)
        var tvRegister = holder?.getView<TextView>(R.id.tv_register)
        var imgContent = holder?.getView<ImageView>(R.id.img_content)

        liveInfoResponse?.run {
            tvTitle?.text=title
            // ImageStyles.appendOssStyle adds the zhiboListStyle processing suffix to coverUrl
            // before the image is loaded.
            GlideManager.with(context)
                .load(ImageStyles.appendOssStyle(coverUrl, ImageStyles.zhiboListStyle))
                .centerCrop()
                .into(imgContent!!)

            if (TextUtils.isEmpty(statusText)) {
                tvStatus?.visibility=View.GONE
            } else {
                tvStatus?.visibility=View.VISIBLE
                tvStatus?.text=statusText
                ViewUtils.setBackgroundColor(tvStatus, statusBgColor)
            }

            tvTime?.text="$appointmentCount" + "人"
            // The countdown text is cleared first, so a recycled row never keeps another item's
            // countdown when none of the branches below writes it.
            tvCound?.text = ""

            //倒计时显示：天 / 时分秒
            if (status == 7) {
                var currentTime = DateUtils.getTimeDiff(preEndTime)
                // The list is read as [days, hours, minutes, seconds] left until preEndTime. The
                // size check guards the access to index 3.
                var times: List<Int>? = DateUtils.toDayHourMinuteSecond(currentTime)
                if (times != null && times.size > 3) {
                    // When more than one full day remains, the text shows days plus one: [2,5,3,4]
                    // gives "剩余 3天".
                    if (times[0] > 1) {
                        tvCound?.text = "剩余 " + (times[0] + 1) + "天"
                    } else {
                        if (times[3] >= 0) {
                            // Otherwise the days are folded into hours: [1,2,3,4] gives "剩余
                            // 26时3分4秒". A negative seconds value leaves the text blank.
                            val shi = times[0] * 24 + times[1]
                            tvCound?.text =
                                "剩余 " + shi + "时" + times[2] + "分" + times[3] + "秒"
                        }
                    }
                }
            } else {
                tvCound?.text = tipText
            }

            //预约进度百分比
            if (preReachNumber > 0) {
                // Formats appointmentCount over preReachNumber as a percent with zero decimals.
                // The check above keeps the divisor positive.
                val num = TimeUtils.formatPercent(appointmentCount.toLong(), preReachNumber.toLong(), 0)
                tvNum?.text= num?.trim()
                // The percent text, with every "%" removed, must parse as an Int for the progress
                // bar; for example, "40%" becomes 40.
                progressbar?.progress=num?.replace("%", "", true)!!.toInt()
            } else {
                tvNum?.text="0%"
                progressbar?.progress=0
            }

            // The button text and background follow isUserYuyue().
            if (isUserYuyue()) { //已预约
                tvRegister?.text = "已报名"
                tvRegister?.setBackgroundResource(R.drawable.shape_c6_cor20)
            } else {
                tvRegister?.text = "立即报名"
                tvRegister?.setBackgroundResource(R.drawable.c1_conner20_bg)
            }

            //布局点击事件
            holder?.getConvertView()?.setOnClickListener {
                // A fresh copy is made on each tap, so setting origin_terms and origin_spm leaves
                // the shared curJumpUrlBean unchanged. origin_spm is built from the copy after
                // origin_terms has been set.
                val replayJumpUrlBean: JumpUrlBean = OriginTracker.copyJumpUrl(curJumpUrlBean)
                replayJumpUrlBean.origin_terms="预报名直播"
                replayJumpUrlBean.origin_spm= OriginTracker.buildSpmWithResource(replayJumpUrlBean)

                // The copy is passed under "jumpurldata" and the stream id under "chatroomid".
                ARouter.getInstance().build("/live/video/detail")
                    .withSerializable("jumpurldata",replayJumpUrlBean)
                    .withInt("chatroomid", liveInfoResponse.id)
                    .navigation(context)
            }
        }
    }

}
