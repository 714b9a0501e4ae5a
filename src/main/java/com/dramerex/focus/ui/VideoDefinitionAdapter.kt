/*
 * Lists video definition options as text rows, highlighting the row whose text equals the selected
 * value and hiding the divider under the last row.
 */
package com.dramerex.focus.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class VideoDefinitionAdapter(
    private val context: Context,
    val dataList: List<String>
) : BaseRecyclerAdapter<String>(context, R.layout.item_video_land_definition, dataList) {

    /**
     * Compared with each row's text by string equality in convert.
     */
    private var selectedText: String? = ""

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, text: String?, i: Int) {
        if (holder != null) {
            val tvTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val viewLine = holder.getView<View>(com.pelvador.uilibs.R.id.viewLine)
            if (text != null) {
                tvTitle.text = text

                if (selectedText == text) {
                    tvTitle.setTextColor(Color.parseColor("#FE6D00"))
                } else {
                    tvTitle.setTextColor(Color.parseColor("#FFFFFF"))
                }

                // Hides the divider only on the final position. For example, with 3 items the
                // divider is hidden at i == 2.
                if (i == dataList.size - 1) {
                    viewLine.visibility = View.GONE
                } else {
                    viewLine.visibility = View.VISIBLE
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedText(selectStr: String) {
        selectedText = selectStr
        // Rebinds every row because both the old and the new selected rows change colour, and
        // their positions are not tracked.
        notifyDataSetChanged()
    }
}
