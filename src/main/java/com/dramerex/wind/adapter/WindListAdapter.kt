/*
 * Binds each wind group row: its title, a nested vertical list of its platforms, and a details
 * link. Each bind sets a new LinearLayoutManager and a new WindPlatformAdapter, passing the outer
 * jumpUrlBean and productId along, and that adapter shows at most three platforms. Tapping the
 * details text opens "/wind/details" with the group's id as windDetailId and jumpUrlBean as
 * "filterbean".
 */
package com.dramerex.wind.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 风口的适配器
 */
class WindListAdapter(var context: Context, mDatas: MutableList<WindListResponse>,
                      val jumpUrlBean: JumpUrlBean?,
                      val productId: Int) :
    BaseRecyclerAdapter<WindListResponse>(context, R.layout.item_wind_list, mDatas) {


    override fun convert(holder: ViewHolder?, response: WindListResponse?, position: Int) {
        if(holder==null){
            return
        }
        val tv_wind_detail = holder.getView<TextView>(R.id.tv_wind_detail)
        val recyclerview = holder.getView<RecyclerView>(R.id.recyclerview)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        // A null response binds nothing and sets no listener, even though the views were already
        // looked up.
        if(response==null){
            return
        }
        tv_title.text = response.title
        // 创建布局管理
        recyclerview.layoutManager = LinearLayoutManager(context)

        val platforms = response.platforms
        // When platforms is null, the adapter is cleared, so a recycled holder does not keep the
        // adapter from its previous item.
        if(platforms!=null){
            val platformAdapter = WindPlatformAdapter(context, platforms, jumpUrlBean, productId)
            recyclerview.adapter = platformAdapter
        } else {
            recyclerview.adapter = null
        }
        // The listener is replaced on each bind and captures this row's response, so it always
        // sends that row's id.
        tv_wind_detail.setOnClickListener(){
            ARouter.getInstance().build("/wind/details")
                .withInt("windDetailId", response.id)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }


}
