/*
 * Lists questions for an observer. Each row shows the asker's avatar, name and creation time, the
 * question text, and, when one exists, the first reply with its review state. Rows link through
 * ARouter to two screens. The reply button opens /observers/questionreply, carrying the first
 * message's id and content when a reply exists. The row itself opens /observers/questiondetails
 * with the question id and observerKey. The havePass flag from the constructor decides whether the
 * reply button is made visible, and an empty list shows a "no unprocessed questions" hint.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ReplyQuestionResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.observers.controller.activity.QuestionManagementActivity
import com.example.dramerex.R
import java.util.Locale

class ReplyQuestionAdapter(context: Context, datas: List<ReplyQuestionResponse.ReplyQuestionBean>, havePass: Boolean, key: String?) : BaseRecyclerAdapter<ReplyQuestionResponse.ReplyQuestionBean?>(context, R.layout.observer_item_replyquestion, datas) {

    /**
     * 上下文
     */
    private val context: Context

    /**
     * Read through isHavePass while binding each row.
     */
    private val havePass: Boolean

    /**
     * Passed unchanged to the question details screen, and may be null.
     */
    private val observerKey: String?

    init {
        this.context = context
        this.havePass = havePass
        this.observerKey = key
        // 设置空页面情况的提示
        setEmptyView("没有未处理的问题~", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    protected override fun convert(holder: ViewHolder?, bean: ReplyQuestionResponse.ReplyQuestionBean?, i: Int) {
        if (holder == null) {
            return
        }
        val titleView: TextView = holder.getView(R.id.tv_title) as TextView
        val timeView: TextView = holder.getView(R.id.tv_time) as TextView
        val textFrom: TextView = holder.getView(R.id.textTypeView) as TextView
        val statusView: TextView = holder.getView(R.id.tv_content) as TextView
        val replyView: TextView = holder.getView(R.id.tv_reply) as TextView
        val imgHead: ImageView = holder.getView(R.id.img_head) as ImageView
        val mlyReply: LinearLayout = holder.getView(R.id.ly_reply) as LinearLayout

        // When havePass is true the reply button is made visible; when it is false this method
        // leaves the button's visibility as it is.
        if (isHavePass) {
            replyView.visibility = View.VISIBLE
        }

        if (bean != null) {
            titleView.text = bean.getContent()
            timeView.text = bean.getUserName().toString() + " · " + bean.getGmtCreate()



            GlideManager.with(hostContext).load(bean.getUserAvatar()).circleCrop().into(imgHead)

            val messagesBeans = bean.getMessages()
            if (messagesBeans != null && !messagesBeans.isEmpty()) {
                mlyReply.visibility = View.VISIBLE
                // Only the first message is displayed, and its id and content are what the reply
                // screen receives.
                val messagesBean = messagesBeans[0]
                statusView.text = messagesBean.getContent()

                // The status is compared upper-cased with Locale.ROOT, so letter case does not
                // matter and no locale rule changes the letters. For example, "observerUnreviewed"
                // shows "待审核" (pending review), "ObserverUnexamine" shows "审核不通过" (review failed),
                // and any other value hides the tag.
                val status = messagesBean.getStatus()

                //判断状态显示
                if (TextUtils.isEmpty(status)) {
                    textFrom.visibility = View.GONE
                } else if (status!!.uppercase(Locale.ROOT) == "OBSERVERUNREVIEWED") {
                    textFrom.text = "待审核"
                    textFrom.visibility = View.VISIBLE
                } else if (status.uppercase(Locale.ROOT) == "OBSERVERUNEXAMINE") {
                    textFrom.text = "审核不通过"
                    textFrom.visibility = View.VISIBLE
                } else {
                    textFrom.visibility = View.GONE
                }
                // answerId is the message id turned into a string, and replayToast carries the
                // question's reply reminder.
                replyView.setOnClickListener(View.OnClickListener { view: View ->
                    ARouter.getInstance().build("/observers/questionreply")
                            .withInt("questionId", bean.getId())
                            .withString("answerId", messagesBean.getId().toString())
                            .withString("norContent", messagesBean.getContent())
                            .withString("replayToast", bean.getReplyRemind())
                            .navigation(context)

                    // The bottom push animations apply only when the host is
                    // QuestionManagementActivity; with any other context no transition override is
                    // made.
                    if (context is QuestionManagementActivity) {
                        (context as QuestionManagementActivity).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
                    }
                })
            } else {
                mlyReply.visibility = View.GONE
                // With no reply yet, answerId is sent empty. replayToast is put twice, and the
                // second put replaces the empty value, so the question's reminder is what arrives.
                replyView.setOnClickListener(View.OnClickListener { view: View? ->
                    ARouter.getInstance().build("/observers/questionreply")
                            .withString("replayToast", "")
                            .withInt("questionId", bean.getId())
                            .withString("answerId", "")
                            .withString("replayToast", bean.getReplyRemind())
                            .navigation(context)

                    if (context is QuestionManagementActivity) {
                        (context as QuestionManagementActivity).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
                    }
                })
            }

            // Tapping anywhere else on the row opens the details screen for this question with the
            // adapter's observerKey.
            holder.convertView.setOnClickListener(View.OnClickListener { view: View? ->
                ARouter.getInstance().build("/observers/questiondetails")
                        .withInt("questionId", bean.getId())
                        .withString("observerKey", observerKey)
                        .navigation(context)
            })
        }
    }

    val hostContext: Context
        get() = context

    val isHavePass: Boolean
        get() = havePass

}
