/*
 * Binds the most-watched live row as a horizontal card strip with a 15dp leading spacer, and
 * routes its group_calendar_tv label to the live calendar page. convert follows
 * LiveBestStartingDelegate and uses the same layout, but it wraps the HomeModuleInfo data in
 * LivePlayingDelegate and adds no footer. Unlike that class, the click passes the bean returned by
 * OriginTracker.copyJumpUrl with this module's origin fields set, and it never assigns those
 * fields on curJumpUrlBean.
 */
package com.dramerex.live.home.delegate

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.live.bean.LiveHomeData
import com.dramerex.data.live.bean.LiveHomeDelegateKey
import com.dramerex.data.newlive.response.LiveHomeResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R
import com.dramerex.live.adapter.LivePlayingDelegate
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 观看最多的直播
 */
class LiveMostViewingDelegate(val context: Context, val curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeData> {

    @Override
    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_home_bestarting
    }

    @Override
    override fun convert(holder: ViewHolder?, data: LiveHomeData?, i: Int) {
        holder?.apply {
            val reclclerView = getView(R.id.recyclerView) as RecyclerView
            val tvModuleTitle = getView(com.pelvador.uilibs.R.id.tv_module_title) as TextView
            // Horizontal and not reversed, matching the best-starting strip that shares this
            // layout.
            reclclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (data != null) {
                // Null content skips the title and adapter; any other content type throws
                // ClassCastException.
                val content = data.content as LiveHomeResponse.HomeModuleInfo?
                content?.apply {
                    tvModuleTitle.text = title
                    content.data?.let {

                        // LivePlayingDelegate serves here as the inner RecyclerView adapter, and a
                        // new wrapper is built on each bind.
                        val adapter = HeaderFooterAdapter(LivePlayingDelegate(context, it,curJumpUrlBean))

                        val headView = TextView(context)
                        headView.layoutParams = LinearLayout.LayoutParams(DensityUtils2.dp2px(context, 15f), DensityUtils2.dp2px(context, 15f))

                        adapter.addHeaderView(headView)
                        reclclerView.adapter = adapter
                    }
                }

               (getView(R.id.group_calendar_tv) as TextView).setOnClickListener {
                   // Set only when data is non-null.
                   onCardClick(it)
               }
            }

        }
    }

    @Override
    override fun isForViewType(data: LiveHomeData?, i: Int): Boolean {
        // Picks rows keyed ITEM_LIVEING_MOST; a null item throws from !! rather than returning
        // false.
        return data!!.key == LiveHomeDelegateKey.ITEM_LIVEING_MOST
    }

    /**
     * 看直播日历去页面
     */
    @SensorsDataInstrumented
    private fun onCardClick(it: View) {
        val cloneUrlBean = OriginTracker.copyJumpUrl(curJumpUrlBean)
        // Uses this module's own origin_terms, so clicks from this module are tracked
        // under its label.
        cloneUrlBean.origin_terms = "观看最多的直播"
        // Computed after origin_terms is assigned, so buildSpmWithResource receives the bean
        // already carrying this module's label.
        cloneUrlBean.origin_spm = OriginTracker.buildSpmWithResource(cloneUrlBean)
        ARouter.getInstance().build("/app/live/calendar").withSerializable("filterBean", cloneUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

}
