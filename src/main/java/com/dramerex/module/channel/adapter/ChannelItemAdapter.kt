/*
 * Binds one channel per grid cell: its title, its logo loaded through Glide, and an edit badge
 * whose visibility and icon depend on mode and channelType. Clicks outside edit mode open the
 * filter route with the channel's linkUrl and jumpUrl. In edit mode, type 0 removes the channel
 * and tells the listener, while type 1 reports a move with the owning group's index and the cell
 * index. The channels list is also reordered in place by ChannelDragCallback, so getItemCount
 * reads it live.
 */
package com.dramerex.module.channel.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean
import com.dramerex.module.channel.R
import com.dramerex.module.channel.view.ChannelItemListener

class ChannelItemAdapter(
        context: Context,
        channelType: Int,
        attributeList: ArrayList<ChannelMineBean>,
        listener: ChannelItemListener,
        val jumpUrl: JumpUrlBean):
        BaseRecyclerAdapter<ChannelMineBean>(context, R.layout.channel_layout_group_item, attributeList) {

    val context = context
    /**
     * 0 marks a grid whose channels get a remove badge. Any other value gives an add badge and
     * routes edit clicks to onItemMove.
     */
    val channelType = channelType
    var channels = attributeList
    var listener = listener
    /**
     * convert handles only 0 (normal) and 1 (edit). The drag callback allows dragging in any
     * nonzero mode.
     */
    var mode = 0
    /**
     * Stays -1 unless the owner sets it. ChannelGroupAdapter stores its group row index here.
     */
    var selectedPosition = -1

    override fun convert(holder: ViewHolder?, item: ChannelMineBean?, position: Int) {
        if (holder == null) return
        val icon = holder.getView<ImageView>(R.id.iv_item)
        val editView = holder.getView<ImageView>(R.id.iv_edit)
        val title = holder.getView<TextView>(R.id.tv_item)
        if (item == null) return

        title.setText(item.title)
        GlideManager.with(context).load(item.logo).into(icon)
        when(mode){
            0 -> {
                editView.visibility = View.GONE
            }
            1 -> {
                // Fixed or already selected channels get no badge.
                if (item.isFixed || item.isSelect){
                    editView.visibility = View.GONE
                }else{
                    editView.visibility = View.VISIBLE
                    if (channelType == 0){
                        editView.setImageResource(R.mipmap.channel_icon_sub)
                    }else{
                        editView.setImageResource(R.mipmap.channel_icon_add)
                    }
                }
            }
        }

        // In edit mode a click removes or adds the channel, otherwise it opens the channel's filter page
        holder.itemView.setOnClickListener {
            // Any mode other than 1, including 0, navigates instead of editing.
            if (mode != 1) {
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", item.linkUrl).withSerializable("filterbean",jumpUrl).navigation(context)
            } else {
                when (channelType) {
                    0 ->{
                        if (!item.isFixed){
                            // The list is changed before notifying, so the grid redraws without
                            // the item, e.g. [A,B,C] becomes [A,C] when B is clicked. Only then
                            // does the listener receive the removed item.
                            channels.remove(item)
                            notifyDataSetChanged()
                            listener.onItemClick(item)
                        }
                    }
                    1 -> {
                        if (!item.isSelect && !item.isFixed) {
                            // Reports the source group index and the cell index, e.g. (item, 2, 3)
                            // for the fourth cell of group 2.
                            this.listener.onItemMove(item, selectedPosition, position)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    companion object
}
