/*
 * Turns saved history keywords into tags for the activity's TagFlowLayout, inflating one TextView
 * per keyword and capping the number shown.
 */
package com.dramerex.questanswer.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.example.dramerex.R

class SearchHistoryTagAdapter(private val list: ArrayList<String>, private val activity: QuestAnswerSearchActivity) : TagAdapter<String>(list) {

    override fun getCount(): Int {
        // Caps the count at 14, so a list of 20 keywords shows only its first 14.
        return if (list.size > 14) 14 else list.size
    }

    override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
        val tag = LayoutInflater.from(activity).inflate(R.layout.tagsearechlayout, activity.tagLayout, false) as TextView
        tag.text = s
        return tag
    }

}
