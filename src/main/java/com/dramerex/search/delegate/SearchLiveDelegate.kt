/*
 * Binds the live section of the search results as a horizontally scrolling nested list, with a
 * fixed heading and a "more" control that switches the hosting search screen to the live tab. The
 * multi-type adapter picks it through isMatch, inflates the layout it shares with the yuke
 * section, and calls bind per position. A new layout manager and adapter are created on each bind.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.adapter.SearchLiveAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R

class SearchLiveDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<SearchContenAllResponse?> {

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_delegate_search_yuke
    }

    override fun isMatch(item: SearchContenAllResponse?, position: Int): Boolean {
        // Two keys, "live" and "zhibo", route to this same delegate.
        return item?.key == "live" || item?.key == "zhibo"
    }

    override fun bind(holder: ViewHolder?, data: SearchContenAllResponse?, position: Int) {
        val list = data?.list
        // A null or empty list, a null holder or a missing context skips binding entirely, leaving
        // a recycled row unchanged.
        if (list != null && holder != null && list.isNotEmpty() && context != null) {
            val tvTitle = holder.getView(com.example.dramerex.R.id.tv_title_top) as TextView
            // The heading is a fixed string set here, not the item's title, so both matching keys
            // show the same heading.
            tvTitle.text = "直播"
            val recyclerView = holder.getView(R.id.swipe_target) as RecyclerView
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            val adapter = SearchLiveAdapter(context, list, seaarchtitle, curJumpUrlBean)
            recyclerView.adapter = adapter
            val tvMore = holder.getView(com.example.dramerex.R.id.tv_more) as TextView
            tvMore.setOnClickListener {
                // Both matching keys open the "zhibo" tab, and only when the context is the search
                // content activity.
                if (context is SearchContentActivity) {
                    (context as SearchContentActivity).selectTabByKey("zhibo")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
