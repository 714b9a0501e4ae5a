/*
 * Links the subject type tabs to the detail page. A tap highlights the tab in SubjectTitleAdapter
 * and scrolls SubjectDetailActivity to the same index, so tab indices must match the page's
 * positions. Long presses return false and are not consumed.
 */
package com.dramerex.subject.controller.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.subject.adapter.SubjectTitleAdapter

/**
 * 专题类型点击监听
 */
class SubjectItemClickListener(private val adapter: SubjectTitleAdapter,
                               private val activity: SubjectDetailActivity) : BaseRecyclerAdapter2.OnItemClickListener {
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        adapter.setSelectedPosition(position)
        activity.smoothScrollToPosition(position)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }
}
