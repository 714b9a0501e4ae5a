/*
 * Builds the chat conversation list from four item delegates: self, image, text and notice. All
 * four receive the current user's id and the same message list, so each one can judge from a
 * message and that id whether the row belongs to it.
 */
package com.dramerex.chat.adapter

import android.content.Context
import com.dramerex.chat.adapter.conversation.ChatImageItemDelegate
import com.dramerex.chat.adapter.conversation.ChatNoticeItemDelegate
import com.dramerex.chat.adapter.conversation.ChatSelfItemDelegate
import com.dramerex.chat.adapter.conversation.ChatTextItemDelegate
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse

class ChatConversationAdapter(
    private val context: Context,
    datas: List<ChatConversationResponse.ChatMessageBean>,
    private val curJumpUrlBean: JumpUrlBean?
) :
    MultiItemAdapter<ChatConversationResponse.ChatMessageBean>(context, datas) {

    init {
        // The user id is read only once, when the adapter is built, and that one value is handed
        // to every delegate.
        val userId = UserManager.getInstance().getUserId()

        addItemViewDelegate(ChatSelfItemDelegate(context, userId, datas));
        addItemViewDelegate(ChatImageItemDelegate(context, userId, datas));
        addItemViewDelegate(ChatTextItemDelegate(context, userId, datas));
        addItemViewDelegate(ChatNoticeItemDelegate(context, userId, datas));
    }
}
