/*
 * Request that sends a chat message to a target user and returns itself from $getObject. Its path
 * is the conversation URL with spm added as a query parameter.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse
import com.dramerex.lib_coremodel.link.UrlConfig

class ChatMessageRequest : BasicRequest() {
    var toUserGid: String? = ""
    var contentType: String = ""
    var content: ChatConversationResponse.MessageInfo? = null
    var spm: String? = ""
    override fun `$getObject`(): Any {
        return this
    }

    override fun `$getHttpRequestPath`(): String {
        // String concatenation turns a null spm into the text null, and the value is added without
        // URL encoding.
        return UrlConfig.CHAT_CONVERSATION + "?spm=" + spm
    }
}
