/*
 * When the animation ends, sets canHideOnScroll on the fragment after extending, or
 * isToggleAnimation otherwise; start and repeat do nothing.
 */
package com.dramerex.operationalbible.fragment

import android.view.animation.Animation

class ToggleAnimationListener(var isExtend: Boolean, var fragment: OperationalIndexFragment) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        if (isExtend) {
            fragment.canHideOnScroll = true
        } else {
            fragment.isToggleAnimation = true
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
