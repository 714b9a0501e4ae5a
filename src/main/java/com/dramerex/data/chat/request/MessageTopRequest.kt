/*
 * Request without fields whose path is UrlConfig.NOTICE_URL2 with the suffix /top appended.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

class MessageTopRequest : BasicRequest() {

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.NOTICE_URL2 + "/top"
    }
}
