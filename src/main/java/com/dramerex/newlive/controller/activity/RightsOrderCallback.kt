/*
 * Handles the price check for a rights order tied to a live-detail service. When the returned
 * order has a non-zero price, onResponse opens a PayDialog for it and stops there. Otherwise the
 * constructor's type code picks a free follow-up on LiveDetailActivity, and the activity is then
 * asked for a delayed refresh. The ServiceOrderResponse given to the constructor supplies
 * serviceNo, while skus supplies the form id.
 */
package com.dramerex.newlive.controller.activity

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveFormData
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.RightsOrderInfo
import com.dramerex.lib_coremodel.dialog.PayDialog

class RightsOrderCallback : HttpCallBack<RightsOrderInfo> {
    private val activity: LiveDetailActivity
    private val response: ServiceOrderResponse
    private val skus: List<ServiceOrderResponse.ProductInfoBean.SkusBean>
    private val type: Int

    internal constructor(
        type: Int,
        activity: LiveDetailActivity,
        skus: List<ServiceOrderResponse.ProductInfoBean.SkusBean>,
        response: ServiceOrderResponse
    ) : super() {
        this.activity = activity
        this.skus = skus
        this.response = response
        this.type = type
    }

    override fun onResponse(response: RightsOrderInfo?, id: Int) {
        if (response != null) {
            val price = response.price
            // A null price and 0.0 both count as free; a price of 19.9 reaches the dialog as the
            // string "19.9" via String.valueOf.
            if (price != null && price != 0.0) {
                // The dialog is skipped once the activity is destroyed, and no refresh follows in
                // this branch.
                if (!activity.isDestroyed) PayDialog(activity, true).showConfirmPay(
                    java.lang.String.valueOf(price),
                    response, activity.filterBean
                )
            } else {
                // Codes other than 1, 2, 3, 4 and 6 do nothing here but still reach
                // delayedRefresh.
                when (type) {
                    1 -> {
                        activity.openPlaybackRemind(this.response)
                    }
                    2 -> {
                        activity.checkAuthAndJump(true)
                    }
                    3 -> {
                        // skus must hold at least one entry for types 3 and 6, since only the
                        // first sku's formId is read.
                        val formId = skus[0].formId
                        // With no form id, type 3 opens the playback reminder page directly,
                        // carrying the activity's auth config, filter, vote product and details as
                        // extras.
                        if (TextUtils.isEmpty(formId)) {
                            ARouter.getInstance().build("/live/playbackremind")
                                .withSerializable("authConfig", activity.authConfig)
                                .withSerializable("filterBean", activity.filterBean)
                                .withSerializable("yuYueVoteProductBean", activity.voteProductBean)
                                .withSerializable("detailsResponse", activity.detailsResponse).navigation(activity)
                        } else {
                            val data = LiveFormData()
                            data.setIdentify("zhibo")
                            if (activity.authConfig != null) {
                                data.setSkuCode(activity.authConfig?.skuCode)
                            }
                            // The form data combines the fixed identify value, the auth config's
                            // skuCode when present, this order's serviceNo and the chatroom id as
                            // live id, and buildFormUrl turns it into the link.
                            data.setServiceNo(this.response.serviceNo)
                            data.setLiveId(java.lang.String.valueOf(activity.chatroomId))
                            val url = activity.buildFormUrl(formId, data)
                            // pendingAction is set before the page opens for a result with
                            // requestPlayback, which separates this return from type 6, which uses
                            // requestSignUp.
                            activity.pendingAction = "postYuYue"
                            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url)
                                .withSerializable("filterbean", activity.filterBean)
                                .navigation(activity, activity.requestPlayback)
                        }
                    }
                    4 -> {
                        activity.checkAuthAndJump(true)
                    }
                    6 -> {
                        val vote_formId = skus[0].formId
                        if (TextUtils.isEmpty(vote_formId)) {
                            activity.openSignUpSuccess()
                        } else {
                            val data = LiveFormData()
                            data.setIdentify("zhibo")
                            if (activity.authConfig != null) {
                                data.setSkuCode(activity.authConfig?.skuCode)
                            }
                            data.setServiceNo(this.response.serviceNo)
                            data.setLiveId(java.lang.String.valueOf(activity.chatroomId))
                            val url = activity.buildFormUrl(vote_formId, data)
                            activity.pendingAction = "postYuYue"
                            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url)
                                .withSerializable("filterbean", activity.filterBean)
                                .navigation(activity, activity.requestSignUp)
                        }
                    }
                }
                activity.delayedRefresh()
            }
        }
    }
}
