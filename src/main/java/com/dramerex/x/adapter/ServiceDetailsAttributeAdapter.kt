/*
 * Lists service attribute title and value pairs, optionally capped at four rows. The showAll flag
 * is fixed at construction and decides whether getItemCount reports the full list or at most four.
 * convert binds each row and hides the divider on the last row that is actually displayed.
 */
package com.dramerex.x.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class ServiceDetailsAttributeAdapter// 构造器
    (
    private val context: Context,
    attributeList: List<ServiceDetailsResponse.AttributeListBean>,
    isShow: Boolean
) : BaseRecyclerAdapter<ServiceDetailsResponse.AttributeListBean?>(
    context,
    R.layout.item_service_details_attribute, attributeList
) {
    // Kept alongside the list given to the base adapter so getItemCount can measure it against the
    // cap.
    val attributeList: List<ServiceDetailsResponse.AttributeListBean>
    private val showAll: Boolean


    override fun getItemCount(): Int {
        // Example: 7 attributes with showAll false give 4 rows, and with showAll true give 7. 3
        // attributes give 3 either way.
        return if (!showAll && attributeList.size > 4) {
            4
        } else attributeList.size
    }

    init {
        this.attributeList = attributeList
        this.showAll = isShow
    }


    override fun convert(holder: ViewHolder?, bean: ServiceDetailsResponse.AttributeListBean?, position: Int) {
        if (null != holder) {
            val tabTour = holder.getView(R.id.tv_title) as TextView
            val content = holder.getView(R.id.tv_content) as TextView
            val line = holder.getView<View>(R.id.view_line)
            if (null != bean) {
                // A null bean leaves the texts from the previous binding, but the divider below is
                // still updated.
                tabTour.text = bean.title
                content.text = bean.value
            }


            // Compares against itemCount, not the full list size. When the list is cut to 4, the
            // last visible row hides its divider.
            if (position == itemCount - 1) {
                line.visibility = View.GONE
            } else {
                line.visibility = View.VISIBLE
            }
        }
    }
}
