/*
 * Guards the submit button of ReplyQuestionActivity against repeated taps, using a per-view time
 * debounce plus the activity's canSubmit flag, then submits either a question or a reply.
 */
package com.dramerex.observers.controller.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import customview.click.ClickDebounceUtil

/**
 * 提交回复按钮的防重复点击监听
 */
class ReplyClickListener(private val target: View, private val intervalMillis: Long,private val  activity: ReplyQuestionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable targets skip the time check; other targets pass only when more than
        // intervalMillis has passed since the last recorded click.
        if (now - ClickDebounceUtil.getLastClickTime(target) > intervalMillis || target is Checkable) {
            ClickDebounceUtil.setLastClickTime(target, now)

            val view = target as TextView

            if (activity.canSubmit) {
                // Cleared before submitting so later clicks do nothing until canSubmit is true
                // again; questionType 1 submits a question, and any other value submits a reply.
                activity.canSubmit = false
                if (activity.questionType == 1) {
                    activity.submitQuestion()
                } else {
                    activity.submitReply()
                }
            }
        }
        // Tracked on every click, including ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
