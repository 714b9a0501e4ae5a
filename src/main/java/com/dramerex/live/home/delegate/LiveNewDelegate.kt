/*
 * Binds the newest-live row as a vertical list inside the row and routes its group_calendar_tv
 * label to the live calendar page. convert casts the row content to HomeModuleInfo and shows its
 * title. It hands the data list straight to LiveNewInfoDelegate as the adapter, with no header or
 * footer. The click sends the bean from OriginTracker.copyJumpUrl, carrying this module's
 * origin_terms and a newly built origin_spm.
 */
package com.dramerex.live.home.delegate

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.live.bean.LiveHomeData
import com.dramerex.data.live.bean.LiveHomeDelegateKey
import com.dramerex.data.newlive.response.LiveHomeResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R
import com.dramerex.live.adapter.LiveNewInfoDelegate
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 最新直播
 */
class LiveNewDelegate(val context: Context, val curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeData> {

    @Override
    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_home_new
    }

    @Override
    override fun convert(holder: ViewHolder?, data: LiveHomeData?, i: Int) {
        holder?.apply {
            val reclclerView = getView(R.id.recyclerView) as RecyclerView
            val tvModuleTitle = getView(com.pelvador.uilibs.R.id.tv_module_title) as TextView
            // The default LinearLayoutManager orientation is vertical.
            reclclerView.layoutManager = LinearLayoutManager(context)
            if (data != null) {
                val content = data.content as LiveHomeResponse.HomeModuleInfo?
                content?.apply {
                    tvModuleTitle.text = title
                    content.data?.let {
                        // When content or its data is null, the RecyclerView keeps its previous
                        // adapter.
                        reclclerView.adapter = LiveNewInfoDelegate(context, it,curJumpUrlBean)
                    }
                }
            }

            (getView(R.id.group_calendar_tv) as TextView).setOnClickListener {
                // Unlike the best-starting and most-viewing rows, this listener is set even when
                // data is null.
                onCardClick(it)
            }
        }
    }

    /**
     * 看直播日历去页面
     */
    @SensorsDataInstrumented
    private fun onCardClick(it: View) {
        val cloneUrlBean = OriginTracker.copyJumpUrl(curJumpUrlBean)
        cloneUrlBean.origin_terms = "最新直播"
        // Built after origin_terms is assigned, so the spm comes from the bean that already
        // carries this module's label.
        cloneUrlBean.origin_spm = OriginTracker.buildSpmWithResource(cloneUrlBean)
        ARouter.getInstance().build("/app/live/calendar").withSerializable("filterBean", cloneUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @Override
    override fun isForViewType(data: LiveHomeData?, i: Int): Boolean {
        // Picks rows keyed ITEM_NEW; a null item throws from !!.
        return data!!.key == LiveHomeDelegateKey.ITEM_NEW
    }
}
