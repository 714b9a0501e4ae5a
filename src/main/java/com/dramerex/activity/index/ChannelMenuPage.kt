/*
 * Builds one page of a channel menu grid. The constructor stores the full menu list, the page
 * index and the jump info, then inflates a layout whose RecyclerView shows that page's slice of
 * the list in five columns through HomeChannelAdapter. The caller takes the inflated view from
 * contentView.
 */
package com.dramerex.activity.index

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.adapter2.HomeChannelAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean
import com.example.dramerex.R

class ChannelMenuPage {
    private val context: Context
    private val menuData: List<ChannelMineBean>
    var contentView: View? = null
        private set
    val jumpUrlBean: JumpUrlBean

    constructor(context: Context, menuData: List<ChannelMineBean>, position: Int, originJumpUrlBean: JumpUrlBean) {
        this.context = context
        this.menuData = menuData
        // position must be set before initView, because the slicing there reads it; called
        // earlier, it would read the JVM default 0 and slice the first page.
        this.position = position
        this.jumpUrlBean = originJumpUrlBean
        initView(context)
    }

    private fun initView(context: Context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_homemenu, null)
        val contentView = this.contentView
        val page = contentView?.findViewById<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
        if (page != null) {
            // Each page shows up to ten entries of the menu
            val data = ArrayList<ChannelMineBean>()
            // With 23 items and position 2, 30 > 23, so only indices 20 to 22 are copied; if
            // position*10 is at or past the size, the range is empty and the page has no items.
            if ((position + 1) * 10 > menuData.size) {
                for (i in position * 10 until menuData.size) {
                    data.add(menuData[i])
                }
            } else {
                // A full page, e.g. position 1 copies indices 10 to 19.
                for (i in position * 10 until (position + 1) * 10) {
                    data.add(menuData[i])
                }
            }
            // Five columns, so a full page of ten fills two rows.
            page.layoutManager = GridLayoutManager(context, 5)
            page.adapter = HomeChannelAdapter(context, data, jumpUrlBean)
        }
    }

    val position: Int
}
