/*
 * Lists the other questions on a Q&A detail page, each row showing its title, answer count and
 * formatted view count, and opens the tapped question's detail screen. The jumpUrlBean given to
 * the constructor is forwarded unchanged with every navigation under JumpRouter.filterBeanKey.
 */
package com.dramerex.questanswer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerOther
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * Describe: 问答详情页其他问答
 *
 */
class QuestAnswerOtherAdapter(
    context: Context,
    dataList: MutableList<QuestAnswerOther>,
    jumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<QuestAnswerOther>(
        context,
        R.layout.item_questanswer_detail_other,
        dataList
    ) {
    private val context: Context
    private var itemPadding: Int = 0
    private var jumpUrlBean: JumpUrlBean? = null
    private var moreIcon: Drawable? = null

    init {
        this.context = context
        this.jumpUrlBean = jumpUrlBean
        itemPadding = DensityUtils2.dp2px(context, 65f)
        itemPadding = context.resources.getDimension(com.pelvador.uilibs.R.dimen.dp18).toInt()
        moreIcon = ContextCompat.getDrawable(context, R.mipmap.icon_quest_more)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: QuestAnswerOther?, position: Int) {
        if (holder == null) return
        val tvAnswer = holder.itemView.findViewById<TextView>(R.id.tv_answer)
        val tvAnswerNumb = holder.itemView.findViewById<TextView>(R.id.tv_answer_numb)
        // When the item is null, text and listener are not set on this bind.
        item?.let {
            tvAnswer.text = it.title
            // Example: answerNumber 3 produces "3个回答 · " followed by the pv value run through
            // TimeUtils.formatCount and "浏览".
            tvAnswerNumb.text = "${it.answerNumber}个回答 · ${TimeUtils.formatCount(it.pv)}浏览"

            // The listener sits on convertView, so the whole row is tappable; item.id is sent as
            // "questAnswerId".
            holder.convertView.setOnClickListener {
                ARouter.getInstance().build("/questanswer/askdetails")
                    .withInt("questAnswerId", item.id)
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(context)

            }
        }

    }


}
