/*
 * Lists a channel's videos with cover, duration, title and author line. A tap sends the video's
 * deep link through the filter route together with the shared jumpUrlBean. The empty-state view is
 * registered in init with the same text, icon and 90dp offset as ChannelSheetAdapter.
 */
package com.dramerex.operational.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ChannelVideoAdapter constructor(
    val context: Context,
    private val dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
    private val jumpUrlBean: JumpUrlBean?,
    private val operationalKey:String?,
) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(context, R.layout.operational_item_channel_video, dataList) {
    init {
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils.dpToPx(context,90f))
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun convert(holder: ViewHolder?, item: OperationalHomeResponse.ArticleBean.DataBean?, position: Int) {
        // The views below are held as non-null, so a null holder ends binding early.
        if (null == holder) return
        val imgBg: ImageView = holder.getView<ImageView>(R.id.img_bg)
        val tvTitle: TextView = holder.getView<TextView>(R.id.tv_title)
        val tvDescription: TextView = holder.getView<TextView>(R.id.tv_description)
        val tvVidotime: TextView = holder.getView<TextView>(R.id.tv_vidotime)

        // A null item leaves the row's views and click listener as they were.
        if (null != item){
            GlideManager.with(context).load(item.coverImage).centerCrop().into(imgBg)
            // durationFormat is shown as it comes, with no further formatting here.
            tvVidotime.text = item.durationFormat;
            tvTitle.text = item.title
            // The description line joins author and createTimeFormat with a middle dot.
            tvDescription.text = "${item.author} · ${item.createTimeFormat}"

            holder.itemView.setOnClickListener { v ->
                val lastUrl = "portalApp://video/details/" + item.id

                ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrlBean).withString("linkUrl", lastUrl).navigation(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }
}
