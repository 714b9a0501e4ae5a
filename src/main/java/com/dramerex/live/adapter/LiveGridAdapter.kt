/*
 * Fills each grid cell with a live stream's title, cover, formatted start time and a colored
 * status strip, and shows an animated indicator only for status 4. Tapping a cell opens the live
 * detail route. It sends the item id as chatroomid together with the JumpUrlBean that all cells
 * share.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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

/**
 * @Description: 直播列表网格适配器
 */
class LiveGridAdapter(
    val context: Context,
    dataList: List<LiveInfoResponse>,
    private val curJumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<LiveInfoResponse>(context, R.layout.item_live_all_grid, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, liveInfoResponse: LiveInfoResponse?, position: Int) {
        if (holder == null) return
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val imgContent: ImageView = holder.getView(R.id.img_content)
        val ll_status: LinearLayout = holder.getView(R.id.ll_status)
        val tv_status: TextView = holder.getView(R.id.tv_status)
        val tvTime: TextView = holder.getView(R.id.tv_time)
        val img_status: ImageView = holder.getView(R.id.img_status)
        liveInfoResponse?.run {
            tvTitle.text = title
            GlideManager.with(context)
                .load(coverUrl)
                .centerCrop()
                .into(imgContent)

            // startTime must match "yyyy-MM-dd HH:mm:ss". It is parsed into a time value and then
            // reformatted by DateUtils.formatDisplayTime for display.
            tvTime.text =
                DateUtils.formatDisplayTime(
                    DateUtils.parseTime(
                        startTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                )

            tv_status.text = statusText

            // The indicator is reset to hidden before the status check because rows are recycled.
            // Without this, a cell reused from a status-4 item would keep showing the GIF.
            img_status.visibility=View.GONE
            // statusBgColor colors the whole ll_status strip, not only the text inside it.
            ViewUtils.setBackgroundColor(ll_status, statusBgColor)
            if (status == 4) {
                img_status.visibility=View.VISIBLE
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status)
                    .into(img_status)
            }


            //布局点击事件
            holder.getConvertView().setOnClickListener {
                // Every cell passes the same JumpUrlBean instance under the key "jumpUrlBean".
                ARouter.getInstance().build("/live/video/detail")
                    .withInt("chatroomid", liveInfoResponse.id).withSerializable("jumpUrlBean", curJumpUrlBean)
                    .navigation(context)
            }
        }


    }
}
