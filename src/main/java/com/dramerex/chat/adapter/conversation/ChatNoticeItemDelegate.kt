/*
 * This delegate is the catch-all: it accepts any message whose contentType is neither TEXT nor
 * IMG, including a null contentType. Together with the text and image delegates, every non-null
 * message gets a layout. convert fills the title, text and optional picture from content, and a
 * tap sends the link through the ARouter filter route.
 */
package com.dramerex.chat.adapter.conversation

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.ChatMessageBean
import com.example.dramerex.R

/**
 * Any other message (a notice or a shared link): a card with its picture, title and text; a tap
 * opens its link.
 */
class ChatNoticeItemDelegate(
    private val context: Context,
    private val userId: String?,
    private val datas: List<ChatMessageBean>
) : ItemViewDelegate<ChatMessageBean> {

    override fun getItemLayoutId(): Int = R.layout.item_chat_notice

    override fun isForViewType(item: ChatMessageBean?, position: Int): Boolean =
        item != null && item.contentType != "TEXT" && item.contentType != "IMG"

    override fun convert(holder: ViewHolder?, bean: ChatMessageBean?, position: Int) {
        if (holder == null || bean == null) return
        bindChatTime(holder, datas, position)
        val info = bean.content
        holder.getView<TextView>(R.id.tv_chat_title).text = info?.title
        holder.getView<TextView>(R.id.tv_chat_content).text = info?.content
        val image = holder.getView<ImageView>(R.id.img_chat_content)
        // The picture is hidden when there is no URL and made visible otherwise, so a recycled
        // card never keeps the previous message's picture state.
        if (info?.imgUrl.isNullOrEmpty()) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            GlideManager.with(context).load(info?.imgUrl).centerCrop().into(image)
        }
        holder.getView<LinearLayout>(R.id.ly_chat_notice).setOnClickListener {
            // The link is read when the card is tapped, from the content bound here. A missing or
            // empty link makes the tap do nothing.
            val linkUrl = info?.linkUrl
            if (!linkUrl.isNullOrEmpty()) {
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                    .navigation(context)
            }
        }
    }
}
