/*
 * Supplies one inflated tag view per service point string for a flow layout, with the count taken
 * from the list passed in.
 */
package com.dramerex.services.controller.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.example.dramerex.R

class ServicePointTagAdapter(dataList: List<String>, private val activity: ServiceDetailsActivity) : TagAdapter<String>(dataList) {
    private val dataList: List<String>

    init {
        this.dataList = dataList
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getView(layout: FlowLayout?, position: Int, item: String?): View {
        // The TagFlowLayout with id tagfly_point is passed as parent only so the inflated root
        // gets matching layout params. attachToRoot is false because the flow layout adds the view
        // itself.
        val tagView: View = LayoutInflater.from(activity).inflate(
            R.layout.tagfly_item_service_point, activity.findViewById<TagFlowLayout>(
                R.id.tagfly_point
            ), false
        )
        val textView = tagView.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
        textView.text = item
        return tagView
    }
}
