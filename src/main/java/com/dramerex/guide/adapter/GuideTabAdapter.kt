/*
 * Draws a row of text tabs. The tab at selectedPosition gets blue text and a visible background
 * view, while the others get grey text and no background. The caller changes selectedPosition and
 * refreshes the list to move the selection.
 */
package com.dramerex.guide.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

/**
 * 指南Tab适配器
 */
class GuideTabAdapter(
    private val context: Context,
    private val childList: List<String>
) : BaseRecyclerAdapter<String>(context, R.layout.item_thesea_guide_tab, childList) {

    /**
     * Index of the selected tab; 0 selects the first tab at start.
     */
    var selectedPosition: Int = 0

    override fun convert(holder: ViewHolder?, s: String?, i: Int) {
        holder?.run {
            val rlBg = getView<RelativeLayout>(com.pelvador.uilibs.R.id.rl_bg)
            val tvTitle = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val viewBg = getView<View>(R.id.viewbg)


            s?.apply {
                // Both branches set the colour and visibility, so a recycled tab always shows the
                // right selection state.
                if (selectedPosition == i) {
                    rlBg.visibility = View.VISIBLE
                    tvTitle.setTextColor(Color.parseColor("#2C50FA"))
                } else {
                    rlBg.visibility = View.GONE
                    tvTitle.setTextColor(Color.parseColor("#666666"))
                }
                // viewbg shows only on the first tab, whichever tab is selected.
                if (i == 0) {
                    viewBg.visibility = View.VISIBLE
                } else {
                    viewBg.visibility = View.GONE
                }

                tvTitle.text = this
            }
        }
    }

    override fun getItemCount(): Int {
        return childList.size
    }
}
