/*
 * Shows replies through a single ReplyItemDelegate, which receives the context, the jump-url bean
 * and the same data list, so that delegate draws every row.
 */
package com.dramerex.chat.adapter

import android.content.Context
import com.dramerex.notification.adapter.ReplyItemDelegate
import com.dramerex.data.mine.response.ReplyResponse
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class ReplyAdapter (private val context: Context, datas: List<ReplyResponse.ContentData>, private val curJumpUrlBean: JumpUrlBean?) :MultiItemAdapter<ReplyResponse.ContentData>(context,datas){
    init {
        addItemViewDelegate(ReplyItemDelegate(context,curJumpUrlBean, datas))
    }
}
