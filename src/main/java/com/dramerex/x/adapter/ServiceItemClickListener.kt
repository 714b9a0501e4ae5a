/*
 * Handles a tap on one service in a service order list. After a per-view debounce, it builds a
 * JumpUrlBean with fixed origin codes and an spm string, and sends users who are not logged in to
 * the login page. For logged-in users it branches on the service's type and finish state. FORM
 * opens an unfinished form through the link filter page with a Base64 JSON payload, or for a
 * finished form routes to an adviser or a result dialog. TRADING shows a result dialog or a
 * purchase dialog. CUSTOM shows rich text or passes the button setting to the adapter.
 * PRODUCT_ADVISER and SITE_LINK route to an adviser or a link. Activity, productInfo,
 * orderResponse and jumpUrlData are all read from, and partly written to, the shared
 * ServiceOrderAdapter.
 */
package com.dramerex.x.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import beans.CommonFormBean
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.utils.Base64Util
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.services.controller.activity.ServiceOrderDetailsActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil
import app.dialog.ProductBuyDialog
import app.dialog.ServiceOrderWebDialog

/**
 * 服务订单点击
 */
class ServiceItemClickListener(private val targetView: View, private val debounceInterval: Long, private val adapter: ServiceOrderAdapter, private val servicesBean: ServiceOrderResponse.ServicesBean) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // A tap passes only when more than debounceInterval ms have passed since targetView's last
        // recorded tap: with 500 ms and a last tap at 1000, a tap at 1400 is dropped and one at
        // 1600 passes. Checkable views always pass.
        if (currentTime - ClickDebounceUtil.getLastClickTime(targetView) > debounceInterval || targetView is Checkable) {
            // The time is stored before any branch runs, so a quick second tap is ignored whatever
            // the first one led to.
            ClickDebounceUtil.setLastClickTime(targetView, currentTime)

            val bean = JumpUrlBean()
            bean.origin_module = "b4"
            bean.origin_page = "p10"
            bean.origin_medium = "c1"
            bean.origin_item = "t2"
            if (adapter.productInfo != null) {
                bean.origin_id = adapter.productInfo.id.toString()
            }
            if (adapter.productInfo != null) {
                // spm joins module, page, item, an i-prefixed product id and medium with dots; id
                // 42 gives b4.p10.t2.i42.c1, and without productInfo the id part is left out,
                // giving b4.p10.t2.c1.
                bean.origin_spm = bean.origin_module + "." + bean.origin_page + "." + bean.origin_item + "." + "i" + bean.origin_id + "." + bean.origin_medium
            } else {
                bean.origin_spm = bean.origin_module + "." + bean.origin_page + "." + bean.origin_item + "." + bean.origin_medium
            }
            if (!UserManager.getInstance().isLogin) {
                // The login page receives the same bean under fliterBean, and no service action
                // runs for this tap.
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", bean).navigation(adapter.activity)
            } else {
                // A service with a blank type does nothing beyond the autotrack report.
                if (!TextUtils.isEmpty(servicesBean.type)) {
                    // serviceNo is changed from null to empty before the form payload, the
                    // tracking calls and handleServiceClick below read it.
                    if (adapter.orderResponse.serviceNo == null) {
                        adapter.orderResponse.serviceNo = ""
                    }

                    val isFinish = servicesBean.isFinish
                    if (servicesBean.type == "FORM") {
                        if (isFinish) {
                            // For finished forms, any guideMethod other than PRODUCT_ADVISER or
                            // NONE does nothing.
                            if (servicesBean.guideMethod == "PRODUCT_ADVISER") {
                                adapter.sendAdviserGid(bean)
                            } else if (servicesBean.guideMethod == "NONE") {
                                try {
                                    val bs = servicesBean.buttonSetting
                                    val baseDialog = ServiceOrderWebDialog(adapter.activity, servicesBean, servicesBean.successDesc, SettingClickListener(bs, bean, adapter, servicesBean))
                                    baseDialog.show()
                                } catch (e: Exception) {
                                }

                            }
                        } else {
                            // The payload is a CommonFormBean serialized by fastjson, then
                            // Base64-encoded and passed to buildServiceUrl together with the form
                            // id.
                            val formBean = CommonFormBean()
                            formBean.identify = "product"
                            formBean.serviceId = servicesBean.id
                            formBean.serviceNo = adapter.orderResponse.serviceNo
                            val jsonString = JSON.toJSONString(formBean)

                            val encode = Base64Util.encode(jsonString.toByteArray())
                            // jumpUrlData is created only if absent and is then overwritten with
                            // this form's context, so the adapter keeps the values of the last
                            // form tapped.
                            if (adapter.jumpUrlData == null) {
                                adapter.jumpUrlData = JumpUrlBean()
                            }
                            adapter.jumpUrlData!!.child_id = servicesBean.formId
                            adapter.jumpUrlData!!.child_type = "form"
                            adapter.jumpUrlData!!.title = servicesBean.title
                            adapter.jumpUrlData!!.itemId = servicesBean.productId
                            adapter.jumpUrlData!!.item_type = "product"
                            adapter.jumpUrlData!!.business_module = "找服务"
                            adapter.jumpUrlData!!.page_type = "服务订单详情页"
                            adapter.jumpUrlData!!.sub_id = servicesBean.id.toString()
                            val url = adapter.buildServiceUrl(servicesBean.formId, servicesBean, encode)
                            // Request code 99 starts the route for a result, which the activity
                            // receives when the form page returns.
                            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withSerializable("filterbean", adapter.jumpUrlData).navigation(adapter.activity, 99)

                            adapter.activity.setFormService(servicesBean)
                        }
                    } else if (servicesBean.type == "TRADING") {
                        if (isFinish) {
                            // A finished trade shows its result dialog only inside
                            // ServiceOrderDetailsActivity, and ButtonSettingClickListener handles
                            // the dialog's button.
                            if (adapter.activity is ServiceOrderDetailsActivity) {
                                try {
                                    val bs = servicesBean.buttonSetting
                                    val baseDialog = ServiceOrderWebDialog(adapter.activity, servicesBean, servicesBean.successDesc, ButtonSettingClickListener(bs, bean, adapter, servicesBean))
                                    baseDialog.show()
                                } catch (e: Exception) {

                                }

                            }
                        } else {
                            val skuCode = servicesBean.skuCode
                            // An unfinished trade needs productInfo. The buy dialog gets the
                            // service's skuCode, default SKU and content, and SkuSelectCallback is
                            // set as its listener.
                            if (adapter.productInfo != null) {
                                if (adapter.activity is ServiceOrderDetailsActivity) {
                                    try {
                                        val productEntity = adapter.productInfo
                                        val dialog = ProductBuyDialog(adapter.activity)
                                        dialog.setFullScreen(true)
                                        dialog.show(adapter.activity, productEntity, skuCode, servicesBean.defaultSku, servicesBean.content)
                                        dialog.setListener(SkuSelectCallback(servicesBean, adapter))
                                        dialog.show()
                                    } catch (e: Exception) {
                                        Log.e("orderserviceadpter", "Exception------" + e.message)
                                    }

                                }
                                val title = servicesBean.title
                                val productId = servicesBean.productId
                                // The screen view is tracked whenever productInfo exists, even
                                // outside ServiceOrderDetailsActivity or after the dialog threw.
                                adapter.trackViewScreen(title, productId, "product", adapter.orderResponse.serviceNo)
                            }
                        }

                    } else if (servicesBean.type == "CUSTOM") {
                        val bs = servicesBean.buttonSetting
                        // CUSTOM without a button setting does nothing. With one, non-empty
                        // content is shown as rich text and tracked; otherwise the adapter handles
                        // the setting directly.
                        if (bs != null) {
                            if (!TextUtils.isEmpty(servicesBean.content)) {
                                try {
                                    val baseDialog = ServiceOrderWebDialog(adapter.activity, servicesBean, servicesBean.content, ButtonClickListener(bs, bean, adapter, servicesBean))
                                    // A WECHAT button also records the customWindow order action
                                    // before the dialog is shown.
                                    if (bs.type == "WECHAT") {
                                        adapter.trackOrderAction("customWindow")
                                    }
                                    baseDialog.show()
                                } catch (e: Exception) {
                                }

                                val title = servicesBean.title
                                val id = servicesBean.productId
                                adapter.trackViewScreen(title, id, "富文本", adapter.orderResponse.serviceNo)
                            } else {
                                adapter.handleServiceClick(bs, servicesBean, adapter.activity, adapter.orderResponse.serviceNo)

                            }
                        }
                    } else if (servicesBean.type == "PRODUCT_ADVISER") {
                        adapter.sendAdviserGid(bean)
                    } else if (servicesBean.type == "SITE_LINK") {
                        // Any guideMethod other than NONE or PRODUCT_ADVISER does nothing.
                        if (servicesBean.guideMethod == "NONE") {
                            ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", bean).withString("linkUrl", servicesBean.linkUrl).navigation(adapter.activity)
                        } else if (servicesBean.guideMethod == "PRODUCT_ADVISER") {
                            adapter.sendAdviserGid(bean)
                        }
                    }

                }

            }
        }
        // Runs for every tap, including debounced, guest and no-op cases.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
