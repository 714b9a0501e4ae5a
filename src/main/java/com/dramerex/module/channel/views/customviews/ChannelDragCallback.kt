package com.dramerex.module.channel.views.customviews

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.module.channel.adapter.ChannelItemAdapter

/**
 * ItemTouchHelper callback that lets the user drag non-fixed channels in any direction inside a
 * ChannelItemAdapter grid while its mode is nonzero. Swiping is turned off. onMove reorders
 * adapter.channels in place, then reports a single move, and it refuses any move that starts or
 * ends on a fixed channel.
 */
class ChannelDragCallback(adapter: ChannelItemAdapter) : ItemTouchHelper.Callback() {
    val adapter: ChannelItemAdapter

    init {
        this.adapter = adapter
    }

    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int {
        val fromPosition = viewHolder.adapterPosition
        val isFixed = adapter.channels[fromPosition].isFixed
        val swipeFlags = 0
        var dragFlags = 0
        // Zero drag flags for fixed channels, or in mode 0, stop ItemTouchHelper from starting a
        // drag.
        if (!isFixed && adapter.mode != 0) {
            dragFlags =
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        val recyclerAdapter = adapter
        // Returning false leaves the list unchanged, so a fixed channel never moves and nothing is
        // dropped onto one.
        if (adapter.channels[from].isFixed || adapter.channels[to].isFixed) {
            return false
        }
        // Move the dragged item step by step to its new position
        if (from < to) {
            // Example: from 1 to 4 swaps (1,2), (2,3), (3,4). The item ends at 4 and the items
            // between shift back by one, which matches notifyItemMoved.
            for (i in from until to) {
                java.util.Collections.swap(recyclerAdapter.channels,i,i+1)
            }
        } else {
            // Example: from 4 to 1 swaps (4,3), (3,2), (2,1), shifting the items between forward
            // by one.
            for (i in from downTo to + 1) {
                java.util.Collections.swap(recyclerAdapter.channels,i,i-1)
            }
        }
        recyclerAdapter.notifyItemMoved(from, to)
        return true
    }

    /**
     * Never called, because getMovementFlags always gives zero swipe flags.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
