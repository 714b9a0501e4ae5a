/*
 * Re-arms ServiceOrderDetailsActivity's scroll guards when an animation ends. A menu animation
 * sets menuAnimatePending, and any other sets slideInPending, which lets ScrollCheckHandler start
 * the matching animation again.
 */
package com.dramerex.services.controller.activity

import android.view.animation.Animation

class AnimationStateListener(private val isMenuAnimation: Boolean, private val activity: ServiceOrderDetailsActivity) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (isMenuAnimation) {
            activity.menuAnimatePending = true
        } else {
            activity.slideInPending = true
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
