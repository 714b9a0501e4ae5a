/*
 * A request for a page of observers whose path ends with the type, alongside page and size fields.
 */
package com.dramerex.data.observers.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

class ObserversListRequest : BasicRequest() {
    var type: String? = null
    var page = 0
    var size = 0

    override fun `$getHttpRequestPath`(): String {
        // type must be set before the path is built, because the !! throws while it is still null.
        return UrlConfig.OBSERVER_LIST_URL + type!!
    }

}
