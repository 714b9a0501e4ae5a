/*
 * Binds service search results into product rows. Each row shows a title with an optional
 * self-operated badge, the joined slogans, the first label, a styled logo image, and a price line
 * whose shape depends on the price type. Clicking a row opens the service detail page with the
 * item's id and reports the click to Sensors analytics.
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
import com.dramerex.data.services.response.ServiceSearchContentResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ServiceSearchProductAdapter(
    private val context: Context,
    data: List<ServiceSearchContentResponse.DataBean>
) : BaseRecyclerAdapter<ServiceSearchContentResponse.DataBean>(
    context, R.layout.item_service_search_product_content, data
) {

    @SuppressLint("SetTextI18n")
    override fun convert(viewHolder: ViewHolder?, bean: ServiceSearchContentResponse.DataBean?, i: Int) {
        if (viewHolder==null){
            return
        }
        val tv_title = viewHolder.getView<TextView>(R.id.tv_title)
        val tv_description = viewHolder.getView<TextView>(R.id.tv_description)
        val tvMoneyType = viewHolder.getView<TextView>(R.id.tv_moneyType)
        val tvMoreprice = viewHolder.getView<TextView>(R.id.tv_moreprice)
        val tv_price = viewHolder.getView<TextView>(R.id.tv_price)
        val tvLabel = viewHolder.getView<TextView>(R.id.tv_label)
        val imgContent = viewHolder.getView<ImageView>(R.id.img_content)
        if (bean == null) {
            return
        }
        // For self-operated items the title gets a "自营  " prefix, and the badge image replaces its
        // first two characters while the two spaces remain as a gap. For example, the title
        // "Cleaning" is shown as the badge, two spaces, then "Cleaning".
        if (bean.isSelfSupport) {
            val spannableString = SpannableStringBuilder("自营  "+bean.title)
            val drawable = ContextCompat.getDrawable(hostContext, com.pelvador.uilibs.R.mipmap.service_icon_zy)
            // The badge is 80 px wide and 16 dp tall, so its height scales with screen density and
            // its width does not.
            drawable?.setBounds(0, 0, 80, DensityUtils2.dp2px(hostContext, 16f))
            val imageSpan = CenteredImageSpan(drawable)
            spannableString.setSpan(imageSpan, 0, "自营".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_title.text = spannableString
        } else {
            tv_title.text = bean.title
        }
        val slogans = bean.slogans
        if (slogans.isNullOrEmpty()){
            tv_description.text = ""
        }else{
            val stringBuilder = StringBuilder()
            // Each slogan is followed by a space, so ["Fast", "Cheap"] shows as "Fast Cheap " with
            // a trailing space.
            for (slogan in slogans){
                stringBuilder.append(slogan)
                stringBuilder.append(" ")
            }
            tv_description.text = stringBuilder.toString()
        }
        val labels = bean.labels
        if (labels.isNullOrEmpty()){
            tvLabel.visibility = View.GONE
        }else{
            tvLabel.visibility = View.VISIBLE
            // Only the first label is shown; the others are not displayed.
            tvLabel.text = labels[0].title
        }

        val logo = bean.logo
        GlideManager.with(hostContext)
            .load(ImageStyles.appendOssStyle(logo, ImageStyles.productListStyle))
            .centerCrop()
            .into(imgContent)

        val priceSetting = bean.priceSetting
        // The price views are reset before the branch below, so text or visibility set for an
        // earlier item bound to this holder does not carry over.
        tvMoreprice.visibility = View.GONE
        // Strike-through is added to the existing paint flags.
        tvMoneyType.paint.flags = tvMoneyType.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvMoneyType.text = ""
        // With no price setting, tv_price stays empty.
        tv_price.text = ""
        if (null != priceSetting) {
            // CUSTOM shows free text. SELLDEL shows the sell price with the market price struck
            // through beside it. SECTION shows a range such as "￥10- ￥20". Any other type,
            // including null, shows beginPrice with the more-price marker.
            when (priceSetting.type) {
                "CUSTOM" -> {//自定义
                    tv_price.text = priceSetting.detail
                }
                "SELLDEL" -> {
                    tv_price.text = "￥" + priceSetting.sellPrice
                    tvMoneyType.text = "￥" + priceSetting.marketPrice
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

        // The listener is replaced on every bind and captures this bean, so a click opens the item
        // currently shown in the row.
        viewHolder.getConvertView().setOnClickListener {
            ARouter.getInstance().build("/app/service/detail")
                .withInt("serviceId", bean.id)
                .navigation(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    val hostContext: Context
        get() {
            return context
        }

}
