/*
 * Binds topic rows with a title, a content count capped at "9999+", and at most one label badge.
 * The badge comes from the first label, whose key chooses the background and icon. Tapping a row
 * opens the topic detail route with the topic id and originBean.
 */
package com.dramerex.discovery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 话题列表adapter
 */
class TopicAdapter(
    context: Context
    , childList: List<TopicInfo>, curOriginBean: JumpUrlBean
) : BaseRecyclerAdapter<TopicInfo>(context, R.layout.item_discovery_topic, childList) {
    /**
     * Passed on each row tap under JumpRouter.filterBeanKey.
     */
    private val originBean: JumpUrlBean
    val adapterContext: Context

    init {
        adapterContext = context
        this.originBean = curOriginBean
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, info: TopicInfo?, position: Int) {
        if (holder != null) {
            val rl_lable = holder.getView<RelativeLayout>(R.id.rl_lable)
            val tv_lable = holder.getView<TextView>(R.id.tv_lable)
            val tv_title = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val img_lable = holder.getView<ImageView>(R.id.img_lable)
            val tv_count = holder.getView<TextView>(R.id.tv_count)
            val viewline = holder.getView<View>(com.pelvador.uilibs.R.id.viewline)
            // With null info nothing is bound, so a recycled row keeps its previous content and
            // click listener.
            if (info != null) {
                // Only position 0 shows the divider.
                if (position == 0) {
                    viewline.visibility = View.VISIBLE
                } else {
                    viewline.visibility = View.GONE
                }
                tv_title.text = info.title
                // Counts above 9999 are capped: 10000 shows "9999+", while 9999 shows "9999".
                if (info.contentNumber > 9999) {
                    tv_count.text = "9999+"
                } else {
                    tv_count.text = info.contentNumber.toString()
                }
                val labelBeans = info.labels
                // Null or empty labels hide the badge.
                if (labelBeans == null || labelBeans.isEmpty()) {
                    rl_lable.visibility = View.GONE
                } else {
                    // The badge is made visible again before the key is checked, since a recycled
                    // row may have hidden it.
                    rl_lable.visibility = View.VISIBLE
                    // Only the first label is used; its title is set even if its key then hides
                    // the badge.
                    val labelBean = info.labels[0]
                    tv_lable.text = labelBean.title
                    if (labelBean.key != null) {
                        // Each of the three known keys picks a background and icon pair; any other
                        // key hides the badge.
                        when (labelBean.key) {
                            "shangsheng" -> {
                                rl_lable.setBackgroundResource(R.mipmap.icon_topic_lable_blue)
                                img_lable.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        adapterContext,
                                        R.mipmap.icon_topic_lable_rocket
                                    )
                                )
                            }
                            "remen" -> {
                                rl_lable.setBackgroundResource(R.mipmap.icon_topic_lable_yellow)
                                img_lable.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        adapterContext,
                                        R.mipmap.icon_topic_lable_hot
                                    )
                                )
                            }
                            "bao" -> {
                                rl_lable.setBackgroundResource(R.mipmap.icon_topic_lable_red_bg)
                                img_lable.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        adapterContext,
                                        R.mipmap.icon_topic_lable_speed
                                    )
                                )
                            }
                            else -> {
                                rl_lable.visibility = View.GONE
                            }
                        }
                    } else {
                        rl_lable.visibility = View.GONE
                    }
                }
                // The listener captures this bind's info, so the route gets the id of the topic
                // the row currently shows.
                holder.convertView.setOnClickListener { v ->
                    ARouter.getInstance().build("/topic/deetail")
                        .withInt("topicId", info.id)
                        .withSerializable(JumpRouter.filterBeanKey, originBean)
                        .navigation(adapterContext)
                    //神策
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }
}
