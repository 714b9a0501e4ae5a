/*
 * Renders each activity of a series as a tag labelled with its city and a shortened start date,
 * and highlights the tag whose id equals selectId. Tapping a tag routes through ARouter's filter
 * path with a link holding the series id and this activity's id. It then reports an ad-click event
 * through AnalyticsTracker, using elementName as the element position.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.RouterKeys
import com.dramerex.data.activity.response.SeriesActivityBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.example.dramerex.R

/**
 *
 * 系列活动标签
 */
class ActivitySeriesTagAdapter(private val context: Context, dataList: List<SeriesActivityBean>,
                               private val curJumpUrlBean: JumpUrlBean?, private val selectId: Int,
                               private val elementName: String, private val seriesId: Int):
    BaseRecyclerAdapter<SeriesActivityBean?>(context, R.layout.item_activity_series_tag, dataList){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: ViewHolder?, bean: SeriesActivityBean?, position: Int) {
        helper?.let {holder ->
            val tvName = holder.getView(R.id.tv_name) as TextView
            bean?.let {
                // Keeps only the second and third dash-separated parts, so a value a-b-c shows as
                // b.c, and extra parts are dropped. Text with fewer than three parts is shown
                // unchanged, and an empty or null startTime gives an empty string.
                val startTimeStr = if (!TextUtils.isEmpty(bean.startTime)) {
                    val split = bean.startTime.split("-")
                    if (split.size > 2) {
                        "${split[1]}.${split[2]}"
                    } else {
                        bean.startTime
                    }
                } else {
                    ""
                }
                tvName.text = "${bean.city} $startTimeStr"
                // The selected tag gets orange text on the uilibs rounded background. Every other
                // tag is set back to gray, which also clears the highlight from a recycled view.
                if (selectId == bean.id) {
                    tvName.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_trancy90_conner25_bg)
                    tvName.setTextColor(Color.parseColor("#FF6600"))
                } else {
                    tvName.setBackgroundResource(R.drawable.c8_conner15_bg)
                    tvName.setTextColor(Color.parseColor("#999999"))
                }
                holder.getConvertView().setOnClickListener {
                    val link =
                        "exampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D$seriesId%26activeId%3D${bean.id}&ghId=gh_xxxxxxxxxxxx&origin=${curJumpUrlBean?.origin}&spm=${curJumpUrlBean?.origin_spm}"
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", link)
                        .withSerializable(RouterKeys.JUMP_URL_BEAN, curJumpUrlBean).navigation(context)
                    // The event carries fixed module and page codes plus a fixed title and element
                    // name; only the element position varies, taken from elementName.
                    val adBean = SystemAdBean().apply {
                        business_module = "b17"
                        page_type = "p1"
                        `$title` = "活动首页"
                        `$element_name` = "城市"
                        `$element_position` = elementName
                    }
                    AnalyticsTracker.getInstance().trackAdClick(adBean)
                }
            }

        }
    }

}
