/*
 * Renders each channel group as a title above a nested five-column grid of its channels. Each bind
 * builds a fresh ChannelItemAdapter with channel type 1, the group's row index and the current
 * editMode. Item clicks go to the shared listener and jumpUrl. editMode is only copied into a
 * child grid when its row binds, so a change shows once the rows are rebound.
 */
package com.dramerex.module.channel.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse
import com.dramerex.module.channel.R
import com.dramerex.module.channel.view.ChannelItemListener

class ChannelGroupAdapter(context: Context,
                          attributeList: List<ChannelGroupResponse>,
                          var listener: ChannelItemListener,
                          val jumpUrl: JumpUrlBean):
        BaseRecyclerAdapter<ChannelGroupResponse>(context, R.layout.channel_layout_group_itme, attributeList){

    val groups = attributeList
    /**
     * Passed on as the child adapter's mode, where 0 hides every edit badge and 1 shows them.
     */
    var editMode = 0
    val context = context


    override fun convert(holder: ViewHolder?, item: ChannelGroupResponse?, position: Int) {
        if (holder == null) return
        val title = holder.getView<TextView>(R.id.tv_channel_title)
        val recyclerView = holder.getView<RecyclerView>(R.id.mRecycerVIew)
        if (item == null) return
        title.text = item.title
        recyclerView.layoutManager = GridLayoutManager(context,5)
        // Each group shows its channels in a five-column grid
        val adapter = ChannelItemAdapter(context, 1, item.channels, listener, jumpUrl)
        // The group's row index lets the child report which group a channel was moved from, e.g.
        // group 2.
        adapter.selectedPosition = position
        recyclerView.adapter = adapter
        // Set after attaching, but the child binds on the next layout pass, so its cells still use
        // this mode.
        adapter.mode = editMode
    }

    override fun getItemCount(): Int {
        // Counts the same list handed to the base adapter.
        return groups.size
    }


}
