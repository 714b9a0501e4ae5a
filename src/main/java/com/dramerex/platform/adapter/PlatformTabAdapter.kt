/*
 * Renders a row of tab titles and highlights one of them. The base adapter inflates
 * item_tab_subject_title for each PlatformHomeBean, convert styles every title against the stored
 * index, and setSelectedPosition moves the highlight. The selected index is kept only here, so the
 * caller must call setSelectedPosition whenever the chosen tab changes.
 */
package com.dramerex.platform.adapter

import android.content.Context
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.platform.response.PlatformHomeBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class PlatformTabAdapter(val context: Context, private val dataList:List<PlatformHomeBean>):
        BaseRecyclerAdapter<PlatformHomeBean?>(context, R.layout.item_tab_subject_title, dataList){
    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private var selectedPosition: Int = 0 //选中的位置
    override fun convert(holder: ViewHolder?, data: PlatformHomeBean?, position: Int) {
        if (holder == null) return
        val tvTitle: TextView =
                holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        //底部分割线
        val tag: View =
                holder.getView<View>(R.id.view_tag)
        // A null item skips all styling, so the recycled view keeps whatever its last binding set.
        if (data != null) {
            tvTitle.text = data.title
            val tp: TextPaint = tvTitle.paint
            if (selectedPosition == position) {
                //选中
                tvTitle.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c3color))
                tp.setFakeBoldText(true) //中等字体转粗体
                tag.visibility = View.VISIBLE //可见
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c4color))
                tp.setFakeBoldText(false)
                tag.visibility = View.INVISIBLE //不可见
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old tab loses its bold text and indicator and
     * the new one gains them.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
