/*
 * Builds a multi-type tag list by registering three item delegates on MultiItemAdapter. All three
 * receive the same `map` of selections. `selfsupport` goes only to the self-support delegate,
 * `indexMap` only to the default delegate, and `areaSelectMap` only to the address delegate.
 */
package com.dramerex.search.adapter

import android.content.Context
import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.search.adapter.delegate.SearchProductTagAddressDelegate
import com.dramerex.search.adapter.delegate.SearchProductTagDefaultDelegate
import com.dramerex.search.adapter.delegate.SearchProductTagSelfSupportDelegate

/**
 * 搜索 产品标签多类型Adapter
 *
 */
class SearchProductMultiAdapter(
    private val context: Context,
    dataList: List<SearchProductTagResponse>,
    private val map: HashMap<String, ArrayList<String>>?,
    private val selfsupport: String?,
    indexMap: HashMap<String,ArrayList<Int>>?,
    private val areaSelectMap: HashMap<String, String>
) :
    MultiItemAdapter<SearchProductTagResponse>(context, dataList) {
    /**
     * Delegates are added in this fixed order each time the adapter is constructed.
     */
    init {
        addItemViewDelegate(SearchProductTagSelfSupportDelegate(context, map, selfsupport))
        addItemViewDelegate(SearchProductTagDefaultDelegate(context, map, indexMap))
        addItemViewDelegate(SearchProductTagAddressDelegate(context, map, areaSelectMap))
    }
}
