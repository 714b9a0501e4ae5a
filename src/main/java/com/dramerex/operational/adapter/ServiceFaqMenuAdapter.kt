/*
 * Binds FAQ questions to the rows of a menu shown in a popup. Each row shows its question text and
 * turns its empty area into a touch target that dismisses the popup.
 */
package com.dramerex.operational.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.data.response.ServiceProductDetailsResponse
import com.dramerex.module_operationalbible.R

class ServiceFaqMenuAdapter(
    private val context: Context,
    attributeList: List<ServiceProductDetailsResponse.ConsultDtos>,
    private val serviceId:Int,
    private val popupWindow: PopupWindow?,

    ) : BaseRecyclerAdapter<ServiceProductDetailsResponse.ConsultDtos>(context, R.layout.general_item_service_faq_menu, attributeList){
    private val consultList = attributeList
    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: ViewHolder?, data: ServiceProductDetailsResponse.ConsultDtos?, position: Int) {
        holder?.let {
            val tvTitle = it.getView<TextView>(R.id.tv_title)
            // The touch listener is attached again on every bind. When popupWindow is null, a
            // touch on the empty area does nothing here.
            val view = it.getView<View>(R.id.view_empty)
            data?.let {art->
                tvTitle.text = art.question

                // Touching the empty area closes the popup; the event is not consumed
                view.setOnTouchListener { v, event ->
                    popupWindow?.dismiss()
                    false
                }
            }
        }
    }
}
