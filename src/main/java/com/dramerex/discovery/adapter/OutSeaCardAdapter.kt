/*
 * Hosts a list of OutSeaCardDataBean as a multi-type adapter with three card delegates and drives
 * the auto-scrolling inside picture cards. The delegates are registered in init, and their order
 * sets the view type numbers. When a holder of type 1 is attached to the window, both auto-scroll
 * lists in its layout start; on detach they stop, so scrolling runs only for picture cards
 * currently attached.
 */
package com.dramerex.discovery.adapter

import android.content.Context
import com.dramerex.outsea.card.ListStyleCardDelegate
import com.dramerex.outsea.card.MultiPicCardDelegate
import com.dramerex.outsea.card.ThemeCardDelegate
import com.dramerex.lib_common.adapter.recyclerview.MultiTypeAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean
import com.example.dramerex.R
import customview.AutoScrollRecyclerView

class OutSeaCardAdapter(
    private val context: Context,
    datas: List<OutSeaCardDataBean>,
    jumpUrlBean: JumpUrlBean
) : MultiTypeAdapter<OutSeaCardDataBean>(
    context, datas
) {

    init {
        // All three delegates receive the same jumpUrlBean instance.
        addItemViewDelegate(ListStyleCardDelegate(context, jumpUrlBean))
        addItemViewDelegate(MultiPicCardDelegate(context, jumpUrlBean))
        // MultiPicCardDelegate, added second, is view type 1, the one checked below.
        addItemViewDelegate(ThemeCardDelegate(context, jumpUrlBean))
    }

    /**
     * Start here is paired with stop in onViewDetachedFromWindow, so a recycled picture card does
     * not keep scrolling once it leaves the window.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only type 1 (picture card) holders contain the auto-scroll groups; other types skip the lookup.
        if (holder.itemViewType == 1) {
            val autoScrollGroup = holder.getView<AutoScrollRecyclerView>(R.id.mAutoScrollGroup)
            autoScrollGroup?.startAutoScroll()

            val autoScrollGroup2 = holder.getView<AutoScrollRecyclerView>(R.id.mAutoScrollGroup2)
            autoScrollGroup2?.startAutoScroll()
        }
    }

    /**
     * Mirrors attach with the same type check, so each started list gets a matching stop.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == 1) {
            val autoScrollGroup = holder.getView<AutoScrollRecyclerView>(R.id.mAutoScrollGroup)
            autoScrollGroup?.stopAutoScroll()

            val autoScrollGroup2 = holder.getView<AutoScrollRecyclerView>(R.id.mAutoScrollGroup2)
            autoScrollGroup2?.stopAutoScroll()
        }
    }

}
