/*
 * Binds question rows for the question-and-answer home list. A row shows the title, an optional
 * answer with its author's name in bold, like and comment counts, a time, and a row of clickable
 * tags. The whole row opens the question detail when there is no answer and the answer's reply
 * detail when there is one. Because the click target depends on the item, the row listener is
 * replaced on every bind, and tag views are rebuilt from scratch each time.
 */
package com.dramerex.questanswer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.WarpLinearLayout
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class QuestAnswerHomeAdapter(
    val context: Context,
    dataList: List<QuestAnswerInfo>,
    private var jumpUrl: JumpUrlBean?
) :
    BaseRecyclerAdapter<QuestAnswerInfo>(context, R.layout.item_questanswer_home, dataList) {

    init {
        // Sets the placeholder text and icon shown when dataList is empty.
        setEmptyView("暂无问题，快去提出你的问题吧~", R.mipmap.icon_wpl_empty)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, info: QuestAnswerInfo?, position: Int) {
        // With no holder there are no views to bind, so the row is left unchanged.
        if (holder == null) {
            return
        }
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvAnswer = holder.getView<TextView>(R.id.tv_answer)
        val tvGood = holder.getView<TextView>(R.id.tv_good)
        val tvComment = holder.getView<TextView>(R.id.tv_comment)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val rlBoom = holder.getView<RelativeLayout>(R.id.rl_boom_view)
        val llTag = holder.getView<LinearLayout>(R.id.ll_tag)
        val llTagContent = holder.getView<WarpLinearLayout>(R.id.ly_tag_content)
        info?.let {
            tvTitle.text = it.title
            val bean = it.answer
            // With no answer, the answer block is hidden and the row opens askdetails using the
            // question's own id.
            if (bean == null) {
                rlBoom.visibility = View.GONE
                tvAnswer.visibility = View.GONE
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance().build("/questanswer/askdetails")
                        .withInt("questAnswerId", info.id)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            } else {
                rlBoom.visibility = View.VISIBLE
                tvAnswer.visibility = View.VISIBLE
                // The answer text is "name: content", and the bold span covers the name plus the
                // colon. For example, name "Li" gives "Li: ok" with indices 0 to 3 bold, while an
                // empty name bolds only the colon.
                val stringBuilder =
                    SpannableString("${bean.userName}: ${bean.content}")
                stringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD), 0, bean.userName.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvAnswer.text = stringBuilder
                val userCount = bean.userCount
                // If userCount is null, the like and comment texts are hidden, so a recycled row
                // does not show the previous item's counts.
                tvGood.visibility = if (userCount == null) View.GONE else View.VISIBLE
                // The comment count mirrors the like count's visibility, so both are shown or
                // hidden together.
                tvComment.visibility = tvGood.visibility
                userCount?.let {
                    // For example, a likeCount of 12 shows "12赞" and a commentNumber of 4 shows
                    // "4评论".
                    tvGood.text = "${userCount.likeCount}赞"
                    tvComment.text = "${userCount.commentNumber}评论"
                }
                tvTime.text = bean.createTimeStr
                // With an answer, the row opens replydetail keyed by the answer's id (bean.id),
                // not by the question's id.
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance().build("/questanswer/replydetail")
                        .withInt("questId", bean.id)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

            val tagList = it.tags
            // Old tag views are cleared before the empty check, so a recycled row never keeps the
            // previous item's tags, even when this item has none.
            llTagContent.removeAllViews()
            if (tagList == null || tagList.isEmpty()) {
                llTag.visibility = View.GONE
            } else {
                llTag.visibility = View.VISIBLE
                tagList.forEach { tag ->
                    val textView = TextView(context)
                    // Four trailing spaces separate adjacent tags. Each tag is an 11sp TextView in
                    // #8590A6.
                    textView.text = "${tag.globalTagTitle}    "
                    textView.setTextColor(Color.parseColor("#8590A6"))
                    textView.textSize = 11f
                    llTagContent.addView(textView)
                    // Each tag opens the tag question list for its own globalTagKey.
                    textView.setOnClickListener {
                        ARouter.getInstance().build("/questanswer/tagquest")
                            .withString("tagKey", tag.globalTagKey)
                            .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                            .navigation(context)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }

        }
    }

}
