/*
 * Renders ticket-recommendation activity cards showing a title, a cover, the start time, the
 * address and an optional status tag, and opens a deep link for the activity when a card is
 * tapped. convert binds each ActivityInfoBean and attaches a listener that hands the item to
 * openFilterLink. openFilterLink builds the link from the activity id plus the jump bean's origin
 * and spm, and routes it through ARouter with the bean.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TicketRecommendAdapter(mContext: Context, dataList: List<ActivityInfoBean>,
                             val jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<ActivityInfoBean>(mContext, R.layout.item_activity_ticket_recome, dataList) {
    val mContext: Context = mContext

    @SensorsDataInstrumented
    private fun openFilterLink(activityInfo: ActivityInfoBean, view: View) {
        // a present jump bean is expected to carry a non-null origin_spm
        if (jumpUrlBean != null) {
            val origin: String = jumpUrlBean.origin_spm
        }
        // The item id sits inside the percent-encoded page path, while origin and spm are plain
        // query parameters of the outer link.
        val url = "demoapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + activityInfo.id + "&ghId=gh_placeholder&origin=" + jumpUrlBean?.origin + "&spm=" + jumpUrlBean?.origin_spm
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(mContext)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: ActivityInfoBean?, position: Int) {
        if (holder == null) {
            return
        }
        val tvTitle = holder.getView(R.id.hottitleview) as TextView
        val img = holder.getView(R.id.hotimageview) as ImageView
        val tvTab = holder.getView(R.id.hottag_view) as TextView
        val tvTime = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time) as TextView
        val tvPlace = holder.getView(R.id.hotlocatview) as TextView
        if (item != null) {
            tvTitle.text = item.title
            // The logo is loaded as is, with no style suffix appended, and center-cropped.
            GlideManager.with(mContext).load(item.logo).centerCrop().into(img)
            // There is no undetermined-time case, so startTime is always parsed with the fixed
            // pattern and reformatted.
            tvTime.text = DateUtils.formatDate(DateUtils.parseToMillis(item.startTime, "yyyy-MM-dd HH:mm:ss"))
            tvPlace.text = item.address

            val statusBgColor = item.statusBgColor
            val statusText = item.statusText
            // The tag is hidden when statusText is empty, so a recycled row keeps no older tag;
            // when it is shown, its background follows statusBgColor.
            if (!TextUtils.isEmpty(statusText)) {
                tvTab.visibility = View.VISIBLE
                tvTab.text = statusText
                ViewUtils.setBgColor(tvTab, statusBgColor)
            } else {
                tvTab.visibility = View.GONE
            }
            // Set again on every bind, so a recycled row opens the item it currently shows.
            holder.getConvertView().setOnClickListener { v ->
                openFilterLink(item, v)
            }
        }
    }

    init {
        this.mContext = mContext
    }
}
