/*
 * Renders each PlatformHomeBean as a vertical list whose rows are built by PlatformItemAdapter,
 * passing down the spm and medium that adapter needs for its tracking beans. Every nested list
 * shares one divider instance, and the nested adapter is rebuilt on each bind.
 */
package com.dramerex.platform.myplatform.adapter

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.platform.response.PlatformHomeBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.ListItemDivider
import com.dramerex.lib_common.utils.DensityUtils2
import com.example.dramerex.R

class PlatformGroupAdapter(
    val context: Context,
    dataList: List<PlatformHomeBean>,
    val originSpm: String,
    val originMedium: String
) : BaseRecyclerAdapter<PlatformHomeBean?>(context, R.layout.item_platform_home_group, dataList) {
    /**
     * A single divider, 10dp converted to pixels, is shared by every nested RecyclerView.
     */
    var itemDecoration: ListItemDivider? =
        ListItemDivider(context, 0, DensityUtils2.dip2px(context, 10f), ContextCompat.getColor(context, R.color.c8color))
        private set

    override fun convert(viewHolder: ViewHolder?, bean: PlatformHomeBean?, position: Int) {
        if (viewHolder == null) return
        val recyclerView = viewHolder?.getView<RecyclerView>(R.id.recyclerview)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        //加载自定义的分割线
        itemDecoration?.let {
            // Removing before adding keeps a recycled holder from collecting the same decoration
            // twice, which would double the spacing.
            recyclerView?.removeItemDecoration(it)
            recyclerView?.addItemDecoration(it)

        }
        val platform = bean?.getPlatform()
        platform?.let {
            // The nested adapter is rebuilt on each bind. When the platform list is null, the
            // nested adapter is cleared below.
            val platformItemAdapter = PlatformItemAdapter(
                context,
                it,
                originSpm, originMedium
            )
            recyclerView?.setAdapter(platformItemAdapter)
        }
        if (platform == null) recyclerView?.setAdapter(null)
    }
}
