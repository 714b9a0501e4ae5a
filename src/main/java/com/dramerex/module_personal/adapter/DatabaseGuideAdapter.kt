/*
 * Binds each guide item to the shared guide layout: it sets the title, a count line whose wording
 * depends on liveState, a center-cropped background from secondImg, and a tag taken from the first
 * label. The base adapter creates the holders and calls convert for each position; this class only
 * fills the views.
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

class DatabaseGuideAdapter(
    val context: Context,
    datas: List<DataBaseResponse.DataBean>?
) : BaseRecyclerAdapter<DataBaseResponse.DataBean>(
    context,
    R.layout.personal_item_database_guide,
    datas
) {

    init {
        // Gives the base adapter the empty-state text and icon for when there are no guide items.
        setEmptyView("暂无指南～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: DataBaseResponse.DataBean?, position: Int) {
        if(holder == null) return
        val tvTag = holder.getView(R.id.tv_tag) as TextView
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val tvDescription = holder.getView(R.id.tv_description) as TextView
        val imgBg = holder.getView(R.id.img_bg) as ImageView
        // A null bean returns before any view is set, so a recycled holder keeps whatever it
        // showed before.
        if(bean == null) return
        tvTitle.text = bean.name
        // Only liveState 0 gets the reservation wording; any other value gets the favorites
        // wording, both prefixed with the collects count.
        if (bean.liveState == 0){
            tvDescription.text = "${bean.collects}人已预约"
        } else {
            tvDescription.text = "${bean.collects}人已收藏"
        }

        GlideManager.with(context).load(bean.secondImg).centerCrop().into(imgBg)
        val label = bean.label
        // A null or empty label list hides the tag. Otherwise only the first label's title is
        // shown, and VISIBLE is set again because a recycled holder may have been hidden.
        if(label.isNullOrEmpty()){
            tvTag.visibility = View.GONE
        } else {
            tvTag.visibility = View.VISIBLE
            tvTag.text = label[0].title

        }
    }
}
