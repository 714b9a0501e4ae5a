/*
 * Reacts to the service-order request made from a topic detail screen. On a non-null response with
 * a non-empty question, it opens the FAQ conversation with the question pre-filled. The question
 * is a message from the current user to userGid, and answerText, if present, is a reply in the
 * opposite direction. It then reports a consult click when the order carries a serviceNo. Both the
 * success and error paths re-enable the activity's request button, so the user can ask again.
 */
package com.dramerex.topic.activity

import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.ChatMessageBean
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.MessageInfo
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.x.api.ServiceApi

import okhttp3.Call

class ConsultOrderCallBack(
    private val activity: TopicDetailActivity,
    private val questionText: String?,
    private val userGid: String,
    private val answerText: String?,
    private val productId: String?,
    private val jumpUrl: JumpUrlBean?
) :
    HttpCallBack<ServiceOrderResponse>() {
    /**
     * After the base error handling, the request button is re-enabled so a failed order can be
     * retried.
     */
    override fun onError(call: Call?, e: Exception?, errorCode: Int) {
        super.onError(call, e, errorCode)
        activity.isRequestEnabled = true
    }

    override fun onResponse(response: ServiceOrderResponse?, id: Int) {
        // Inside run, serviceNo below refers to the response's field, not to anything in this
        // class.
        response?.run {
            //跳转到私聊界面,向业务人员提问
            questionText?.let {
                // A null or empty question means no navigation and no click report; the button is
                // still re-enabled at the end.
                if (!TextUtils.isEmpty(questionText)) {
                    val longMessageBean = ChatMessageBean().apply {
                        this.messageTime = DateUtils.getCurrentTime()
                        this.messageTimeStr = DateUtils.formatTime(System.currentTimeMillis())
                        // userGid and the current user id must be decimal integer strings, because
                        // toInt throws NumberFormatException otherwise.
                        this.toUserGid = userGid.toInt()
                        this.fromUserGid = UserManager.getInstance().getUserId().toInt()
                        this.contentType = "TEXT"
                        this.content = MessageInfo().apply {
                            this.content = questionText
                        }
                    }
                    // Stays null when answerText is empty, and is then passed to the conversation
                    // as a null "answerMessage" extra.
                    var answerMessageBean: ChatMessageBean? = null
                    if (!TextUtils.isEmpty(answerText)) {
                        // The answer message reverses the direction: it is sent from userGid to
                        // the current user.
                        answerMessageBean = ChatMessageBean().apply {
                            this.messageTime = DateUtils.getCurrentTime()
                            this.messageTimeStr = DateUtils.formatTime(System.currentTimeMillis())
                            this.toUserGid = UserManager.getInstance().getUserId().toInt()
                            this.fromUserGid = userGid.toInt()
                            this.contentType = "TEXT"
                            this.content = MessageInfo().apply {
                                this.content = answerText
                            }
                        }

                    }
                    // The conversation screen receives the product id, the target user id as a
                    // string, the jump data as "filterbean", and both pre-built messages.
                    ARouter.getInstance().build("/chat/faqconversation").withString("productid",productId)
                        .withString("toUserId",userGid).withSerializable("filterbean", jumpUrl)
                        .withSerializable("questionMessage", longMessageBean).withSerializable("answerMessage", answerMessageBean)
                        .navigation(activity.getActivityContext())
                    // The click is reported only when the order response has a non-empty
                    // serviceNo.
                    if (!TextUtils.isEmpty(serviceNo)) {
                        ServiceApi.getInstance().postClickService(serviceNo, "adviserConsult", jumpUrl, null)

                    }
                }
            }
        }

        // Runs for every response, including null, so the button never stays disabled after a
        // reply.
        activity.isRequestEnabled = true
    }

}
