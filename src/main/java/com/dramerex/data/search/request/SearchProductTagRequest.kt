package com.dramerex.data.search.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

/**
 * A request for the attributes of one search type: the path is SEARCH_RESULT_URL, then type, then
 * "/attribute", with title, attributeValue and isSelfSupport held as fields.
 */
class SearchProductTagRequest(var type: String, var title: String?, var attributeValue: String?, var isSelfSupport: String?) : BasicRequest() {
    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.SEARCH_RESULT_URL  + type + "/attribute"
    }

}
