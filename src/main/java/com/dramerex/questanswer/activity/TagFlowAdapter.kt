/*
 * Supplies question tags to a tag flow layout: each item inflates one tag view and shows the tag's
 * title. The flow layout in the activity is used only as the inflate parent for layout params, and
 * the view is returned without being attached to it.
 */
package com.dramerex.questanswer.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.example.dramerex.R

class TagFlowAdapter(private val tags: List<QuestAnswerDetailResponse.QuestTagBean>,private val mActivity: QuestAnswerDetailActivity) :
    TagAdapter<QuestAnswerDetailResponse.QuestTagBean>(tags) {
    override fun getCount(): Int {
        return tags.size
    }

    @SuppressLint("MissingInflatedId")
    override fun getView(parent: FlowLayout?, position: Int, t: QuestAnswerDetailResponse.QuestTagBean?): View {
        val view = LayoutInflater.from(mActivity)
            .inflate(R.layout.item_tagfly_quest, mActivity.findViewById<TagFlowLayout>(R.id.tagfly_content), false)
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        // A null tag leaves the text as the layout defines it.
        t?.let { tv_content.text = it.globalTagTitle }
        return view
    }
}
