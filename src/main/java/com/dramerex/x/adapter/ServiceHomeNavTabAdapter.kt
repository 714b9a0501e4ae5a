/*
 * Renders a horizontal row of tab titles from ServiceHomeProductResponse items and highlights one
 * of them. The caller moves the highlight with setSelectedIndex, which stores the position and
 * rebinds every row so that convert repaints both the old tab and the new one.
 */
package com.dramerex.x.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.services.response.ServiceHomeProductResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class ServiceHomeNavTabAdapter(
    private val context: Context,
    data: List<ServiceHomeProductResponse>
) : BaseRecyclerAdapter<ServiceHomeProductResponse>(
    context, R.layout.item_service_home_nav_tab, data
) {
    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private var selectedIndex = 0
    override fun convert(viewHolder: ViewHolder?, bean: ServiceHomeProductResponse?, i: Int) {
        if (viewHolder == null) {
            return
        }
        val tvTitle = viewHolder.getView<TextView>(R.id.tv_title)

        bean?.let { tvTitle.text = it.title }
        // Colour and background are set in both branches, so a row never keeps the selected look
        // after the highlight moves.
        if ( selectedIndex == i ){
            tvTitle.setTextColor(ContextCompat.getColor(hostContext, com.pelvador.uilibs.R.color.c1color));
            tvTitle.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_tag_yellow_trancys5_bg)
        }else{
            tvTitle.setTextColor(ContextCompat.getColor(hostContext, com.pelvador.uilibs.R.color.c34color));
            tvTitle.setBackgroundResource(R.drawable.c8_conner_bg)
        }
    }

    val hostContext: Context
        get() {
            return context
        }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

}
