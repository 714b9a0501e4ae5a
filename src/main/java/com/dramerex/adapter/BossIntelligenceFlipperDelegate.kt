/*
 * Shows boss intelligence items as title and description rows in a looping carousel. Once there
 * are more than two items, getItemCount reports a huge count and convert maps each position back
 * onto the real list with a modulo, so the items repeat as the list scrolls. A tap opens the
 * intelligence details page with the item's id and the stored jumpUrlBean, and then reports the
 * click to Sensors.
 */
package com.dramerex.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 老板情报轮播item
 */
class BossIntelligenceFlipperDelegate(
    private val context: Context?, dataList: List<BossIndexContentBean.BossChildData>, private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<BossIndexContentBean.BossChildData>(
    context, R.layout.flipper_boss_intelligence, dataList
) {
    /**
     * This is kept as a property because convert and getItemCount index it directly instead of
     * using the bean that the base class passes in.
     */
    val dataList: List<BossIndexContentBean.BossChildData> = dataList

    override fun convert(
        holder: ViewHolder?, bean: BossIndexContentBean.BossChildData?, position: Int
    ) {
        if (holder == null) {
            return
        }
        val tvTitle: TextView = holder.getView(R.id.tvTitle1)
        val tvDes: TextView = holder.getView(R.id.tvDes1)

        // Each position wraps onto the real list: with 3 items, position 7 maps to index 7 % 3 =
        // 1. With one or two items the count equals the size, so the modulo leaves the position
        // unchanged. With no items the count is 0 and convert is never reached.
        val data = dataList[position % dataList.size]

        // An item without a title shows its content on the title line and hides the description
        // view.
        if (TextUtils.isEmpty(data.title)) {
            tvTitle.text = data.content
            tvDes.visibility = View.GONE
        } else {
            tvTitle.text = data.title
            tvDes.text = data.content
            tvDes.visibility = View.VISIBLE
        }

        holder.convertView.setOnClickListener { v ->
            onItemClick(
                data, this, v
            )
        }

    }

    @SensorsDataInstrumented
    private fun onItemClick(
        data: BossIndexContentBean.BossChildData, delegate: BossIntelligenceFlipperDelegate, v: View
    ) {
        ARouter.getInstance().build("/bossmember/details").withInt("intelligenceId", data.id)
            .withSerializable(JumpRouter.filterBeanKey, delegate.jumpUrlBean).navigation(delegate.context)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 超过两条时返回极大值以实现循环轮播
    override fun getItemCount(): Int {
        // With two items or fewer the list is shown as it is, without looping.
        return if (dataList.size > 2) {
            Int.MAX_VALUE
        } else dataList.size
    }
}
