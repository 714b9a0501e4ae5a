/*
 * Binds each service product row into an item view: image, title, description, two optional badge
 * labels and a price line whose format depends on the price setting type. A null holder or row is
 * skipped and the view is left untouched. Each bind first resets the price texts and hides
 * the "more" label, so a recycled view keeps no price state from its previous item.
 */
package com.dramerex.orchard.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OrchardServiceProductAdapter(
    private val hostContext: Context,
    dataList: List<OrchardServiceDetailsResponse.DataList?>, private val jumpBean: JumpUrlBean?
) : BaseRecyclerAdapter<OrchardServiceDetailsResponse.DataList?>(
    hostContext,
    R.layout.item_orchard_service_product,
    dataList
) {
    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        list: OrchardServiceDetailsResponse.DataList?,
        position: Int
    ) {
        // Returns early and leaves the view as it was last bound.
        if (null == holder || null == list) {
            return
        }
        val imgContent = holder.getView<ImageView>(R.id.img_content)
        val imgState = holder.getView<TextView>(R.id.img_state)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvDescription = holder.getView<TextView>(R.id.tv_description)
        val tvStoreTag = holder.getView<TextView>(R.id.tv_store_tag)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)
        val tvMore = holder.getView<TextView>(R.id.tv_moreprice)
        val tvMarketPrice = holder.getView<TextView>(R.id.tv_market_price)



        tvTitle.text=list.title
        tvDescription.text = list.description

        GlideManager.with(mContext).load(list.img).centerCrop().into(imgContent)

        // Each badge view is shown only when its text is non-empty and is set to GONE otherwise,
        // so an empty string counts as no badge.
        if (!TextUtils.isEmpty(list.imgBadge)) {
            imgState.visibility = View.VISIBLE
            imgState.text = list.imgBadge
        } else {
            imgState.visibility = View.GONE
        }
        if (TextUtils.isEmpty(list.titleBadge)) {
            tvStoreTag.visibility = View.GONE
        } else {
            tvStoreTag.visibility = View.VISIBLE
            tvStoreTag.text = list.titleBadge
        }

        //默认划线样式
        tvMarketPrice.paint.flags = tvMarketPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // The text is cleared here, so only the default price branch below ever shows a market
        // price.
        tvMarketPrice.text = ""
        tvPrice.text = ""


        val bean = list.priceSetting
        // Hidden on every bind; only the BEGIN case shows it again.
        tvMore.visibility = View.GONE

        if (bean != null) {
            // CUSTOM shows detail as-is. BEGIN shows "￥" plus beginPrice and the more label.
            // SECTION shows a range, e.g. beginSection 10 and endSection 20 give "￥10- ￥20". Any
            // other type shows sellPrice beside the struck-through marketPrice.
            when (bean.type) {
                "CUSTOM" -> {
                    tvPrice.text = bean.detail
                }
                "BEGIN" -> {
                    tvPrice.text = "￥" + bean.beginPrice
                    tvMore.visibility = View.VISIBLE
                }
                "SECTION" -> {
                    tvPrice.text = "￥" + bean.beginSection + "- ￥" + bean.endSection
                }
                else -> {//默认
                    tvPrice.text = "￥" + bean.sellPrice
                    tvMarketPrice.text ="￥" + bean.marketPrice
                }
            }
        }
        // The listener is set again on every bind, so a recycled view always routes with the id of
        // the item last bound to it, together with the adapter's jumpBean.
        holder.getConvertView().setOnClickListener { view ->
            ARouter.getInstance()
                .build("/app/service/detail")
                .withSerializable("OriginBean", jumpBean)
                .withInt("serviceId", list.id)
                .navigation(hostContext)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
