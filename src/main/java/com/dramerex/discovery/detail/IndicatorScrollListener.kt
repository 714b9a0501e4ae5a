/*
 * Keeps a row of indicator TextViews in the fragment in step with a horizontal card list,
 * highlighting the indicator of the card the scroll settled on.
 */
package com.dramerex.discovery.detail

import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.dramerex.R

class IndicatorScrollListener internal constructor(private val manager: LinearLayoutManager, private val fragment: DiscoveryHomeFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Recomputed only when scrolling stops, not on every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            var currentPostion = manager.findFirstVisibleItemPosition()
            // Scrolled to the end: highlight the last indicator
            if (!ViewCompat.canScrollHorizontally(recyclerView, 1)) {
                // When the list can't scroll further right, the last card counts as current; with
                // 5 cards the index becomes 4 even if card 3 is the first visible.
                currentPostion = fragment.outSeaCards.size - 1
            }
            // Skipped when the index is out of range (for example, no cards gives -1 or more) or
            // the indicator row is absent.
            if (fragment.outSeaCards.size > currentPostion && fragment.cardIndicator != null) {
                for (i in 0 until fragment.outSeaCards.size) {
                    // The safe calls tolerate an indicator row with fewer children than there are
                    // cards.
                    val textView = fragment.cardIndicator!!.getChildAt(i) as TextView?
                    if (i == currentPostion) {
                        textView?.setBackgroundResource(R.drawable.c1_conner40_bg)
                    } else {
                        textView?.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c1_trans90_cor20)
                    }
                }
            }
        }
    }
}
