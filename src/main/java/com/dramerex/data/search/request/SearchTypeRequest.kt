package com.dramerex.data.search.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

/**
 * A search-result request for one type, carrying title, category, size, page and optional sort and
 * order; the path is SEARCH_RESULT_URL followed directly by type.
 */
class SearchTypeRequest(val type: String,
                        val title: String,
                        val category: String,
                        val size: Int,
                        val page: Int,
                        val sort: String?,
                        val order: String?) : BasicRequest() {
    /**
     * These optional filters are set after construction and stay null unless assigned;
     * SearchProductTagRequest takes the same two values through its constructor instead.
     */
    var attributeValue: String? = null
    var isSelfSupport: String? = null

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.SEARCH_RESULT_URL+type
    }

}
