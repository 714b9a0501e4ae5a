/*
 * Binds one search-result service product per row: the title with the search keyword highlighted,
 * cover image, slogans, coupon badge, an optional self-support icon and a price line chosen by the
 * price setting type. Every view is first reset to an empty or hidden state and then filled only
 * from the fields that are present. This matters because holders are recycled. Tapping a row
 * routes to the service detail page with the current JumpUrlBean and the item id.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.example.dramerex.R
import utils.KeywordUtil

/**
 * 搜索  服务产品
 *
 */
class SearchProductContentAdapter(
    val context: Context,
    dataList: List<SearchContenAllResponse.ListBean>,
    val searchcontent: String,
    private val curJumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(
        context,
        R.layout.item_service_search_product_content,
        dataList
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        bean: SearchContenAllResponse.ListBean?,
        position: Int
    ) {
        holder?.apply {
            val tv_title = getView<TextView>(R.id.tv_title)
            val tv_description = getView<TextView>(R.id.tv_description)
            val tv_price = getView<TextView>(R.id.tv_price)
            val tv_moreprice = getView<TextView>(R.id.tv_moreprice)
            val tv_noprice = getView<TextView>(R.id.tv_noprice)
            val tv_privilege = getView<TextView>(R.id.tv_privilege)
            val view_bg = getView<View>(R.id.view_bg)
            val img_content = getView<ImageView>(R.id.img_content)

            // A null bean leaves every view exactly as the previous binding left it.
            bean?.apply {
                // Only the first row hides `view_bg`; every other row shows it.
                if (position == 0) {
                    view_bg.visibility = View.GONE
                } else {
                    view_bg.visibility = View.VISIBLE
                }
                // These resets come before `extra` is read, so a row whose extra or priceSetting
                // is null shows blank text rather than stale values from a recycled holder.
                tv_description.text = ""
                tv_title.text = KeywordUtil.searchKeyworld(bean.title, searchcontent)
                tv_price.text = ""
                tv_moreprice.visibility = View.GONE
                tv_privilege.visibility = View.GONE
                tv_noprice.text = ""
                GlideManager.with(context).load(bean.coverImage).centerCrop().into(img_content)
                this.extra?.apply {
                    //描述
                    val slogans = slogans
                    if (slogans.isNullOrEmpty()) {
                        tv_description.text = ""
                    } else {
                        // Slogans are joined with a trailing space each, e.g. ["fast", "cheap"]
                        // gives "fast cheap ".
                        var s = ""
                        slogans.forEach {
                            s += it + " "
                        }
                        tv_description.text = s
                    }
                    //优惠券
                    val imgBadge = imgBadge
                    if (TextUtils.isEmpty(imgBadge)) {
                        tv_privilege.visibility = View.GONE
                    } else {
                        tv_privilege.visibility = View.VISIBLE
                        tv_privilege.text = imgBadge
                    }
                    //自营
                    val isSelfSupport = isSelfSupport
                    if (isSelfSupport) {
                        // The two characters of the prefix are later covered by the icon span at
                        // [0, 2). The keyword highlight is recomputed on the prefixed text and
                        // replaces the title set above.
                        val spankeyword = "自营" + "  " + bean.title
                        val keywordSpan = KeywordUtil.searchKeyworld(spankeyword, searchcontent)
                        var drawable: Drawable? = ContextCompat.getDrawable(
                            context,
                            R.mipmap.service_icon_zy
                        )
                        // The icon is 80 px wide, a raw pixel value, and 16 dp tall converted to
                        // pixels.
                        drawable?.setBounds(
                            0,
                            0,
                            80,
                            DensityUtils2.dp2px(context, 16F)
                        )
                        val centerImageSpan = CenteredImageSpan(drawable)
                        keywordSpan.setSpan(centerImageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tv_title.text = keywordSpan
                    }
                    //规格
                    val base = priceSetting
                    // Only the null and unknown price types show the "more prices" label.
                    tv_noprice.paint.flags = tv_noprice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中间划线
                    // A null priceSetting leaves tv_price empty and the "more prices" label
                    // hidden.
                    base?.also {
                        // For SECTION with beginSection 100 and endSection 200, the text becomes
                        // "￥100- ￥200". Only SELLDEL fills the struck-through tv_noprice, showing
                        // the market price next to the sell price.
                        when (it.type) {
                            null -> {
                                tv_price.text = "￥" + it.beginPrice
                                tv_moreprice.visibility = View.VISIBLE
                            }
                            "SECTION" -> {
                                tv_price.text =
                                    "￥" + it.beginSection + "- ￥" + it.endSection
                            }
                            "SELLDEL" -> {
                                tv_price.text = "￥" + it.sellPrice
                                tv_noprice.text = "￥" + it.marketPrice
                            }
                            "CUSTOM" -> {
                                tv_price.text = it.detail
                            }
                            else -> {
                                tv_price.text = "￥" + it.beginPrice
                                tv_moreprice.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // The listener is replaced on every bind, so it always captures the current bean's
                // id.
                convertView.setOnClickListener {
                    //服务详情
                    ARouter.getInstance().build("/app/service/detail")
                        .withSerializable("OriginBean", curJumpUrlBean)
                        .withInt("serviceId", bean.id)
                        .navigation(context)
                }
            }
        }
    }
}
