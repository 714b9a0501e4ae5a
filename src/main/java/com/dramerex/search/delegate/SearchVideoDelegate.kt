/*
 * Binds the video section of the search results as a two-column grid under the item's own title,
 * with a "more" control that switches the hosting search screen to the video tab. The multi-type
 * adapter selects it through isMatch, inflates getLayoutId and calls bind per position. Each bind
 * creates a new grid layout manager and a new video adapter.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.adapter.SearchVideoAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R

class SearchVideoDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<SearchContenAllResponse?> {

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_delegate_search_video
    }

    override fun isMatch(item: SearchContenAllResponse?, position: Int): Boolean {
        // Matches only the "video" key; a null item never matches.
        return item?.key == "video"
    }

    override fun bind(holder: ViewHolder?, data: SearchContenAllResponse?, position: Int) {
        val videoList = data?.list
        // Binding is skipped for a null or empty list, a null holder or a missing context, so a
        // recycled row keeps its old content.
        if (videoList != null && holder != null && videoList.isNotEmpty() && context != null) {
            val tvView = holder.getView(com.example.dramerex.R.id.tv_title_top) as TextView
            // The heading comes from the data's title, so a null title leaves the heading empty.
            tvView.text = data?.title
            val recyclerView = holder.getView(R.id.swipe_target) as RecyclerView
            // Two spans lay the videos out two per row; for example five videos fill three rows,
            // with the last row half full.
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            val adapter = SearchVideoAdapter(context, videoList, seaarchtitle, curJumpUrlBean)
            recyclerView.adapter = adapter
            val tvMore = holder.getView(com.example.dramerex.R.id.tv_more) as TextView
            tvMore.setOnClickListener {
                // The tab switch needs the context to be the search content activity; otherwise
                // the click is only tracked.
                if (context is SearchContentActivity) {
                    (context as SearchContentActivity).selectTabByKey("video")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
