/*
 * Renders each tag string as a toggleable chip whose selected state lives in the caller-owned
 * `list` and `indexList`, which this adapter mutates in place. `convert` styles a chip bold with
 * the c1 colour and background when its string is in `list`, and plain otherwise. A click adds or
 * removes both the string and its position, then posts a SearchProductTagEvent on RxBus carrying
 * type, itemTitle and both lists. The click handler itself calls no notify method.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.events.SearchProductTagListener
import com.example.dramerex.R

/**
 * 搜索 产品标签Adapter
 *
 */
class ProductTagAdapter(val context: Context?, dataList: List<String>, val list:ArrayList<String>, private val type:String?, private val itemTitle:String?, val indexList:ArrayList<Int>?) :
    BaseRecyclerAdapter<String>(context, R.layout.item_search_product_tag_default_content, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: String?, position: Int) {
        if (holder == null) return
        val tvTag = holder.getView<TextView>(R.id.tv_content)
        if (bean == null) return

        tvTag.text = bean
        // With a null context no styling is applied, so a recycled view keeps whatever style it
        // had from its previous item.
        if (context!=null){
            if (list.contains(bean)){
                tvTag.paint.isFakeBoldText = true
                tvTag.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                tvTag.setBackgroundResource(R.drawable.shape_c1_c1trancy_point_cor20)
            }else{
                tvTag.paint.isFakeBoldText = false
                tvTag.setTextColor(ContextCompat.getColor(context, R.color.c3color))
                tvTag.setBackgroundResource(R.drawable.c8_conner15_bg)
            }
        }

        tvTag.setOnClickListener {
            if (list.contains(bean)){
                list.remove(bean)
                // On an ArrayList<Int>, Kotlin's remove takes the element, so this drops the
                // stored position value, not the entry at index `position`.
                indexList?.remove(position)
            } else {
                list.add(bean)
                indexList?.add(position)
            }
            RxBus.getDefault().post(SearchProductTagListener.SearchProductTagEvent(type,itemTitle,list,indexList))
        }
    }
}
