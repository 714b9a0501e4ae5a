/*
 * Builds the tag views for the hot keyword flow layout. Each KeywordsBean becomes a TextView
 * showing its title, except entries titled "[==]", which get an ImageView from tag_item_top
 * instead. Both layouts are inflated against the activity's tagfly_hot view without being attached
 * to it.
 */
package com.dramerex.search.controller.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.example.dramerex.R

/**
 * <pre>
 *     @describe  : 热搜关键词标签，标题为"[==]"时显示置顶图标
 * </pre>
 */
class HotKeywordTagAdapter(
    private val list: ArrayList<SearchHotResponse.KeywordsBean>,
    private val activity: SearchHotActivity
) :
    TagAdapter<SearchHotResponse.KeywordsBean>(list) {
    override fun getView(
        parent: FlowLayout?,
        position: Int,
        t: SearchHotResponse.KeywordsBean?
    ): View {
        val layoutInflater = LayoutInflater.from(activity)
        // The special case reads the item from list by position, while the text further down comes
        // from t.
        val hotPosition = list[position]
        if (hotPosition.title == "[==]") {
            return layoutInflater.inflate(
                R.layout.tag_item_top,
                activity.findViewById<View>(R.id.tagfly_hot) as TagFlowLayout?, false
            ) as ImageView
        }
        val tv = layoutInflater.inflate(
            R.layout.tagsearechlayout,
            activity.findViewById<View>(R.id.tagfly_hot) as TagFlowLayout?, false
        ) as TextView
        // A null t leaves the inflated TextView with the layout's own text.
        if (t != null) {
            tv.text = t.title
        }
        return tv
    }

}
