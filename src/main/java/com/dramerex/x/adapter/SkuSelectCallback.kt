/*
 * When the buy dialog reports a chosen SKU and count, opens the post-order page with the service
 * id, the whole order, the SKU, the adapter's current origin bean and the count.
 */
package com.dramerex.x.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceOrderResponse
import app.dialog.ProductBuyDialog

internal class SkuSelectCallback(
    private val servicesBean: ServiceOrderResponse.ServicesBean,
    private val adapter: ServiceOrderAdapter
) : ProductBuyDialog.SkuSelectListener {
    override fun onSkuSelected(
        mCount: Int,
        mSku: ServiceOrderResponse.ProductInfoBean.SkusBean?
    ) {
        // mSku may be null and is passed through as it is.
        ARouter.getInstance().build("/app/service/postorder")
            .withInt("serviceId", servicesBean.id)
            .withSerializable("orderInfo", adapter.orderResponse)
            .withSerializable("skuInfo", mSku)
            .withSerializable("OriginBean", adapter.jumpurldata)
            .withInt("count", mCount)
            .navigation(adapter.activity)
    }
}
