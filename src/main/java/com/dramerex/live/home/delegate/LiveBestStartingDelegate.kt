/*
 * Binds one home-feed row as a horizontal strip of cards and sends both its footer card and its
 * group_calendar_tv label to the live calendar page. convert finds the views in the row layout and
 * casts the row content to HomeModuleInfo. It then wraps the content's data list in a
 * HeaderFooterAdapter around LiveBestStartingAdapter, with a blank header and an inflated footer.
 * isForViewType picks this delegate for ITEM_BESTARTING rows. Both click handlers pass
 * curJumpUrlBean itself as the filterBean extra, so the calendar page gets the page's origin
 * fields unchanged.
 */
package com.dramerex.live.home.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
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
import com.dramerex.module.channel.R
import com.dramerex.live.adapter.LiveBestStartingAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LiveBestStartingDelegate(val context: Context, val curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeData> {

    @Override
    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_home_bestarting
    }

    @Override
    override fun convert(holder: ViewHolder?, data: LiveHomeData?, i: Int) {
        holder?.apply {
            val reclclerView = getView(R.id.recyclerView) as RecyclerView
            val tvModuleTitle = getView(com.pelvador.uilibs.R.id.tv_module_title) as TextView
            reclclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (data != null) {
                // A null content leaves the title and list as an earlier bind left them; content
                // of any other type throws ClassCastException here.
                val content = data.content as LiveHomeResponse.HomeModuleInfo?
                content?.apply {
                    tvModuleTitle.text = title
                    content.data?.let {

                        val adapter = HeaderFooterAdapter(LiveBestStartingAdapter(context, it, curJumpUrlBean))

                        val headView = TextView(context)
                        // A blank 15dp by 15dp view placed before the first card, giving the
                        // horizontal list its leading gap.
                        headView.layoutParams = LinearLayout.LayoutParams(DensityUtils2.dp2px(context, 15f), DensityUtils2.dp2px(context, 15f))

                        adapter.addHeaderView(headView)

                        // Inflated with no parent, so the root's XML layout params are not
                        // applied; the footer layout must contain a CardView with lib_coremodel's
                        // cardview id, or the lookup below returns null and setOnClickListener
                        // throws.
                        val footView = LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.footview_live_home_bestarting, null)
                        adapter.addFooterView(footView)

                        footView.findViewById<CardView>(com.dramerex.lib_coremodel.R.id.cardview).setOnClickListener {
                            onCardClick(it);
                        }

                        reclclerView.adapter = adapter
                    }
                }

                (getView(R.id.group_calendar_tv) as TextView).setOnClickListener {
                    // Registered only when data is non-null, so a null row keeps whatever listener
                    // an earlier bind set.
                    onMoreClick(it)
                }
            }

        }
    }

    @Override
    override fun isForViewType(data: LiveHomeData?, i: Int): Boolean {
        // Expects a non-null item: the !! throws NullPointerException instead of returning false.
        return data!!.key == LiveHomeDelegateKey.ITEM_BESTARTING
    }

    /**
     * 看直播日历去页面
     */
    @SensorsDataInstrumented
    private fun onCardClick(it: View) {
        ARouter.getInstance().build("/app/live/calendar").withSerializable("filterBean", curJumpUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 看直播日历去页面
     */
    @SensorsDataInstrumented
    private fun onMoreClick(it: View) {
        ARouter.getInstance().build("/app/live/calendar").withSerializable("filterBean", curJumpUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

}
