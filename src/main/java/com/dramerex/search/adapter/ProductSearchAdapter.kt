/*
 * Binds product and service search results into rows: a title, a description built from slogans,
 * price text chosen by a price type, an optional badge and a cover image. The optional parts come
 * from the item's extra; with no extra the row falls back to a plain title and cleared fields. A
 * self-run product gets an icon drawn over the first characters of its title. A row tap opens the
 * service detail route with the JumpUrlBean and the item's numeric id.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse.ListBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import utils.KeywordUtil

/**
 * 产品服务搜索列表
 */
class ProductSearchAdapter(
    val context: Context,
    data: List<ListBean>,
    val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : BaseRecyclerAdapter<ListBean>(context, R.layout.item_search_product_content, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ListBean?, position: Int) {
        // Both holder and bean are nullable in this override; a null for either leaves the row
        // untouched.
        holder?.let {
            val tvTitle = it.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tvDescription = it.getView<TextView>(com.pelvador.uilibs.R.id.tv_description)
            val tvPrice = it.getView<TextView>(R.id.tv_price)
            val tvMorePrice = it.getView<TextView>(R.id.tv_moreprice)
            val tvMainPrice = it.getView<TextView>(R.id.tv_mainprice)
            val tvPreferential = it.getView<TextView>(R.id.tv_preferential)
            val imgContent = it.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)

            bean?.let { listData ->

                tvMorePrice.visibility = View.GONE
                // Strike-through is added to the existing paint flags, so the market price is
                // drawn crossed out.
                tvMainPrice.paint.flags = tvMainPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                // The more-price label and the struck-through market price are reset here, because
                // only the fallback and SELLDEL cases below fill them again.
                tvMainPrice.text = ""

                GlideManager.with(context)

                    .load(ImageStyles.appendOssStyle(listData.coverImage, ImageStyles.productListStyle))
                    .centerCrop()
                    .into(imgContent)

                val extra = listData.extra
                if (extra != null) {

                    val imgBadge = extra.imgBadge
                    // isEmpty treats both a null and an empty badge text as absent, hiding the
                    // badge in either case.
                    if (TextUtils.isEmpty(imgBadge)) {
                        tvPreferential.visibility = View.GONE
                    } else {
                        tvPreferential.visibility = View.VISIBLE
                        tvPreferential.text = imgBadge
                    }

                    if (extra.isSelfSupport) {
                        // The literal prefix reserves the first two characters for the icon span
                        // below; the rest is the title with the keyword highlighted, and the
                        // result accepts setSpan.
                        val ssb = KeywordUtil.searchKeyworld("自营  ${listData.title}", seaarchtitle)
                        val drawable: Drawable? =
                            ContextCompat.getDrawable(context, com.pelvador.uilibs.R.mipmap.service_icon_zy)
                        // The icon is 80 px wide and 16 dp tall, with the height converted to
                        // pixels for this screen.
                        drawable?.setBounds(0, 0, 80, DensityUtils2.dp2px(context, 16f))
                        val imageSpan = CenteredImageSpan(drawable)
                        // The span range 0 to 2 covers just the two prefix characters, so they are
                        // drawn as the icon instead of as text.
                        ssb.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvTitle.text = ssb
                    } else {
                        tvTitle.text = KeywordUtil.searchKeyworld(listData.title, seaarchtitle)
                    }

                    if (extra.slogans.isNullOrEmpty()) {
                        tvDescription.text = ""
                    } else {
                        // Each slogan is followed by a space, so ["a", "b"] gives "a b " with a
                        // trailing space.
                        val sb = StringBuilder()
                        extra.slogans!!.forEach { info ->
                            sb.append(info)
                            sb.append(" ")
                        }
                        tvDescription.text = sb.toString()
                    }

                    // priceSetting may be null; then this bind writes no price text.
                    extra.priceSetting?.let { priceSetting ->
                        when (priceSetting.type) {
                            "CUSTOM" -> {
                                tvPrice.text = priceSetting.detail
                            }
                            "SELLDEL" -> {
                                // For SELLDEL, a sellPrice of 99 and a marketPrice of 120 show
                                // "￥99" and a struck-through "￥120".
                                tvPrice.text = "￥${priceSetting.sellPrice}"
                                tvMainPrice.text = "￥${priceSetting.marketPrice}"
                            }
                            "SECTION" -> {
                                // A SECTION range from 10 to 20 shows "￥10- ￥20".
                                tvPrice.text = "￥${priceSetting.beginSection}" + "- ￥${priceSetting.endSection}"
                            }
                            else -> {
                                // Any other type, including a null type, shows the starting price
                                // and reveals the more-price label.
                                tvPrice.text = "￥${priceSetting.beginPrice}"
                                tvMorePrice.visibility = View.VISIBLE
                            }
                        }
                    }

                } else {
                    // Without extra only the plain title is set, with no keyword highlight; badge,
                    // price and description are cleared.
                    tvTitle.text = listData.title
                    tvPreferential.visibility = View.GONE
                    tvPrice.text = ""
                    tvDescription.text = ""
                }

                it.getConvertView().setOnClickListener { v ->
                    ARouter.getInstance()
                        .build("/app/service/detail")
                        .withSerializable("OriginBean", curJumpUrlBean)
                        .withInt("serviceId", listData.id)
                        .navigation(context)
                }
            }
        }
    }

}
