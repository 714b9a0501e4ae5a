/*
 * Click listener for the submit action of ReleasePointActivity. It drops taps that come within
 * interval milliseconds of the last one on the same view. Logged-in users submit only when the
 * activity reports posting as enabled; anyone else is sent to the login route.
 */
package com.dramerex.topic.activity

import android.view.View
import android.widget.Checkable

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.utils.user.UserManager

import customview.click.ClickDebounceUtil

class DebouncedClickListener(
    private val target: View,
    private val interval: Long,
    private val activity: ReleasePointActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views bypass the debounce. Example: interval 1000, last click at 5000, tap at
        // 5600 gives 600, which is not above 1000, so the tap is ignored.
        if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(target) > interval || target is Checkable) {
            // The time is recorded before the login check, so repeated taps that open the login
            // screen are debounced too.
            ClickDebounceUtil.setLastClickTime(target, currentTimeMillis)
            if (UserManager.getInstance().isLogin()) {
                if (activity.isPostEnabled()) {
                    activity.trySubmit()
                }
            } else {
                login()
            }
        }
    }

    private fun login() {
        ARouter.getInstance().build("/user/login").navigation(activity)
    }
}
