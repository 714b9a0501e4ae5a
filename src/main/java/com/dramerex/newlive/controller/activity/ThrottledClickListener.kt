/*
 * Debounces clicks on a share target and opens the activity's share dialog. onClick compares the
 * current time with the target's last click time in ClickDebounceUtil and stores the new time when
 * the click passes. Every click, passed or dropped, is reported to the Sensors auto-track helper.
 */
package com.dramerex.newlive.controller.activity

import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil

class ThrottledClickListener(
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
        // With intervalMillis 500 and a last click at 1000, a click at 1400 (gap 400) is dropped
        // and one at 1600 passes; Checkable targets skip the check.
        if (currentTime - ClickDebounceUtil.getLastClickTime(target) > intervalMillis
            || target is Checkable
        ) {
            ClickDebounceUtil.setLastClickTime(target, currentTime)
            // The target must be a RelativeLayout, or this cast throws ClassCastException.
            target as RelativeLayout
            activity.showShareDialog()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        this.target = targetView
        this.intervalMillis = intervalMillis
        this.activity = activity
    }
}
