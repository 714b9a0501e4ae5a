/*
 * Binds GoodsInfo items into product rows showing name, description, a cover image and a price
 * pair in which one price is struck through. A placeholder message and image are registered for an
 * empty list. Tapping a row routes to a filter page with the shared jumpUrlBean and the item's
 * url.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.pelvador.vhss.data.GoodsInfoData.GoodsInfo

class LiveProductAdapter(context: Context, dataList: List<GoodsInfo>, private val jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<GoodsInfo>(context, R.layout.item_live_vhallproduct, dataList) {

    private val context: Context

    val hostContext: Context
        get() = context


    init {
        this.context = context
        // Registers the text 暂无相关商品 and a placeholder image for when there are no products.
        this.setEmptyView("暂无相关商品",R.mipmap.icon_null_product_bg)
    }

    @SuppressLint("SetTextI18n")
    protected override fun convert(holder: ViewHolder?, `object`: GoodsInfo?, position: Int) {
        holder?.run {
            val tvTitle = getView<TextView>(R.id.tv_title)
            val tvContent = getView<TextView>(R.id.tv_content)
            val imgContent = getView<ImageView>(R.id.img_content)
            val tvDiscountPrice = getView<TextView>(R.id.tv_discount_price)
            val tvprice = getView<TextView>(R.id.tv_price)
            `object`?.run {
                tvTitle.setText(name)
                tvContent.setText(description)

                //显示第一张封面图
                imgContent.setImageDrawable(null)
                // The image is cleared just above this, so a recycled row ends up blank when no
                // image is flagged is_cover. Otherwise only the first flagged image is loaded, and
                // the loop stops there.
                if (images?.isNotEmpty() == true) {
                    for (item in images) {
                        if (item.is_cover) {
                            GlideManager.with(hostContext)
                                    .load(item.img_url)
                                    .centerCrop()
                                    .into(imgContent)
                            break
                        }
                    }

                }

                //添加删除线
                tvprice.getPaint().setFlags(tvprice.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                // With a discount, the main field shows discount_price and the struck field shows
                // price. For example, "80" and "100" give ￥80 and a struck ￥100. Without a
                // discount, price moves to the main field and the struck field is blanked. The
                // strike flag is ORed in on every bind, so other paint flags are kept.
                if (!TextUtils.isEmpty(discount_price)) {
                    tvDiscountPrice.setText("￥" + discount_price)
                    if (!TextUtils.isEmpty(this.price)) {
                        tvprice.setText("￥" + price)
                    } else {
                        tvprice.setText("")
                    }
                } else {
                    if (!TextUtils.isEmpty(this.price)) {
                        tvDiscountPrice.setText("￥" + price)
                    } else {
                        tvDiscountPrice.setText("")
                    }
                    tvprice.setText("")
                }

                // url is passed as linkUrl next to jumpUrlBean. The listener is replaced on each
                // bind, so it always uses the current item.
                holder.convertView.setOnClickListener {
                    ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrlBean)
                        .withString("linkUrl",url)
                        .navigation(context)
                }
            }

        }
    }


}
