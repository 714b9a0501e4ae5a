/*
 * Shows a subject column's hot articles as rows with a cover image, an author-and-time line and a
 * title, and opens the tapped article through the ARouter filter route. The jump payload is the
 * JumpUrlBean given to the constructor, so it stays the same for the adapter's lifetime and may be
 * null.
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
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class SubjectHotArticleAdapter(
    private val context: Context?,
    data: List<SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean>,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean>(
    context,
    R.layout.item_platform_message,
    data
) {

    fun getContext():Context? = context

    override fun convert(
        holder: ViewHolder?,
        bean: SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean?,
        position: Int
    ) {
        if (holder == null) {
            return
        }

        val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        val imgHead = holder.getView<ImageView>(R.id.hotimageview)
        val tvContent = holder.getView<TextView>(R.id.hottitleview)

        if (bean == null) {
            return
        }

        if (getContext() != null) {
            // The default background serves both as the placeholder while loading and as the
            // fallback on error, so a missing or failed cover still fills the slot.
            GlideManager.with(getContext()!!).load(bean.coverImage)
                .centerCrop()
                .placeholder(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                .into(imgHead)
        }
        // Author and time are joined with a middle dot: author "A" and time "B" give "A · B". A
        // null part is written out as the text null by Kotlin string concatenation.
        tvTime.text = bean.authorName+ " · " + bean.createTime
        tvContent.text = bean.title

        //进入帖子
        holder.getConvertView().setOnClickListener {

            // A new listener is set on each bind, replacing the one left by the row's previous
            // item, so the URL always belongs to the bean just bound.
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl", bean.getUrl()).navigation()

        }
    }

}
