/*
 * Binds followed-column entries into rows showing a title, a description and a cover image. Each
 * row opens the entry's url through the router's filter route when tapped. The click listener is
 * set again on each bind, so a recycled row always points at the item it currently shows.
 */
package com.dramerex.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FocusColumnAdapter(val contexts: Context, dataList: List<MineFocusResponse>) :
    BaseRecyclerAdapter<MineFocusResponse>(
        contexts,
        R.layout.item_mine_focus_column,
        dataList
    ) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: MineFocusResponse?, position: Int) {
        if (holder == null) return
        val imgContent = holder.getView(R.id.img_content) as ImageView
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val tvSlogn = holder.getView(R.id.tv_slogn) as TextView
        // A null item leaves the row's views as they were from the previous bind.
        item?.let {
            tvTitle.text = item.title
            tvSlogn.text = item.describes

            // If the image fails to load, the default post image is shown; centerCrop fills the
            // ImageView.
            GlideManager.with(contexts).load(item.imgUrl)
                .error(R.mipmap.ic_default_post)
                .centerCrop()
                .into(imgContent)

            // The entry's url string is passed as linkUrl to the filter route, and the click is
            // then reported to analytics.
            holder.getConvertView().setOnClickListener {
                ARouter
                    .getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", item.url)
                    .navigation(contexts)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
