/*
 * Click listener for a comment row that drops rapid repeat taps. It then opens the video detail
 * link for the comment's relationCode through the router's filter route, passing along the
 * adapter's jumpUrlBean.
 */
package com.dramerex.mine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.mine.response.CommentReplyBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

/**
 * 评论布局的点击事件，过滤掉频繁的重复点击后跳转到视频详情
 */
class CommentLayoutClickListener(
    private val targetView: View,
    private val interval: Long,
    private val bean: CommentReplyBean,
    private val adapter: MineCommentAdapter
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A click passes when more than interval ms have gone by since the last accepted click on
        // targetView, or whenever targetView is Checkable. With interval 500, a last click at 1000
        // and now at 1400, the gap is 400, so the click is ignored.
        if (currentTime - ClickDebounceUtil.getLastClickTime(targetView) > interval || targetView is Checkable) {
            ClickDebounceUtil.setLastClickTime(targetView, currentTime)
            val rl = targetView as RelativeLayout
            // With an empty or null relationCode nothing opens, but the click still resets the
            // debounce time.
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
        // Tracking runs on every click, including ones dropped by debouncing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
