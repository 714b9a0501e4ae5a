/*
 * Turns the fetched user profile into the activity's chat setup and tracking fields, then reports
 * a screen view. The label scan picks a role and item type, initChatInfo receives the role, and
 * origin_spm is built from the tracking bean's module, page, id and item type. jumpUrl is read
 * through get() at each use. The error path still initializes chat and tracking, with no role.
 */
package com.dramerex.chat.activity

import android.text.TextUtils

import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import okhttp3.Call

import java.util.concurrent.atomic.AtomicReference

class UserInfoCallback(
    private val jumpUrl: AtomicReference<String?>,
    private val activity: ChatActivity
) : HttpCallBack<UserInformationResponse>() {
    override fun onResponse(response: UserInformationResponse?, id: Int) {
        if (response == null) {
            return
        }
        val labels = response.labels
        var role = ""
        if (labels != null) {
            activity.getTrackingBean().item_type = ""
            // An observer label wins and stops the scan; adviser keeps scanning, so labels
            // [adviser, observer] end as t7/observer, while [observer, adviser] stops at observer
            // too.
            for (l in labels) {
                if ("observer" == l.key) {
                    activity.getTrackingBean().item_type = "t7"
                    role = "observer"
                    break
                }
                if ("adviser" == l.key) {
                    activity.getTrackingBean().item_type = "t17"
                    role = "adviser"
                }
            }
            activity.initChatInfo(jumpUrl.get(), role)
            if (TextUtils.isEmpty(jumpUrl.get())) {
                activity.getTrackingBean().origin_id = UserManager.getInstance().getUserId().toString()
            } else {
                // A non-empty jumpUrl replaces the label-based item type, and origin_id keeps
                // whatever value it already had.
                activity.getTrackingBean().item_type = jumpUrl.get()
            }
            if (!TextUtils.isEmpty(activity.getTrackingBean().item_type)) {
                // With origin_module "m", origin_page "p", origin_id "42" and item type "t7" this
                // gives "m.p.i42.t7"; with an empty item type the last segment is dropped.
                activity.getTrackingBean().origin_spm =
                    activity.getTrackingBean().origin_module + "." + activity.getTrackingBean().origin_page + ".i" + activity.getTrackingBean()
                        .origin_id + "." + activity.getTrackingBean().item_type
            } else {
                activity.getTrackingBean().origin_spm =
                    activity.getTrackingBean().origin_module + "." + activity.getTrackingBean().origin_page + ".i" + activity.getTrackingBean()
                        .origin_id
            }
        }
        // This also runs when labels is null, so role is still "" and userIdentity becomes empty.
        if (TextUtils.isEmpty(jumpUrl.get())) {
            activity.userName = response.userName
            activity.userIdentity = role
        }
        SensorsDataAPI.sharedInstance().trackViewScreen(activity)
    }

    /**
     * Failure sets up chat with an empty role and an origin_spm without an item type segment.
     */
    override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
        super.onError(call, e, id)
        activity.initChatInfo(jumpUrl.get(), "")
        activity.getTrackingBean().origin_spm =
            activity.getTrackingBean().origin_module + "." + activity.getTrackingBean().origin_page + ".i" + activity.getTrackingBean().origin_id
        SensorsDataAPI.sharedInstance().trackViewScreen(activity)
    }

}
