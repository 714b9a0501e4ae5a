package com.dramerex.chat.adapter.conversation

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.ChatMessageBean
import com.example.dramerex.R

/**
 * A text message from the other side of the conversation, on the left.
 */
class ChatTextItemDelegate(
    private val context: Context,
    private val userId: String?,
    private val datas: List<ChatMessageBean>
) : ItemViewDelegate<ChatMessageBean> {

    override fun getItemLayoutId(): Int = R.layout.item_chat_text_other

    override fun isForViewType(item: ChatMessageBean?, position: Int): Boolean =
        item != null && item.contentType == "TEXT" && !isOwnMessage(item, userId)

    override fun convert(holder: ViewHolder?, bean: ChatMessageBean?, position: Int) {
        if (holder == null || bean == null) return
        bindChatTime(holder, datas, position)
        holder.getView<TextView>(R.id.tv_chat_content).text = bean.content?.content
    }
}

/** A message is the user's own when the user sent it. */
internal fun isOwnMessage(bean: ChatMessageBean, userId: String?): Boolean =
    userId != null && userId == bean.fromUserGid.toString()

/**
 * The time shows above a message only where it differs from the one before, so a run of messages
 * sent in the same minute has one time over it.
 */
internal fun bindChatTime(holder: ViewHolder, datas: List<ChatMessageBean>, position: Int) {
    val tvTime = holder.getView<TextView>(R.id.tv_chat_time)
    val time = datas.getOrNull(position)?.messageTimeStr
    val previous = if (position > 0) datas.getOrNull(position - 1)?.messageTimeStr else null
    if (time.isNullOrEmpty() || time == previous) {
        tvTime.visibility = View.GONE
    } else {
        tvTime.visibility = View.VISIBLE
        tvTime.text = time
    }
}
