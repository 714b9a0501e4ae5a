/*
 * Binds each navigation card in a RecyclerView list and makes the whole card clickable. convert
 * fills the title, description and a center-cropped logo from an OutSeaNaviDetailBean, then sets a
 * row click that calls the companion openFilter. openFilter opens the filter route with the bean's
 * link and the adapter's JumpUrlBean, then reports the click to analytics.
 */
package com.dramerex.guide.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaNaviDetailBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 出海 出海导航卡片
 */
class OutSeaNaviAdapter(private val context: Context, dataList: MutableList<out OutSeaNaviDetailBean>, private val jumpUrlBean: JumpUrlBean) :
    BaseRecyclerAdapter<OutSeaNaviDetailBean>(context, R.layout.item_column_content, dataList) {
    companion object {
        @SensorsDataInstrumented
        private fun openFilter(bean: OutSeaNaviDetailBean, adapter: OutSeaNaviAdapter, v: View?) {
            // Every card in one list sends the same JumpUrlBean held by the adapter; only linkUrl
            // differs per card.
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", bean.linkUrl)
                .withSerializable(JumpRouter.FILTER_BEAN_KEY, adapter.jumpUrlBean)
                .navigation(adapter.context)
            // Tracking runs after navigation is requested, using the view from the click listener.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun getContext(): Context {
        return context
    }

    override fun convert(holder: ViewHolder?, bean: OutSeaNaviDetailBean?, position: Int) {
        // A null holder skips binding; a null bean leaves whatever text, image and listener the
        // recycled row last had.
        if (null == holder) return
        val imageView = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
        val tvColumName = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        val tvColumStatus = holder.getView(R.id.tv_count) as TextView

        if (bean != null) {
            tvColumName.text = bean.title
            tvColumStatus.text = bean.description
            GlideManager.with(getContext()).load(bean.logo).centerCrop().into(imageView)
            holder.convertView.setOnClickListener {
                openFilter(bean, this@OutSeaNaviAdapter, it)
            }
        }
    }
}
