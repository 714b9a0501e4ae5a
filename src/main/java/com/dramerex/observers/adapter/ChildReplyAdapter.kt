/*
 * Shows the follow-up messages under a single reply, limited to the first message. An
 * "observerReply" message shows the observer's name, avatar, content and time; any other status
 * clears the texts and shows a waiting label. Every row opens the parent answer's detail page,
 * using the answerId and observer gid passed in by MyQuestionAdapter.
 */
package com.dramerex.observers.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ReplyQuestionResponse.ReplyQuestionBean.MessagesBean
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class ChildReplyAdapter(context: Context?, data: List<MessagesBean>, answerId: Int, observersGid: String) :
    BaseRecyclerAdapter<MessagesBean>(context, R.layout.item_subject_comment_observer_child, data) {
    /**
     * The id of the parent answer, not of any message; every tap navigates with it.
     */
    private val answerId: Int
    private val context: Context?
    private val observersGid: String
    /**
     * The list is kept here so getItemCount can cap its size. It is the same list handed to the
     * base adapter.
     */
    private val data: List<MessagesBean>

    init {
        this.context = context
        this.answerId = answerId
        this.observersGid = observersGid
        this.data = data
    }

    fun getContext(): Context? = context

    // 最多只显示一条回复
    override fun getItemCount(): Int {
        // For example, 3 messages give a count of 1 and 0 messages give 0, so at most the first
        // message is bound.
        return if (data!!.size > 1) 1 else data!!.size
    }


    override fun convert(holder: ViewHolder?, bean: MessagesBean?, position: Int) {
        if (holder == null) return
        val tv_childcontent = holder.getView<TextView>(R.id.tv_childcontent)
        val img_childhead = holder.getView<ImageView>(R.id.img_childhead)
        val tv_childname = holder.getView<TextView>(R.id.tv_childname)
        val tv_childtime = holder.getView<TextView>(R.id.tv_childtime)
        val tv_waitreply = holder.getView<TextView>(R.id.tv_waitreply)
        val ly_sizeofrefrushline = holder.getView<LinearLayout>(R.id.ly_sizeofrefrushline)
        if (bean != null) {
            val observerBean = bean.observer
            val status = bean.status

            // A null or different status shows the waiting state instead of content.
            if (status != null && status == "observerReply") {
                tv_waitreply.visibility = View.GONE
                ly_sizeofrefrushline.visibility = View.VISIBLE
                // If the observer is missing, the name and avatar are not set, so a recycled
                // holder may keep the previous item's values.
                if (observerBean != null) {
                    tv_childname.text = observerBean.name
                    if (getContext() != null) GlideManager.with(
                        getContext()!!
                    ).load(observerBean.avatar)
                        .circleCrop().into(img_childhead)
                }
                tv_childcontent.text = bean.content
                tv_childtime.text = bean.gmtCreate
            } else {
                ly_sizeofrefrushline.visibility = View.GONE
                // The texts are cleared so a reused holder does not show old content under the
                // waiting label.
                tv_childcontent.text = ""
                tv_childtime.text = ""
                tv_waitreply.visibility = View.VISIBLE
            }
            val rlContent = holder.getConvertView()
            rlContent.setOnClickListener {
                ARouter.getInstance().build("/observers/answerdetail")
                    .withString("observerKey", observersGid)
                    .withInt("answerId", answerId)
                    .navigation(context)
            }
        }
    }
}
