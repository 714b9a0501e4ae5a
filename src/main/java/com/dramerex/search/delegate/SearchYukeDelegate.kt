/*
 * Binds the yuke section of the search results as a horizontally scrolling nested list, with a
 * "more" control that switches the hosting search screen to the yuke tab. It inflates the same
 * layout as the live section, but leaves the heading view untouched. The multi-type adapter
 * chooses it through isMatch and calls bind per position, which rebuilds the layout manager and
 * adapter each time.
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
import com.dramerex.search.adapter.SearchYukeAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R

class SearchYukeDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<SearchContenAllResponse?> {

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_delegate_search_yuke
    }

    override fun isMatch(item: SearchContenAllResponse?, position: Int): Boolean {
        // Matches only the "yuke" key; a null item never matches.
        return item?.key == "yuke"
    }

    override fun bind(holder: ViewHolder?, data: SearchContenAllResponse?, position: Int) {
        val list = data?.list
        // A null or empty list, a null holder or a missing context skips binding entirely.
        if (list != null && holder != null && list.isNotEmpty() && context != null) {
            val recyclerView = holder.getView(R.id.swipe_target) as RecyclerView
            val layoutManager = LinearLayoutManager(context)
            // The horizontal orientation makes the items scroll sideways in a single row.
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            val adapter = SearchYukeAdapter(context, list, seaarchtitle, curJumpUrlBean)
            recyclerView.adapter = adapter
            val tvMore = holder.getView(com.example.dramerex.R.id.tv_more) as TextView
            tvMore.setOnClickListener {
                // The tab switch happens only when the context is the search content activity;
                // otherwise the click just reaches the tracker.
                if (context is SearchContentActivity) {
                    (context as SearchContentActivity).selectTabByKey("yuke")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
