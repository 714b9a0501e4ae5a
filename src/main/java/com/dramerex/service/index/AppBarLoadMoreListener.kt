/*
 * Turns off load-more on the wrapped SwipeToLoadLayout whenever the app bar changes state, and
 * passes offset changes to the base listener.
 */
package com.dramerex.service.index

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.google.android.material.appbar.AppBarLayout

class AppBarLoadMoreListener(private val swipeToLoadLayout: SwipeToLoadLayout) : AppBarStateListener() {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        super.onOffsetChanged(appBarLayout, verticalOffset)
    }

    override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.State) {
        // Runs for every state, collapsed or not; nothing here turns load-more back on.
        swipeToLoadLayout.isLoadMoreEnabled = false
    }
}
