/*
 * Binds one reply under a subject comment: author name, text, a circle-cropped avatar and a
 * formatted creation time. When no context was supplied, only the avatar load is skipped; name,
 * content and time are still set.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class SubjectCommentChildAdapter(
    private val context: Context?,
    data: List<SubjectCommentResponse.DataBean>
) : BaseRecyclerAdapter<SubjectCommentResponse.DataBean>(
    context,
    R.layout.item_subject_comment_observer_child,
    data
) {

    fun getContext():Context? = context

    override fun convert(
        holder: ViewHolder?,
        bean: SubjectCommentResponse.DataBean?,
        position: Int
    ) {
        if (holder == null) {
            return
        }

        val tvContent = holder.getView<TextView>(R.id.tv_childcontent)
        val imgHead = holder.getView<ImageView>(R.id.img_childhead)
        val tvName = holder.getView<TextView>(R.id.tv_childname)
        val tv_childtime = holder.getView<TextView>(R.id.tv_childtime)

        // Returning here, after the views are fetched but before any is written, leaves the
        // recycled row's previous texts in place.
        if (bean == null) {
           return
        }

        tvName.text = bean.getName()
        tvContent.text = bean.content

        if (getContext() != null) {
            GlideManager.with(getContext()!!).load(bean.imgUrl)
                .circleCrop()
                .into(imgHead)
        }

        // createTime is first turned into a number by TimeUtils.parseLong and then converted with
        // toLong, and that Long is what DateUtils.formatTimestamp renders as the time label.
        val amaop = TimeUtils.parseLong(
            bean.createTime
        )
        tv_childtime.text = DateUtils.formatTimestamp(amaop.toLong())
    }

}
