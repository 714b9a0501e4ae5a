/*
 * Binds the subject-detail row whose key is ITEM_SUBJECT: a fixed Chinese title over a horizontal
 * list of related subjects shown through RelatedSubjectAdapter. Unlike the article rows, it holds
 * no paging state and makes no network calls.
 */
package com.dramerex.subject.detail.item

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.subject.response.SubjectDetailData
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.subject.adapter.RelatedSubjectAdapter
import com.dramerex.subject.adapter.itemtype2.SubjectItemType
import com.example.dramerex.R

class SubjectRelatedDelegate(context: Context?) : ItemViewDelegate<SubjectDetailData> {

    var _context: Context? = null
        private set

    init {
        _context = context
    }

    override fun getLayoutId(): Int {
        return R.layout.item_subject_onlysubject
    }

    override fun isForViewType(data: SubjectDetailData?, i: Int): Boolean {
        return data != null && data.key == SubjectItemType.ITEM_SUBJECT
    }

    /**
     * Unlike the article delegates, this one binds even with a null context, passing it on to the
     * layout manager and adapter.
     */
    override fun bindView(holder: ViewHolder?, data: SubjectDetailData?, i: Int) {
        holder ?: return
        val tvTabTitle = holder.getView<TextView>(R.id.tv_tabtitle)
        val recyMessage = holder.getView<RecyclerView>(R.id.recy_message)
        val manager = LinearLayoutManager(_context)
        // Horizontal orientation makes the related subjects scroll sideways rather than stacking.
        manager.orientation = RecyclerView.HORIZONTAL
        recyMessage.layoutManager = manager
        if (data != null) {
            // The unchecked cast assumes an ITEM_SUBJECT row's content is a list of
            // RelatedSubjectsBean. A non-list value throws ClassCastException.
            val relatedSubjects = data.content as List<SubjectDetailResponse.RelatedSubjectsBean>
            tvTabTitle.text="相关专题"
            // An empty list sets no adapter, so the recycler keeps whatever adapter it had before.
            if (relatedSubjects.isNotEmpty()){
                val relatedSubjectAdapter = RelatedSubjectAdapter(_context,relatedSubjects)
                recyMessage.adapter=relatedSubjectAdapter
            }
        }
    }
}
