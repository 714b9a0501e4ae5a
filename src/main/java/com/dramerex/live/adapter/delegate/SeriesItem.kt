/*
 * Shows a "series" module as a title above a vertical list that LiveSeriesAdapter builds from the
 * module's live list. The host adapter chooses it through matches, inflates the layout from
 * getLayoutId and calls bindItem. The context and jump bean given at construction go to each
 * adapter it creates. It attaches no item decoration.
 */
package com.dramerex.live.adapter.delegate

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.LiveSeriesAdapter
import com.pelvador.uilibs.R

class SeriesItem(context: Context, curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveDetailsResponse.Modules> {


    val context: Context
    val jumpUrlBean: JumpUrlBean

    override fun bindItem(holder: ViewHolder?, modules: LiveDetailsResponse.Modules?, position: Int) {


        if (holder != null) {
            val tvTitle = holder.getView(R.id.tv_module_title) as TextView
            val recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView


            // Set before the null check, so even a null module leaves a fresh vertical layout
            // manager on the recycled view.
            recyclerView.layoutManager = LinearLayoutManager(this.context)

            modules?: return

            tvTitle.text = modules.title


            val liveInfoResponses = modules.liveList
            // With no live list, the adapter from an earlier bind of this holder is kept.
            if (liveInfoResponses != null) {
                val liveSubscribeAdapter = LiveSeriesAdapter(this.context, liveInfoResponses,jumpUrlBean)
                recyclerView.adapter = liveSubscribeAdapter
            }
        }


    }




    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_details_series
    }

    override fun matches(item: LiveDetailsResponse.Modules?, position: Int): Boolean {
        return item!!.type == "series"
    }




    init {
        this.context = context
        this.jumpUrlBean = curJumpUrlBean

    }




}
