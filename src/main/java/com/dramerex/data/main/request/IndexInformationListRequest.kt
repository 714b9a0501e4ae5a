/*
 * A request for a page of home-page information whose path is always fixed, while subId, page,
 * pageKey and token are held as fields.
 */
package com.dramerex.data.main.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

class IndexInformationListRequest : BasicRequest() {
    var subId: String? = ""

    var page: Int = 1

    var pageKey: String? = ""

    var token: String? = ""

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.HOMEPAGE_INFORMATION_URL
    }

}
