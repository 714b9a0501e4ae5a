/*
 * Names the endpoint for one nav bar's config: the path is UrlConfig.navbarUrl, then navBarid,
 * then "/config".
 */
package com.dramerex.data.main.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

class IndexArticleConfigRequest : BasicRequest() {

    var navBarid: Int = 0

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.navbarUrl + navBarid + "/config"
    }

}
