/*
 * Lists report reasons with one of them marked at a time. setSelected records the chosen position
 * and redraws the list. convert marks the row at that position as selected and colours it c1color,
 * and gives the others c3color.
 */
package com.dramerex.information.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.message.response.ReportContentBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

/**
 * The report reasons of ReportInformActivity; the selected reason is shown in the accent colour.
 */
class ReportContentAdapter(context: Context, dataList: List<ReportContentBean>) :
    BaseRecyclerAdapter<ReportContentBean>(context, R.layout.item_report_content, dataList) {

    /**
     * Starts at 0, so the first reason shows as selected before any tap.
     */
    private var selectedPosition = 0

    fun setSelected(position: Int) {
        selectedPosition = position
        // Rebinds every row, so the previously chosen row loses its mark and colour.
        notifyDataSetChanged()
    }

    override fun convert(holder: ViewHolder?, bean: ReportContentBean?, position: Int) {
        // A null holder skips binding; a null bean leaves the text empty.
        val tvContent = holder?.getView<TextView>(R.id.tv_report_content) ?: return
        tvContent.text = bean?.reportContent
        tvContent.isSelected = position == selectedPosition
        tvContent.setTextColor(
            ContextCompat.getColor(mContext, if (tvContent.isSelected) R.color.c1color else R.color.c3color)
        )
    }
}
