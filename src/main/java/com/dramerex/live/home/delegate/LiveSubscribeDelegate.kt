/*
 * Binds the subscribed-live row as a vertical list of recommendations and routes its
 * group_calendar_tv label to the subscription page. One SpaceItemDecoration is created per
 * delegate and reattached on every bind. The row content is taken as a plain list and handed to
 * LiveHomeRecommendAdapter. The click sends the bean from OriginTracker.copyJumpUrl, with its own
 * origin fields, under the OriginBean key.
 */
package com.dramerex.live.home.delegate

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.live.bean.LiveHomeData
import com.dramerex.data.live.bean.LiveHomeDelegateKey
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.adapter.LiveHomeRecommendAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

/**
 * 订阅直播
 */
class LiveSubscribeDelegate(val context: Context, val curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeData> {

    @Override
    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_home_subscribe
    }

    /**
     * Built once at construction, so context must already resolve dimensions and colors. Nothing
     * in this class assigns it again and the setter is private, so the null check in convert
     * always finds an instance.
     */
    var itemDecoration: SpaceItemDecoration? = SpaceItemDecoration(
        DensityUtils2.dp2px(context, 15f),
        DensityUtils2.dp2px(context, 15f),
        ContextCompat.getColor(context, R.color.c11color),
        1, true
    )
        private set

    @Override
    override fun convert(holder: ViewHolder?, data: LiveHomeData?, i: Int) {
        holder?.apply {
            val reclclerView = getView(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView
            reclclerView.layoutManager = LinearLayoutManager(context)

            // Removing before adding keeps a single copy on a rebound RecyclerView; removing a
            // decoration that is not attached does nothing.
            itemDecoration?.let { decoration ->
                reclclerView.removeItemDecoration(decoration)
                reclclerView.addItemDecoration(decoration)
            }

            if (data != null) {

                // Content here is the plain list of recommendations rather than a HomeModuleInfo,
                // so no title is set.
                val content = data.content as List<LiveHomeRecomeResponse.AllRecome>?
                content?.apply {
                    // The cast checks only that content is a List. Its elements are not checked
                    // until the adapter reads them, and a null list keeps the earlier adapter.
                    LiveHomeRecommendAdapter(context, this, curJumpUrlBean).apply {
                        reclclerView.adapter = this

                    }

                }
            }

            (getView(com.dramerex.module.channel.R.id.group_calendar_tv) as TextView).setOnClickListener {
                // Set whether or not data is null.
                onCardClick(it)
            }

        }
    }

    /**
     * 去订阅直播页面
     */
    @SensorsDataInstrumented
    private fun onCardClick(it: View) {
        val cloneUrlBean = OriginTracker.copyJumpUrl(curJumpUrlBean)
        cloneUrlBean.origin_terms = "订阅直播"
        cloneUrlBean.origin_spm = OriginTracker.buildSpmWithResource(cloneUrlBean)
        ARouter.getInstance().build("/app/livesubscribe").withSerializable("OriginBean", cloneUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @Override
    override fun isForViewType(data: LiveHomeData?, i: Int): Boolean {
        // Picks rows keyed ITEM_SUBSCRIBE; a null item throws from !!.
        return data!!.key == LiveHomeDelegateKey.ITEM_SUBSCRIBE

    }

}
