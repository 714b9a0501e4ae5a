/*
 * Binds ranking entries into live hot-list rows. For each row, convert fills the title, styled
 * cover, status badge, date and rank marker. It also sets a click that opens the live detail route
 * with the item id. Positions 1 to 3 get medal images and other positions show the number as text.
 * The divider is hidden when the position equals the list size.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LiveHotListAdapter(
    val context: Context,
    val dataList: List<RankingMessageResponse.RankingMessage>,
    private val curJumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<RankingMessageResponse.RankingMessage>(
    context,
    R.layout.item_live_hotlist,
    dataList
) {

    /*************************
     * 数据展示
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: RankingMessageResponse.RankingMessage?, position: Int) {
        // Nothing is bound when the holder is null.
        if (holder != null) {
            val title = holder.getView<TextView>(R.id.tv_title)
            val status = holder.getView<TextView>(R.id.tv_subscribe_status)
            val band= holder.getView<TextView>(R.id.tv_band)
            val time = holder.getView<TextView>(R.id.tv_time)

            val imgBand = holder.getView<ImageView>(R.id.img_band)
            val imgconent = holder.getView<ImageView>(R.id.img_content)
            val imgStatus = holder.getView<ImageView>(R.id.imgstatus)//直播状态
            val backgroud = holder.getView<LinearLayout>(R.id.layout_status)
            val line = holder.getView<View>(R.id.viewline)

            bean?.run {
                title.text = bean.title
                GlideManager.with(context)
                    .load(ImageStyles.appendOssStyle(bean.coverImage, ImageStyles.zhiboListStyle))
                    .centerCrop()
                    .into(imgconent)


                status.text = bean.statusText
                ViewUtils.setBgColor(backgroud, bean.statusBgColor)
                // Only liveStatus 4 shows and loads the animated status GIF. Any other value hides
                // the icon explicitly, which resets the visibility a recycled row may still carry.
                if (bean.liveStatus == 4){
                    imgStatus.visibility = View.VISIBLE
                    GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
                }else{
                    imgStatus.visibility = View.GONE
                }
                time.text = DateUtils.formatDate(bean.createTime)
                // Cleared on every bind so a row that now shows a medal keeps no old rank number.
                // Only the else branch below writes text here.
                band.text = ""

                // The position is used directly as the rank. Positions 1, 2 and 3 get medal icons.
                // Position 0 or 4 and up fall into else: for position 7, the medal becomes
                // INVISIBLE, keeping its layout space, and the text shows "7".
                when(position) {
                    1->{
                        imgBand.visibility = View.VISIBLE
                        imgBand.setImageResource(R.mipmap.icon_live_hotlist_one)
                    }
                    2->{
                        imgBand.visibility = View.VISIBLE
                        imgBand.setImageResource(R.mipmap.icon_live_hotlist_two)
                    }
                    3->{
                        imgBand.visibility = View.VISIBLE
                        imgBand.setImageResource(R.mipmap.icon_live_hotlist_three)
                    }
                    else->{
                        imgBand.visibility = View.INVISIBLE
                        band.text = "${position}"
                    }
                }

                // Visibility is set in both branches so recycled rows are reset. With 10 items,
                // position 10 hides the divider and positions below 10 show it.
                if (position == dataList.size){
                    line.visibility = View.GONE
                }else{
                    line.visibility = View.VISIBLE
                }

                /***********
                 * 条目点击响应
                 */
                holder.convertView.setOnClickListener(View.OnClickListener {
                    // Routes to the live detail page with curJumpUrlBean passed as is and bean.id
                    // converted with toInt() as the chatroom id.
                    ARouter.getInstance().build("/live/video/detail")
                        .withSerializable("jumpurldata",curJumpUrlBean)
                        .withInt("chatroomid", bean.id.toInt())
                        .navigation(context)
                    // Reports the click to the Sensors Data auto-track helper after navigation has
                    // been requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                })
            }
        }
    }


}
