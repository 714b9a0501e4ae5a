/*
 * Responds to an FAQ consult tap. When the order response arrives, the chosen FAQ's question, and
 * its answer if there is one, are turned into chat messages and the FAQ conversation screen is
 * opened with them. The activity's `consultClickable` flag is set back to true on error, and after
 * any non-null response.
 */
package com.dramerex.services.controller.activity

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceDetailsResponse.ConsultDtos
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.data.services.response.ServiceOrderResponse.AdviserUser
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.ChatMessageBean
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse.MessageInfo
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.x.api.ServiceApi
import okhttp3.Call

class FaqConsultCallback(
    private val dtos: ConsultDtos,
    private val user: AdviserUser,
    private val activity: ServiceDetailsActivity
) : HttpCallBack<ServiceOrderResponse>(){
    /**
     * A null response leaves `consultClickable` unchanged. An empty question skips the chat screen
     * but still re-enables the consult button.
     */
    override fun onResponse(t: ServiceOrderResponse?, id: Int) {
        t?.let {
            if (!TextUtils.isEmpty(dtos.question)){
                // The question is built as a message sent from the current user to the adviser
                // (`user.gid`), stamped with the current time.
                var faqBean:ChatMessageBean?=ChatMessageBean()
                faqBean?.let {
                    it.messageTime = DateUtils.getCurrentTime()
                    it.messageTimeStr = DateUtils.formatTime(System.currentTimeMillis())
                    it.toUserGid = user.gid
                    it.fromUserGid = UserManager.getInstance().getUserGid().toInt()
                    it.contentType = "TEXT"

                    var info = MessageInfo()
                    info.content = dtos.question
                    it.content = info
                }
                // The answer goes the other way, from the adviser to the current user. It stays
                // null when the FAQ has no answer, and null is what gets sent as "answerMessage".
                var answer:ChatMessageBean?=null
                if (!TextUtils.isEmpty(dtos.answer)){
                    answer =ChatMessageBean()
                    answer.let {
                        it.messageTime = DateUtils.getCurrentTime()
                        it.messageTimeStr = DateUtils.formatTime(System.currentTimeMillis())
                        it.toUserGid = UserManager.getInstance().getUserGid().toInt()
                        it.fromUserGid = user.gid
                        it.contentType = "TEXT"

                        var info = MessageInfo()
                        info.content = dtos.answer
                        it.content = info
                    }
                }
                // Both messages travel as serializable extras, together with the adviser gid and
                // the product id converted to strings.
                ARouter.getInstance().build("/chat/faqconversation")
                    .withString("toUserId",user.gid.toString())
                    .withString("productid",activity.productId.toString())
                    .withSerializable("filterbean",activity.jumpUrlBean)
                    .withSerializable("questionMessage",faqBean)
                    .withSerializable("answerMessage",answer)
                    .navigation(activity)

                // The adviser-consult click is reported only when the response carries a service
                // number; the `!!` relies on that check.
                if (!TextUtils.isEmpty(it.serviceNo)){
                    ServiceApi.getInstance().postClickService(it.serviceNo!!,"adviserConsult",activity.filterBean,null)
                }
            }
            // Re-enables the consult button once the tap has been handled.
            activity.consultClickable = true
        }
    }

    /**
     * The base error handling runs first, then the button is re-enabled so the user can retry.
     */
    override fun onError(call: Call?, exception: Exception?, errorType: Int) {
        super.onError(call, exception, errorType)
        activity.consultClickable = true
    }
}
