/*
 * Binds upcoming-live rows for a RecyclerView: each item gets a title and a cover image, and rows
 * whose status or liveStatus equals 3 show a start time and a booking button in place of the
 * left-hand block. Tapping a row opens the /live/video/detail route with the adapter's JumpUrlBean
 * and the item's id as the chat room id.
 */
package com.dramerex.live.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.example.dramerex.R

/**
 *
 *  即将开始适配器
 */
class LiveBestStartingAdapter(val context: Context, dataList: List<LiveInfoResponse>, private val curJumpUrlBean: JumpUrlBean) :
    BaseRecyclerAdapter<LiveInfoResponse>(context, R.layout.item_live_home_bestarting_delegate, dataList) {



    override fun convert(holder: ViewHolder?, response: LiveInfoResponse?, position: Int) {
        if (holder == null) return

        val imgContent = holder.getView<ImageView>(R.id.img_content)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvYuyue = holder.getView<TextView>(R.id.tv_yuyue)
        val llTime = holder.getView<RelativeLayout>(R.id.rl_time)
        val rlLeft = holder.getView<LinearLayout>(R.id.ll_left)
        response?.let {
            tvTitle.text = it.title
            GlideManager.with(context).load(it.coverUrl).centerCrop().into(imgContent)
            // Either field equal to 3 selects the time-and-booking layout; otherwise only the
            // visibility of the two blocks is swapped.
            if (it.status == 3 || it.liveStatus == 3) {
                llTime.visibility = View.VISIBLE
                rlLeft.visibility = View.GONE
                // startTime is read in one of three ways: text containing a dash is parsed into
                // millis with the yyyy-MM-dd HH:mm:ss pattern, an all-digit string is taken as
                // millis directly, and anything else falls back to the preformatted
                // startTimeFormat.
                if (!TextUtils.isEmpty(it.startTime) && it.startTime.contains("-")) {
                    tvTime.text = DateUtils.formatTime(DateUtils.parseToMillis(it.startTime, "yyyy-MM-dd HH:mm:ss"))
                } else {
                    if (JumpUrlParser.isNumeric(it.startTime)) {
                        tvTime.text = DateUtils.formatTime(it.startTime.toLong())
                    } else {
                        tvTime.text = it.startTimeFormat
                    }
                }
                // Both branches set the text, color and background, so a recycled row never keeps
                // the other booking state's styling.
                if (it.isUserYuyue) {
                    tvYuyue.text = "已预约"
                    tvYuyue.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                    tvYuyue.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                } else {
                    tvYuyue.text = "预约"
                    tvYuyue.setTextColor(ContextCompat.getColor(context, R.color.c9color))
                    tvYuyue.setBackgroundResource(R.drawable.c1_conner20_bg)
                }
            } else {
                llTime.visibility = View.GONE
                rlLeft.visibility = View.VISIBLE
            }

            // A new listener is attached on each bind and captures this item, so a tap routes with
            // the id of the row currently shown.
            holder.convertView.setOnClickListener { _ ->
                ARouter.getInstance().build("/live/video/detail")
                    .withSerializable("jumpurldata", curJumpUrlBean)
                    .withInt("chatroomid", it.id)
                    .navigation(context)
            }
        }

    }
}
