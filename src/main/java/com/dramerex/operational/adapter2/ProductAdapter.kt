/*
 * Binds product rows that show a cover image, a title with an optional image badge, a description,
 * and a price whose format depends on the price setting's type. convert blanks the price texts and
 * hides the extra price view before filling them, because holders are recycled. The optional
 * config only supplies the price color. Tapping a row opens the service detail route with the
 * constructor's jump bean and the row's id.
 */
package com.dramerex.operational.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.module_operationalbible.R

class ProductAdapter(context: Context, dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,private val curJumpUrlBean: JumpUrlBean?, val configResponse:OperationalConfigResponse?) :
    BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(
        context,
        R.layout.operational_item_channel_product,
        dataList
    ){

    /**
     * Used for the badge drawable, its pixel size and the navigation call.
     */
    val appContext = context
    init {
        // Registers the base adapter's empty-list placeholder; the last argument is 90dp converted
        // to pixels.
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils2.dip2px(context,90F))
    }


    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        bean: OperationalHomeResponse.ArticleBean.DataBean?,
        position: Int
    ) {
        if (null == holder) return
        val tvTitle=holder.getView<TextView>(R.id.tv_title)
        val tvDes=holder.getView<TextView>(R.id.tv_description)
        val tvPrice=holder.getView<TextView>(R.id.tv_price)
        val tvmorePrice=holder.getView<TextView>(R.id.tv_moreprice)
        val tvMarkPrice=holder.getView<TextView>(R.id.tv_markprice)
        val tvTag=holder.getView<TextView>(R.id.tv_tag)
        val cbratio=holder.getView<View>(R.id.view_bg)
        val imgContent=holder.getView<ImageView>(R.id.img_content)
        if (null == bean) return
        // Only the row at position 1 shows view_bg, and every other row hides it, which also
        // clears the view on recycled holders.
        if (position==1){
            cbratio.visibility=View.VISIBLE
        }else{
            cbratio.visibility=View.GONE
        }
        tvDes.text=bean.description
        // Both price texts are blanked first, so a bean without priceSetting shows no price
        // instead of one left from a recycled row.
        tvPrice.text=""
        tvMarkPrice.text=""
        GlideManager.with(mContext)
            .load(bean.coverImage)
            .centerCrop()
            .into(imgContent)

        if (bean.isSelfSupport) {
            // The title gets a two-character label and a space in front; the span from index 0 to
            // 2 covers exactly those two characters and draws the badge drawable in their place.
            val description = SpannableString("自营 ${bean.title}")
            val headImg=ContextCompat.getDrawable(appContext, R.mipmap.service_icon_zy)
            //设置边界,若大小为空,则会显示不了图片
            headImg?.setBounds(0,0,80, DensityUtils2.dip2px(appContext, 16F))
            description.setSpan(CenteredImageSpan(headImg), 0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle.text=description
        }else{
            tvTitle.text=bean.title
        }
        // The price color changes only for a non-empty config color that starts with #; otherwise
        // the color from the layout stays.
        if (null!=configResponse && !TextUtils.isEmpty(configResponse.color)) {
            if (configResponse.color.startsWith("#")) {
                tvPrice.setTextColor(Color.parseColor(configResponse.color))
            }
        }
        val priceSetting = bean.priceSetting
        // Hidden by default, and shown only by the fallback branch of the when below.
        tvmorePrice.visibility=View.GONE
        if (null!=priceSetting){
            // Strike-through is added to the paint's flags, which keep anti-aliasing.
            tvMarkPrice.getPaint().setFlags(tvMarkPrice.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            tvMarkPrice.text=""
            // SECTION shows a range, such as ￥10- ￥20 for begin 10 and end 20. SELLDEL shows the
            // sell price next to the struck-through market price. CUSTOM shows detail exactly as
            // given. Any other type shows the begin price and makes the extra price view visible.
            when(priceSetting.type){
                "SECTION"->{
                    tvPrice.text="￥"+ priceSetting.beginSection+"- ￥"+priceSetting.endSection
                }
                "SELLDEL"->{
                    tvPrice.text="￥"+ priceSetting.sellPrice
                    tvMarkPrice.text="￥"+priceSetting.marketPrice
                }
                "CUSTOM"->{
                    tvPrice.text=priceSetting.detail
                }
                else->{
                    tvPrice.text="￥"+ priceSetting.beginPrice
                    tvmorePrice.visibility=View.VISIBLE
                }
            }
        }

        // Replaced on each bind so the captured bean's id matches the row being shown.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/service/detail")
                .withSerializable("OriginBean", curJumpUrlBean)
                .withInt("serviceId",bean.id)
                .navigation(appContext)
        }

    }




}
