/*
 * Keeps a tab strip in step with a content list as the user scrolls. onScrolled selects the tab at
 * the content list's first visible position and smooth-scrolls recyclerViewtab to it, unless the
 * activity's tabClicked flag is set. onScrollStateChanged clears that flag once scrolling stops.
 */
package com.dramerex.newlive.controller.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.live.adapter.LiveTabAdapter
import com.example.dramerex.R

class RecyclerScrollSyncListener : RecyclerView.OnScrollListener {
    private val layoutManager: LinearLayoutManager
    private val activity: LiveDetailActivity
    private val tabAdapter: LiveTabAdapter

    internal constructor(
        layoutManager: LinearLayoutManager,
        activity: LiveDetailActivity,
        tabAdapter: LiveTabAdapter
    ) : super() {
        this.layoutManager = layoutManager
        this.activity = activity
        this.tabAdapter = tabAdapter
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Because the flag is cleared only here, a scroll that runs with tabClicked set moves no
        // tabs until it comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.tabClicked = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val position = layoutManager.findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when nothing is visible, and that case is
        // skipped; content position n maps straight to tab n.
        if (!activity.tabClicked && position > -1) {
            tabAdapter.setSelectedPosition(position)
            (activity.findCachedViewById(R.id.recyclerViewtab) as RecyclerView)
                .smoothScrollToPosition(position)
        }
    }
}
