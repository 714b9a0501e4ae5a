/*
 * Binds a row of tabs for the detail modules and tracks which one is selected. The selected tab
 * shows its underline in larger, bold, dark text, while the rest use smaller regular text with the
 * underline hidden. Changing the selection rebinds all rows so only one tab stays highlighted.
 */
package com.dramerex.live.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class LiveTabAdapter(
    val context: Context,
    dataList: List<LiveDetailsResponse.Modules>
) : BaseRecyclerAdapter<LiveDetailsResponse.Modules>(
    context, R.layout.item_live_details_tab, dataList
) {

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private var selectedPosition: Int = 0

    override fun convert(holder: ViewHolder?, bean: LiveDetailsResponse.Modules?, position: Int) {
        val tv_tab_title = holder?.getView<TextView>(R.id.tv_tab_title)
        val view_line = holder?.getView<View>(R.id.view_line)
        bean?.apply {
            tv_tab_title?.text = title
            if (selectedPosition == position) {
                view_line?.visibility = View.VISIBLE
                tv_tab_title?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c3color
                    )
                )
                tv_tab_title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                tv_tab_title?.paint?.setFakeBoldText(true)
            } else {
                // INVISIBLE rather than GONE keeps the underline's space, so tabs do not shift
                // height when the selection moves.
                view_line?.visibility = View.INVISIBLE
                tv_tab_title?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c34color
                    )
                )
                tv_tab_title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tv_tab_title?.paint?.setFakeBoldText(false)
            }
        }
    }


    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Any int is accepted; a value with no matching position leaves every tab unhighlighted.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
