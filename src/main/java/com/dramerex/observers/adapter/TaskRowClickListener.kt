/*
 * Debounced click handler for a task's title area. It forwards accepted taps to onTaskRewardClick
 * with no expiry check, and reports every tap to Sensors analytics.
 */
package com.dramerex.observers.adapter

import android.view.View
import android.widget.Checkable

import com.dramerex.data.observers.response.ObserverCenterResponse.TaskBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

class TaskRowClickListener(
    private val rowView: View,
    private val delay: Long,
    private val adapter: ObserverTaskAdapter,
    private val position: Int,
    private val bean: TaskBean
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val nowtime = System.currentTimeMillis()

        // The timestamp is kept against rowView, separately from the action button's, so each has
        // its own one-second window.
        if (nowtime - ClickDebounceUtil.getLastClickTime(rowView) > delay
            || rowView is Checkable
        ) {
            ClickDebounceUtil.setLastClickTime(rowView, nowtime)
            adapter.actionTaskListener.onTaskRewardClick(position, bean)
        }

        // Tracking runs on every tap, including those the debounce ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
