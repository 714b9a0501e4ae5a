/*
 * Handles taps on the question submit button, counting a tap only when more than intervalMillis
 * has passed since the last counted tap on the view, or when the view is Checkable. A counted tap
 * by a logged-in user submits the question if canPost allows and tracks the submit, while a
 * logged-out user is sent to login.
 */
package com.dramerex.questanswer.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.utils.user.UserManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil

class ThrottledClickListener(private val targetView: View, private val intervalMillis: Long, private val activity: QuestAskActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: an interval of 1000, a last tap at 5000 and a new tap at 5800 give 800, so the
        // tap is ignored.
        if ((currentTimeMillis - ClickDebounceUtil.getLastClickTime(targetView)) > intervalMillis || targetView is Checkable) {
            ClickDebounceUtil.setLastClickTime(targetView, currentTimeMillis)
            // 上传
            val textView = targetView as TextView
            if (UserManager.getInstance().isLogin()) {
                if (activity.canPost) {
                    activity.submitQuestion()
                    activity.trackPopupClick("提交")
                }
            } else {
                ARouter.getInstance().build("/user/login").navigation(activity)
            }
        }
        // The click tracking call runs on every tap, counted or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
