/*
 * Request for UrlConfig.CHAT_CONVERSATION that names a target user gid and a page starting at 1,
 * and adds no spm query.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.link.UrlConfig

class ConversationRequest : BasicRequest() {
    var toUserGid: String? = ""
    var page = 1

    override fun `$getHttpRequestPath`(): String {
        return UrlConfig.CHAT_CONVERSATION
    }
}
