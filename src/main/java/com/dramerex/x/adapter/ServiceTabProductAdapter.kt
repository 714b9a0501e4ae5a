/*
 * Binds the product list under a service-home tab. Each row shows a recommend tag, a title with an
 * optional self-operated badge, slogans, a label taken from the owning module, a logo and a price
 * line. An empty list shows a placeholder message and image, set at construction. A click opens
 * the service detail page with the item's id and a JumpUrlBean whose origin fields are built from
 * originSpm and originTerms, then reports the click to Sensors analytics.
 */
package com.dramerex.x.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceHomeProductResponse.ModelsBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 服务首页tab内容适配器
 **/
class ServiceTabProductAdapter(
    private val context: Context,
    data: List<ModelsBean>,
    private val originSpm: String,
    private val originTerms: String,
    private var jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<ModelsBean>(
    context, R.layout.item_service_tab_product_content, data
) {
    init {
        setEmptyView("暂无内容~", R.mipmap.icon_task_null_bg, 100)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(viewHolder: ViewHolder?, bean: ModelsBean?, i: Int) {
        if (viewHolder == null) {
            return
        }
        val tvLabelType = viewHolder.getView<TextView>(R.id.tv_service_label)
        val tv_title = viewHolder.getView<TextView>(R.id.tv_title)
        val tv_description = viewHolder.getView<TextView>(R.id.tv_description)
        val tvMoneyType = viewHolder.getView<TextView>(R.id.tv_moneyType)
        val tvMoreprice = viewHolder.getView<TextView>(R.id.tv_moreprice)
        val tv_price = viewHolder.getView<TextView>(R.id.tv_price)
        val tvLabel = viewHolder.getView<TextView>(R.id.tv_label)
        val imgContent = viewHolder.getView<ImageView>(R.id.img_content)
        val viewLine = viewHolder.getView<View>(R.id.view_line)
        if (bean == null) {
            return
        }

        // The tag view is shown only for recommended items, but its text comes from belongModel
        // below. A recommended item with no belongModel therefore shows an empty tag.
        if (bean.isRecommend) {
            tvLabelType.visibility = View.VISIBLE
        } else {
            tvLabelType.visibility = View.GONE
        }
        // The divider is hidden on the first row, so lines appear only between rows.
        if ( i==0){
            viewLine.visibility = View.GONE
        }else{
            viewLine.visibility = View.VISIBLE
        }
        tv_title.text = bean.title
        val belongModel = bean.belongModel
        tvLabelType.text = ""
        tvLabel.visibility = View.GONE
        belongModel?.let {
            tvLabelType.text = belongModel.title
            // A recommended item never gets the badge, even when its module is self-operated. Here
            // the badge is 80 px wide and 15 dp tall, one dp shorter than in the search adapter.
            if (belongModel.isSelfSupport&&!bean.isRecommend) {
                val spannableString = SpannableStringBuilder("自营  "+bean.title)
                val drawable = ContextCompat.getDrawable(hostContext, com.pelvador.uilibs.R.mipmap.service_icon_zy)
                // If the drawable cannot be loaded, the plain title set above stays in place.
                drawable?.let {
                    it.setBounds(0, 0, 80, DensityUtils2.dp2px(hostContext, 15f))
                    val imageSpan = CenteredImageSpan(it)
                    spannableString.setSpan(imageSpan, 0, "自营".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv_title.text = spannableString
                }
            }
            // The label comes from the owning module, not from the item, and is hidden
            // when belongModel is null.
            val labels = belongModel.labels
            if (labels.isNullOrEmpty()){
                tvLabel.visibility = View.GONE
            }else{
                tvLabel.visibility = View.VISIBLE
                tvLabel.text = labels[0].title
            }
        }
        val slogans = bean.slogans
        if (slogans.isNullOrEmpty()){
            tv_description.text = ""
        }else{
            val stringBuilder = StringBuilder()
            // Slogans are joined with a trailing space; for example, ["Fast", "Cheap"] gives "Fast
            // Cheap ".
            for (slogan in slogans){
                stringBuilder.append(slogan)
                stringBuilder.append(" ")
            }
            tv_description.text = stringBuilder.toString()
        }

        val logo = bean.logo
        GlideManager.with(hostContext)
            .load(ImageStyles.appendOssStyle(logo, ImageStyles.productListStyle))
            .centerCrop()
            .into(imgContent)

        val priceSetting = bean.priceSetting
        tvMoreprice.visibility = View.GONE
        // Unlike the search adapter, this adapter hides the struck-through market price by default
        // and shows it only for SELLDEL.
        tvMoneyType.visibility = View.GONE
        tvMoneyType.paint.flags = tvMoneyType.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_price.text = ""
        if (null != priceSetting) {
            // CUSTOM shows free text and SELLDEL shows the sell price. SECTION shows a range such
            // as "￥10- ￥20". Any other type, including null, shows beginPrice with the more-price
            // marker.
            when (priceSetting.type) {
                "CUSTOM" -> {//自定义
                    tv_price.text = priceSetting.detail
                }
                "SELLDEL" -> {
                    tv_price.text = "￥" + priceSetting.sellPrice
                    tvMoneyType.text = "￥" + priceSetting.marketPrice
                    tvMoneyType.visibility = View.VISIBLE
                }
                "SECTION" -> {
                    tv_price.text = "￥" + priceSetting.beginSection + "- ￥" + priceSetting.endSection
                }
                else -> {
                    tv_price.text = "￥" + priceSetting.beginPrice
                    tvMoreprice.visibility = View.VISIBLE
                }
            }
        }

        viewHolder.getConvertView().setOnClickListener { v ->
            if (jumpUrlBean == null) {
                jumpUrlBean = JumpUrlBean()
                jumpUrlBean?.origin_module = "b4"
                jumpUrlBean?.origin_page = "p10"
            }
            // The medium, spm and terms are overwritten on every click, including on a bean the
            // caller supplied.
            jumpUrlBean?.origin_medium = "c1"
            // The spm joins the prefix, the fixed medium and the terms with dots. For example,
            // originSpm "a.b" and originTerms "3" give "a.b.c1.3".
            jumpUrlBean?.origin_spm = originSpm + "." + jumpUrlBean?.origin_medium + "." + originTerms
            jumpUrlBean?.origin_terms = originTerms

            ARouter.getInstance().build("/app/service/detail")
                .withInt("serviceId", bean.id)
                .withSerializable("OriginBean", jumpUrlBean)
                .navigation(context)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

    val hostContext: Context
        get() {
            return context
        }

}
