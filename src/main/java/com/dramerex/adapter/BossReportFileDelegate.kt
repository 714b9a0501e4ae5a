/*
 * Lays out boss report files as equal-width cards with a cover image, a name and an optional new
 * badge, and opens the report details or login page on tap. The card size is computed once in init
 * from the screen width and density, and then reused on every bind. Clicks check the login state
 * when tapped and are reported to Sensors afterwards.
 */
package com.dramerex.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.bossmember.response.BossReportListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 老板报告列表item
 */
class BossReportFileDelegate(
    val context: Context, dataList: List<BossReportListResponse.BossReportFile>, private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<BossReportListResponse.BossReportFile>(
    context, R.layout.item_bossmember_bossreport_content, dataList
) {

    /**
     * These hold the cover card's width and height in pixels. Other code can read them, but only
     * this class sets them, in init.
     */
    var itemWidth: Int
        private set

    var itemHeight: Int
        private set

    init {
        itemWidth = 200
        // The height is fixed at 135dp, which is 405px on a 3x-density screen.
        itemHeight = DensityUtils2.dp2px(context, 135f)
        // 一行三列，扣除两侧及间距后平分屏幕宽度
        itemWidth = (ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context, 90f)) / 3
    }

    override fun convert(
        holder: ViewHolder?, bean: BossReportListResponse.BossReportFile?, position: Int
    ) {
        if (holder == null) {
            return
        }

        val cardimage: CardView = holder.getView(R.id.cardimage)
        val imgContent: ImageView = holder.getView(com.dramerex.module.channel.R.id.img_content)
        val tvTitle: TextView = holder.getView(com.dramerex.lib_common.R.id.tv_title)
        val tvNew: TextView = holder.getView(R.id.tv_new)

        if (null != bean) {
            tvTitle.text = bean.name

            // Fresh RelativeLayout params with the precomputed size replace the card's params on
            // every bind. This also drops any margins or layout rules the item layout gave the
            // card.
            cardimage.layoutParams = RelativeLayout.LayoutParams(itemWidth, itemHeight)
            GlideManager.with(context).load(bean.imgUrl).centerCrop().into(imgContent)

            // The new badge follows bean.isNew on every bind, so a recycled row never keeps the
            // badge from an earlier item.
            if (bean.isNew) {
                tvNew.visibility = View.VISIBLE
            } else {
                tvNew.visibility = View.GONE
            }
            holder.convertView.setOnClickListener { v ->
                onItemClick(
                    this, bean, v
                )
            }

        }
    }

    @SensorsDataInstrumented
    private fun onItemClick(
        delegate: BossReportFileDelegate, bean: BossReportListResponse.BossReportFile, v: View
    ) {
        // The login state is read when the card is tapped. Logged-in users go to the report
        // details with the file id as reportId, and everyone else goes to the login page.
        if (UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/bossmember/report/details")
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).withInt("reportId", bean.id)
                .navigation(context)
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", jumpUrlBean).navigation(context)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
