/*
 * Binds up to three outsea card beans to list-style rows that show a rounded logo, a title and a
 * description, and turns a row tap into a routed navigation. The itemId, originSpm and JumpUrlBean
 * given to the constructor are not per-row. Every tap that has a link rewrites the origin fields
 * of that one JumpUrlBean, then passes it to the filter route together with the card's link URL. A
 * tap on a card with no link is only reported to analytics.
 */
package com.dramerex.guide.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardItemBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * childList is the same list handed to the base adapter; the cap in getItemCount limits how many
 * of its entries get bound, not the list itself.
 */
class OutSeaListAdapter(
    val context: Context,
    private val itemId: String,
    private val childList: List<OutSeaCardItemBean>,
    private val jumpUrlBean: JumpUrlBean,
    private val originSpm: String
) : BaseRecyclerAdapter<OutSeaCardItemBean>(context, R.layout.item_card_liststyle_child, childList) {

    // At most three cards are shown
    override fun getItemCount(): Int {
        // Example: five cards report 3, so convert only sees positions 0 to 2; two cards report 2,
        // and an empty list reports 0.
        if (childList.size > 3) {
            return 3
        }
        return childList.size
    }

    override fun convert(holder: ViewHolder?, bean: OutSeaCardItemBean?, position: Int) {

        if (holder != null) {
            val iv_child = holder.getView(R.id.iv_child) as ImageView
            val tv_child_title = holder.getView(R.id.tv_child_title) as TextView
            val tv_chilid_content = holder.getView(R.id.tv_chilid_content) as TextView

            if (bean != null) {
                // DATA caches the original downloaded bytes. The 5 given to RoundedCorners is the
                // corner radius in pixels, applied after the centre crop. A failed load shows the
                // grey error mipmap.
                GlideManager.with(context)
                        .load(bean.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                        .transform(CenterCrop(), RoundedCorners(5))
                        .into(iv_child)

                tv_child_title.setText(bean.getTitle())
                tv_chilid_content.setText(bean.getDescription())
                // The listener closes over this bean; rebinding the row replaces it, so a recycled
                // row never opens the previous card's link.
                holder.itemView.setOnClickListener { view ->

                    if (TextUtils.isEmpty(bean.getLinkUrl())) {
                        // A null or empty link URL stops here after the analytics call; nothing is
                        // navigated and the shared JumpUrlBean is left unchanged.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return@setOnClickListener
                    }

                    // These writes mutate the JumpUrlBean shared by every row, so its origin
                    // fields always describe the latest linked tap. itemId must be a decimal
                    // integer string, or parseInt throws NumberFormatException.
                    jumpUrlBean.setOrigin_terms("卡片内容")
                    jumpUrlBean.setItemId(Integer.parseInt(itemId))
                    jumpUrlBean.setOrigin_id(itemId)
                    jumpUrlBean.setOrigin_resource("rje_t42_i" + itemId)

                    // Built from the values just written. Example: originSpm "p.x" and itemId "12"
                    // give "p.x.i12.m卡片内容.rje_t42_i12".
                    jumpUrlBean.setOrigin_spm(originSpm + ".i" + jumpUrlBean.getOrigin_id() + ".m" + jumpUrlBean.getOrigin_terms() + "." + jumpUrlBean.getOrigin_resource())

                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", bean.getLinkUrl()).withSerializable("filterbean", jumpUrlBean).navigation(context)

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }
}
