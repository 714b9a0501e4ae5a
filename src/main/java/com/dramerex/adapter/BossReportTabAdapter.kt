/*
 * Renders a row of tab titles from BossReportTabResponse items and highlights the tab at
 * selectedPosition with a filled background and accent color, while all other tabs get an outlined
 * style. Setting selectedPosition rebinds the whole list, so the old highlight is cleared and the
 * new one applied in one pass.
 */
package com.dramerex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.bossmember.response.BossReportTabResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class BossReportTabAdapter(val context: Context, dataList: List<BossReportTabResponse>) :
    BaseRecyclerAdapter<BossReportTabResponse>(context,
        R.layout.item_bossmember_bossreport_tab,dataList){

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made; the value is not
     * range-checked, and one outside the list highlights no tab.
     */
    var selectedPosition =0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Refreshes every row rather than just the old and new tabs, so each visible row goes
            // back through convert.
            notifyDataSetChanged()
        }
    override fun convert(holder: ViewHolder?, bean: BossReportTabResponse?, position: Int) {
        if(holder == null){
            return
        }
        val tvTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        if(bean == null){
            return
        }
        tvTitle.text = bean.title
        // Both branches set the color and the background because holders are recycled; a row that
        // was once selected would otherwise keep the highlighted look.
        if(selectedPosition == position){
            tvTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.pelvador.uilibs.R.color.c51color
                )
            )
            tvTitle.setBackgroundResource(R.drawable.shape_c58_conner15_bg)
        }else{
            tvTitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.pelvador.uilibs.R.color.c5color
                )
            )
            tvTitle.setBackgroundResource(R.drawable.shape_line_c11_wihte_conner15)
        }
    }
}
