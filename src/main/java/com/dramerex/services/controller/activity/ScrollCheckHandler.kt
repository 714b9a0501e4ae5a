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

@SuppressLint("HandlerLeak")
internal class ScrollCheckHandler(private val listener: ScrollTouchListener, private val activity: ServiceOrderDetailsActivity) :
    Handler() {
    @SuppressLint("HandlerLeak")
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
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
}
