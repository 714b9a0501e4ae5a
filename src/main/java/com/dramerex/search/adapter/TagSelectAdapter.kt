/*
 * Binds a multi-select list of tag strings, keeping the chosen row positions in a list owned by
 * the caller. A selected row shows the check icon and a fake-bold title; tapping toggles the
 * position in the list and rebinds that row.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

/**
 * 标签多选Adapter
 */
class TagSelectAdapter(private val context: Context, dataList: List<String>,
val list: ArrayList<Int>) :
    BaseRecyclerAdapter<String>(
        context,
        R.layout.item_activity_home_tag, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, s: String?, position: Int) {
        if (null != holder) {
            val iv=holder.getView<ImageView>(R.id.img_select)
            val tv=holder.getView<TextView>(R.id.tv_title)
            s?.let {
                tv.text=it
                // Selection is stored by row position, not by tag text.
                if (list.contains(position)){
                    iv.visibility=View.VISIBLE
                    tv.paint.isFakeBoldText = true
                }else{
                    iv.visibility=View.GONE
                    tv.paint.isFakeBoldText = false
                }
                holder.getConvertView().setOnClickListener {
                    if (list.contains(position)) {
                        // remove here takes the Int as an element, so it drops the stored position
                        // value rather than the entry at that index.
                        list.remove(position)
                    } else {
                        list.add(position)
                    }
                    notifyItemChanged(position)
                }
            }
        }
    }

}
