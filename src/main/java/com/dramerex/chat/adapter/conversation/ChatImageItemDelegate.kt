/*
 * This delegate takes the conversation's IMG messages. It draws the shared time header through
 * bindChatTime and places the picture at the end or start by isOwnMessage. It loads the picture
 * with Glide, cropped to fill its view. The picture list for the pager is built from datas only
 * when the picture is tapped.
 */
package com.dramerex.chat.adapter.conversation

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.ChatMessageBean
import com.dramerex.lib_coremodel.showimage.ImagePagerActivity
import com.example.dramerex.R

/**
 * A picture message (IMG), on the right when the user sent it. A tap opens the conversation's
 * pictures at this one.
 */
class ChatImageItemDelegate(
    private val context: Context,
    private val userId: String?,
    private val datas: List<ChatMessageBean>
) : ItemViewDelegate<ChatMessageBean> {

    override fun getItemLayoutId(): Int = R.layout.item_chat_image

    override fun isForViewType(item: ChatMessageBean?, position: Int): Boolean =
        item != null && item.contentType == "IMG"

    override fun convert(holder: ViewHolder?, bean: ChatMessageBean?, position: Int) {
        if (holder == null || bean == null) return
        bindChatTime(holder, datas, position)
        // Gravity is set on every bind in both directions, because a recycled row may have held a
        // message from the other side.
        val image = holder.getView<ImageView>(R.id.img_chat_content)
        (image.layoutParams as LinearLayout.LayoutParams).gravity =
            if (isOwnMessage(bean, userId)) Gravity.END else Gravity.START
        val url = bean.content?.imgUrl
        GlideManager.with(context).load(url).centerCrop().into(image)
        image.setOnClickListener {
            // Every IMG message with a non-empty URL is collected in conversation order, giving
            // the pager the same sequence the chat shows.
            val urls = ArrayList<String>()
            for (message in datas) {
                val imgUrl = message.content?.imgUrl
                if (message.contentType == "IMG" && !imgUrl.isNullOrEmpty()) {
                    urls.add(imgUrl)
                }
            }
            val intent = Intent(context, ImagePagerActivity::class.java)
            intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls)
            // When this message's URL is null or empty it was skipped above, so indexOf gives -1
            // and maxOf opens the first picture instead. Example: URLs a, b, c with this message
            // showing b give index 1.
            intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, maxOf(0, urls.indexOf(url)))
            context.startActivity(intent)
        }
    }
}
