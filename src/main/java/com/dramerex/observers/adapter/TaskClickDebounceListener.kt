/*
 * Debounced click handler for a task's action button. It forwards accepted taps to the adapter's
 * listener unless the task is expired, and always reports the click to Sensors analytics.
 */
package com.dramerex.observers.adapter

import android.view.View
import android.widget.Checkable

import com.dramerex.data.observers.response.ObserverCenterResponse.TaskBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

class TaskClickDebounceListener(
    private val targetView: View,
    private val delay: Long,
    private val actionText: String,
    private val adapter: ObserverTaskAdapter,
    private val position: Int,
    private val bean: TaskBean
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val nowtime = System.currentTimeMillis()
        // With a delay of 1000, a second tap 400 ms after an accepted one is ignored. The
        // timestamp is stored only on accepted taps, so ignored taps do not extend the window.
        // Checkable views always pass.
        if (nowtime - ClickDebounceUtil.getLastClickTime(targetView) > delay
            || targetView is Checkable
        ) {
            ClickDebounceUtil.setLastClickTime(targetView, nowtime)
            // actionText is fixed at bind time, so an expired button stays inert until the row is
            // rebound.
            if (actionText != "已过期")
                adapter.actionTaskListener.onTaskItemClick(position, bean)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
