/*
 * Renders a ranked list of live entries showing cover, title and status text, with the status
 * area's background color taken from the item. Each row also shows an animated indicator when
 * liveStatus is 4, and a formatted live time. Rank follows the adapter position: medal images for
 * the first three rows, a 1-based number after that, and no divider on the last row. Everything
 * that varies is set again on each bind because rows are recycled. Taps send the constructor's
 * jumpUrlBean and the item's url to the ARouter filter route.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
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

class LiveHotListAdapter(val context: Context, val dataList: List<RankingMessageResponse.RankingMessage>, private val messageNav: MessageNavResponse?, private val jumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<RankingMessageResponse.RankingMessage>(context, R.layout.item_live_hotlist, dataList) {
    init {
        setEmptyView("暂无直播~", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: RankingMessageResponse.RankingMessage?, position: Int) {
        if (holder != null) {
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvDescription = holder.getView<TextView>(R.id.tv_description)
            val tvBand = holder.getView<TextView>(R.id.tv_band)
            val tvTime = holder.getView<TextView>(R.id.tv_time)
            val imgBand = holder.getView<ImageView>(R.id.img_band)
            val imgContent = holder.getView<ImageView>(R.id.img_content)
            val imgStatus = holder.getView<ImageView>(R.id.imgstatus)
            val lastStatus = holder.getView<LinearLayout>(R.id.ly_content)
            val viewLine = holder.getView<View>(R.id.viewline)
            // A null item leaves the recycled row's previous content and click listener in place.
            item?.let {
                tvTitle.text = it.title
                // The cover URL gets the live list style from ImageStyles appended, and the
                // default background is shown while loading and on failure.
                GlideManager.with(context).load(ImageStyles.appendOssStyle(it.coverImage, ImageStyles.zhiboListStyle)).centerCrop().placeholder(com.pelvador.uilibs.R.mipmap.ic_defauct_bg).error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg).into(imgContent)
                // The row's status container takes its background from the item's statusBgColor.
                ViewUtils.setBackgroundColor(lastStatus,it.statusBgColor)
                tvDescription.text = it.statusText
                // Only liveStatus 4 shows the GIF indicator; any other value hides it with GONE so
                // it takes no space.
                if(it.liveStatus==4){
                    imgStatus.visibility=View.VISIBLE
                    GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
                }else{
                    imgStatus.visibility=View.GONE
                }
                if(it.liveStatus==4){
                    imgStatus.visibility=View.VISIBLE
                    GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(imgStatus)
                }else{
                    imgStatus.visibility=View.GONE
                }
                tvTime.text = DateUtils.formatLiveTime(it.createTime)
                // Cleared before the rank switch so a recycled row moving into the top three shows
                // no leftover number.
                tvBand.text = ""
                when (position) {
                    0 -> {
                        imgBand.visibility = View.VISIBLE
                        imgBand.setImageResource(R.mipmap.icon_live_hotlist_one)
                    }
                    1 -> {
                        imgBand.visibility = View.VISIBLE
                        imgBand.setImageResource(R.mipmap.icon_live_hotlist_two)
                    }
                    2 -> {
                        imgBand.visibility = View.VISIBLE
                        imgBand.setImageResource(R.mipmap.icon_live_hotlist_three)
                    }
                    else -> {
                        // Rows after the third hide the medal but keep its space and show position
                        // + 1, so position 7 reads "8".
                        imgBand.visibility = View.INVISIBLE
                        tvBand.text = (position + 1).toString()
                    }
                }
                // Only the last row has no divider; for a ten-entry list that is position 9.
                if(position==dataList.size-1){
                    viewLine.visibility=View.GONE
                }else{
                    viewLine.visibility=View.VISIBLE
                }
                // The lambda captures the current item, so a recycled view always opens the url it
                // now shows, while jumpUrlBean is shared by all rows.
                holder.getConvertView().setOnClickListener(View.OnClickListener { view ->
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean",jumpUrlBean).withString("linkUrl", it.url).navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            }

        }
    }

}
