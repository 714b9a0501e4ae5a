package com.dramerex.data.search.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

/**
 * A search request carrying a required title, whose path is always the fixed search home URL.
 */
class SearchAllResult(val title: String) : BasicRequest() {
    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.APP_SEARCH_HOME_URL
    }

}
