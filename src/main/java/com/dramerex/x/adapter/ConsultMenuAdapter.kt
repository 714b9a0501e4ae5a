/*
 * Fills each row of a consult popup menu with an entry's question text, and makes a touch on the
 * row's empty area dismiss the owning PopupWindow.
 */
package com.dramerex.x.adapter

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class ConsultMenuAdapter(
    private val context: Context,
    private val attributeList: List<ServiceDetailsResponse.ConsultDtos>,
    private val serviceId: Int,
    val popupWindow: PopupWindow?
) : BaseRecyclerAdapter<ServiceDetailsResponse.ConsultDtos?>(
    context, R.layout.item_service_right_menu,
    attributeList
) {
    protected override fun convert(
        holder: ViewHolder?,
        consultDtos: ServiceDetailsResponse.ConsultDtos?,
        position: Int
    ) {
        if (holder == null) {
            return
        }
        val textView = holder.getView<TextView>(R.id.tv_title)
        val view = holder.getView<View>(R.id.view_empty)
        // A null entry gets neither text nor a touch listener.
        if (consultDtos != null) {
            textView.text = consultDtos.question
            // Returning false leaves the touch unconsumed, so other handlers still receive it
            // after the popup is dismissed; a null popupWindow only skips the dismissal.
            view.setOnTouchListener { view, event ->
                if (popupWindow != null) popupWindow.dismiss()
                false
            }
        }
    }
}
