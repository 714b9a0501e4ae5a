/*
 * Turns consult entries into question tags for a flow layout, each tag a TextView showing the
 * entry's question.
 */
package com.dramerex.services.controller.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.example.dramerex.R

class ConsultQuestionTagAdapter(private val consults: List<ServiceDetailsResponse.ConsultDtos>, private val activity: ServiceDetailsActivity) :
    TagAdapter<ServiceDetailsResponse.ConsultDtos>(
        consults
    ) {
    override fun getView(layout: FlowLayout?, integer: Int, consultDtos: ServiceDetailsResponse.ConsultDtos?): View {
        // Inflating with a null parent drops the layout root's params, so fresh ones are set
        // below. The layout root must be a TextView or the cast throws.
        val textView = LayoutInflater.from(activity).inflate(R.layout.item_service_question_tag, null) as TextView
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, so the 12 px gap between tags changes in size with screen
        // density.
        layoutParams.bottomMargin = 12
        layoutParams.rightMargin = 12
        textView.layoutParams = layoutParams
        textView.text = consultDtos?.question
        return textView
    }
}
