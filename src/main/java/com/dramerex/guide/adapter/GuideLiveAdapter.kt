/*
 * Binds one live-broadcast row: the cover, title, start time and a status badge whose background
 * colour comes from the bean. Tapping the row opens the live detail route. The bean's id is sent
 * as the chat room id, along with jumpUrl.
 */
package com.dramerex.guide.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.glide.ImageLoader2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaGuideHomeResponse
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class GuideLiveAdapter(
    val context: Context,
    private val childList: List<OutSeaGuideHomeResponse.GuideLiveBean>,
    private val jumpUrl: JumpUrlBean
) : BaseRecyclerAdapter<OutSeaGuideHomeResponse.GuideLiveBean>(
    context,
    R.layout.item_guide_live_delegate, childList
) {

    override fun convert(holder: ViewHolder?, bean: OutSeaGuideHomeResponse.GuideLiveBean?, i: Int) {
        holder?.run {
            val imgContent = getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
            val imgIcon = getView<ImageView>(R.id.img_icon)
            val tvTitle = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tvTime = getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
            val tvStatus = getView<TextView>(R.id.tv_status)
            val viewline = getView<View>(com.pelvador.uilibs.R.id.viewline)
            val llStatus = getView<LinearLayout>(R.id.ly_status)
            bean?.apply {
                // The top divider line shows only on the first row; later rows hide it so dividers
                // do not double up.
                if (i == 0) {
                    viewline.visibility = View.VISIBLE
                } else {
                    viewline.visibility = View.GONE
                }
                tvStatus.text = statusText
                tvTitle.text = title
                tvTime.text = startTime
                // The badge colour is set from statusBgColor on every bind, so each row shows its
                // own status colour.
                ViewUtils.setBgColor(llStatus, statusBgColor)
                ImageLoader2.loadImage(context, coverUrl, imgContent)
                // Only status 4 shows the animated GIF icon. Every other status hides the icon, so
                // a recycled row does not keep an old animation visible.
                if (status == 4) {
                    imgIcon.visibility = View.VISIBLE
                    GlideManager.with(context)
                        .asGif()
                        .load(R.drawable.ic_live_status)
                        .into(imgIcon)
                } else {
                    imgIcon.visibility = View.GONE
                }
                // The listener is set again on each bind so it captures this bean's id; a listener
                // from an earlier bean would open the wrong room.
                holder.convertView.setOnClickListener {
                    ARouter.getInstance()
                        .build("/live/video/detail")
                        //携带参数
                        .withInt("chatroomid", id)
                        .withSerializable("jumpurldata", jumpUrl)
                        .navigation(context)
                }
            }
        }
    }
}
