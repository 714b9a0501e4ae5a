/*
 * Handles the reply to a FAQ request by opening the FAQ conversation screen with a prefilled
 * question, and optionally its answer, as chat messages. The question message goes from the
 * current user to the adviser, and the answer message goes the other way. Both are passed as
 * serializable extras together with the product id, the adviser gid and the fragment's originBean.
 * A click event is then posted when the reply carries a service number. The fragment's
 * isDisableScroll flag is set to true after a non-null reply or after any error.
 */
package com.dramerex.operationalbible.fragment

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse
import com.dramerex.lib_coremodel.bean.data.response.ServiceProductDetailsResponse
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import okhttp3.Call

class FaqSendCallback(val dtos: ServiceProductDetailsResponse.ConsultDtos, val user: ServiceOrderResponse.AdviserUser, val productId: Int, val fragment: OperationalIndexFragment) : HttpCallBack<ServiceOrderResponse>() {

    override fun onResponse(response: ServiceOrderResponse?, i: Int) {
        // A null reply skips everything, including the scroll flag set at the end of this block.
        response?.also {
            // Without a question nothing is shown or posted, but the scroll flag below is still
            // set.
            if (!TextUtils.isEmpty(dtos.getQuestion())) {
                var questionMessage = ChatConversationResponse.ChatMessageBean()
                questionMessage.setMessageTime(DateUtils.getCurrentTime())
                questionMessage.setMessageTimeStr(DateUtils.formatTime(System.currentTimeMillis()))
                questionMessage.setToUserGid(user.gid)
                questionMessage.fromUserGid = UserManager.getInstance().getGid().toInt()
                questionMessage.contentType = "TEXT"
                var content = ChatConversationResponse.MessageInfo()
                content.content = dtos.question
                questionMessage.content = content
                // Stays null when the FAQ has no answer, and the null is still passed under the
                // answerMessage key.
                var answerMessage: ChatConversationResponse.ChatMessageBean? = null
                if (!TextUtils.isEmpty(dtos.getAnswer())) {
                    answerMessage = ChatConversationResponse.ChatMessageBean()
                    answerMessage.messageTime = DateUtils.getCurrentTime()
                    answerMessage.messageTimeStr = DateUtils.formatTime(System.currentTimeMillis())
                    answerMessage.toUserGid = UserManager.getInstance().getGid().toInt()
                    answerMessage.fromUserGid = user.gid
                    answerMessage.contentType = "TEXT"
                    var answer = ChatConversationResponse.MessageInfo()
                    answer.content = dtos.answer
                    answerMessage.content = answer
                }

                ARouter.getInstance().build("/chat/faqconversation")
                        .withString("productid", productId.toString())
                        .withString("toUserId", user.gid.toString())
                        .withSerializable("filterbean", fragment.originBean)
                        .withSerializable("questionMessage", questionMessage)
                        .withSerializable("answerMessage", answerMessage)
                        .navigation(fragment.activity)

                if (!TextUtils.isEmpty(it.serviceNo)) {
                    CoreApi.getInstance().postGeneralClickService(it.serviceNo, "adviserConsult", fragment.originBean, null)
                }

            }
            fragment.isDisableScroll = true
        }
    }

    override fun onError(call: Call?, e: Exception?, i: Int) {
        super.onError(call, e, i)
        // Set after the base error handling, so the error path ends with the same flag value as
        // the success path.
        fragment.isDisableScroll = true
    }
}
