/*
 * Binds each related subject into a card with title, description and cover, and opens it through
 * the ARouter filter route when tapped. The jump payload is read from the hosting
 * SubjectDetailActivity, so a tap does nothing under any other context. The cover load is skipped
 * when the context is null.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R

class RelatedSubjectAdapter(
    private val context: Context?,
    datas: List<SubjectDetailResponse.RelatedSubjectsBean>) :
    BaseRecyclerAdapter<SubjectDetailResponse.RelatedSubjectsBean>(
        context,
        R.layout.item_subject_pagersubject,
        datas
    ) {

    fun getContext():Context? = context

    override fun convert(
        holder: ViewHolder?,
        bean: SubjectDetailResponse.RelatedSubjectsBean?,
        i: Int
    ) {
        if (holder == null) {
            return
        }

        // Views are looked up before the null-bean check, so a null bean leaves the recycled row
        // showing whatever it last displayed.
        val tvTitle = holder.getView<TextView>(R.id.yuketitleview)
        val tvImage = holder.getView<ImageView>(R.id.contentimage)
        val tvAmao = holder.getView<TextView>(R.id.yukecutpriceview)

        if (bean == null) {
            return
        }

        // The last row gets 45 px of right padding, since setPadding takes pixels; with five
        // items, only position 4 is padded. The else branch clears the padding again because a
        // recycled view keeps the padding of the row it last showed.
        if (i == datas.size - 1) {
            holder.getConvertView().setPadding(0, 0, 45, 0)
        } else {
            holder.getConvertView().setPadding(0, 0, 0, 0)
        }

        tvTitle.text = bean.getTitle()
        tvAmao.text = bean.getDescription()
        if (getContext() != null) {
            GlideManager.with(getContext()!!).load(bean.coverUrl)
                .centerCrop()
                .into(tvImage)
        }

        //专题
        holder.getConvertView().setOnClickListener {
            if (context is SubjectDetailActivity) {
                val jumpData = context.getJumpUrlBean()
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean",jumpData)
                    .withString("linkUrl", bean.url)
                    .navigation()
            }
        }
    }

}
