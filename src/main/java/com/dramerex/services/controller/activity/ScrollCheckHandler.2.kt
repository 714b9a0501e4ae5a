package com.dramerex.services.controller.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View

/**
 * Checks whether scrolling has stopped in order to show the float view, or whether it moved in
 * order to hide it. Message obj must be the scrolled View.
 */
@SuppressLint("HandlerLeak")
class ScrollCheckHandler(
    private val touchListener: ScrollTouchListener,
    private val activity: ServiceDetailsActivity
) : Handler() {
    @SuppressLint("HandlerLeak")
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val any = msg.obj as View
        if (msg.what == touchListener.checkMessageWhat) {
            // An unchanged scrollY between two checks counts as stopped, and canShowFloatView
            // limits showing to once until it is reset.
            if (touchListener.lastScrollY == any.scrollY) {

                if (activity.canShowFloatView) {
                    activity.canShowFloatView = false
                    activity.switchFloatView(true)
                }
            } else {
                // still scrolling: check again shortly
                sendMessageDelayed(
                    obtainMessage(touchListener.checkMessageWhat, any),
                    15
                )
                // The position is recorded after the re-post; the next check 15 ms later compares
                // against it.
                touchListener.lastScrollY = any.scrollY
            }
        } else if (msg.what == 1000) {
            if (touchListener.lastScrollY != any.scrollY && activity.canHideFloatView) {
                activity.canHideFloatView = false
                activity.switchFloatView(false)
            }
        }
    }
}
