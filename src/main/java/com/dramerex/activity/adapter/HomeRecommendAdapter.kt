/*
 * Renders recommended activity cards showing a title, a styled cover, the time, the address and an
 * optional status tag, and opens the activity when a card is tapped. convert fills each row from
 * an ActivityInfoBean and installs a click listener that passes the bound item to
 * openActivityLink. openActivityLink builds a deep link and routes it through ARouter together
 * with the adapter's JumpUrlBean. The bean may be null, and its origin and spm then fall back to
 * empty strings in the link.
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
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HomeRecommendAdapter(mContext: Context, dataList: List<ActivityInfoBean>,
                           private val jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<ActivityInfoBean>(mContext, R.layout.item_activity_home_recome, dataList) {
    val mContext: Context = mContext

    /**
     * Picks the link form by seriesId. Empty or "0" gives a single-activity link carrying only the
     * activity id; any other value gives a series link carrying both seriesId and the activity id
     * inside the percent-encoded page path. For example, seriesId "0" with id 42 yields only
     * itemId 42. Both forms go to the same route with the link and the jump bean, and the click is
     * reported afterwards.
     */
    @SensorsDataInstrumented
    private fun openActivityLink(activityInfo: ActivityInfoBean, view: View) {
        val url: String
        if (TextUtils.isEmpty(activityInfo.seriesId) || activityInfo.seriesId == "0") {
            url = "demoapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + activityInfo.id + "&ghId=gh_placeholder&origin=" + (jumpUrlBean?.origin ?: "") + "&spm=" + (jumpUrlBean?.origin_spm ?: "")
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(mContext)
        } else {
            url = "demoapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D" + activityInfo.seriesId + "%26activeId%3D" + activityInfo.id + "&ghId=gh_placeholder&origin=" + (jumpUrlBean?.origin ?: "") + "&spm=" + (jumpUrlBean?.origin_spm ?: "")
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(mContext)
        }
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
            // The list image style is appended to the logo URL before Glide loads it with a center
            // crop.
            GlideManager.with(mContext).load(ImageStyles.appendOssStyle(item.logo, ImageStyles.activityListStyle)).centerCrop().into(img)
            // Activities with an undetermined time show their placeholder text. Otherwise
            // startTime is parsed with the fixed pattern into millis and reformatted by DateUtils.
            if (item.isUndetermined) {
                tvTime.text = item.undeterminedText
            } else {
                tvTime.text = DateUtils.formatDate(DateUtils.parseToMillis(item.startTime, "yyyy-MM-dd HH:mm:ss"))
            }
            tvPlace.text = item.address

            val statusBgColor = item.statusBgColor
            val statusText = item.statusText
            // The tag is hidden when statusText is empty, so a recycled row keeps no older tag;
            // when it is shown, its background color comes from statusBgColor.
            if (!TextUtils.isEmpty(statusText)) {
                tvTab.visibility = View.VISIBLE
                tvTab.text = statusText
                ViewUtils.setBgColor(tvTab, statusBgColor)
            } else {
                tvTab.visibility = View.GONE
            }
            // Set again on every bind, so a recycled row opens the item it currently shows.
            holder.getConvertView().setOnClickListener { v ->
                openActivityLink(item, v)
            }
        }
    }

    init {
        this.mContext = mContext
        // Configures the base adapter's empty view with a message, an image and the value 200.
        setEmptyView("暂无相关活动~", R.mipmap.icon_theme_empty_bg, 200)
    }
}
