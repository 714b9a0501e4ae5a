/*
 * Binds search results for live sessions into grid rows: each ListBean fills a keyword-highlighted
 * title, a formatted start time, a cover image and an optional status badge. The search text and
 * the JumpUrlBean are fixed at construction and shared by every row. Tapping a row opens the
 * filter route, passing that bean and the item's appUrl.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse.ListBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import utils.KeywordUtil

class LiveGridAdapter(val context: Context, datas: List<ListBean>, private val seaarchtitle: String, private val curJumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<ListBean>(context, R.layout.item_live_all_grid, datas) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder,
        subMesPostBean: ListBean, position: Int
    ) {
        val tvTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
        val tvState = holder.getView<LinearLayout>(R.id.ll_status)
        val tvStateText = holder.getView<TextView>(R.id.tv_state)
        val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        val imgLiving = holder.getView<ImageView>(R.id.img_living)

        // startTime is unwrapped and must parse as a Long before DateUtils formats it.
        tvTime.text = DateUtils.formatStartTime(subMesPostBean.startTime!!.toLong())

        // Rows are reused for other items, so the living icon, the status area and the status text
        // are reset here before the checks below may show them again.
        imgLiving.visibility = View.GONE
        tvState.visibility = View.GONE
        tvStateText.text = ""
        // With no extra, the status area is hidden and its text cleared.
        if (null != subMesPostBean.extra) {
            tvState.visibility = View.VISIBLE
            tvStateText.text = subMesPostBean.extra!!.statusText
            ViewUtils.setBgColor(
                tvState,
                subMesPostBean.extra!!.statusBgColor
            )
            // Only liveState "4" loads the animated GIF icon; the check sits inside the extra
            // test, so an item with that state but no extra still shows no icon.
            if (subMesPostBean.liveState == "4") {
                //直播中
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status)
                    .into(imgLiving)
                imgLiving.visibility = View.VISIBLE
            }
        }

        tvTitle.text = KeywordUtil.searchKeyworld(subMesPostBean.title + "\n", seaarchtitle)

        // The live-list style is appended to the cover URL before loading; the holder image shows
        // while loading and the default background on failure.
        GlideManager.with(context)
            .load(
                ImageStyles.appendOssStyle(
                    subMesPostBean.coverImage, ImageStyles.zhiboListStyle
                )
            )
            .placeholder(R.mipmap.holder)
            .centerCrop()
            .error(R.mipmap.ic_defauct_bg)
            .into(imgContent)

        holder.itemView.setOnClickListener { v: View? ->
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", curJumpUrlBean)
                .withString("linkUrl", subMesPostBean.appUrl)
                .navigation(context)
        }
    }
}
