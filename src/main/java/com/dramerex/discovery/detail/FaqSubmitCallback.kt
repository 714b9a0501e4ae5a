/*
 * Takes the service order returned after a FAQ question tap and turns it into a jump to the FAQ
 * chat screen. It builds a question message from the current user to the adviser. When an answer
 * exists, it also builds a reply from the adviser back to the user. It passes both through the
 * router with the product id, adviser gid and jump data. After navigating, it reports the click
 * for the order's service number.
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

/**
 * Holds the fragment only to reach its activity for navigation.
 */
class FaqSubmitCallback(val quest: String,
                        val fragment: CardDetailFaqFragment,
                        val adviserGid: String,
                        val answer: String,
                        val productId: String,
                        val jumpUrlBean: JumpUrlBean?) : HttpCallBack<ServiceOrderResponse>() {
    override fun onResponse(response: ServiceOrderResponse?, id: Int) {
        // Nothing happens for a null response, an empty question, or a fragment no longer attached
        // to an activity.
        response ?: return
        if (TextUtils.isEmpty(quest))
            return
        if (fragment.activity == null) {
            return
        }

        val questionMessageBean = ChatConversationResponse.ChatMessageBean()
        questionMessageBean.setMessageTime(DateUtils.getCurrentTime())
        questionMessageBean.setMessageTimeStr(DateUtils.formatTime(System
                .currentTimeMillis()))
        // Both gids are converted with toInt, so a non-numeric gid throws NumberFormatException
        // before any navigation happens.
        questionMessageBean.setToUserGid(adviserGid.toInt())
        questionMessageBean.setFromUserGid(UserManager.getInstance().getUserGid().toInt())
        questionMessageBean.setContentType("TEXT")
        val contentBean = ChatConversationResponse.MessageInfo()
        contentBean.setContent(quest)
        questionMessageBean.setContent(contentBean)


        // This stays null when answer is empty, and a null answerMessage is then passed to the
        // chat screen.
        var answerMessageBean: ChatConversationResponse.ChatMessageBean? = null
        if (!TextUtils.isEmpty(answer)) {
            answerMessageBean = ChatConversationResponse.ChatMessageBean()
            answerMessageBean.setMessageTime(DateUtils.getCurrentTime())
            answerMessageBean.setMessageTimeStr(DateUtils
                    .formatTime(System.currentTimeMillis()))
            // The direction is the reverse of the question: the adviser sends and the current user
            // receives.
            answerMessageBean.setToUserGid(UserManager.getInstance().getUserGid().toInt())
            answerMessageBean.setFromUserGid(adviserGid.toInt())
            answerMessageBean.setContentType("TEXT")
            val contentAnswerBean = ChatConversationResponse.MessageInfo()
            contentAnswerBean.setContent(answer)
            answerMessageBean.setContent(contentAnswerBean)
        }

        // Each message gets its own timestamp when built. Both messages go to the chat screen as
        // Serializable extras.
        ARouter.getInstance().build("/chat/faqconversation")
                .withString("productid", productId)
                .withString("toUserId", adviserGid)
                .withSerializable("filterbean", jumpUrlBean)
                .withSerializable("questionMessage", questionMessageBean)
                .withSerializable("answerMessage", answerMessageBean)
                .navigation(fragment.activity)

        // The click report is sent only after navigation, and only when the order carries a
        // service number; an empty one skips it.
        if (!TextUtils.isEmpty(response.serviceNo)) {
            ServiceApi.getInstance().postClickService(response.serviceNo, "adviserConsult", jumpUrlBean, null)
        }
    }
}
