/*
 * Handles the answer-details advert response. For a non-null response, it records the response's
 * filter path on the shared AdvertScreenInfo and asks AdvertSelector for a product for the
 * "ask_success_bottom" slot at 1065x150, keyed by the builder's text. If the chosen product has
 * ads, a VOTE_LEADS product for a logged-in user goes to submitVoteProduct; every other case shows
 * the success popup. extraRef is read when the response arrives, so a value assigned after this
 * callback was created is still used. A null response does nothing.
 */
package com.dramerex.subject.controller.activity

import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.util.AdvertSelector

import kotlin.jvm.internal.Ref

/**
 * 问答详情加载广告Http回调
 */
class AdvertCallback(private val info: AdvertScreenInfo, private val builder: StringBuilder, private val activity: AnswerDetailsActivity, private val extraRef: Ref.ObjectRef<String>) :
    HttpCallBack<AdvertisSystemResponse>() {

    override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
        if (response != null) {
            val data: List<AdvertisSystemResponse.AdvertisData>? = response.data
            // The filter path is stored on info before info is passed to the selector.
            info.setFilterPath(response.getFilterPath())
            val advertVoteProductBean: AdvertVoteProductBean = AdvertSelector.selectVoteProduct(
                SystemAdRequest(
                    "ask_success_bottom", builder.toString(), 1065.0,
                    150.0, data
                ), info
            )
            // An empty ad list shows nothing at all.
            if (advertVoteProductBean.adList.size > 0) {
                if ("VOTE_LEADS" == advertVoteProductBean.type) {
                    if (UserManager.getInstance().isLogin) {
                        activity.submitVoteProduct(advertVoteProductBean, extraRef.element)
                    } else {
                        activity.showSuccessPopup(advertVoteProductBean, extraRef.element)
                    }
                } else {
                    activity.showSuccessPopup(advertVoteProductBean, extraRef.element)
                }
            }
        }
    }
}
