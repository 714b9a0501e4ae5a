/*
 * Debounced click listener for a comment's text. When a tap is accepted, it builds a video detail
 * link from the comment's relationCode. It opens that link through the router's filter route,
 * using the adapter's jumpUrlBean and context.
 */
package com.dramerex.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.mine.response.CommentReplyBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

/**
 * 自定义 onClick 方法，实现过滤掉频繁的重复点击事件的功能
 */
class CommentTextClickListener(
    private val targetView: View,
    private val interval: Long,
    private val bean: CommentReplyBean,
    private val adapter: MineCommentAdapter
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable targets bypass the interval check. For other targets, only a gap longer than
        // interval ms counts: interval 300, last 2000, now 2301 passes, while now 2300 does not.
        if (currentTime - ClickDebounceUtil.getLastClickTime(targetView) > interval || targetView is Checkable) {
            // The stored time changes only for accepted clicks, so a burst of taps is measured
            // from the first tap that went through.
            ClickDebounceUtil.setLastClickTime(targetView, currentTime)
            val tv = targetView as TextView
            if(!TextUtils.isEmpty(bean.relationCode)){
                val linkUrl = "dramerexApp://video/details/${bean.relationCode}"
                ARouter
                    .getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable(JumpRouter.filterBeanKey, adapter.jumpUrlBean)
                    .withString("linkUrl", linkUrl)
                    .navigation(adapter.context)
            }
        }
        // Reported for every tap, whether or not navigation happened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
