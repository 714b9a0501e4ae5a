/*
 * Shows reply content items through two row delegates, one for text and one for images, registered
 * on the multi-type base adapter. Both delegates get the same origin bean, which may be null.
 */
package com.dramerex.observers.adapter

import android.content.Context
import com.dramerex.assistant.message.ImageMessageDelegate
import com.dramerex.assistant.message.TextMessageDelegate
import com.dramerex.data.mine.response.ReplyResponse
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

/**
 * The observer assistant's notices: text notices (SYS_TEXT) and image notices (SYS_IMG).
 */
class NoticeAdapter(context: Context, jumpUrlBean: JumpUrlBean?, datas: List<ReplyResponse.ContentData>) :
    MultiItemAdapter<ReplyResponse.ContentData>(context, datas) {
    init {
        addItemViewDelegate(TextMessageDelegate(context, jumpUrlBean))
        addItemViewDelegate(ImageMessageDelegate(context, jumpUrlBean))
    }
}
