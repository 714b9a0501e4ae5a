/*
 * Binds the service rows of an order detail screen and handles what happens when a row is clicked.
 * convert fills each row's title, button text, circular logo and coloured tag, then attaches a
 * throttled listener that holds the adapter and the row's bean. handleServiceClick turns a link
 * setting into a JumpUrlBean with fixed origin codes, then either shows a content dialog whose
 * button routes and tracks, or routes directly. Any other setting shows the content dialog and
 * tracks a screen view. jumpurldata is mutable shared state that listeners, buildServiceUrl,
 * trackOrderAction, trackViewScreen and the SKU callback read at the moment they run, so
 * reassigning it changes all later clicks and events.
 */
package com.dramerex.x.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.dramerex.x.api.ServiceApi
import com.dramerex.services.controller.activity.ServiceOrderDetailsActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.dialog.ServiceOrderWebDialog
import org.json.JSONObject

/**
 * activity serves as the Glide context, the router target and the dialog owner. orderResponse
 * supplies the service number used as the tracking id.
 */
class ServiceOrderAdapter(
    val activity: ServiceOrderDetailsActivity,
    dataList: List<ServiceOrderResponse.ServicesBean>,
    val productInfo: ServiceOrderResponse.ProductInfoBean?,
    val orderResponse: ServiceOrderResponse,
    private val serviceId: Int,
    var jumpurldata: JumpUrlBean?
) : BaseRecyclerAdapter<ServiceOrderResponse.ServicesBean>(activity, R.layout.item_service_order_details, dataList) {
    /** jumpurldata under the name the row's click listeners read. */
    var jumpUrlData: JumpUrlBean?
        get() = jumpurldata
        set(value) {
            jumpurldata = value
        }

    /**
     * When holder or bean is null, nothing is bound for that position.
     */
    override fun convert(
        holder: ViewHolder?,
        bean: ServiceOrderResponse.ServicesBean?,
        position: Int
    ) {
        holder?.let {
            val mImg: ImageView = it.getView(R.id.img_bg)
            val mTagView: TextView = it.getView(R.id.tv_tag)
            val mTitleView: TextView = it.getView(R.id.tv_title)
            val buttonTitleView: TextView = it.getView(R.id.tv_bt_title)
            bean?.let { bean ->
                mTitleView.text = bean.title
                buttonTitleView.text = bean.buttonText
                GlideManager.with(activity).load(bean.logo).circleCrop().into(mImg)

                // The tag shows only when the label, its key and its title are all non-empty. The
                // key picks the colours: "zuire" is yellow, "zuixin" is green, and any other key
                // is blue. Every branch sets visibility explicitly because a reused view may still
                // carry the previous row's tag.
                val label = bean.label
                if(label == null){
                    mTagView.visibility = View.GONE
                }else{
                    val key: String? = label.key
                    if(TextUtils.isEmpty(key) ){
                        mTagView.visibility = View.GONE
                    }else{
                        if(TextUtils.isEmpty(label.title)){
                            mTagView.visibility = View.GONE
                        }else{
                            mTagView.visibility = View.VISIBLE
                            mTagView.text = label.title
                            if(key.equals("zuire")){
                                mTagView.setTextColor(ContextCompat.getColor(activity,R.color.c1color))
                                mTagView.setBackgroundResource(R.drawable.shape_tag_yellow_trancys5_bg)
                            }else if(key.equals("zuixin")){
                                mTagView.setTextColor(ContextCompat.getColor(activity,R.color.c14color))
                                mTagView.setBackgroundResource(R.drawable.shape_tag_green_trancys5_bg)
                            }else{
                                mTagView.setTextColor(ContextCompat.getColor(activity,R.color.c13color))
                                mTagView.setBackgroundResource(R.drawable.shape_tag_blue_trancys5_bg)
                            }
                        }
                    }
                }
                // A new listener is attached on every bind so the click acts on this row's current
                // bean.
                val itemView = it.getConvertView()
                // Throttled click, at most one click per second
                itemView.setOnClickListener(ServiceItemClickListener(itemView, 1000L, this, bean))

            }
        }
    }

    /**
     * A null setting, or any type other than "WINDOWLINK", takes the rich-text dialog path. A link
     * setting with an empty URL does nothing.
     */
    internal fun handleServiceClick(
        setting: ServiceOrderResponse.ButtonSetting?,
        t: ServiceOrderResponse.ServicesBean,
        context: Context,
        source: String?
    ) {
        // Every exception from building, routing or showing is logged and not rethrown, so a
        // failed click does nothing visible.
        try {
            if (setting != null && setting.type == "WINDOWLINK") {
                val url = setting.url
                if (!TextUtils.isEmpty(url)) {
                    // The origin codes are fixed. origin_spm joins them with dots, so with a
                    // product id of 42 it becomes "b4.p10.t2.i42.c1", and with no product info it
                    // becomes "b4.p10.t2.c1".
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = "b4"
                    jumpUrlBean.origin_page = "p10"
                    jumpUrlBean.origin_medium = "c1"
                    jumpUrlBean.origin_item = "t2"
                    if (productInfo != null) {
                        jumpUrlBean.origin_id = productInfo.id.toString()
                    }
                    if (productInfo != null) {
                        jumpUrlBean.origin_spm = jumpUrlBean.origin_module + "." + jumpUrlBean.origin_page + "." +
                                jumpUrlBean.origin_item + ".i" + jumpUrlBean.origin_id + "." + jumpUrlBean.origin_medium
                    } else {
                        jumpUrlBean.origin_spm = jumpUrlBean.origin_module + "." + jumpUrlBean.origin_page + "." +
                                jumpUrlBean.origin_item + "." + jumpUrlBean.origin_medium
                    }
                    // Links starting with "http" that do not contain the excluded host open the
                    // dialog first. Every other URL is routed straight away, with no dialog and no
                    // tracking.
                    if (url!!.startsWith("http") && !url.contains("newsportal.example")) {
                        // External links are opened from the content dialog
                        val dialog = ServiceOrderWebDialog(context, t, t.content, View.OnClickListener { view ->
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable("filterbean", jumpUrlBean)
                                .withString("linkUrl", url)
                                .navigation(context)
                            // The click event is sent only when the dialog's button is pressed,
                            // not when the dialog opens.
                            val systemAdBean = SystemAdBean()
                            systemAdBean.business_module = "找服务"
                            systemAdBean.page_type = "服务订单详情页"
                            systemAdBean.`set$title`(t.title)
                            systemAdBean.item_id = t.productId.toString()
                            systemAdBean.element_module = "商品"
                            systemAdBean.`set$element_name`("跳转外链")
                            systemAdBean.element_origin = "order_detail"
                            systemAdBean.item_type = "product"
                            if (!TextUtils.isEmpty(orderResponse.serviceNo)) {
                                systemAdBean.origin_id = orderResponse.serviceNo
                            }
                            if (jumpurldata != null) {
                                val origin = jumpurldata!!.origin
                                if (!TextUtils.isEmpty(origin)) {
                                    systemAdBean.origin = origin
                                }
                                val utm = jumpurldata!!.utm
                                if (!TextUtils.isEmpty(utm)) {
                                    systemAdBean.utm = utm
                                }
                            }
                            AnalyticsTracker.getInstance().trackElementClick(systemAdBean)
                        })
                        // The dialog is shown only when the context is the detail activity, but
                        // the screen view below is tracked either way.
                        if (context is ServiceOrderDetailsActivity) {
                            dialog.show()
                        }
                        trackViewScreen(t.title, t.productId, "外链", orderResponse.serviceNo)
                    } else {
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", jumpUrlBean)
                            .withString("linkUrl", url)
                            .navigation(context)
                    }
                }
            } else {
                ServiceOrderWebDialog(context, t, t.content, null).show()
                trackViewScreen(t.title, t.productId, "富文本", orderResponse.serviceNo)
            }
        } catch (exception: Exception) {
            Log.e("ServiceOrderAdapter", "Service click failed", exception)
        }
    }

    /**
     * Builds a form URL from UrlConfig.formBaseUrl plus type. With jump data whose origin_spm is
     * "a.b" and a product id of 7, spm becomes "a.b.i7.t2". Without jump data, spm and origin are
     * both empty, which gives "?spm=&origin=&utm=<userId>&code=<codeParam>".
     */
    fun buildServiceUrl(
        type: String?,
        servicesBean: ServiceOrderResponse.ServicesBean,
        codeParam: String
    ): String {
        // The current user's id, not the jump data's utm, is sent as the utm parameter.
        val userId = UserManager.getInstance().getUserId()
        var spm = ""
        val origin: String
        if (jumpurldata != null) {
            spm = jumpurldata!!.origin_spm + ".i" + servicesBean.productId + ".t2"
            origin = jumpurldata!!.origin
        } else {
            origin = ""
        }
        val stringBuffer = StringBuffer(UrlConfig.formBaseUrl + type)
        stringBuffer.append("?spm=" + spm)
            .append("&origin=" + origin)
            .append("&utm=" + userId)
            .append("&code=" + codeParam)
        return stringBuffer.toString()
    }

    /**
     * Launches the adviser mini program only when the order has product info with an adviser user;
     * otherwise the call does nothing.
     */
    internal fun sendAdviserGid(bean: JumpUrlBean?) {
        orderResponse.productInfo?.let {
            it.adviserUser?.let {
                WxMiniProgramLauncher.launchAdviser(it.gid.toString(), bean)
            }
        }
    }

    /**
     * A null service number skips the post, but an empty one is still sent. The current jump data
     * goes along with the action.
     */
    internal fun trackOrderAction(action: String) {
        val serviceNo = orderResponse.serviceNo
        if (serviceNo != null) {
            ServiceApi.getInstance().postClickService(serviceNo, action, jumpurldata, null)
        }
    }

    @SuppressLint("DefaultLocale")
    internal fun trackViewScreen(title: String, productId: Int, type: String, id: String?) {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`(title)
        appViewScreenBean.page_type = "服务订单详情页"
        appViewScreenBean.item_id = productId.toString()
        appViewScreenBean.item_type = "product"
        appViewScreenBean.child_type = type
        appViewScreenBean.sub_id = id
        appViewScreenBean.business_module = "找服务"
        // Origin and utm are copied only when non-empty, so empty values are never sent.
        jumpurldata?.let {
            if (!TextUtils.isEmpty(it.origin)) appViewScreenBean.origin =
                it.origin
            if (!TextUtils.isEmpty(it.utm)) appViewScreenBean.utm =
                it.utm
        }
        // The bean is serialized with fastjson and re-parsed into an org.json object because the
        // Sensors call takes a JSONObject. The screen name argument is null.
        SensorsDataAPI.sharedInstance()
            .trackViewScreen(null as String?, JSONObject(JSON.toJSONString(appViewScreenBean, true)))
    }
}
