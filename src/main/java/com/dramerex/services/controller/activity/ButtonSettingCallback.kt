/*
 * Handles the order-info response that comes back after a service-details button is tapped, and
 * decides what that button does. It looks up the response service whose id matches the button's
 * `relationService`. That service's `type` picks the action: open a form, show a buy dialog, show
 * a rich-content dialog, open a link, or open an adviser consult. Finished services are handed
 * back to the activity. Most branches write into, or read from, the shared `activity.jumpUrlBean`
 * and `activity.filterBean` before routing through ARouter and then calling the activity's
 * tracking methods.
 */
package com.dramerex.services.controller.activity

import android.text.TextUtils
import android.util.Log
import beans.CommonFormBean
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.EncodeUtils
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.dialog.ShareBoomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.dialog.ProductBuyDialog
import app.dialog.ServiceOrderWebDialog

class ButtonSettingCallback(
    private val bean: ServiceDetailsResponse.ButtonSettingBean,
    private val activity: ServiceDetailsActivity
) : HttpCallBack<ServiceOrderResponse>(){

    /**
     * Nothing happens if the response, the button's `relationService` or the response's `services`
     * list is null; the fallback below runs only when the list exists but has no service with a
     * matching id.
     */
    override fun onResponse(t: ServiceOrderResponse?, id: Int) {
        t?.let { it1 ->
            bean.relationService?.let {
                // Kept in a named variable because the nested lambdas shadow `it`, and the id
                // comparison below still needs the button's related service.
                var relationService = it
                it1.services?.let {
                    // Only the first service with an equal id is used; duplicates later in the
                    // list are ignored.
                    it.firstOrNull { it1 ->
                        relationService.id == it1.id
                    }?.let {
                        // A service with an empty or null type falls through every branch, and
                        // since the result of this block is still non-null, the fallback is not
                        // triggered either.
                        if (!TextUtils.isEmpty(it.type)){
                            if (it.type == "FORM"){
                                // A finished form is not reopened: adviser guidance opens a
                                // consult, "NONE" hands off to the activity, and any other
                                // guideMethod simply does nothing.
                                if (it.isFinish){
                                    if (it.guideMethod == "PRODUCT_ADVISER"){
                                        activity.openAdviserConsult()
                                    }else if (it.guideMethod == "NONE"){
                                        activity.handleFinishedService(it,it1)
                                    }
                                    // Because `let` is inline, this `return` leaves `onResponse`
                                    // itself, not just the lambda.
                                    return
                                }
                                // form not filled in yet: open it with the encoded service info
                                var commonBean: CommonFormBean? = null
                                commonBean = CommonFormBean()
                                // The form bean is serialized to JSON and then encoded, and the
                                // encoded bytes are passed into the form URL built by the
                                // activity.
                                commonBean.identify = "product"
                                commonBean.serviceId = it.id
                                commonBean.serviceNo = it1.serviceNo
                                val toString = JSON.toJSONString(commonBean)
                                val encrypt = EncodeUtils.encode(toString.toByteArray())
                                // The activity's `jumpUrlBean` is created on first use and then
                                // overwritten field by field, so it always carries the most
                                // recently opened form; `startPostOrder` later sends this same
                                // object as "OriginBean".
                                if (activity.jumpUrlBean == null){
                                    activity.jumpUrlBean = JumpUrlBean()
                                }
                                activity.jumpUrlBean?.let {it2->
                                    it2.child_id = it.formId
                                    it2.child_type = "form"
                                    it2.title = it.title
                                    it2.itemId = it.productId
                                    it2.item_type = "product"
                                    it2.business_module = "找服务"
                                    it2.page_type = "商品详情页"
                                    it2.sub_id = it.id.toString()
                                    // The form URL is built from the form id, the service and the
                                    // encoded payload, then opened through the filter route with
                                    // request code 99, so the result comes back to the activity.
                                    var fhUrl = activity.buildFormUrl(it.formId, it, encrypt)
                                    ARouter.getInstance().build("/app/arouter/filter")
                                        .withString("linkUrl", fhUrl)
                                        .withSerializable("filterbean",activity.jumpUrlBean)
                                        .navigation(activity, 99)
                                    activity.trackFormService(it)
                                }
                            }else if (it.type == "TRADING"){
                                // Finished trading services skip the buy dialog entirely and are
                                // handed to the activity along with the whole response.
                                if (it.isFinish){
                                    activity.handleFinishedService(it,it1)
                                    return
                                }
                                val productInfo = it1.productInfo
                                val skuCode = it.skuCode
                                // Without `productInfo` there is no dialog and no click tracking;
                                // the SKU code, default SKU and content come from the matched
                                // service.
                                if (productInfo != null) {
                                    try {
                                        val dialog = ProductBuyDialog(activity)
                                        dialog.show(activity,productInfo,skuCode,it.defaultSku,it.content)
                                        // When the buyer confirms, the chosen count and SKU are
                                        // forwarded to `startPostOrder`, which opens the order
                                        // screen.
                                        dialog.setListener { count, sku ->
                                            startPostOrder(it, it1, activity, count, sku)
                                        }
                                        dialog.show();
                                    } catch (e: Exception) {
                                        Log.e("orderserviceadpter", "Exception------" + e.message)
                                    }
                                    // Click tracking sits outside the try block, so it still runs
                                    // if building or showing the dialog threw.
                                    activity.trackServiceClick(
                                        it.title,
                                        it.productId,
                                        "product",
                                        it1.serviceNo
                                    )
                                }
                            }else if (it.type == "CUSTOM"){
                                // With no `buttonSetting`, a CUSTOM service does nothing. Empty
                                // content goes straight to the activity's custom-button handler,
                                // while non-empty content is shown in a web dialog first.
                                it.buttonSetting?.let { button ->
                                    if (TextUtils.isEmpty(it.content)) {
                                        activity.handleCustomButton(button, it, activity, it1)
                                    } else {
                                        if (it.content == null) return
                                        try {
                                            // The lambda runs when the dialog's view is clicked:
                                            // WINDOWLINK opens `button.url` through the filter
                                            // route with `filterBean`, and WECHAT shows a share
                                            // dialog with `button.image`.
                                            var dialog = ServiceOrderWebDialog(activity, it,
                                                it.content
                                            ) { v ->
                                                if (button.type == "WINDOWLINK") {
                                                    var linkUrl = button.url
                                                    if (!TextUtils.isEmpty(linkUrl)) {
                                                        ARouter.getInstance().build("/app/arouter/filter")
                                                            .withSerializable("filterbean",activity.filterBean)
                                                            .withString("linkUrl", linkUrl)
                                                            .navigation(activity)
                                                        // Only http(s) links outside dramerex.com and
                                                        // yuguo.com are reported as external clicks;
                                                        // navigation happens for every non-empty link.
                                                        if (null != linkUrl && linkUrl.startsWith("http")) {
                                                            if (!linkUrl.contains("dramerex.com") && !linkUrl.contains(
                                                                    "yuguo.com"
                                                                )
                                                            ) {
                                                                // external link: report the click
                                                                var reportBean = SystemAdBean()
                                                                reportBean.business_module = "找服务"
                                                                reportBean.page_type = "商品详情页"
                                                                reportBean.`$title` = it.title
                                                                reportBean.item_id = it.productId.toString()
                                                                reportBean.element_module = "商品"
                                                                reportBean.`$element_name` = "跳转外链"
                                                                reportBean.element_origin = "order_detail"
                                                                reportBean.item_type = "product"
                                                                if (!TextUtils.isEmpty(it1.serviceNo)){
                                                                    reportBean.origin_id = it1.serviceNo
                                                                }
                                                                AnalyticsTracker.getInstance().trackAdClick(reportBean)
                                                                activity.reportServiceEvent("clickLink",it1)
                                                            }
                                                        }
                                                    }
                                                } else if (button.type == "WECHAT") {
                                                    try {
                                                        val boomDialog = ShareBoomDialog(activity,
                                                            button.image
                                                        )
                                                        boomDialog.show()
                                                    } catch (e: Exception) {
                                                    }
                                                }
                                                // The click is handed to the Sensors auto-track
                                                // helper for every button type, including types that
                                                // trigger no action.
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                            }
                                            // For WECHAT buttons this event is reported as soon as
                                            // the dialog is built, before any click inside it.
                                            if (button.type == "WECHAT") {
                                                activity.reportServiceEvent("customWindow",it1)
                                            }
                                            dialog.show()
                                        } catch (e: java.lang.Exception) {

                                        }
                                        // This uses a different item-type label than the TRADING
                                        // branch and runs even if creating the dialog failed.
                                        activity.trackServiceClick(
                                            it.title,
                                            it.productId,
                                            "富文本",
                                            it1.serviceNo
                                        )
                                    }
                                }
                            }else if (it.type == "PRODUCT_ADVISER"){
                                activity.openAdviserConsult()
                            }else if (it.type == "SITE_LINK"){
                                // SITE_LINK opens `linkUrl` through the filter route only when
                                // guideMethod is "NONE"; adviser guidance opens a consult, and
                                // other values do nothing.
                                if (it.guideMethod == "NONE"){
                                    ARouter.getInstance().build("/app/arouter/filter")
                                        .withSerializable("filterbean",activity.filterBean)
                                        .withString("linkUrl", it.linkUrl)
                                        .navigation(activity)
                                }else if (it.guideMethod == "PRODUCT_ADVISER"){
                                    activity.openAdviserConsult()
                                }
                                return
                            }
                        }
                    }?:run {
                        // Runs only when no service in the response matches the button's related
                        // service id; the original button setting is passed back to the activity.
                        activity.handleButtonFallback(bean)
                    }
                }
            }
        }
    }

    /**
     * `futureType` carries the purchase count and `intelligentCreditCallback` the selected SKU,
     * which may be null, as supplied by the buy dialog's listener.
     */
    private fun startPostOrder(
        it: ServiceOrderResponse.ServicesBean,
        t: ServiceOrderResponse,
        activity: ServiceDetailsActivity,
        futureType: Int,
        intelligentCreditCallback: ServiceOrderResponse.ProductInfoBean.SkusBean?
    ) {
        // The order screen receives the service id, the full order response, the SKU, the shared
        // `jumpUrlBean` and the count in one navigation.
        ARouter.getInstance().build("/app/service/postorder")
            .withInt("serviceId",it.id)
            .withSerializable("orderInfo",t)
            .withSerializable("skuInfo",intelligentCreditCallback)
            .withSerializable("OriginBean",activity.jumpUrlBean)
            .withInt("count",futureType)
            .navigation(activity)
        // Tracking happens after navigation is requested, using the matched service.
        activity.trackOrderService(it)
    }
}
