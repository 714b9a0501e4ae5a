/*
 * Shows one service product with its chosen SKU and quantity, and submits the order for it.
 * onCreate reads the order, SKU, origin, count and service id from intent extras before initView
 * fills the price views and wires the buttons. The submit button posts the order through initData
 * only while the agreement toggle is on. A free order goes straight to scheduleFinish; a priced
 * order opens a PayDialog, and the later payment event arriving over RxBus also ends in
 * scheduleFinish. scheduleFinish waits, then opens the success page and closes this screen.
 */
package com.dramerex.services.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.RightsOrderInfo
import com.dramerex.lib_coremodel.dialog.PayDialog
import com.dramerex.lib_coremodel.events.PaySurcessListener
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R
import org.json.JSONObject

@Route(path = "/app/service/postorder")
class ServicePostOrderActivity : BaseBarActivity(), PaySurcessListener {
    /**
     * Read from the "orderInfo" extra; initData posts nothing while it is null, and it is handed
     * whole to the success page.
     */
    private var orderResponse: ServiceOrderResponse? = null
    /**
     * Supplies the unit sell price shown on screen and the SKU code sent with the order.
     */
    private var skuInfo: ServiceOrderResponse.ProductInfoBean.SkusBean? = null
    private var originBean: JumpUrlBean? = null
    private var serviceId: Int = 0
    /**
     * Starts as an empty bean that onCreate fills with origin and UTM data; it is sent with the
     * order and passed to the pay dialog.
     */
    private var jumpBean: JumpUrlBean? = JumpUrlBean()
    private var count: Int = 1
    /**
     * Starts empty and is set only from a successful order response, so a payment event that
     * arrives before any order is posted is ignored.
     */
    private var orderNo: String? = ""
    /**
     * Starts true; the img_agree toggle flips it and the submit button checks it before posting.
     */
    private var agreed: Boolean = true

    /**
     * Opens the success page only when orderResponse is present, but always finishes this
     * activity.
     */
    private fun finishWithResult() {
        dismissLoadingDialog()
        orderResponse?.let {
            ARouter.getInstance().build("/app/rightsordersuccess")
                .withInt("pageType", 1).withString("serviceNo", it.serviceNo)
                .withSerializable("serviceOrder", orderResponse)
                .navigation(this@ServicePostOrderActivity)
        }
        finish()
    }

    private fun initData() {
        val order = orderResponse ?: return
        val sku = skuInfo ?: return
        // The click handler shows the loading dialog before calling this; onResponse dismisses it.
        ServiceApi.getInstance().postServiceOrder(
            count, serviceId, order.serviceNo, sku.code, jumpBean,
            object : HttpCallBack<RightsOrderInfo?>() {
                override fun onResponse(data: RightsOrderInfo?, code: Int) {
                    dismissLoadingDialog()
                    // With no data the dialog is dismissed and the user stays on the page.
                    if (data != null) {
                        val amount = data.price
                        orderNo = data.orderNo
                        // A missing or zero price skips payment, for example price 0.0 leads
                        // straight to scheduleFinish; any other amount opens the pay dialog, and
                        // completion returns through onPaySurcessListener.
                        if (amount == null || amount == 0.0) {
                            scheduleFinish()
                        } else {
                            val payDialog = PayDialog(this@ServicePostOrderActivity, true)
                            payDialog.showConfirmPay(amount.toString(), data, jumpBean)
                        }
                    }
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        setBarTitle("\u63d0\u4ea4\u8ba2\u5355")

        (getCachedView(R.id.rl_youhui) as RelativeLayout).setVisibility(View.GONE)

        (getCachedView(R.id.tv_dikou) as TextView).setText("\uFFE5"+"0")

        val order = orderResponse
        if (order != null) {
            val product = order.productInfo
            if (product != null && !isDestroyed) {
                GlideManager.with(this@ServicePostOrderActivity)
                    .load(product.logo)
                    .centerCrop()
                    .into(getCachedView(R.id.img_bg) as ImageView)
                (getCachedView(R.id.tv_title) as TextView).setText(product.title)
            }
        }

        val sku = skuInfo
        if (sku != null) {
            val price = sku.sellPrice
            (getCachedView(R.id.tv_price) as TextView).setText("\uFFE5" + price)
            (getCachedView(R.id.tv_markprice) as TextView).setText("\uFFE5" + (price?.times(count)))

            // Line total is unit price times quantity, for example sellPrice 99.5 with count 2
            // gives 199.0.
            val total = if (price != null) price * count.toDouble() else null
            (getCachedView(R.id.tv_shopprice) as TextView).setText("\uFFE5" + total)
            (getCachedView(R.id.tv_count) as TextView).setText("x " + count)
        }

        (getCachedView(R.id.tv_post) as TextView).setOnClickListener { if (agreed) { showLoadingDialog(); initData() } else ToastUtils.show("\u8bf7\u52fe\u9009\u540c\u610f\u540e\u518d\u652f\u4ed8") }
        (getCachedView(R.id.tv_xieyi) as TextView).setOnClickListener {
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", UrlConfig.ORDER_PROTOCOL_URL)
                .navigation(this)
        }
        (getCachedView(R.id.iv_choose) as ImageView).setVisibility(View.GONE)
        (getCachedView(R.id.img_agree) as ImageView).setOnClickListener {
            // Flips the flag and swaps the checkbox icon to match the new state.
            agreed = !agreed
            if (agreed) {
                (getCachedView(R.id.img_agree) as ImageView).setImageResource(R.mipmap.btn_act_select_select)
            } else {
                (getCachedView(R.id.img_agree) as ImageView).setImageResource(R.mipmap.btn_act_select_normal)
            }
        }
    }

    /**
     * Shows the loading dialog, then calls finishWithResult after 1500 ms; used both for free
     * orders and after a payment event.
     */
    private fun scheduleFinish() {
        showLoadingDialog()
        Handler().postDelayed({
            finishWithResult()
        }, 1500)
    }

    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * item_id is filled only when order and product are present, and origin fields only when an
     * origin bean came with the intent.
     */
    override fun getTrackProperties(): JSONObject {
        val screenBean = AppViewScreenBean() //页面数据埋点
        screenBean.`$title` = "\u63d0\u4ea4\u8ba2\u5355\u9875"
        screenBean.page_type = "\u63d0\u4ea4\u8ba2\u5355\u9875"
        screenBean.business_module = "\u627e\u670d\u52a1"
        val order = orderResponse
        if (order != null) {
            val product = order.productInfo
            if (product != null) {
                screenBean.item_id = product.id.toString()
            }
        }
        screenBean.item_type = "product"
        val origin = originBean
        if (origin != null) {
            OriginTracker.fillViewScreenOrigin(screenBean, origin)
        }
        return JSONObject(JSON.toJSONString(screenBean, true))
    }

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Returns the cached view if present, else looks it up with findViewById; only non-null
     * results are cached, so a missing id is looked up again on every call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view != null) {
            return view
        }
        view = findViewById(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rights_order)
        // Registering lets the @Subscribe payment handler receive events; onDestroy unregisters to
        // match.
        RxBus.getInstance().register(this)

        orderResponse = intent.getSerializableExtra("orderInfo") as ServiceOrderResponse?
        skuInfo = intent.getSerializableExtra("skuInfo") as ServiceOrderResponse.ProductInfoBean.SkusBean?
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        count = intent.getIntExtra("count", 1)
        serviceId = intent.getIntExtra("serviceId", 0)

        // jumpBean must be filled before the user can submit, since it is sent with the order.
        OriginTracker.fillOriginAndUtm(originBean, jumpBean)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    @Subscribe
    override fun onPaySurcessListener(paySurcessEvent: PaySurcessListener.PaySurcessEvent?) {
        // Finishing only when an order number exists ties the payment event to an order posted
        // from this screen.
        if (!TextUtils.isEmpty(orderNo)) {
            scheduleFinish()
        }
    }
}
