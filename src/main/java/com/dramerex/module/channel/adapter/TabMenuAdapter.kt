package com.dramerex.module.channel.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse
import com.dramerex.module.channel.R

/**
 * Shows a tab strip of group titles. The selected tab has dark text and a visible underline, and
 * the others have grey text with no underline. selectItem switches the selection: it clears every
 * isSelect flag, sets only the chosen one, then rebinds all tabs so convert repaints them.
 */
class TabMenuAdapter(context:Context,
                        attributeList: List<ChannelGroupResponse>):
    BaseRecyclerAdapter<ChannelGroupResponse>(context, R.layout.channel_item_menu_tab, attributeList){

    val groups = attributeList
    val context = context

    override fun convert(holder: ViewHolder?, item: ChannelGroupResponse?, position: Int) {
        if (holder == null) return
        val txt = holder.getView<TextView>(R.id.tv_tab_title)
        val view = holder.getView<View>(R.id.view_line)
        if (item == null) return

        txt.text = item.title
        // The styling comes only from the item's isSelect flag, which selectItem keeps to at most
        // one true flag.
        if (item.isSelect){
            txt.setTextColor(ContextCompat.getColor(context, R.color.liveblack))
            view.visibility = View.VISIBLE
        }else{
            txt.setTextColor(ContextCompat.getColor(context, R.color.color_6666666))
            view.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * Example: selectItem(2) on four tabs leaves only index 2 selected. An index outside the range
     * leaves no tab selected.
     */
    fun selectItem(postion: Int){
        for (index in 0 until getItemCount()){
            groups[index].isSelect = false
            if (index == postion){
                groups[index].isSelect = true
            }
        }
        notifyDataSetChanged()
    }
}
