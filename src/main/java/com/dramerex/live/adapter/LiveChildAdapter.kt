/*
 * Binds live entries into rows showing a title, a formatted start time, a cropped cover and a
 * status badge, with a divider under every row except the last. The badge text and colour come
 * straight from the entry, and an animated icon is added only for one status value. Tapping a row
 * routes to the live video detail page, carrying the shared jumpUrlBean and the entry's id.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class LiveChildAdapter(context: Context, val dataList: List<LiveInfoResponse>, private val jumpUrlBean: JumpUrlBean?, private val focusList:MutableList<Int>) : BaseRecyclerAdapter<LiveInfoResponse>(context, R.layout.item_live_calendar_child, dataList) {

    private val context: Context

    val hostContext: Context
        get() = context

    init {
        this.context = context
    }


    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: LiveInfoResponse?, position: Int) {
        holder?.run {
            val tvTitle = getView<TextView>(R.id.tv_title)
            val tvTime = getView<TextView>(R.id.tv_time)
            val imgContent = getView<ImageView>(R.id.img_content)
            val linStatus = getView<LinearLayout>(R.id.lin_status)
            val imgStatus = getView<ImageView>(R.id.img_status)
            val tvstatus = getView<TextView>(R.id.tv_status)
            val rlLine = getView<RelativeLayout>(R.id.rl_line)
            t?.run {
                // Compares against dataList.size, so with 3 items only position 2 hides the
                // divider. Both branches set visibility because a recycled row may still carry the
                // other state.
                if(position == dataList.size - 1) {
                    rlLine.visibility = View.GONE
                }else {
                    rlLine.visibility = View.VISIBLE
                }
                tvTitle.text = this.title
                 tvTime.text = DateUtils.formatDateTime(this.startTime)
                GlideManager.with(hostContext)
                    .load(this.coverUrl)
                    .centerCrop()
                    .into(imgContent)
                // The gif is hidden first and shown again only for status 4, so a recycled row
                // never keeps a stale animation.
                imgStatus.visibility = View.GONE
                tvstatus.setText(this.statusText)
                // The badge background comes from the entry's statusBgColor through ViewUtils.
                ViewUtils.setBgColor(linStatus,this.statusBgColor)

                if(this.status == 4) {
                    imgStatus.visibility = View.VISIBLE
                    GlideManager.with(hostContext)
                        .asGif()
                        .load(R.drawable.ic_live_status)
                        .into(imgStatus)
                }

                // A new listener is set on every bind, replacing the old one. A recycled row
                // therefore navigates with the id of the item it currently shows. The route path
                // and the keys jumpurldata and chatroomid must match what the receiving page
                // reads.
                holder.convertView.setOnClickListener {
                    ARouter.getInstance()
                        .build("/live/video/detail")
                        .withSerializable("jumpurldata",jumpUrlBean)
                        .withInt("chatroomid",id)
                        .navigation(context)
                }
            }

        }
    }


}
