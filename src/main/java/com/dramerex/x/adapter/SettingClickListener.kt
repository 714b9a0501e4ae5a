/*
 * Handles a click on a service's button setting when the setting may be null. For a "WINDOWLINK"
 * setting with a non-empty URL, it routes to the filter page with the jump bean and the URL. If
 * the URL starts with "http", it also sends an element-click analytics event built from the row's
 * service and the adapter's order and jump data. A "WECHAT" setting shows a QR dialog with the
 * setting's image. Unlike ButtonClickListener, no host is excluded from tracking and no order
 * action is posted.
 */
package com.dramerex.x.adapter

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.dialog.WechatQrDialog

internal class SettingClickListener(
    private val setting: ServiceOrderResponse.ButtonSetting?,
    private val jumpUrlBean: JumpUrlBean?,
    private val adapter: ServiceOrderAdapter,
    private val servicesBean: ServiceOrderResponse.ServicesBean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null setting makes the click do nothing.
        if (setting != null) {
            if (setting.type == "WINDOWLINK") {
                val url = setting.url
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrlBean)
                        .withString("linkUrl", url)
                        .navigation(adapter.activity)
                    // Every "http" link is tracked, whatever its host. A non-http URL is routed
                    // without an event.
                    if (url!!.startsWith("http")) {
                        val systemAdBean = SystemAdBean()
                        systemAdBean.business_module = "找服务"
                        systemAdBean.page_type = "服务订单详情页"
                        systemAdBean.`set$title`(servicesBean.title)
                        systemAdBean.item_id = servicesBean.productId.toString()
                        systemAdBean.element_module = "商品"
                        systemAdBean.`set$element_name`("跳转外链")
                        systemAdBean.element_origin = "order_detail"
                        systemAdBean.item_type = "product"
                        // The service number and jump data are read from the adapter at click
                        // time, and each field is set only when its source is non-empty.
                        if (!TextUtils.isEmpty(adapter.orderResponse.serviceNo)) {
                            systemAdBean.origin_id = adapter.orderResponse.serviceNo
                        }
                        if (adapter.jumpurldata != null) {
                            val origin = adapter.jumpurldata!!.origin
                            if (!TextUtils.isEmpty(origin)) {
                                systemAdBean.origin = origin
                            }
                            val utm = adapter.jumpurldata!!.utm
                            if (!TextUtils.isEmpty(utm)) {
                                systemAdBean.utm = utm
                            }
                        }
                        AnalyticsTracker.getInstance().trackElementClick(systemAdBean)
                    }
                }
            } else if (setting.type == "WECHAT") {
                try {
                    WechatQrDialog(adapter.activity, setting.image).show()
                } catch (e: Exception) {
                }
            }
        }
    }
}
