/*
 * Binds ranked activity entries into rows of a list that uses the item_home_hot_activity layout.
 * For each row, convert fills the title, cover image, status badge, city and formatted time. It
 * then marks the rank: the first three positions get medal images and every later row shows its
 * one-based number. The divider is hidden on the last row, and tapping a row routes to the filter
 * page with the shared jumpUrlBean and the entry's url. The init block registers the empty-list
 * placeholder.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.RankingMessageResponse.RankingMessage
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HotActivityAdapter(val context: Context, dataList: List<RankingMessage>, private val messageNav: MessageNavResponse?, jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<RankingMessage?>(context, R.layout.item_home_hot_activity, dataList) {
    /**
     * Kept so convert can compare a row's position with the list size when deciding whether to
     * draw the divider.
     */
    val dataList: List<RankingMessage>
    /**
     * Passed unchanged to every row's click route as "filterbean".
     */
    private var jumpUrlBean: JumpUrlBean? = null
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: RankingMessage?, position: Int) {
        if (holder == null) {
            return
        }
        val tvStatus: TextView = holder.getView(R.id.tv_status) as TextView
        val tvband: TextView = holder.getView(R.id.tv_band) as TextView
        val imgband: ImageView = holder.getView(R.id.img_band) as ImageView
        val title: TextView = holder.getView(R.id.hottitleview) as TextView
        val banerImg: ImageView = holder.getView(R.id.hotimageview) as ImageView
        val dataView: TextView = holder.getView(R.id.tv_time) as TextView
        val cityView: TextView = holder.getView(R.id.tv_city) as TextView
        val viewline: View = holder.getView(R.id.viewline) as View
        if (data != null) {
            title.text = data.title
            GlideManager.with(context).load(ImageStyles.appendOssStyle(data.coverImage, ImageStyles.activityListStyle)).centerCrop().placeholder(R.mipmap.ic_defauct_bg).error(R.mipmap.ic_defauct_bg).into(banerImg)
            tvStatus.setText(data.statusText)
            ViewUtils.setBackgroundColor(tvStatus, data.statusBgColor)
            cityView.text = data.city
            dataView.text = DateUtils.formatTime(data.createTime)
            // Cleared on every bind because holders are reused; otherwise a recycled medal row
            // could keep a number left over from a lower rank.
            tvband.text = ""
            when (position) {
                0 -> {
                    imgband.visibility = View.VISIBLE
                    imgband.setImageResource(R.mipmap.icon_live_hotlist_one)
                }
                1 -> {
                    imgband.visibility = View.VISIBLE
                    imgband.setImageResource(R.mipmap.icon_live_hotlist_two)
                }
                2 -> {
                    imgband.visibility = View.VISIBLE
                    imgband.setImageResource(R.mipmap.icon_live_hotlist_three)
                }
                else -> {
                    // INVISIBLE rather than GONE keeps the medal's space in the layout, so the
                    // number takes its place. For example, position 4 shows "5".
                    imgband.visibility = View.INVISIBLE
                    tvband.text = (position + 1).toString()
                }
            }
            // With 10 items, only position 9 equals size - 1 and loses its divider; all other rows
            // set it back to VISIBLE, undoing any recycled state.
            if (position == dataList.size - 1) {
                viewline.visibility = View.GONE
            } else {
                viewline.visibility = View.VISIBLE
            }
            // Set again on each bind so the lambda captures this row's data.url rather than a
            // recycled row's.
            holder.getConvertView().setOnClickListener{ view ->
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrlBean)
                    .withString("linkUrl", data.url)
                    .navigation(context)

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    init {
        this.dataList = dataList
        this.jumpUrlBean = jumpUrlBean
        // Shown by the base adapter with this text and icon when there are no activities.
        setEmptyView("暂无活动~", R.mipmap.icon_none_gray)
    }
}
