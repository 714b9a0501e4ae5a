/*
 * Applies the same debounce and login routing as OriginClickListener to a service detail button.
 * The difference is that a logged-out user is sent to the login route with the activity's prebuilt
 * spmOrigin rather than a bean assembled here. Buttons without relationService go straight to
 * activity.onButtonClick.
 */
package com.dramerex.services.controller.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.utils.user.UserManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

class ServiceButtonClickListener(private val clickView: View, private val debounceMillis: Long, private val button: ServiceDetailsResponse.ButtonSettingBean, private val activity: ServiceDetailsActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = ClickDebounceUtil.getLastClickTime(clickView)
        // The time recorded for clickView changes only when a tap is accepted, so a burst of taps
        // is measured from the last accepted one, not from the latest tap.
        if (currentTimeMillis - lastClickTime > debounceMillis || clickView is Checkable) {
            ClickDebounceUtil.setLastClickTime(clickView, currentTimeMillis)
            clickView as TextView
            if (button.relationService != null) {
                if (UserManager.getInstance().isLogin) { // 判断登录
                    activity.requestIntention(button)
                } else {
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", activity.spmOrigin).navigation(activity)
                }
            } else {
                activity.onButtonClick(button)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
