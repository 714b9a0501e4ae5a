/*
 * Binds a list of live sessions: cover image, title, start time, and a status badge whose
 * background colour and text come from the row data. Status 4 also shows an animated indicator,
 * and any other status hides it. Tapping a row opens the session URL through the filter route with
 * the caller's jump bean.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.DetailsTabResponse.TabData
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class LiveHotlistAdapter(context: Context, dataList: List<TabData>, jumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<TabData?>(context, R.layout.item_live_hotlist, dataList) {
    val context: Context
    val dataList: List<TabData>
    private val jumpUrlBean: JumpUrlBean?
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: TabData?, position: Int) {
        holder ?: return
        val tv_title: TextView = holder.getView(R.id.tv_title)
        val tv_land: TextView = holder.getView(R.id.tv_land)
        val tv_band: TextView = holder.getView(R.id.tv_band)
        val tv_time: TextView = holder.getView(R.id.tv_time)
        val img_band: ImageView = holder.getView(R.id.img_band)
        val content: ImageView = holder.getView(R.id.img_content)
        val imgstatus: ImageView = holder.getView(R.id.imgstatus)
        val ly_status: LinearLayout = holder.getView(R.id.ly_status)
        val rl_tag: RelativeLayout = holder.getView(R.id.rl_tag)
        val viewline: View = holder.getView(R.id.viewline)
        // The tag area is hidden on every row, and tv_band is cleared below, so neither shows data
        // in this list.
        rl_tag.visibility = View.GONE
        data?.let {
            tv_title.text = it.name
            // The default background is shown while loading and when loading fails.
            GlideManager.with(context).load(it.imgUrl).centerCrop()
                .placeholder(R.mipmap.ic_defauct_bg)
                .error(R.mipmap.ic_defauct_bg)
                .into(content)

            // The badge colour comes from the row's statusBgColor through ViewUtils.
            ViewUtils.setBgColor(ly_status, it.statusBgColor)
            tv_land.text = it.statusText
            // Visibility is set in both branches because recycled rows may carry the previous
            // row's state.
            if (it.status == 4) {
                imgstatus.visibility = View.VISIBLE
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status)
                    .into(imgstatus)
            } else {
                imgstatus.visibility = View.GONE
            }

            if (it.getStatus() == 4) {
                imgstatus.visibility = View.VISIBLE
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status)
                    .into(imgstatus)
            } else {
                imgstatus.visibility = View.GONE
            }
            tv_time.text = it.startTime
            tv_band.text = ""
            // Uses this adapter's own list, so the last entry has no divider.
            if (position == dataList.size - 1) {
                viewline.visibility = View.GONE
            } else {
                viewline.visibility = View.VISIBLE
            }

            holder.getConvertView().setOnClickListener { _ ->
                jumpToFilter(this, it)
            }

        }

    }

    companion object {
        /**
         * Passes the jump bean under "filterbean" and the row URL as "linkUrl", starting from the
         * adapter's context.
         */
        private fun jumpToFilter(adapter: LiveHotlistAdapter, data: TabData) {
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", adapter.jumpUrlBean)
                .withString("linkUrl", data.getUrl()).navigation(
                    adapter.context
                )
        }
    }

    /**
     * These fields are read by convert and by the companion click handler.
     */
    init {
        this.context = context
        this.dataList = dataList
        this.jumpUrlBean = jumpUrlBean
    }
}
