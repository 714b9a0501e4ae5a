/*
 * Supplies the tag views for a flow layout, one per column recommendation. Each view is inflated
 * with the owning column adapter's context, shows the recommendation's title and shows or hides a
 * hot icon. Tag clicks are handled by SubjectColumnAdapter.
 */
package com.dramerex.subject.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.widgets.FlowLayout
import com.dramerex.lib_common.widgets.TagAdapter
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.example.dramerex.R

/**
 * 类功能描述: 栏目推荐标签adapter
 *
 */
class ColumnTagAdapter(private val columnRecommends: List<SubjectDetailResponse.ColumnRecommends>,
                       private val subjectAdapter: SubjectColumnAdapter,
                       private val tagLayout: TagFlowLayout)
    : TagAdapter<SubjectDetailResponse.ColumnRecommends>(columnRecommends) {



    /**
     * The count comes from the list given to the constructor, which is the same list passed to the
     * base class.
     */
    override fun getCount(): Int {
        return columnRecommends.size
    }

    override fun getView(parent: FlowLayout?, position: Int, columnRecommend: SubjectDetailResponse.ColumnRecommends?): View {
        // The view is inflated against tagLayout with attachToRoot false, so it gets the flow
        // layout's layout params but is not added to the layout here.
        val view = LayoutInflater.from(subjectAdapter.context).inflate(R.layout.subject_tags_layout, tagLayout, false)
        val tvTagTitle = view.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val imgHot = view.findViewById<ImageView>(R.id.img_hot)
        // A null item leaves the hot icon as the layout inflated it and sets the title to null.
        if (columnRecommend != null) {
            if (columnRecommend.isHot) {
                imgHot.visibility = View.VISIBLE
            } else {
                imgHot.visibility = View.GONE
            }
        }
        tvTagTitle.text = columnRecommend?.title
        return view
    }
}
