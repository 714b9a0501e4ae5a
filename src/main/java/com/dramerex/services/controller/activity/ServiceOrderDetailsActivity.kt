/*
 * The service order screen, "/app/service/orderdetails": opened with an order number ("orderNo"),
 * or with a product ("productId") and the intention type ("type"), and the origin bean
 * ("OriginBean"). It lists the order's services (ServiceOrderAdapter, whose rows open forms, buy
 * dialogs, links and the adviser) and, when the product has consult questions, a right menu that
 * slides out while the page scrolls (ScrollTouchListener, ScrollCheckHandler,
 * AnimationStateListener).
 */
package com.dramerex.services.controller.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.dramerex.x.adapter.ConsultMenuAdapter
import com.dramerex.x.adapter.ServiceOrderAdapter
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R

@Route(path = "/app/service/orderdetails")
class ServiceOrderDetailsActivity : BaseActivity() {
    private var orderNo: String? = null
    private var productId = 0
    private var type = 0
    private var jumpUrlBean: JumpUrlBean? = null
    private var orderResponse: ServiceOrderResponse? = null
    /** The service whose form was opened last; the order is reloaded when the form returns. */
    private var openedFormService: ServiceOrderResponse.ServicesBean? = null

    /** The right menu shows only for a product with consult questions. */
    var hasRightMenu = false
    /** Set when the right menu has slid in: it may slide out again. */
    var menuAnimatePending = true
    /** Set when the right menu has slid out: it may slide in again. */
    var slideInPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_order_details)
        orderNo = intent.getStringExtra("orderNo")
        productId = intent.getIntExtra("productId", 0)
        type = intent.getIntExtra("type", 0)
        jumpUrlBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?

        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_services).layoutManager = LinearLayoutManager(this)
        findViewById<NestedScrollView>(R.id.scroll_view).setOnTouchListener(ScrollTouchListener(this))
        showLoading()
        loadOrder()
    }

    private fun loadOrder() {
        val callBack = object : HttpCallBack<ServiceOrderResponse>() {
            override fun onResponse(t: ServiceOrderResponse?, id: Int) {
                dismissLoading()
                t?.let { showOrder(it) }
            }
        }
        if (!TextUtils.isEmpty(orderNo)) {
            ServiceApi.getInstance().getServiceOrderDetails(jumpUrlBean, orderNo, productId, type, null, null, callBack)
        } else if (UserManager.getInstance().isLogin) {
            ServiceApi.getInstance().getServiceOrderDetailsLogin(jumpUrlBean, type, productId, null, callBack)
        } else {
            ServiceApi.getInstance().getServiceOrderDetailsNoLogin(jumpUrlBean, type, productId, null, callBack)
        }
    }

    private fun showOrder(order: ServiceOrderResponse) {
        orderResponse = order
        val productInfo = order.productInfo
        findViewById<TextView>(R.id.tv_title).text = productInfo?.title
        findViewById<TextView>(R.id.tv_product_title).text = productInfo?.title
        GlideManager.with(this).load(productInfo?.logo).into(findViewById<ImageView>(R.id.img_product_logo))
        findViewById<TextView>(R.id.tv_status_title).text = order.statusTitle
        findViewById<TextView>(R.id.tv_status_desc).text = order.statusDesc

        val adviser = order.adviserUser
        val adviserLayout = findViewById<View>(R.id.ly_adviser)
        adviserLayout.visibility = if (adviser == null) View.GONE else View.VISIBLE
        if (adviser != null) {
            findViewById<TextView>(R.id.tv_adviser_name).text = adviser.title
            findViewById<TextView>(R.id.tv_adviser_desc).text = adviser.description
            GlideManager.with(this).load(adviser.headImage).circleCrop().into(findViewById<ImageView>(R.id.img_adviser_head))
            adviserLayout.setOnClickListener { WxMiniProgramLauncher.launchAdviser(adviser.gid.toString(), jumpUrlBean) }
        }

        findViewById<RecyclerView>(R.id.rv_services).adapter =
            ServiceOrderAdapter(this, order.services ?: emptyList(), productInfo, order, productId, jumpUrlBean)

        val consults = productInfo?.consultDtos
        hasRightMenu = !consults.isNullOrEmpty()
        val menu = findViewById<View>(R.id.ly_right_menu)
        menu.visibility = if (hasRightMenu) View.VISIBLE else View.GONE
        menu.setOnClickListener { showConsultMenu(it, productInfo!!) }
    }

    /** The product's consult questions in a popup; a question opens the product's adviser. */
    private fun showConsultMenu(anchor: View, productInfo: ServiceOrderResponse.ProductInfoBean) {
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val popupWindow = PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val adapter = ConsultMenuAdapter(this, productInfo.consultDtos, productId, popupWindow)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                popupWindow.dismiss()
                productInfo.adviserUser?.let { WxMiniProgramLauncher.launchAdviser(it.gid.toString(), jumpUrlBean) }
            }
        })
        recyclerView.adapter = adapter
        popupWindow.showAsDropDown(anchor)
    }

    /** Slides the right menu back in (true) or out to the right (false). */
    fun animateRightMenu(show: Boolean) {
        val menu = findViewById<View>(R.id.ly_right_menu)
        val distance = menu.width * 2f / 3
        val animation = if (show) TranslateAnimation(distance, 0f, 0f, 0f) else TranslateAnimation(0f, distance, 0f, 0f)
        animation.duration = 300
        animation.fillAfter = true
        animation.setAnimationListener(AnimationStateListener(show, this))
        menu.startAnimation(animation)
    }

    fun setFormService(service: ServiceOrderResponse.ServicesBean) {
        openedFormService = service
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from a form (request 99): its service may be finished now.
        if (requestCode == 99 && openedFormService != null) {
            loadOrder()
        }
    }
}
