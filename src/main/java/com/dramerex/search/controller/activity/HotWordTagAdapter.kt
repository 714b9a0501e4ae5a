/*
 * Supplies the views for the hot search word TagFlowLayout: each string becomes an inflated
 * TextView showing that string, and at most 14 are shown.
 */
package com.dramerex.search.controller.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.example.dramerex.R

/**
 * <pre>
 *     @describe  : 热搜词标签，最多显示14个
 * </pre>
 */
class HotWordTagAdapter(
    private val list: List<String>,
    private val activity: SearchHotActivity
) :
    TagAdapter<String>(list) {
    override fun getCount(): Int {
        // A list of 20 words still shows only the first 14, because the count is the smaller of
        // the list size and 14.
        return if (list.size <= 14) list.size else 14
    }

    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val tv = LayoutInflater.from(activity).inflate(
            R.layout.tagsearechlayout,
            activity.findViewById<View>(R.id.tagfly_hot) as TagFlowLayout?, false
        ) as TextView
        tv.text=t
        return tv
    }


}
