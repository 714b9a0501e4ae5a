/*
 * Handles the server reply to a guide reservation. It updates the matching holder's appointment
 * state at the activity's lockChildIndex, then tells the user it succeeded. The message is a
 * toast, or a dialog asking the user to turn on notifications.
 */
package com.dramerex.thesea.activity

import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.outsea.guide.BaseClassifyHolder
import com.dramerex.outsea.guide.ClassifyGuideSimpleView
import com.dramerex.outsea.guide.GuideClassifyHolder
import com.dramerex.outsea.guide.GuideItemView

import app.dialog.GuideSuccessDialog

class GuideSubscribeCallBack(
    private val holder: BaseClassifyHolder?,
    private val activity: TheSeaGuideActivity
) :
    HttpCallBack<String?>() {
    override fun onResponse(response: String?, id: Int) {
        // Only these three holder types are updated; any other BaseClassifyHolder skips the update
        // but still gets the success message.
        if (holder is GuideClassifyHolder) {
            holder.updateAppointState(activity.lockChildIndex, response)
        } else if (holder is ClassifyGuideSimpleView) {
            holder.updateItemAppoint(activity.lockChildIndex, response)
        } else if (holder is GuideItemView) {
            holder.updateAppointState(activity.lockChildIndex, response)
        }
        // The in-app push switch counts as on when the "OpenPushMessage" key has never been
        // stored.
        val isOpenTuisong = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        // A plain toast is enough only when both system notifications and the in-app push switch
        // are on; otherwise the dialog asks the user to enable notifications.
        if (PushNotificationHelper.isNotificationEnabled(activity) && isOpenTuisong) {
            ToastUtils.showMessage("预约成功")
        } else {
            GuideSuccessDialog(activity, "预约成功", "开启通知，及时接收指南发布提醒~").show()
        }
    }

}
