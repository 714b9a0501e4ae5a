/*
 * Watches touches on a scrolling view in ServiceOrderDetailsActivity, and only when the activity
 * has a right menu. It queues delayed checks on ScrollCheckHandler: a stop check on finger-up and
 * a movement check on move, both after 15 ms.
 */
package com.dramerex.services.controller.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * For ServiceDetailsActivity it watches touches on the scroll view and posts delayed checks to
 * ScrollCheckHandler while scrollTrackingEnabled is true.
 */
class ScrollTouchListener private constructor(
    private val orderActivity: ServiceOrderDetailsActivity?,
    private val detailsActivity: ServiceDetailsActivity?
) : View.OnTouchListener {
    constructor(activity: ServiceOrderDetailsActivity) : this(activity, null)
    constructor(activity: ServiceDetailsActivity) : this(null, activity)

    internal var lastScrollY: Int = 0
    internal val scrollCheckWhat = -9983762
    // message id of the scroll-stopped check
    internal val checkMessageWhat = -9983761

    /**
     * The handler keeps references to this listener and the activity, so pending messages hold
     * them until delivered.
     */
    internal var scrollHandler: Handler =
        if (orderActivity != null) ScrollCheckHandler(this, orderActivity) else ScrollCheckHandler(this, detailsActivity!!)

    fun getHandler(): Handler {
        return scrollHandler
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val activity = orderActivity
        if (activity != null && activity.hasRightMenu && event != null) {
            //监听事件
            if (event.action == MotionEvent.ACTION_UP) {
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollCheckWhat, v), 15)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(1001, v), 15)
            }
        }
        if (detailsActivity != null && detailsActivity.scrollTrackingEnabled)
        {
            if (event != null) {
                if (event.action == MotionEvent.ACTION_UP) {
                    // After the finger lifts, the stop check starts 15 ms later and keeps
                    // repeating until scrollY stops changing.
                    getHandler().sendMessageDelayed(
                        getHandler().obtainMessage(checkMessageWhat, v),
                        15
                    )
                }
            }

            if (event != null) {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    getHandler().sendMessageDelayed(getHandler().obtainMessage(1000, v), 15)
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view still scrolls normally.
        return false
    }
}
