/*
 * Loads each string in the list as an image URL into the row's iv_report view, one image per row,
 * and skips binding when the holder is null.
 */
package com.dramerex.adapter

import android.content.Context
import android.widget.ImageView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * 老板报告详情图片
 */
class BossReportDetailDelegate(
    val context: Context, dataList: List<String>, private val jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<String>(
    context, R.layout.adapter_boss_report_detail, dataList
) {
    override fun convert(
        holder: ViewHolder?, bean: String?, position: Int
    ) {
        if (holder == null) {
            return
        }
        val imageView = holder.getView<ImageView>(R.id.iv_report)
        // No transform is given, so Glide chooses its default scaling from iv_report's scale type.
        GlideManager.with(context).load(bean).into(imageView)
    }
}
