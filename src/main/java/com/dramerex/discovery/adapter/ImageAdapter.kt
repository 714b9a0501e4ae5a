/*
 * Shows a list of image URLs as an endlessly repeating strip. The item count is reported as
 * Int.MAX_VALUE, and each position maps back into childList by modulo, so the images cycle. Every
 * image opens the same link route with linkUrl and copyOriginData. Only the first row gets a
 * leading divider, whose kind depends on childType.
 */
package com.dramerex.discovery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ImageAdapter : BaseRecyclerAdapter<String> {
    private val copyOriginData: JumpUrlBean
    private val linkUrl: String
    val adapterContext: Context?
    val childList: List<String>
    val childType: Int

    constructor(
        context: Context?,
        childList: List<String>,
        type: Int,
        copyOriginData: JumpUrlBean,
        linkUrl: String
    ) : super(context, R.layout.item_thesea_card_image, childList) {
        adapterContext = context
        this.childList = childList
        this.childType = type
        this.copyOriginData = copyOriginData
        this.linkUrl = linkUrl
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: String?, position: Int) {
        if (holder != null) {
            val viewLine = holder.getView<View>(com.pelvador.uilibs.R.id.viewLine)
            val viewLine2 = holder.getView<View>(R.id.viewLine2)
            val img = holder.getView<ImageView>(R.id.imgContent)
            // Both dividers are reset first, because a recycled row may still carry one from
            // position 0.
            viewLine.visibility = View.GONE
            viewLine2.visibility = View.GONE
            // Only position 0 gets a divider: viewLine2 when childType is 2, viewLine for any
            // other type.
            if (position == 0) {
                if (childType == 2) {
                    viewLine2.visibility = View.VISIBLE
                    viewLine.visibility = View.GONE
                } else {
                    viewLine.visibility = View.VISIBLE
                    viewLine2.visibility = View.GONE
                }
            }
            //加载图片
            if (adapterContext != null) {
                // Maps the unbounded position back into the list; with 3 URLs, position 7 loads 7
                // % 3 = 1, the second URL.
                val url = childList[position % childList.size]
                GlideManager.with(adapterContext).load(url).centerCrop().into(img)
            }
            holder.convertView.setOnClickListener { v ->
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", linkUrl)
                    .withSerializable("filterbean", copyOriginData)
                    .navigation(adapterContext)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * Reporting the largest Int lets the strip keep scrolling while the modulo above repeats the
     * images.
     */
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
