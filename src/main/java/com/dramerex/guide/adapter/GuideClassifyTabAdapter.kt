/*
 * Draws one row of a horizontal classification tab list, showing each bean's title and
 * highlighting the row whose index matches selectedPosition. Rows are tinted the same way, so the
 * caller changes selectedPosition and then refreshes the list to move the highlight.
 */
package com.dramerex.guide.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyBean
import com.example.dramerex.R

/**
 * 指南分类Tab适配器
 */
class GuideClassifyTabAdapter(
    private val context: Context,
    private val childList: List<GuideClassifyBean>
) : BaseRecyclerAdapter<GuideClassifyBean>(context, R.layout.item_guide_classify_tab, childList) {

    /**
     * Index of the highlighted row; it starts at 0 so the first tab is selected before any tap.
     */
    var selectedPosition: Int = 0

    override fun convert(holder: ViewHolder?, bean: GuideClassifyBean?, i: Int) {
        holder?.run {
            val rlContent = getView<RelativeLayout>(com.pelvador.uilibs.R.id.rl_content)
            val tvTitle = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val viewBg = getView<View>(com.dramerex.module_personal.R.id.view_bg)

            bean?.apply {
                tvTitle.text = title
                // The selected row gets a solid colour; every other row gets the white drawable
                // again, so a recycled row never keeps a highlight from an earlier bind.
                if (selectedPosition == i) {
                    rlContent.setBackgroundColor(Color.parseColor("#C2F147"))
                } else {
                    rlContent.setBackgroundResource(com.pelvador.uilibs.R.drawable.c11_white_bg)
                }
            }

            // view_bg shows only on the first row and is set outside the bean check, so it runs
            // even when the bean is null.
            if (i == 0) {
                viewBg.visibility = View.VISIBLE
            } else {
                viewBg.visibility = View.GONE
            }
        }
    }
}
