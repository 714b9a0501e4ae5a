/*
 * Watches touches on a scrolling view in ServiceOrderDetailsActivity, and only when the activity
 * has a right menu. It queues delayed checks on ScrollCheckHandler: a stop check on finger-up and
 * a movement check on move, both after 15 ms.
 */
package com.dramerex.services.controller.activity

import android.os.Handler
import android.view.MotionEvent
import android.view.View

class ScrollTouchListener(private val activity: ServiceOrderDetailsActivity) : View.OnTouchListener {
    internal var lastScrollY: Int = 0
    internal val scrollCheckWhat = -9983762
    internal var scrollHandler: Handler = ScrollCheckHandler(this, activity)

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (activity.hasRightMenu && event != null) {
            //监听事件
            if (event.action == MotionEvent.ACTION_UP) {
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollCheckWhat, v), 15)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(1001, v), 15)
            }
        }
        // Returning false leaves the event unconsumed, so the view still scrolls normally.
        return false
    }
}
