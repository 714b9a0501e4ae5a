/*
 * Mixed-type search result list. One adapter holds every result item, and a set of delegates
 * renders them. Each delegate gets the same context, search title and jump bean. MultiItemAdapter
 * chooses the delegate for each item from those registered in init.
 */
package com.dramerex.search.adapter

import android.content.Context
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.delegate.SearchActivityDelegate
import com.dramerex.search.delegate.SearchActivityDelegate2
import com.dramerex.search.delegate.SearchAdDelegate
import com.dramerex.search.delegate.SearchArticleDelegate
import com.dramerex.search.delegate.SearchYukeDelegate as SearchCourseDelegate
import com.dramerex.search.delegate.SearchLiveDelegate
import com.dramerex.search.delegate.SearchObserverDelegate
import com.dramerex.search.delegate.SearchPlatformDelegate
import com.dramerex.search.delegate.SearchPostDelegate
import com.dramerex.search.delegate.SearchProductDelegate
import com.dramerex.search.delegate.SearchServiceDelegate
import com.dramerex.search.delegate.SearchSheetDelegate
import com.dramerex.search.delegate.SearchVideoDelegate

/**
 * The context and the data list may be null. Both are passed straight to MultiItemAdapter, which
 * handles them.
 */
class SearchMultiTypeAdapter(
    context: Context?,
    datas: List<SearchContenAllResponse?>?,
    seaarchtitle: String,
    curJumpUrlBean: JumpUrlBean?
) : MultiItemAdapter<SearchContenAllResponse?>(context, datas) {

    /**
     * Thirteen delegates are registered here. Adding a new result type means adding its delegate
     * to this list with the same three arguments.
     */
    init {
        addItemViewDelegate(SearchPlatformDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchArticleDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchObserverDelegate(context, seaarchtitle, curJumpUrlBean))
        // SearchCourseDelegate is the import alias for SearchYukeDelegate.
        addItemViewDelegate(SearchCourseDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchLiveDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchServiceDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchSheetDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchAdDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchProductDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchVideoDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchActivityDelegate(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchActivityDelegate2(context, seaarchtitle, curJumpUrlBean))
        addItemViewDelegate(SearchPostDelegate(context, seaarchtitle, curJumpUrlBean))
    }

}
