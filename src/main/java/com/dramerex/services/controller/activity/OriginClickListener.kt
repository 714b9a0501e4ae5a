/*
 * Handles taps on a service detail button and ignores repeats that arrive within debounceMillis of
 * the last accepted tap. A button with a relationService calls activity.requestIntention for a
 * logged-in user. A logged-out user is sent to the login route with a JumpUrlBean describing where
 * the tap came from. A button without relationService goes to activity.onButtonClick. Every tap,
 * accepted or not, is still reported to the analytics helper.
 */
package com.dramerex.services.controller.activity

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

class OriginClickListener(
    private val clickView: View,
    private val debounceMillis: Long,
    private val button: ServiceDetailsResponse.ButtonSettingBean,
    private val activity: ServiceDetailsActivity
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = ClickDebounceUtil.getLastClickTime(clickView)
        // Example with debounceMillis 500: a tap at 1000 ms after one recorded at 700 ms differs
        // by 300, which is not above 500, so it is dropped. Checkable views always pass.
        if (currentTimeMillis - lastClickTime > debounceMillis || clickView is Checkable) {
            ClickDebounceUtil.setLastClickTime(clickView, currentTimeMillis)
            // clickView must be a TextView, otherwise this cast throws.
            clickView as TextView
            if (button.relationService != null) {
                if (UserManager.getInstance().isLogin) { // 判断登录
                    activity.requestIntention(button)
                } else {

                    val originBean = JumpUrlBean()
                    originBean.origin_module = "b4"
                    originBean.origin_page = "p6"
                    originBean.origin_item = "t2"
                    originBean.origin_id = activity.productId.toString()

                    // The activity's origin is copied only when originBean exists and its origin
                    // is non-empty; otherwise this field is left unset here.
                    if (activity.originBean != null) {
                        val origin = activity.originBean!!.origin
                        if (!TextUtils.isEmpty(origin)) {
                            originBean.origin = origin
                        }
                    }
                    originBean.origin_spm = activity.spm
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originBean).navigation(activity)
                }
            } else {
                activity.onButtonClick(button)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
