package com.dramerex.data.search.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

/**
 * A request with no fields whose path is always UrlConfig's fixed WIND_SEARCH_HOT_URL constant.
 */
class SearchHotWindRequest: BasicRequest() {
    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.WIND_SEARCH_HOT_URL
    }

}
