/*
 * Sends clicks on target to the activity's pending-award loader, but only when more than
 * intervalMillis has passed since the last accepted click on that view, as stored by
 * ClickDebounceUtil. Checkable targets bypass the interval check entirely.
 */
package com.dramerex.taskactivity.controller.activity

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

/**
 * 防重复点击的监听，间隔内的重复点击被忽略
 */
class ThrottledClickListenerAlt(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: TaskDetailsActivity
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // Example with 500 ms: an accepted click at 2000 means 2400 is ignored and 2501 is
        // accepted; ignored clicks leave the stored time unchanged.
        if (current - ClickDebounceUtil.getLastClickTime(target) > intervalMillis ||
            target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, current)
            val view = target as LinearLayout
            activity.loadPendingAward()
        }
        // Reported to Sensors whether or not the click was accepted.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
