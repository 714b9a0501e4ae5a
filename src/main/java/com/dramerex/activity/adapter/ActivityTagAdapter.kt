/*
 * Binds a list of filter tags, one title per row, and records which rows are selected in the list
 * passed in as list, which the caller keeps and can read back. A selected row shows the check
 * image and a fake-bold title. Clicking a row adds or removes it from the list and rebinds only
 * that row.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.activity.response.ActivityFilterResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class ActivityTagAdapter(
    private val context: Context,
    dataList: List<ActivityFilterResponse.QueryBean.TagsBean>,
    val list: ArrayList<Int>
) : BaseRecyclerAdapter<ActivityFilterResponse.QueryBean.TagsBean>(context,R.layout.item_activity_home_tag,dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ActivityFilterResponse.QueryBean.TagsBean?, position: Int) {
        if (holder==null) return
        val imgSelect = holder.getView<ImageView>(R.id.img_select)
        val tvTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        bean?:return
        tvTitle.text = bean.title
        // Selection is tracked by adapter position rather than by tag, so list holds indexes into
        // dataList.
        if (list.contains(position)) {
            imgSelect.visibility = View.VISIBLE
            tvTitle.paint.isFakeBoldText = true
        } else {
            imgSelect.visibility = View.GONE
            tvTitle.paint.isFakeBoldText = false
        }
        holder.convertView.setOnClickListener {
            if (list.contains(position)){
                // remove is given an Int on an ArrayList<Int>, so it removes that value, not the
                // element at that index.
                list.remove(position)
            }else{
                list.add(position)
            }
            notifyItemChanged(position)
        }
    }
}
