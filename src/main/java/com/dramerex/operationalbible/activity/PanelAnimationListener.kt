/*
 * Sets the ChannelDetailActivity flag that matches the panel animation's direction once it ends:
 * canHideMenu after a hide animation, canShowMenu after a show animation. Start and repeat events
 * are ignored.
 */
package com.dramerex.operationalbible.activity

import android.view.animation.Animation

class PanelAnimationListener(val hide: Boolean, val activity: ChannelDetailActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        if(hide){
            activity.canHideMenu = true
        }else{
            activity.canShowMenu = true
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }

}
