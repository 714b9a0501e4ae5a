/*
 * Renders the answers on a question detail page as collapsible "user: content" text with comment
 * and like counts, and opens the reply detail on tap. Each bind sets up ExpandImageTextView in a
 * fixed order: expand action, width, max lines, updateLayout, then the text. This limits the text
 * to three lines with a "阅读全文" link and moreIcon at the measured width. The text view and the row
 * both open the same route with the answer id and the constructor's jumpUrlBean.
 */
package com.dramerex.questanswer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.expandtextview.ExpandImageTextView
import com.example.dramerex.R

/**
 * Describe: 问题回答详情页其他问答
 *
 */
class QuestAnswerReplyAdapter(
    context: Context,
    dataList: MutableList<QuestAnswerDetailResponse.QuestAnswer>,
    jumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<QuestAnswerDetailResponse.QuestAnswer>(
        context,
        R.layout.item_questanswer_detail_reply,
        dataList
    ) {
    private val context: Context
    private var itemPadding: Int = 0
    private var jumpUrlBean: JumpUrlBean? = null
    /**
     * Readable from outside, but assigned only in init.
     */
    var moreIcon: Drawable? = null
        private set

    init {
        this.context = context
        this.jumpUrlBean = jumpUrlBean
        itemPadding = DensityUtils2.dp2px(context, 65f)
        // The final value is the dp18 dimension, and convert uses it to narrow the text width.
        itemPadding = context.resources.getDimension(com.pelvador.uilibs.R.dimen.dp18).toInt()
        moreIcon = ContextCompat.getDrawable(context, R.mipmap.icon_quest_more)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        item: QuestAnswerDetailResponse.QuestAnswer?,
        position: Int
    ) {
        if (holder == null) return
        val tvAnswer = holder.itemView.findViewById<ExpandImageTextView>(R.id.tv_answer)
        val tvReplyNumb = holder.itemView.findViewById<TextView>(R.id.tv_reply_numb)
        val tvGoodCount = holder.itemView.findViewById<TextView>(R.id.tv_goodcount)
        item?.let {
            val userCount = it.userCount
            // The counts are written when userCount is present and cleared otherwise.
            if (userCount != null) {
                // Example: commentNumber 5 and likeCount 12 give "5评论" and "12赞".
                tvReplyNumb.text = "" + userCount.commentNumber + "评论"
                tvGoodCount.text = "" + userCount.likeCount + "赞"
            } else {
                tvReplyNumb.text = ""
                tvGoodCount.text = ""
            }

            // Example: userName "A" and content "hi" give "A: hi", and the same "A: " is passed as
            // the prefix.
            val content = "${it.userName}: ${it.content}"
            tvAnswer.setExpandAction("阅读全文", com.pelvador.uilibs.R.color.c14color, moreIcon, 13)
            // Example: a 1080 px screen with 54 px padding leaves 1080 - 216 = 864 px as the width
            // used for the text.
            tvAnswer.initWidth(ScreenUtils.screenWidth() - itemPadding * 4)
            tvAnswer.maxLines = 3
            // Called after width and max lines are set and before the text is supplied.
            tvAnswer.updateLayout()
            tvAnswer.setTextWithPrefix(content, "${it.userName}: ")

            // The text view's own listener takes taps on the text before they reach the row, so
            // both listeners open the same route.
            tvAnswer.setOnClickListener {
                ARouter.getInstance().build("/questanswer/replydetail")
                    .withInt("questId", item.id)
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(context)
            }

            holder.convertView.setOnClickListener {
                ARouter.getInstance().build("/questanswer/replydetail")
                    .withInt("questId", item.id)
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(context)

            }

        }
    }


}
