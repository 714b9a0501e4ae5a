/*
 * Renders a home-feed "LIVE" item whose lives.uiType is above 1 as a horizontally scrolling list
 * of lives under a bold module title. bind hands lives.data to a new BestartingLiveItemDelegate
 * adapter and wires the "more" link. That click sends lives.linkUrl to the filter route with a
 * copy of jumpUrlBean carrying fixed home-live origin values.
 */
package com.dramerex.home.index

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.adapter2.BestartingLiveItemDelegate
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LiveMultiDelegate(private val mContext: Context, private val jumpUrlBean: JumpUrlBean) :
    ItemViewDelegate<IndexInformationResponse.InformationBean> {

    /**
     * 获取上下文
     */
    fun getContext(): Context{
        return mContext
    }

    /**
     * 获取跳转参数
     */
    fun getJumpUrl(): JumpUrlBean{
        return jumpUrlBean
    }

    override fun matches(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        // LiveSingleDelegate takes uiType 1, so the two delegates split LIVE items by uiType;
        // uiType 0 or below matches neither.
        return null != bean && "LIVE" == bean.type && null != bean.lives && 1 < bean.lives.uiType
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_live_new
    }

    override fun bind(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {

        if (holder == null) return
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        val module_title = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
        // The bold flag and a new horizontal LinearLayoutManager are set on every bind, before the
        // null checks, so even a row bound with no data gets them.
        val paint = module_title.paint
        paint.isFakeBoldText = true
        recyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        if (null == bean) return
        val lives = bean.lives
        if (null == lives) return
        val categoryDataList = lives.data
        module_title.text = lives.title
        // With no entries the adapter and the "more" listener are cleared, so a recycled
        // holder does not keep its old ones.
        if (null == categoryDataList || categoryDataList.isEmpty()) {
            recyclerView.adapter = null
            holder.getView<View>(com.example.dramerex.R.id.tv_more).setOnClickListener(null)
            return
        }

        // Each bind creates a new adapter from the current list and jumpUrlBean rather than
        // updating an existing one.
        recyclerView.adapter = BestartingLiveItemDelegate(getContext(), categoryDataList,getJumpUrl())
        holder.getView<View>(com.example.dramerex.R.id.tv_more).setOnClickListener { view -> onLiveClick(lives, view) }
    }

    @SensorsDataInstrumented
    private fun onLiveClick(lives: IndexInformationResponse.IndexLiveBean, view: View) {
        // 增加首页的直播专用参数 origin=home_zhibo_tuijian， origin_resource=rld_t18
        val newJumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
        // The copy gets fixed origin and origin_resource values before origin_spm is built from
        // it, and jumpUrlBean itself is not changed here.
        newJumpUrl.origin = "home_zhibo_tuijian"
        newJumpUrl.origin_resource = "rld_t18"
        newJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(newJumpUrl)

        ARouter.getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", lives.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, newJumpUrl)
            .navigation(mContext)
        // The tap is recorded after navigation is requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
