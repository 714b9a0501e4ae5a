/*
 * Renders a home-feed "LIVE" item whose lives.uiType is exactly 1 as a vertical list of lives. It
 * is the counterpart of LiveMultiDelegate, which uses the same layout with a horizontal list. bind
 * hands lives.data to a LiveItemDelegate adapter and wires "more" whenever lives is present. That
 * click puts fixed home-live origin values on a copy of jumpUrlBean, stores origin_resource on
 * UserManager, and then opens lives.linkUrl through the filter route.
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
import com.dramerex.adapter2.LiveItemDelegate
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LiveSingleDelegate(private val context: Context, private val jumpUrlBean: JumpUrlBean) :
    ItemViewDelegate<IndexInformationResponse.InformationBean> {

    /**
     * 获取上下文
     */
    fun getContext(): Context{
        return context
    }

    /**
     * 获取跳转参数
     */
    fun getJumpUrl(): JumpUrlBean{
        return jumpUrlBean
    }

    override fun matches(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        return null != bean && "LIVE" == bean.type && null != bean.lives && 1 == bean.lives.uiType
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
        // A LinearLayoutManager built with only a context is vertical; a new one is set on every
        // bind, before the bean checks.
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        val paint = module_title.paint
        paint.isFakeBoldText = true
        if (null == bean) return
        val lives = bean.lives
        // A null bean or lives returns early and leaves the previous title, adapter and listener.
        if (null == lives) return
        module_title.text = lives.title
        val categoryDataList = lives.data
        // An empty list clears the adapter, so a recycled holder does not show
        // another item's lives.
        if (null != categoryDataList && !categoryDataList.isEmpty()) {
            recyclerView.adapter = LiveItemDelegate(getContext(), categoryDataList, getJumpUrl())
        } else {
            recyclerView.adapter = null
        }
        // Unlike in LiveMultiDelegate, "more" is wired even when data is null or empty, because it
        // needs only lives.linkUrl.
        holder.getView<View>(com.example.dramerex.R.id.tv_more).setOnClickListener { view -> onLiveClick(lives, view) }
    }

    @SensorsDataInstrumented
    private fun onLiveClick(lives: IndexInformationResponse.IndexLiveBean, view: View) {
        // 增加首页的直播专用参数 origin=home_zhibo_tuijian， origin_resource=rld_t18
        val newJumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
        // The copy gets fixed origin values, and origin_spm is then built from it.
        newJumpUrl.origin = "home_zhibo_tuijian"
        newJumpUrl.origin_resource = "rld_t18"
        newJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(newJumpUrl)
        // origin_resource is stored on UserManager before navigation is requested;
        // LiveMultiDelegate's click does not do this.
        UserManager.getInstance().setOriginResource(newJumpUrl.origin_resource)
        ARouter.getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", lives.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, newJumpUrl)
            .navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
