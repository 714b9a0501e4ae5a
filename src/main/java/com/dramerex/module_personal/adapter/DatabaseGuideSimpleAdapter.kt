/*
 * Binds guide items to the same layout as the richer guide adapter, in a fixed form. The count
 * line always uses the favorites wording, the image comes from imgUrl instead of secondImg, and
 * the tag view is always hidden.
 */
package com.dramerex.module_personal.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.module_personal.R
import com.dramerex.module_personal.data.response.DataBaseResponse

class DatabaseGuideSimpleAdapter(
    val context: Context,
    datas: List<DataBaseResponse.DataBean>?
) : BaseRecyclerAdapter<DataBaseResponse.DataBean>(
    context,
    R.layout.personal_item_database_guide,
    datas
) {

    init {
        setEmptyView("暂无指南～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: DataBaseResponse.DataBean?, position: Int) {
        if(holder == null) return
        val tvTag = holder.getView(R.id.tv_tag) as TextView
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val tvDescription = holder.getView(R.id.tv_description) as TextView
        val imgBg = holder.getView(R.id.img_bg) as ImageView
        // A null bean returns before any view is set, so a recycled holder keeps its previous
        // content.
        if(bean == null) return
        tvTitle.text = bean.name
        tvDescription.text = "${bean.collects}人已收藏"

        GlideManager.with(context).load(bean.imgUrl).centerCrop().into(imgBg)
        // Hidden on every bind, so a recycled holder never shows a stale tag.
        tvTag.visibility = View.GONE
    }
}
