/*
 * Sends clicks on target to the activity's pending-award loader, dropping repeats inside
 * intervalMillis. Example with 1000 ms: accepted at 5000, 5600 is ignored (600 is not over 1000),
 * 6001 is accepted. Checkable targets skip the throttle.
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
class ThrottledClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: TaskDetailsActivity
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // The stored time changes only on accepted clicks, so the window counts from the last
        // accepted click.
        if (current - ClickDebounceUtil.getLastClickTime(target) > intervalMillis ||
            target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, current)
            val view = target as LinearLayout
            activity.loadPendingAward()
        }
        // Tracking runs for ignored clicks too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
