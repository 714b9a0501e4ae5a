/*
 * Callback for a consult order request made from ChannelDetailActivity. On a non-null response
 * with a non-empty question, it builds a question chat message from the current user to the
 * adviser and, if an answer exists, a reply message going back the other way. It then opens the
 * FAQ conversation route with the product id, the adviser gid and both messages. If the response
 * has a service number, it also reports a click. activity.orderEnabled is set to true again after
 * any non-null response and after any error.
 */
package com.dramerex.operationalbible.activity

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

class ConsultAnswerCallback(val dtos: ServiceProductDetailsResponse.ConsultDtos,val user : ServiceOrderResponse.AdviserUser,val productId: Int, val activity: ChannelDetailActivity) : HttpCallBack<ServiceOrderResponse>() {
    override fun onResponse(response: ServiceOrderResponse?, code: Int) {
        if(null != response){
            if(!TextUtils.isEmpty(dtos.getQuestion())){
                var question = ChatConversationResponse.MessageInfo()
                question.setContent(dtos.getQuestion())

                var questionMessage = ChatConversationResponse.ChatMessageBean()
                questionMessage.setMessageTime(DateUtils.getCurrentTime())
                questionMessage.setMessageTimeStr(DateUtils.formatTime(System.currentTimeMillis()))
                questionMessage.setToUserGid(user.gid)
                // The current user's gid is a string converted with toInt, so the question goes
                // from the user to the adviser.
                questionMessage.setFromUserGid(UserManager.getInstance().userGid.toInt())
                questionMessage.setContentType("TEXT")
                questionMessage.setContent(question)

                // Stays null when the answer is empty, and is then passed along as null.
                var answerMessage : ChatConversationResponse.ChatMessageBean? = null
                if(!TextUtils.isEmpty(dtos.getAnswer())){
                    var answer = ChatConversationResponse.MessageInfo()
                    answer.setContent(dtos.getAnswer())

                    answerMessage = ChatConversationResponse.ChatMessageBean()
                    answerMessage.setMessageTime(DateUtils.getCurrentTime())
                    answerMessage.setMessageTimeStr(DateUtils.formatTime(System.currentTimeMillis()))
                    // The answer reverses direction: it goes from the adviser to the current user.
                    answerMessage.setToUserGid(UserManager.getInstance().userGid.toInt())
                    answerMessage.setFromUserGid(user.gid)
                    answerMessage.setContentType("TEXT")
                    answerMessage.setContent(answer)
                }

                ARouter.getInstance().build("/chat/faqconversation")
                    .withString("productid", productId.toString() + "")
                    .withString("toUserId", "${user.gid}")
                    .withSerializable("filterbean", activity.buildFilterBean())
                    .withSerializable("questionMessage",questionMessage)
                    .withSerializable("answerMessage",answerMessage)
                    .navigation(activity)

                // The click is reported only when the response carries a non-empty service number,
                // and only after the navigation has been built.
                if(!TextUtils.isEmpty(response.getServiceNo())){
                    CoreApi.getInstance().postGeneralClickService(response.getServiceNo(),
                            "adviserConsult", activity.buildFilterBean(), null)
                }
            }

            // Reset even when the question is empty and no navigation happens, but not when the
            // response is null.
            activity.orderEnabled = true
        }
    }

    override fun onError(httpCall: Call?, exception: Exception?, code: Int) {
        super.onError(httpCall, exception, code);
        // The error path resets the flag too, so a failed request does not leave ordering
        // disabled.
        activity.orderEnabled = true;
    }

}
