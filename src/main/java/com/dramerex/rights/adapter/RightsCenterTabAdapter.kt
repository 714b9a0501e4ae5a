/*
 * Renders the rights center classification groups as tab labels, styling the tab at
 * selectedPosition as highlighted and every other tab as plain. Callers move the highlight through
 * setSelectedPosition, which stores the index and rebinds the whole list, so convert restyles both
 * the old tab and the new one.
 */
package com.dramerex.rights.adapter

import android.content.Context
import android.os.Build
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.dramerex.data.rightspackage.response.RightsCenterClassifyResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class RightsCenterTabAdapter(val context: Context, dataList: MutableList<RightsCenterClassifyResponse.CardbagBeanX>) :
    BaseRecyclerAdapter<RightsCenterClassifyResponse.CardbagBeanX>(
        context,
        R.layout.item_tab_rightscenter,
        dataList
    ) {
    /**
     * Starts at 0, so the first tab is highlighted before any selection is made. No bounds check
     * is made against the list size.
     */
    private var selectedPosition = 0

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(
        holder: ViewHolder?,
        item: RightsCenterClassifyResponse.CardbagBeanX?,
        position: Int
    ) {
        if (holder == null) {
            return
        }
        val tabTitle = holder!!.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        item?.run {
            tabTitle.text = this.title
        }
        // Both branches set the color and the background, so a recycled label never keeps the
        // other state's styling.
        if (position == selectedPosition) {
            //选中状态
            tabTitle!!.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c9color))
            tabTitle!!.background = context.getDrawable(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
        } else {
            //非选中状态
            tabTitle!!.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c5color))
            tabTitle!!.background = context.getDrawable(com.pelvador.uilibs.R.drawable.shape_c9_cor20)
        }

    }

    fun setSelectedPosition(position: Int){
        selectedPosition = position
        // The whole list is rebound because the previously selected row is not tracked and must
        // also be restyled.
        notifyDataSetChanged()
    }
}
