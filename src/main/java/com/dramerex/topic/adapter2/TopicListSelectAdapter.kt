/*
 * Shows every topic in a recycler list with its title and content count, using the
 * item_topic_list_select row. The base adapter calls convert once for each row, and each row
 * writes into two TextViews.
 */
package com.dramerex.topic.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.example.dramerex.R

class TopicListSelectAdapter(context: Context, jumpUrlBean: JumpUrlBean, dataList: List<TopicInfo>) : BaseRecyclerAdapter<TopicInfo>(context, R.layout.item_topic_list_select, dataList) {

    private val context: Context
    private val dataList: List<TopicInfo>
    private val jumpUrlBean: JumpUrlBean

    init {
        this.context = context
        this.dataList = dataList
        this.jumpUrlBean = jumpUrlBean
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: TopicInfo?, position: Int) {
        if (holder != null) {
            // The title view id comes from lib_common's R, while the description id comes from
            // this module's R, so both ids must exist in the row layout.
            val tv_title = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tv_desc = holder.getView<TextView>(R.id.tv_desc)
            if (data != null) {
                tv_title.setText(data.getTitle())
                // Adds a fixed suffix to the count. A topic with 12 items shows "12 条内容".
                tv_desc.setText(data.getContentNumber().toString()+" 条内容")
            }
        }
    }

}
