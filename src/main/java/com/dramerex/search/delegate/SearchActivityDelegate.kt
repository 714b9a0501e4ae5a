/*
 * Binds the search-result section whose key is "activity": a nested vertical list of that
 * section's items, separated by a spaced divider decoration, plus a "more" control that switches
 * the hosting search screen to the matching tab. The hosting multi-type adapter calls isMatch to
 * choose this delegate for an item, getLayoutId to inflate its row, and bind for each position.
 * The context, search title and jump bean given to the constructor are passed on to the nested
 * adapter.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.adapter.SearchHomeRecommendAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R

class SearchActivityDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<SearchContenAllResponse?> {

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_delegate_search_activity
    }

    override fun isMatch(item: SearchContenAllResponse?, position: Int): Boolean {
        // Selection goes by the section's key, not its type, and a null item never matches.
        return item?.key == "activity"
    }

    override fun bind(holder: ViewHolder?, data: SearchContenAllResponse?, position: Int) {
        val list = data?.list
        // Nothing is bound when the list is null or empty, the holder is null or no context was
        // given, so a recycled holder keeps whatever it showed before.
        if (list != null && holder != null && list.isNotEmpty() && context != null) {
            val recyclerView = holder.getView(R.id.swipe_target) as RecyclerView
            // A new layout manager and a new adapter are set on every bind, so the nested list is
            // rebuilt from the current data each time rather than updated.
            val layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager
            // The decoration is added only on the first bind, so a rebound holder keeps a
            // single decoration.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    SpaceItemDecoration(
                        DensityUtils2.dip2px(AppContext.getContext(), 15f),
                        DensityUtils2.dip2px(AppContext.getContext(), 15f),
                        ContextCompat.getColor(AppContext.getContext(), R.color.c11color),
                        1
                    )
                )
            }

            val adapter = SearchHomeRecommendAdapter(context, list, seaarchtitle, curJumpUrlBean)
            recyclerView.adapter = adapter
            val tvMore = holder.getView(com.example.dramerex.R.id.tv_more) as TextView
            tvMore.setOnClickListener {
                // The tab switch happens only when the delegate's context is the search content
                // activity; from any other context the click is just passed to the click tracker.
                if (context is SearchContentActivity) {
                    (context as SearchContentActivity).selectTabByKey("activity")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
