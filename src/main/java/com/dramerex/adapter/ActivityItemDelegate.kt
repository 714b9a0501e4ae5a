/*
 * Binds each activity entry to a home-list row with its title, logo, start time and optional city
 * and status labels, and sends every row tap to one theme details page. convert fills the row's
 * views from the bean and sets the click listener. onItemClick opens the page through
 * openThemeDetails and then reports the click to the Sensors tracker. The jumpUrlBean given at
 * construction travels with each navigation.
 */
package com.dramerex.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.activity.response.UserJoinActResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 活动item
 */
class ActivityItemDelegate(
    val context: Context, dataList: List<UserJoinActResponse.DataBean.ActiveBean>, private val jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<UserJoinActResponse.DataBean.ActiveBean>(
    context, R.layout.item_home_activity_delegate, dataList
) {
    override fun convert(
        holder: ViewHolder?, bean: UserJoinActResponse.DataBean.ActiveBean?, position: Int
    ) {
        if (holder == null) {
            return
        }
        val imgContent: ImageView = holder.getView(com.dramerex.module.channel.R.id.img_content)
        val tvTitle: TextView = holder.getView(com.dramerex.lib_common.R.id.tv_title)
        val tvTime: TextView = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time)
        val tvCity: TextView = holder.getView(R.id.tv_city)
        val tv_isOnline: TextView = holder.getView(R.id.tv_isOnline)

        // With a null bean nothing is written to the views and no click listener is set.
        if (null != bean) {
            tvTitle.text = bean.getTitle()
            GlideManager.with(context).load(bean.getLogo()).centerCrop().into(imgContent)
            tvTime.text = bean.getStartTime()


            // The city label's visibility follows the address field: an empty address hides it,
            // and a non-empty one shows the city text.
            if (TextUtils.isEmpty(bean.getAddress())) {
                tvCity.visibility = View.GONE
            } else {
                tvCity.visibility = View.VISIBLE
                tvCity.text = bean.getCity()
            }
            // The status label appears only when there is status text, and then its background is
            // tinted with the bean's status colour through ViewUtils.
            if (TextUtils.isEmpty(bean.getStatusText())) {
                tv_isOnline.visibility = View.GONE
            } else {
                tv_isOnline.visibility = View.VISIBLE
                tv_isOnline.text = bean.getStatusText()
                ViewUtils.setBgColor(tv_isOnline, bean.getStatusBgColor())
            }



            // A listener is set on every bind, replacing the previous one on a recycled row. The
            // handler does not use the bean, so all rows open the same page.
            holder.convertView.setOnClickListener { v ->
                onItemClick(
                    this, v
                )
            }

        }
    }

    @SensorsDataInstrumented
    private fun onItemClick(
        delegate: ActivityItemDelegate, v: View
    ) {
        openThemeDetails(
            delegate, v
        )

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun openThemeDetails(delegate: ActivityItemDelegate, v: View) {
        // The theme id depends only on AppConfig.isTestEnvironment: 86 outside the test
        // environment and 89 inside it. The tapped item never changes it.
        val themeId: Int = if (!AppConfig.isTestEnvironment) 86 else 89
        ARouter.getInstance().build("/activity/theme/details").withInt("themeId", themeId)
            .withSerializable("filterBean", delegate.jumpUrlBean).navigation(delegate.context)
    }
}
