/*
 * Binds category names into a tab strip. The row whose position equals selectedPosition gets
 * c1color text on a highlight background, and all other rows get c34color text on a plain
 * background.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.articletheme.response.ThemeSquareClassifyResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

/** 广场分类tab栏adapter */
class SquareClassifyTabAdapter(
    val context: Context,
    dataList: List<ThemeSquareClassifyResponse.ChildClassifyBean>,
) : BaseRecyclerAdapter<ThemeSquareClassifyResponse.ChildClassifyBean>(
    context,
    R.layout.item_square_classify_tab,
    dataList
) {

    /** 选中位置 */
    var selectedPosition: Int = 0

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        item: ThemeSquareClassifyResponse.ChildClassifyBean?,
        position: Int
    ) {
        holder ?: return
        val title = holder.getView<TextView>(R.id.tv_title)
        if (null != item) {
            title.text = item.name
            // selectedPosition starts at 0, so the first tab is highlighted at first; this adapter
            // reads it only here, so a row shows a new value only once it is rebound. Example: a
            // value of 2 highlights the third tab.
            if (selectedPosition == position) {
                title.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c1color
                    )
                )
                title.setBackgroundResource(R.drawable.shape_thinyellow_cor15)
            } else {
                title.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c34color
                    )
                )
                title.setBackgroundResource(R.drawable.c8_conner15_bg)
            }
        }
    }
}
