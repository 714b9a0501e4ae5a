/*
 * This delegate pairs with ChatTextItemDelegate. Both take TEXT messages and split them by
 * isOwnMessage, so each text message matches exactly one of the two. With a null userId no message
 * counts as own, and every text goes to the other side.
 */
package com.dramerex.chat.adapter.conversation

import android.content.Context
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.ChatMessageBean
import com.example.dramerex.R

/**
 * A text message the user sent, on the right.
 */
class ChatSelfItemDelegate(
    private val context: Context,
    private val userId: String?,
    private val datas: List<ChatMessageBean>
) : ItemViewDelegate<ChatMessageBean> {

    override fun getItemLayoutId(): Int = R.layout.item_chat_text_self

    override fun isForViewType(item: ChatMessageBean?, position: Int): Boolean =
        item != null && item.contentType == "TEXT" && isOwnMessage(item, userId)

    override fun convert(holder: ViewHolder?, bean: ChatMessageBean?, position: Int) {
        if (holder == null || bean == null) return
        // The time header follows the same rule as the other delegates: it is compared with the
        // message before it in datas.
        bindChatTime(holder, datas, position)
        holder.getView<TextView>(R.id.tv_chat_content).text = bean.content?.content
    }
}
