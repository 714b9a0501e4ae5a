/*
 * Debounces clicks on a sign-up target and routes them by login state. A logged-out user goes to
 * the login page with the activity's filter bean, and a logged-in user triggers the activity's
 * onSignUpClick. The last-click record kept in ClickDebounceUtil for the target gates each click.
 * Every click, passed or dropped, is reported to the Sensors auto-track helper.
 */
package com.dramerex.newlive.controller.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.utils.user.UserManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil

class ThrottledLoginClickListener(
    targetView: View,
    intervalMillis: Long,
    activity: LiveDetailActivity
) :
    View.OnClickListener {
    private val target: View
    private val intervalMillis: Long
    private val activity: LiveDetailActivity
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A click passes only when more than intervalMillis has passed since the stored time, so
        // an equal gap is dropped; any Checkable target passes at once.
        if (currentTime - ClickDebounceUtil.getLastClickTime(target) > intervalMillis
            || target is Checkable
        ) {
            ClickDebounceUtil.setLastClickTime(target, currentTime)
            // The target must be a TextView, or this cast throws ClassCastException.
            target as TextView
            if (!UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", activity.filterBean).navigation(activity)
            } else {
                activity.onSignUpClick()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        this.target = targetView
        this.intervalMillis = intervalMillis
        this.activity = activity
    }
}
