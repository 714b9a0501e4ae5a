/*
 * Binds each LiveInfoResponse into a simple row showing its title, a rounded cover loaded through
 * ImageLoader2, and its start time.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.ImageLoader2
import com.example.dramerex.R

class LiveCalendarAdapter(context: Context, dataList: List<LiveInfoResponse>) : BaseRecyclerAdapter<LiveInfoResponse>(context, R.layout.item_live_calendar, dataList) {

    private val context: Context

    /**
     * Returns the context given at construction, which the image loader needs.
     */
    val hostContext: Context
        get() = context

    init {
        this.context = context
    }


    @SuppressLint("SetTextI18n")
    protected override fun convert(holder: ViewHolder?, `object`: LiveInfoResponse?, position: Int) {
        holder?.run {
            val imgContent = holder.getView<ImageView>(R.id.img_content)
            val tvTitle = getView<TextView>(R.id.tv_title)
            val tvTime = getView<TextView>(R.id.tv_time)
            `object`?.run {
                tvTitle.setText(title)
                ImageLoader2.loadRounded(hostContext, coverUrl, imgContent, 8)
                // The start time is shown exactly as received. LiveChildAdapter formats the same
                // field through DateUtils instead.
                tvTime.setText(startTime)
            }
        }
    }


}
