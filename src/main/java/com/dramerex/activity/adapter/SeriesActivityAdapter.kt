/*
 * Binds activity rows where a bean is either a single activity or a series that holds
 * seriesActives. For a SERIES bean, the row shows the child whose id matches selectId, or else the
 * bean itself. Rows with children show a horizontal ActivitySeriesTagAdapter strip and an "all"
 * link. Rows without children show the city and start date instead. Tapping the row or the "all"
 * link builds an openwith link, routes it through "/app/arouter/filter" with curJumpUrlBean, and
 * records the click through trackClick.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.activity.response.SeriesActivityBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.customview.recycler.NestedRecyclerView
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class SeriesActivityAdapter(
    val context: Context,
    val dataList: List<SeriesActivityBean>,
    val curJumpUrlBean: JumpUrlBean?,
    private val elementName: String
) : BaseRecyclerAdapter<SeriesActivityBean>(context,R.layout.item_activity_series_act,dataList) {

    /**
     * Fills a SystemAdBean with a fixed module, page type and the "活动首页" title plus the two given
     * values, then hands it to AnalyticsTracker as an ad click. Both callers pass the control's
     * label first and elementName second.
     */
    private fun trackClick(element_name:String,element_position:String) {
        val bean = SystemAdBean()
        bean.business_module = "b17"
        bean.page_type = "p1"
        bean.`$title` = "活动首页"
        bean.`$element_name` = element_name
        bean.`$element_position` = element_position
        AnalyticsTracker.getInstance()
            .trackAdClick(bean)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: SeriesActivityBean?, position: Int) {
        if (holder==null) return
        val tvActTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val imgContent = holder.getView<ImageView>(R.id.hotimageview)
        val imgChannelType = holder.getView<ImageView>(R.id.img_channel_type)
        val recyTag = holder.getView<NestedRecyclerView>(R.id.recyTag)
        val tvSeriesAll = holder.getView<TextView>(R.id.tvAll)
        val rlSeries = holder.getView<RelativeLayout>(R.id.rl_series)
        val lyTime = holder.getView<LinearLayout>(R.id.ly_time)
        val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        val tvCity = holder.getView<TextView>(R.id.tv_city)
        val viewLine = holder.getView<View>(com.pelvador.uilibs.R.id.viewLine)

        bean ?: return
        // activity is what the row displays. It starts as the bean and is replaced only by a
        // matching child.
        var activity: SeriesActivityBean = bean
        val seriesActives = bean.seriesActives
        // A SERIES bean whose selectId matches no child still displays its own fields.
        if (bean.type == "SERIES" && seriesActives?.isNotEmpty() == true){
            for (item in seriesActives) {
                if (bean.selectId == item.id) {
                    activity = item
                    break
                }
            }
        }

        tvActTitle.text = activity.title
        GlideManager
            .with(context)
            .load(activity.logo)
            .centerCrop()
            .error(com.pelvador.uilibs.R.mipmap.holder)
            .into(imgContent)

        val channelUrl = activity.platform
        // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
        if (channelUrl==null){
            imgChannelType.visibility = View.INVISIBLE
        }else{
            imgChannelType.visibility = View.VISIBLE
            GlideManager
                .with(context)
                .load(channelUrl.img)
                .fitCenter()
                .into(imgChannelType)
        }

        recyTag.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // This test looks only at seriesActives, not at type, so any bean with children gets the
        // series strip.
        if (seriesActives==null || seriesActives.isEmpty()) {
            rlSeries.visibility = View.GONE
            lyTime.visibility = View.VISIBLE
            tvCity.text = activity.city
            var starttime = ""
            if (!TextUtils.isEmpty(activity.startTime)){
                // The start time is parsed as yyyy-MM-dd and reformatted by DateUtils. If the
                // result splits into exactly two parts on "-", such as "03-15", they are joined as
                // "03.15"; otherwise the raw startTime is shown. An empty startTime leaves
                // starttime empty, so the text starts with a space before the weekday.
                val dateTime = DateUtils.timeStampToString(DateUtils.stringToTimeStamp(activity.startTime,"yyyy-MM-dd"))
                val time = dateTime.split("-")
                if (time.size == 2){
                    starttime = "${time[0]}.${time[1]}"
                }else{
                    starttime = activity.startTime
                }
            }

            tvTime.text = "$starttime 周${DateUtils.getWeekDay(activity.startTime)}"
        }else{
            rlSeries.visibility = View.VISIBLE
            lyTime.visibility = View.GONE
            // A new strip adapter is created on every bind, with the bean's selectId and id.
            recyTag.adapter = ActivitySeriesTagAdapter(
                context,
                seriesActives,
                curJumpUrlBean,
                bean.selectId,
                elementName,
                bean.id)
            // A value of -1 means the index has not been found yet. In that case the children are
            // searched for selectId, the index is stored on the bean, and the strip scrolls to it.
            // If nothing matches, it stays -1 and the search runs again on the next bind. Once an
            // index is stored, later binds scroll straight to it.
            if (bean.selectPosition == -1){
                for (index in seriesActives.indices) {
                    val seriesAct = seriesActives[index]
                    if (bean.selectId == seriesAct.id){
                        bean.selectPosition = index
                        break
                    }
                }
                if (bean.selectPosition != -1) recyTag.smoothScrollToPosition(bean.selectPosition)
            }else{
                recyTag.smoothScrollToPosition(bean.selectPosition)
            }
            tvSeriesAll.setOnClickListener {
                // The series link carries only the series id. Origin and spm come from
                // curJumpUrlBean and are written as "null" in the link when it is null.
                val routerUrl = "cifnewsapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${bean.id}&ghId=YOUR_MINI_PROGRAM_ID&origin=${curJumpUrlBean?.origin}&spm=${curJumpUrlBean?.origin_spm}"
                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", routerUrl)
                    .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                    .navigation(context)
                trackClick("全部",elementName)
            }
        }

        // Only the last row shows the bottom divider.
        if (position == dataList.size-1){
            viewLine.visibility = View.VISIBLE
        }else{
            viewLine.visibility = View.GONE
        }

        holder.convertView.setOnClickListener {
            // The SERIES link carries the series id plus the displayed child's id as activeId.
            // Other beans link by the displayed activity's id alone.
            if (bean.type == "SERIES"){
                //系列活动
                val routerUrl =  "cifnewsapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${bean.id}%26activeId%3D${activity.id}&ghId=YOUR_MINI_PROGRAM_ID&origin=${curJumpUrlBean?.origin}&spm=${curJumpUrlBean?.origin_spm}"

                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", routerUrl)
                    .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                    .navigation(context)
            }else{
                val routerUrl = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${activity.id}&ghId=YOUR_MINI_PROGRAM_ID&origin=${curJumpUrlBean?.origin}&spm=${curJumpUrlBean?.origin_spm}"
                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", routerUrl)
                    .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                    .navigation(context)
            }
            trackClick("活动",elementName)
        }
    }

}
