/*
 * Binds replies to the observer's questions into a list. A rejected reply shows its reason and
 * time in place of the content. Any other reply shows its content, plus either a nested
 * ChildReplyAdapter list of follow-up messages or a waiting-for-reply row. Tapping a row opens the
 * answer detail page, keyed by the observer gid given at construction and the reply's id.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ReplyQuestionResponse.ReplyQuestionBean
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

/**
 * Note：问题的回复List适配器
 */
class MyQuestionAdapter(
    context: Context,
    datas: List<ReplyQuestionBean>,
    observersGid: String
) : BaseRecyclerAdapter<ReplyQuestionBean>(context, R.layout.subject_item_observer_question, datas) {
    private val context: Context = context

    fun getContext(): Context = context

    private val observersGid: String = observersGid

    fun getObserversGid(): String = observersGid

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ReplyQuestionBean?, position: Int) {
        if (holder == null) return
        val img_head = holder.getView<ImageView>(R.id.img_head)
        val tv_name = holder.getView<TextView>(R.id.tv_name)
        val tv_good = holder.getView<TextView>(R.id.tv_good)
        val tv_content = holder.getView<TextView>(R.id.tv_content)
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_vip = holder.getView<TextView>(R.id.tv_vip)
        val rl_wait_replay = holder.getView<RelativeLayout>(R.id.rl_wait_replay)
        val viewline = holder.getView<View>(R.id.viewline)
        val recy_childevaluation = holder.getView<RecyclerView>(R.id.recy_childevaluation)
        val ly_nopasscause = holder.getView<LinearLayout>(R.id.ly_nopasscause)
        val rl_conetnt = holder.getView<RelativeLayout>(R.id.rl_conetnt)
        val tv_nopass_cause = holder.getView<TextView>(R.id.tv_nopass_cause)
        val tv_nopass_time = holder.getView<TextView>(R.id.tv_nopass_time)
        // A new layout manager is assigned to the nested list on every bind, replacing the one a
        // recycled holder had.
        recy_childevaluation.setLayoutManager(LinearLayoutManager(context))
        if (bean != null) {
            GlideManager.with(context).load(bean.userAvatar)
                .error(R.mipmap.ic_headimage)
                .circleCrop().into(img_head)


            // Optional parts are hidden first, because a recycled holder may still show them from
            // its previous item.
            tv_good.visibility = View.GONE
            tv_vip.visibility = View.GONE
            rl_wait_replay.visibility = View.GONE
            recy_childevaluation.visibility = View.GONE
            tv_name.text = bean.userName
            val status = bean.status

            // Only the exact status "userUnExamine" is treated as rejected; any other or null
            // status shows the normal content.
            if (status == "userUnExamine") {
                ly_nopasscause.visibility = View.VISIBLE
                rl_conetnt.visibility = View.GONE
                tv_nopass_cause.text = "原因:" + bean.reason
                tv_nopass_time.text = bean.gmtCreate
            } else {
                ly_nopasscause.visibility = View.GONE
                rl_conetnt.visibility = View.VISIBLE
                tv_content.text = bean.content
                tv_time.text = bean.gmtCreate

                // An empty or null content hides the divider line, and non-empty content shows it.
                val isMyAnswer = bean.content.isNullOrEmpty()
                if (isMyAnswer) {
                    viewline.visibility = View.GONE
                } else {
                    viewline.visibility = View.VISIBLE
                }


                val messagesList = bean.messages

                // A new child adapter is built on each bind, using the reply's id so that its rows
                // open the same answer.
                if (messagesList != null && !messagesList.isEmpty()) {

                    recy_childevaluation.visibility = View.VISIBLE
                    val childReplyAdapter =
                        ChildReplyAdapter(context, messagesList, bean.id, getObserversGid())
                    recy_childevaluation.adapter = childReplyAdapter
                } else {

                    // With a null or empty message list, the nested list stays hidden and the
                    // waiting row is shown.
                    rl_wait_replay.visibility = View.VISIBLE
                }
            }


            val rlContent = holder.getConvertView()
            // The row click uses the reply's own id, the same id its nested child rows pass.
            rlContent.setOnClickListener {
                ARouter.getInstance().build("/observers/answerdetail")
                    .withString("observerKey", getObserversGid())
                    .withInt("answerId", bean.id)
                    .navigation(context)
            }
        }
    }
}
