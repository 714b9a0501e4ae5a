/*
 * Request for UrlConfig.CHAT_CONVERSATIONLIST with a single page field that starts at 1 unless the
 * caller changes it.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

class ConversationListRequest : BasicRequest() {
    var page = 1

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.CHAT_CONVERSATIONLIST
    }
}
