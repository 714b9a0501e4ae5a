/*
 * Handles a tap on a service order's button setting. A WINDOWLINK setting with a non-empty URL
 * opens the link filter route through ARouter, carrying jumpUrl and the URL. When that URL also
 * starts with "http", the tap is reported as an ad click with a SystemAdBean filled from the
 * service and from the shared ServiceOrderAdapter. A WECHAT setting opens a ShareBoomDialog with
 * the setting's image. The order number, origin and utm are read from the adapter when the tap
 * happens, not when the listener is built.
 */
package com.dramerex.x.adapter

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.dialog.ShareBoomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * A null setting makes a tap do nothing except the autotrack report at the end; jumpUrl is only
 * forwarded as the filter bean.
 */
internal class ButtonSettingClickListener(private val setting: ServiceOrderResponse.ButtonSetting?, private val jumpUrl: JumpUrlBean, private val adapter: ServiceOrderAdapter, private val servicesBean: ServiceOrderResponse.ServicesBean) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (setting != null) {

            if (setting.type == "WINDOWLINK") {
                val url = setting.url
                if (!TextUtils.isEmpty(url)) {

                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrl).withString("linkUrl", url).navigation(adapter.activity)
                    if (url!!.startsWith("http")) {
                        val bean = SystemAdBean()
                        bean.business_module = "找服务"
                        bean.page_type = "服务订单详情页"
                        bean.`$title` = servicesBean.title
                        bean.item_id = servicesBean.productId.toString()
                        bean.element_module = "商品"
                        bean.`$element_name` = "跳转外链"
                        bean.element_origin = "order_detail"
                        bean.item_type = "product"
                        // serviceNo, origin and utm are copied only when non-empty, so blank
                        // values leave those bean fields unset by this code.
                        if (!TextUtils.isEmpty(adapter.orderResponse.serviceNo)) {
                            bean.origin_id = adapter.orderResponse.serviceNo
                        }
                        if (adapter.jumpUrlData != null) {

                            val origin = adapter.jumpUrlData!!.origin
                            if (!TextUtils.isEmpty(origin)) {
                                bean.origin = origin
                            }

                            val utm = adapter.jumpUrlData!!.utm
                            if (!TextUtils.isEmpty(utm)) {
                                bean.utm = utm
                            }
                        }
                        AnalyticsTracker.getInstance().trackAdClick(bean)
                    }
                }

            } else if (setting.type == "WECHAT") {
                try {
                    // Building or showing the dialog is wrapped so that any exception just leaves
                    // the tap without a dialog.
                    val shareBoomDialog = ShareBoomDialog(adapter.activity, setting.image)
                    shareBoomDialog.show()
                } catch (e: Exception) {
                }

            }
        }

        // Runs after every branch, including a null setting or an unknown type, so each tap is
        // recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
