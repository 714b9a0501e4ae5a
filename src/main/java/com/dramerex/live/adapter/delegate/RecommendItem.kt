/*
 * Renders a module of type "recomelive" as a vertical list of hot recommendations, built by a
 * LiveSubscribeAdapter that is always created with false as its third argument. The host adapter
 * picks this delegate through matches, inflates the layout from getLayoutId and calls bindItem. A
 * single spacing decoration is created in the constructor and reattached on each bind. The context
 * and jump bean given at construction are forwarded to every adapter it creates.
 */
package com.dramerex.live.adapter.delegate

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.LiveSubscribeAdapter
import com.pelvador.uilibs.R

class RecommendItem(context: Context,curJumpUrlBean: JumpUrlBean,datasList:List<LiveDetailsResponse.Modules>) : ItemViewDelegate<LiveDetailsResponse.Modules> {


    val context: Context
    private val datasList: List<LiveDetailsResponse.Modules>
    val jumpUrlBean: JumpUrlBean

    override fun bindItem(holder: ViewHolder?, modules: LiveDetailsResponse.Modules?, position: Int) {


        if (holder != null) {
            val recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView
            val viewBg= holder.getView<android.view.View>(com.dramerex.module_personal.R.id.view_bg)



            // Replaced on each bind, so a recycled holder always gets a fresh vertical
            // LinearLayoutManager.
            recyclerView.layoutManager = LinearLayoutManager(this.context)
            if (itemDecoration != null) {
                // Remove-then-add leaves exactly one instance of the shared decoration attached,
                // however many times this holder is rebound.
                recyclerView.removeItemDecoration(itemDecoration)
                recyclerView.addItemDecoration(itemDecoration)
            }
            // A null module returns only after the layout manager and decoration are set.
            modules?: return


            val liveInfoResponses = modules.hotRecomendList
            // Without a hot recommendation list, no adapter is set and the adapter from an earlier
            // bind of this recycled view stays.
            if (liveInfoResponses != null) {
                val liveSubscribeAdapter = LiveSubscribeAdapter(this.context, liveInfoResponses, false,jumpUrlBean)
                recyclerView.adapter = liveSubscribeAdapter
            }

        }




    }


    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_live_details_recome
    }

    override fun matches(item: LiveDetailsResponse.Modules?, position: Int): Boolean {
        return item!!.type == "recomelive"
    }

    val itemDecoration: SpaceItemDecoration?

    init {
        this.context = context
        this.jumpUrlBean = curJumpUrlBean
        this.datasList = datasList
        // Both 15 dp values are converted to pixels with the context's density; the decoration is
        // created once and shared by all binds.
        itemDecoration = SpaceItemDecoration( DensityUtils.dp2px(this.context,15f),DensityUtils.dp2px(this.context,15f), ContextCompat.getColor(this.context,R.color.c11color),1)
    }

}
