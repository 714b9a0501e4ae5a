package com.dramerex.services.controller.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * Watches touches on the scroll view and posts delayed checks to ScrollCheckHandler while
 * scrollTrackingEnabled is true.
 */
class ScrollTouchListener(
    private val activity: ServiceDetailsActivity
) : View.OnTouchListener{

    internal var lastScrollY = 0
    // message id of the scroll-stopped check
    internal val checkMessageWhat = -9983761
    fun getHandler(): Handler {
        return mHandler
    }

    /**
     * The handler keeps references to this listener and the activity, so pending messages hold
     * them until delivered.
     */
    private val mHandler: Handler = ScrollCheckHandler(this,activity)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (activity.scrollTrackingEnabled)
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
        // Returning false leaves the view's own touch and scroll handling untouched.
        return false
    }
}
