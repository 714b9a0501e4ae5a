/*
 * Renders a ranked list of messages with cover image, title, author and formatted creation time.
 * Each row also gets a rank marker: medal images for the first three rows and a number after that.
 * Rank comes only from the adapter position, so the order of dataList is the ranking. Rank views
 * and the divider are reset on every bind because rows are recycled. Taps pass the jumpUrlBean
 * given at construction, unchanged, to the ARouter filter route along with the item's url.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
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
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomeHotMessageAdapter(val context: Context, val dataList: List<RankingMessageResponse.RankingMessage>, private val messageNav: MessageNavResponse?, private val jumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<RankingMessageResponse.RankingMessage>(context, R.layout.item_home_hotmessage, dataList) {
    init {
        setEmptyView("暂无资讯~", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: RankingMessageResponse.RankingMessage?, position: Int) {
        if (holder != null) {

            val imgContent = holder.getView<ImageView>(R.id.img_content)
            val imgBand = holder.getView<ImageView>(R.id.img_band)
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val viewline = holder.getView<View>(R.id.viewline)
            val tvTime = holder.getView<TextView>(R.id.tv_time)
            val tvBand = holder.getView<TextView>(R.id.tv_band)
            if (item != null) {
                tvTitle.text = item.title
                // The cover URL gets the article list style from ImageStyles appended before
                // loading, and the default background is shown while loading and on error.
                GlideManager.with(context).load(ImageStyles.appendOssStyle(item.coverImage, ImageStyles.articleListStyle)).centerCrop().placeholder(com.pelvador.uilibs.R.mipmap.ic_defauct_bg).error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg).into(imgContent)
                val cdate = DateUtils.formatTime(item.createTime)
                tvTime.text  = item.authorName+" · "+cdate
                // Cleared first so a recycled row that last showed a number does not keep it once
                // it moves into the top three.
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
                        // INVISIBLE rather than GONE keeps the image's space in the layout, and
                        // the text is 1-based, so position 3 shows "4".
                        imgBand.visibility = View.INVISIBLE
                        tvBand.text = (position + 1).toString()
                    }
                }
                // Only the last row hides its divider; with five entries that is position 4.
                if(position==dataList.size-1){
                    viewline.visibility=View.GONE
                }else{
                    viewline.visibility=View.VISIBLE
                }
                // Every row sends the same jumpUrlBean, which is null if none was passed in, and
                // only linkUrl changes per item.
                holder.getConvertView().setOnClickListener(View.OnClickListener { view ->
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean",jumpUrlBean).withString("linkUrl", item.url).navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            }

        }
    }

}
