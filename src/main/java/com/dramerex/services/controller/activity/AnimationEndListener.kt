/*
 * Records the end of an animation on ServiceDetailsActivity: the first animation sets
 * firstAnimationPending to true, and any other sets isOpen to true. Neither flag is reset here.
 */
package com.dramerex.services.controller.activity

import android.view.animation.Animation

class AnimationEndListener(private val isFirstAnimation: Boolean, private val activity : ServiceDetailsActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (isFirstAnimation) {
            activity.firstAnimationPending = true
        } else {
            activity.isOpen = true
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
