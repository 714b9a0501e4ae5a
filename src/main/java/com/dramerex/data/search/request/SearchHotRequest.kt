package com.dramerex.data.search.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

/**
 * A request with no fields whose path is always the fixed APP_SEARCH_HOT_URL from UrlConfig.
 */
class SearchHotRequest: BasicRequest() {
    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.APP_SEARCH_HOT_URL
    }

}
