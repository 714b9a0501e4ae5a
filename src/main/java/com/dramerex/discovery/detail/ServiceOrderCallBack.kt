/*
 * Handles the response to a service-order request that the fragment starts. On success it builds a
 * question message from the current user to toUserId, and an optional answer message going the
 * other way, then opens the FAQ chat screen with both. It also reports the click when the response
 * carries a service number. Both the error path and the success path set fragment.requestAllowed
 * back to true, so the fragment can send the next request.
 */
package com.dramerex.discovery.detail

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.x.api.ServiceApi
import okhttp3.Call

class ServiceOrderCallBack internal constructor(
    private val content: String?,
    private val fragment: DiscoveryHomeFragment,
    private val toUserId: String?,
    private val replyContent: String?,
    private val productId: String?,
    private val jumpUrlBean: JumpUrlBean?
) : HttpCallBack<ServiceOrderResponse?>() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        super.onError(call, e, id)
        // Lets the fragment send another request after a failed one.
        fragment.requestAllowed = true
    }

    override fun onResponse(response: ServiceOrderResponse?, id: Int) {
        if (response != null) {
            // Navigation and click reporting happen only when there is question text and the
            // fragment is still attached to an activity.
            if (!TextUtils.isEmpty(content) && fragment.activity != null) {
                var answerMessage: ChatConversationResponse.ChatMessageBean? = null
                val questionMessage = ChatConversationResponse.ChatMessageBean()
                questionMessage.setMessageTime(DateUtils.currentTime())
                questionMessage.setMessageTimeStr(DateUtils.formatTime(System.currentTimeMillis()))
                // toUserId must be a decimal integer string, since parseInt throws on anything
                // else, including null.
                questionMessage.setToUserGid(Integer.parseInt(toUserId))
                questionMessage.setFromUserGid(UserManager.getInstance().getUserGid().toInt())
                questionMessage.setContentType("TEXT")
                val messageInfo = ChatConversationResponse.MessageInfo()
                messageInfo.setContent(content)
                questionMessage.setContent(messageInfo)
                // With no reply text answerMessage stays null, and that null is still put under
                // "answerMessage".
                if (!TextUtils.isEmpty(replyContent)) {
                    answerMessage = ChatConversationResponse.ChatMessageBean()
                    answerMessage.setMessageTime(DateUtils.currentTime())
                    answerMessage.setMessageTimeStr(DateUtils.formatTime(System.currentTimeMillis()))
                    answerMessage.setToUserGid(UserManager.getInstance().getUserGid().toInt())
                    // The sender and receiver ids are the reverse of the question's, so the answer
                    // appears to come from toUserId.
                    answerMessage.setFromUserGid(Integer.parseInt(toUserId))
                    answerMessage.setContentType("TEXT")
                    val answerInfo = ChatConversationResponse.MessageInfo()
                    answerInfo.setContent(replyContent)
                    answerMessage.setContent(answerInfo)
                }
                // The chat screen receives the target user, the product id, the jump data and both
                // messages as route extras.
                ARouter.getInstance().build("/chat/faqconversation")
                    .withString("toUserId", toUserId)
                    .withString("productid", productId)
                    .withSerializable("filterbean", jumpUrlBean)
                    .withSerializable("questionMessage", questionMessage)
                    .withSerializable("answerMessage", answerMessage)
                    .navigation(fragment.activity)
                // The click is reported only when the response has a non-empty serviceNo, and only
                // after navigation.
                if (!TextUtils.isEmpty(response.serviceNo)) {
                    ServiceApi.getInstance().postClickService(response.serviceNo, "adviserConsult", jumpUrlBean, null)
                }
            }
            // Runs for any non-null response, whether or not navigation took place.
            fragment.requestAllowed = true
        }
    }
}
