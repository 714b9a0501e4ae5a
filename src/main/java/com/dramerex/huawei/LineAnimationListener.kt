/*
 * An empty animation listener for the scan-line animation; its start, end and repeat callbacks do
 * nothing.
 */
package com.dramerex.huawei

import android.view.animation.Animation

 class LineAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {


    }

    override fun onAnimationRepeat(animation: Animation?) {


    }

}
