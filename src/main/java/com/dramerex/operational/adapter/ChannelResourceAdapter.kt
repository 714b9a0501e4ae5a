/*
 * Binds channel resource images to list cells. A click sends the resource URL through the filter
 * route, along with a tracking bean whose origin fields are set from the cell's position.
 */
package com.dramerex.operational.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.ChannelClassifyInfoResponse
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_operationalbible.R

class ChannelResourceAdapter(
    val context: Context,
    dataList: List<ChannelClassifyInfoResponse.ResourcesBean>,
    private val jumpUrlBean: JumpUrlBean?,

    ) : BaseRecyclerAdapter<ChannelClassifyInfoResponse.ResourcesBean>(
    context,
    R.layout.operational_item_classcify_channel,
    dataList
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ChannelClassifyInfoResponse.ResourcesBean?, position: Int) {
        holder?.let {
            val iv = it.getView<ImageView>(R.id.iv_channel)
            bean?.let {item ->
                GlideManager.with(context).load(item.img).centerCrop().into(iv)
                it.convertView.setOnClickListener{

                    // The origin fields are set on the bean returned by OriginTracker.copyJumpUrl,
                    // not on jumpUrlBean itself.
                    val bean = OriginTracker.copyJumpUrl(jumpUrlBean)
                    // The position becomes 1-based here, so the first cell (position 0) gets the
                    // suffix _1 and the third gets _3.
                    bean.origin_terms = "频道资源位_${position+1}"
                    // The new spm is the caller's spm, then ".m", then the terms just built. For a
                    // parent spm "a.b" and the first cell, that gives "a.b.m" followed by the
                    // prefix and "_1".
                    bean.origin_spm = "${jumpUrlBean?.origin_spm}.m${bean.origin_terms}"

                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", item.url)
                        .withSerializable("filterbean",bean).navigation(context)
                }
            }
        }
    }
}
