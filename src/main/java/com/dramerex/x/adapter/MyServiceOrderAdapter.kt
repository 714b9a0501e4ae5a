/*
 * Binds each service-order row in a list: merchant name with a self-support badge, status, product
 * title and logo, price, quantity and SKU properties, plus two tap targets. convert first clears
 * per-row state such as the properties text and the store click listener. It does this because
 * recycled views keep the previous row's values. It then fills each field only when the matching
 * nested object is present. Taps route through ARouter: the store strip opens one of two screens
 * chosen by merchant type, and the whole row opens the order detail. An empty-state message and
 * icon are registered once at construction.
 */
package com.dramerex.x.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.MyServiceOrderResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class MyServiceOrderAdapter(val context: Context, dataList: List<MyServiceOrderResponse.DataBeanX>) :
    BaseRecyclerAdapter<MyServiceOrderResponse.DataBeanX>(
        context,
        R.layout.item_service_mine_order,
        dataList
    ) {

    /**
     * Opens the store screen only for a non-empty key. A type of exactly "SERVICE" routes to
     * /orchar/detail with the key as orchardtagname. Any other type, including null, routes to
     * /observers/home with the key as observersKeyorGid. An empty or null key does nothing.
     */
    private fun jumpToStore(key: String?, type: String?, view: View) {
        if (!TextUtils.isEmpty(key)) {
            if (type == "SERVICE") {
                ARouter.getInstance().build("/orchar/detail").withString("orchardtagname", key).navigation(context)
            } else {
                ARouter.getInstance().build("/observers/home").withString("observersKeyorGid", key)
                    .navigation(context)
            }
        }
    }

    /**
     * Opens the order detail by the order's serviceNo. It attaches a fresh JumpUrlBean as the
     * OriginBean extra, with its origin module set to seller_center.
     */
    private fun jumpToOrderDetail(orderBean: MyServiceOrderResponse.DataBeanX, view: View) {
        val jumpBean = JumpUrlBean()
        jumpBean.origin_module = "seller_center"
        ARouter.getInstance().build("/app/service/orderdetails").withString("orderNo", orderBean.serviceNo)
            .withSerializable("OriginBean", jumpBean).navigation(context)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: MyServiceOrderResponse.DataBeanX?, position: Int) {
        if (null != holder) {
            val warenIfBiZhi =
                holder.getView(R.id.tv_service_shopname) as TextView //是否为自营  true:自营 false:非自营         isSelfSupport
            val warenName =
                holder.getView(R.id.tv_title) as TextView //商家名称
            val result =
                holder.getView(R.id.tv_service_state) as TextView //订单状态
            val productContent =
                holder.getView(R.id.tv_productcontent) as TextView //商品内容
            val poppertiesContent = holder.getView(R.id.tv_goods_properties) as TextView
            val priceExtra = holder.getView(R.id.tv_price_extra) as TextView
            val priceContent =
                holder.getView(R.id.tv_price_content) as TextView //实付金额
            val merchantPrice =
                holder.getView(R.id.tv_service_product_price) as TextView
            val merchantCount =
                holder.getView(R.id.tv_service_product_count) as TextView
            val rl_pricelayout = holder.getView(R.id.rl_pricelayout) as RelativeLayout
            val ly_storelayout = holder.getView(R.id.ly_storelayout) as LinearLayout
            val shopimgage = holder.getView(R.id.img_shop) as ImageView
            val imagefigure = holder.getView(R.id.imagefigure) as ImageView
            // Reset before binding. The properties text is only set when the SKU has properties,
            // so without this a recycled row would show the previous order's properties.
            poppertiesContent.text = ""
            // The store listener is cleared as well and reattached below only when a store key
            // exists, so a tap never opens another row's store.
            ly_storelayout.setOnClickListener(null)
            ly_storelayout.isClickable = false
            if (null != t) {
                if (null != t.merchant) {
                    warenName.text = t.merchant.title
                    // Self-supported merchants show the text badge and hide the shop icon; other
                    // merchants get the reverse. With a null merchant neither visibility is
                    // touched, so the row keeps what it last showed.
                    if (t.merchant.isIsSelfSupport) {
                        warenIfBiZhi.visibility = View.VISIBLE
                        shopimgage.visibility = View.GONE
                    } else {
                        warenIfBiZhi.visibility = View.GONE
                        shopimgage.visibility = View.VISIBLE
                    }
                    // Read now and captured by the click lambda together with key, so the tap uses
                    // this row's values.
                    val type = t.merchant.type
                    if (t.merchant.storeSetting != null) {
                        if (null != t.merchant.storeSetting.data) {
                            val key = t.merchant.storeSetting.data.key
                            // Set only when a store key exists. A row without one keeps the
                            // cleared listener.
                            ly_storelayout.setOnClickListener { view -> jumpToStore(key, type,view) }
                        }
                    }
                }
                result.text = t.statusText
                if (t.product != null) {
                    productContent.text = t.product.getTitle()
                    GlideManager.with(context).load(t.product.logo).centerCrop().into(imagefigure)
                }
                // With no trade record the whole price block is hidden. Otherwise its visibility
                // is decided by payTime further down.
                if (t.orderTrade == null) {
                    //隐藏实付
                    rl_pricelayout.visibility = View.GONE
                } else {
                    if (t.orderTrade.sku != null) {
                        // Example: price 99.00, sellPrice 120 and amount 2 give the labels
                        // 实付款￥99.00, ￥120 and x2.
                        priceContent.text = "实付款￥" + t.orderTrade.price
                        priceExtra.text = ""
                        merchantPrice.text = "￥" + t.orderTrade.sku.sellPrice
                        merchantCount.text = "x" + t.orderTrade.amount
                        if (t.orderTrade.sku.properties != null) {
                            val sb = StringBuilder()
                            // Each property value is followed by a space, and the text is
                            // rewritten on every pass. After values A and B it reads "A B " with
                            // the trailing space kept. An empty properties list leaves the text
                            // cleared from the reset above.
                            for (propertiesBean in t.orderTrade.sku.properties) {
                                sb.append(propertiesBean.value).append(" ")
                                poppertiesContent.text = sb.toString()
                            }
                        }
                    } else {
                        // Without a SKU, all four price labels are blanked so no amounts from an
                        // earlier row remain.
                        priceContent.text = ""
                        priceExtra.text = ""
                        merchantPrice.text = ""
                        merchantCount.text = ""
                    }
                    // Even when a trade exists, the price block appears only when payTime is
                    // non-empty. An empty or null payTime hides it.
                    if (!TextUtils.isEmpty(t.orderTrade.payTime)) {
                        rl_pricelayout.visibility = View.VISIBLE
                    } else {
                        rl_pricelayout.visibility = View.GONE
                    }
                }
                // Row tap opens the detail for the item bound here. The listener is replaced on
                // each bind with a non-null item.
                holder.getConvertView()
                    .setOnClickListener { view -> jumpToOrderDetail(t, view) }
            }
        }
    }

    /**
     * Registers the empty-state message and icon with the base adapter.
     */
    init {
        setEmptyView("你暂无订单,快去加购吧~", R.mipmap.icon_empty_myorder)
    }
}
