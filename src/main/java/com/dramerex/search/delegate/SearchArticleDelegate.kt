/*
 * Binds the search-result section whose key is "article": a nested vertical list of articles with
 * a spaced divider, plus a "more" control that switches the hosting search screen to the article
 * tab. The multi-type adapter selects the delegate through isMatch, inflates getLayoutId, and
 * calls bind per position. The nested list is rebuilt with a new layout manager and adapter on
 * each bind.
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
import com.dramerex.search.adapter.SearchArticleAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchArticleDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    val curJumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<SearchContenAllResponse?> {

    override fun getLayoutId(): Int {
        return R.layout.item_delegate_search_message
    }

    override fun isMatch(item: SearchContenAllResponse?, position: Int): Boolean {
        // Matches only the "article" key; a null item never matches.
        return item?.key == "article"
    }

    override fun bind(holder: ViewHolder?, data: SearchContenAllResponse?, position: Int) {
        val list = data?.list
        // Unlike the other section delegates, this one still binds with a null context or an empty
        // list: the "more" listener is always set, and the nested list is configured only when the
        // list has entries.
        if (list != null && holder != null) {
            val tvMore = holder.getView(R.id.tv_more) as TextView
            tvMore.setOnClickListener {
                // The tab switch needs the context to be the search content activity; otherwise
                // the click only reaches the click tracker.
                if (context is SearchContentActivity) {
                    (context as SearchContentActivity).selectTabByKey("article")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // The divider decoration is added only once to the RecyclerView, so rebinding does not
            // stack it.
            if (list.isNotEmpty()) {
                (holder.getView(R.id.recy_message) as RecyclerView).layoutManager =
                    LinearLayoutManager(context)
                if ((holder.getView(R.id.recy_message) as RecyclerView).itemDecorationCount == 0) (holder.getView(R.id.recy_message) as RecyclerView).addItemDecoration(
                    SpaceItemDecoration(
                        DensityUtils2.dip2px(context, 15f),
                        DensityUtils2.dip2px(context, 15f),
                        ContextCompat.getColor(
                            AppContext.getContext(),
                            com.pelvador.uilibs.R.color.c11color
                        ),
                        1
                    )
                )
                (holder.getView(R.id.recy_message) as RecyclerView).adapter = context?.let {
                    // The adapter is built only when the context is non-null; otherwise let yields
                    // null and the nested list's adapter is set to null.
                    SearchArticleAdapter(
                        it,
                        list,
                        seaarchtitle,
                        curJumpUrlBean
                    )
                }
            }
        }
    }
}
