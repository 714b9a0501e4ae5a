/*
 * Request with no fields of its own, whose path is UrlConfig.CHAT_UNREADCOUNT.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

class ChatUnReadRequest : BasicRequest() {

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.CHAT_UNREADCOUNT
    }
}
