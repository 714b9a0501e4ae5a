package com.dramerex.data.observers.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

/**
 * A request with no fields whose path is always the fixed observers navigate URL from UrlConfig.
 */
class ObserversNavigesRequest : BasicRequest() {

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.OBSERVERS_NAVIGATE_URL
    }

}
