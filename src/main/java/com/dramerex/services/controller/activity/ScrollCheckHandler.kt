/*
 * Runs the delayed scroll checks queued by ScrollTouchListener and starts the right-menu
 * animations on ServiceOrderDetailsActivity.
 */
package com.dramerex.services.controller.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View

/**
 * For ServiceDetailsActivity it checks whether scrolling has stopped in order to show the float
 * view, or whether it moved in order to hide it. Message obj must be the scrolled View.
 */
@SuppressLint("HandlerLeak")
internal class ScrollCheckHandler private constructor(
    private val listener: ScrollTouchListener,
    private val orderActivity: ServiceOrderDetailsActivity?,
    private val detailsActivity: ServiceDetailsActivity?
) : Handler() {
    constructor(listener: ScrollTouchListener, activity: ServiceOrderDetailsActivity) : this(listener, activity, null)
    constructor(touchListener: ScrollTouchListener, activity: ServiceDetailsActivity) : this(touchListener, null, activity)

    @SuppressLint("HandlerLeak")
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (detailsActivity != null) {
            handleDetailsMessage(msg, listener, detailsActivity)
            return
        }
        val activity = orderActivity!!
        // Every queued message must carry the touched View as obj.
        val view = msg.obj as View
        if (msg.what == listener.scrollCheckWhat) {
            // A stop check re-posts itself every 15 ms until two readings match. Example: scrollY
            // 300 against a stored 0 re-posts and stores 300, and the next reading of 300 ends the
            // loop.
            if (listener.lastScrollY == view.scrollY) {
                Log.e("OnTouchListen", "ACTION_UP======" + activity.menuAnimatePending)
                if (activity.slideInPending) {
                    activity.slideInPending = false
                    activity.animateRightMenu(true)
                }
            } else {
                this.sendMessageDelayed(this.obtainMessage(listener.scrollCheckWhat, view), 15)
                listener.lastScrollY = view.scrollY
            }
        } else if (msg.what == 1001) {
            Log.e("OnTouchListen", "ACTION_MOVE======" + activity.slideInPending)
            // Each pending flag is cleared before its animation starts, so the animation runs only
            // once until AnimationStateListener sets the flag back to true.
            if (listener.lastScrollY != view.scrollY && activity.menuAnimatePending) {
                activity.menuAnimatePending = false
                activity.animateRightMenu(false)
            }
        }
    }

    private fun handleDetailsMessage(msg: Message, touchListener: ScrollTouchListener, activity: ServiceDetailsActivity) {
        val view = msg.obj as View
        if (msg.what == touchListener.checkMessageWhat) {
            // An unchanged scrollY between two checks counts as stopped, and canShowFloatView
            // limits showing to once until it is reset.
            if (touchListener.lastScrollY == view.scrollY) {

                if (activity.canShowFloatView) {
                    activity.canShowFloatView = false
                    activity.switchFloatView(true)
                }
            } else {
                // still scrolling: check again shortly
                sendMessageDelayed(
                    obtainMessage(touchListener.checkMessageWhat, view),
                    15
                )
                // The position is recorded after the re-post; the next check 15 ms later compares
                // against it.
                touchListener.lastScrollY = view.scrollY
            }
        } else if (msg.what == 1000) {
            if (touchListener.lastScrollY != view.scrollY && activity.canHideFloatView) {
                activity.canHideFloatView = false
                activity.switchFloatView(false)
            }
        }
    }
}
