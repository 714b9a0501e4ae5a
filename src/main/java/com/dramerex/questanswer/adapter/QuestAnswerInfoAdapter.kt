/*
 * Lists the user's own questions or followed questions, and the questStatus passed at construction
 * picks the format of the stats line. Only in audit mode does each item's own status affect it.
 * Every row shows the creation time and opens the question detail with isFormMineQuest set, and an
 * empty list shows the "暂无相关内容" placeholder set in init.
 */
package com.dramerex.questanswer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.example.dramerex.R

/**
 * Describe: 我的提问 | 我的关注
 *
 */
class QuestAnswerInfoAdapter(
    context: Context,
    dataList: MutableList<QuestAnswerInfo>,
    questStatus: String?
) :
    BaseRecyclerAdapter<QuestAnswerInfo>(
        context,
        R.layout.item_questanswer_detail_other,
        dataList
    ) {
    private val context: Context
    private val questStatus: String?

    init {
        this.context = context
        this.questStatus = questStatus
        setEmptyView("暂无相关内容",com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: QuestAnswerInfo?, position: Int) {
        if (holder == null) return
        val tvAnswer = holder.itemView.findViewById<TextView>(R.id.tv_answer)
        val tvAnswerNumb = holder.itemView.findViewById<TextView>(R.id.tv_answer_numb)
        val tvTime = holder.itemView.findViewById<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        // Made visible on every bind because this adapter reuses the item_questanswer_detail_other
        // layout that QuestAnswerOtherAdapter also uses.
        tvTime.visibility = View.VISIBLE
        item?.let {
            tvAnswer.text = it.title
            // The grey colour is reset on every bind because audit rows turn the text orange or
            // red and rows are recycled.
            tvAnswerNumb.setTextColor(Color.parseColor("#8590A6"))
            tvTime.text = item.createTimeStr
            //SUCCESS-提问 ANSWERED-回答 AUDIT-审核中
            if (questStatus == "SUCCESS") {
                // Example: subscribeCount 4 gives "4个关注 · " plus formatted pv; ANSWERED puts
                // childCount answers in front of that, and any other status or null leaves the
                // text unset.
                tvAnswerNumb.text = "${it.subscribeCount}个关注 · ${TimeUtils.formatCount(it.pv)}浏览"
            }else if (questStatus == "ANSWERED"){
                tvAnswerNumb.text = "${it.childCount}个回答 · ${it.subscribeCount}个关注 · ${TimeUtils.formatCount(it.pv)}浏览"
            }else if (questStatus == "AUDIT"){
                // In audit mode the item's own status decides the label: "AUDIT" shows pending in
                // orange, and any other value shows rejected in red.
                if (it.status == "AUDIT"){
                    tvAnswerNumb.text = "待审核"
                    tvAnswerNumb.setTextColor(Color.parseColor("#FF6600"))
                }else{
                    tvAnswerNumb.text = "审核不通过"
                    tvAnswerNumb.setTextColor(Color.parseColor("#FF0000"))
                }
            }

            // Unlike the other Q&A adapters, no jump bean is passed with this navigation.
            holder.convertView.setOnClickListener {
                ARouter.getInstance().build("/questanswer/askdetails")
                    .withInt("questAnswerId", item.id)
                    .withBoolean("isFormMineQuest", true)
                    .navigation(context)

            }
        }

    }


}
