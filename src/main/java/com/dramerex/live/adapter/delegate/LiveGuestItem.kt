/*
 * Renders a module whose type is "guest" as a title above a two-column grid of guests, inside a
 * list driven by item-view delegates. The host adapter asks matches to pick this delegate,
 * inflates the layout from getLayoutId, then calls bindItem with the holder and module. One
 * divider decoration is built in the constructor and reused on every bind. The context and jump
 * bean given at construction are passed on to each new LiveGuestAdapter.
 */
package com.dramerex.live.adapter.delegate

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.LiveGuestAdapter
import com.pelvador.uilibs.R

class LiveGuestItem(context: Context, curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveDetailsResponse.Modules> {


    val context: Context
    val jumpUrlBean: JumpUrlBean

    override fun bindItem(holder: ViewHolder?, modules: LiveDetailsResponse.Modules?, position: Int) {


        if (holder != null) {
            val tvTitle = holder.getView(R.id.tv_module_title) as TextView
            val recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView


            // The layout manager is replaced on every bind, so a recycled holder always ends up
            // with a fresh two-column grid.
            recyclerView.layoutManager = GridLayoutManager(this.context, 2)
            if (itemDecoration != null) {
                // Removing before adding keeps exactly one copy of the shared decoration on a
                // recycled RecyclerView, because adding alone would stack another copy on each
                // rebind.
                recyclerView.removeItemDecoration(itemDecoration)
                recyclerView.addItemDecoration(itemDecoration)
            }
            // The grid and decoration are set even for a null module; only the title and adapter
            // are skipped.
            modules?: return
            tvTitle.text = modules.title
            val liveInfoResponses = modules.guestList
            // With no guest list, no adapter is set and whatever adapter the recycled view held
            // stays in place.
            if (liveInfoResponses != null) {
                val liveSubscribeAdapter = LiveGuestAdapter(this.context, liveInfoResponses,jumpUrlBean)
                recyclerView.adapter = liveSubscribeAdapter
            }

        }

    }


    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_details_guest
    }

    override fun matches(item: LiveDetailsResponse.Modules?, position: Int): Boolean {
        return item!!.type == "guest"
    }

     val itemDecoration: DividerItemDecoration?


    init {
        this.context = context
        this.jumpUrlBean = curJumpUrlBean

        // Built once and shared by every bind; the 30 dp value is converted to pixels for this
        // context's screen density.
        itemDecoration = DividerItemDecoration(this.context, 2, DensityUtils.dp2px(this.context,30f), ContextCompat.getColor(this.context,com.pelvador.uilibs.R.color.transparency))

    }




}
