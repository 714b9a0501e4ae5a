/*
 * Shows topic titles in a recycler list using the item_topic_release_select row, and never shows
 * more than the first three topics. The base adapter calls convert once for each row, and
 * getItemCount sets how many rows there are.
 */
package com.dramerex.topic.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.example.dramerex.R

class TopicReleaseSelectAdapter(context: Context, dataList: List<TopicInfo>) : BaseRecyclerAdapter<TopicInfo>(context, R.layout.item_topic_release_select, dataList) {

    private val context: Context
    private val dataList: List<TopicInfo>

    init {
        this.context = context
        this.dataList = dataList
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: TopicInfo?, position: Int) {
        if (holder != null) {
            val tv_title = holder.getView<TextView>(R.id.tv_title)
            if (data != null) {
                tv_title.setText(data.getTitle())
            }
        }
    }

    /**
     * Caps the row count at three. A list of 10 topics shows only rows 0 to 2, a list of 2 shows
     * both rows, and an empty list shows none.
     */
    override fun getItemCount(): Int {
        if (dataList.size>3){
            return 3
        }
        return dataList.size
    }

}
