/*
 * Renders the module tab strip for service details; each tab has a title, an optional label badge
 * and an underline. Selection lives in each item's isSelect flag. selectItem writes those flags,
 * and convert reads them to color the title and show the underline for the selected tab only.
 */
package com.dramerex.x.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class ServiceDetailsTabAdapter// 构造器
    (
    val context: Context, attributeList: List<ServiceDetailsResponse.ModulesProduct>,
) : BaseRecyclerAdapter<ServiceDetailsResponse.ModulesProduct?>(
    context,
    R.layout.item_service_details_module_tab, attributeList
) {
    val attributeList: List<ServiceDetailsResponse.ModulesProduct>


    override fun getItemCount(): Int {
        return attributeList.size
    }

    init {
        this.attributeList = attributeList
    }


    override fun convert(holder: ViewHolder?, bean: ServiceDetailsResponse.ModulesProduct?, position: Int) {
        if (null != holder) {
            val tabTour = holder.getView(R.id.tv_tab_title) as TextView
            val lineView = holder.getView<View>(R.id.view_line)
            val tag = holder.getView(R.id.tv_tab_tag) as TextView
            if (null != bean) {
                tabTour.text = bean.title
                // A null label keeps whatever text the recycled view had. Whether the badge shows
                // is decided by isShowLabel alone.
                if (bean.label != null) {
                    tag.text = bean.label
                }
                if (bean.isShowLabel) {
                    tag.visibility = View.VISIBLE
                } else {
                    tag.visibility = View.GONE
                }

                // A selected tab gets the darker text color and a visible underline; unselected
                // tabs get grey text and no underline.
                if (bean.isSelect) {
                    tabTour.setTextColor(ContextCompat.getColor(context, R.color.liveblack))
                    lineView.visibility = View.VISIBLE
                } else {
                    tabTour.setTextColor(ContextCompat.getColor(context, R.color.color_6666666))
                    lineView.visibility = View.GONE
                }
            }
        }
    }

    // Clears every flag and sets the one at xposition. For example, 5 tabs and xposition 2 leave
    // only index 2 true. An out-of-range index leaves no tab selected. Only the flags change here,
    // so rows show it once they are bound again.
    fun selectItem(xposition: Int) {
        val count = itemCount
        for (x in 0 until count) {
            attributeList.get(x).isSelect = false
            if (x == xposition) {
                attributeList.get(xposition).isSelect = true
            }
        }
    }
}
