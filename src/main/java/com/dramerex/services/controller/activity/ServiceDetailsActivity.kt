/*
 * The service (product) details screen, "/app/service/detail", opened with the service's id
 * ("serviceId") and the origin bean ("OriginBean"). ServiceDetailsCallback fills it from the
 * details response; its buttons ask for the user's order intention (ButtonSettingCallback), its
 * question tags open the FAQ chat (FaqConsultCallback), and the adviser's float button slides out
 * while the page scrolls (ScrollTouchListener, ScrollCheckHandler, AnimationEndListener).
 */
package com.dramerex.services.controller.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.customview.RichText
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.ShareBoomDialog
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.dramerex.x.adapter.RecommendPagerAdapter
import com.dramerex.x.adapter.ServiceDetailsAttributeAdapter
import com.dramerex.x.adapter.ServiceDetailsModuleAdapter
import com.dramerex.x.adapter.ServiceDetailsTabAdapter
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import app.dialog.ServiceOrderWebDialog
import app.dialog.ServicePointDialog
import org.json.JSONObject

/**
 * Several show methods take one part of the details response each; many of them hide their section
 * when that part is null or empty. The public fields and methods further down are what the
 * callbacks this page hands itself to read and call back into.
 */
@Route(path = "/app/service/detail")
@SensorsDataIgnoreTrackAppViewScreen
class ServiceDetailsActivity : BaseActivity(), RichText.ImageLoadingListener {
    /**
     * The id is 0 when the intent carries no serviceId. It feeds spm, every request made by this
     * page and all of its tracking.
     */
    var productId = 0
    /**
     * This may be null. filterBean and jumpUrlBean copy its origin and utm as they are, while
     * spmOrigin and trackServiceClick take each value only when it is non-empty.
     */
    var originBean: JumpUrlBean? = null
    /** The origin handed on to the pages opened from here: the incoming origin with this page's spm. */
    var filterBean: JumpUrlBean? = null
    /** The origin of forms, orders and chats started here; ButtonSettingCallback adds the form's fields. */
    var jumpUrlBean: JumpUrlBean? = null
    /** The origin a logged-out user takes to the login page. */
    var spmOrigin: JumpUrlBean? = null
    /**
     * onCreate builds this from the product id; product 42, for example, gives "b4.p6.t2.i42".
     * buildFormUrl appends further segments to it.
     */
    var spm = ""
    /**
     * This stays null until the details are assigned. While it is null, openAdviserConsult does
     * nothing, requestIntention sends no adviser id, and onDetailsLoaded tracks an empty title.
     */
    var serviceDetails: ServiceDetailsResponse? = null
    /**
     * This starts true. While it is false, a tap on a question tag by a logged-in user does
     * nothing, so at most one FAQ request is in flight.
     */
    var consultClickable = true

    /** Header heights measured by ServiceDetailsCallback once the details are laid out. */
    var appBarHeight = 0
    /**
     * Both heights stay 0 until measured, and while headerTotalHeight is 0 the sticky tab row is
     * never toggled. toolbarTotalHeight is also the space left above a module when a tab scrolls
     * to it.
     */
    var toolbarTotalHeight = 0
    var headerTotalHeight = 0

    /** The float view is watched while scrolling only once an adviser shows it. */
    var scrollTrackingEnabled = false
    /** Set when the hiding animation ends: the float view may slide in again. */
    var firstAnimationPending = false
    /** Set when the showing animation ends: the float view may slide out again. */
    var isOpen = true
    /**
     * This property has no storage of its own: reading or writing canShowFloatView reads or writes
     * firstAnimationPending directly.
     */
    var canShowFloatView: Boolean
        get() = firstAnimationPending
        set(value) {
            firstAnimationPending = value
        }
    /**
     * This is isOpen under another name; setting canHideFloatView to false also makes isOpen
     * false.
     */
    var canHideFloatView: Boolean
        get() = isOpen
        set(value) {
            isOpen = value
        }

    /**
     * This is non-null exactly while a full-screen web view sits in fl_video. onBackPressed uses
     * it to choose between closing that view and leaving the page.
     */
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    /**
     * This is kept so loadSuccess can redraw the module tabs. It stays null when the product has
     * no modules.
     */
    private var tabAdapter: ServiceDetailsTabAdapter? = null

    /**
     * The intent extras are read before the three origin beans are built, because the beans need
     * productId and originBean. The loader is shown only after all listeners are attached, and
     * then the details are requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_details)
        productId = intent.getIntExtra("serviceId", 0)
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        spm = "b4.p6.t2.i$productId"
        // The origin is set only when it is non-empty, so an empty incoming origin leaves the
        // login origin's own default in place.
        spmOrigin = JumpUrlBean().also {
            it.origin_module = "b4"
            it.origin_page = "p6"
            it.origin_item = "t2"
            it.origin_id = productId.toString()
            it.origin_spm = spm
            if (!TextUtils.isEmpty(originBean?.origin)) it.origin = originBean?.origin
        }
        // filterBean and jumpUrlBean start with equal values but are separate objects. Fields
        // added to jumpUrlBean for forms therefore never reach the pages opened with filterBean.
        filterBean = JumpUrlBean().also {
            it.origin = originBean?.origin
            it.utm = originBean?.utm
            it.origin_spm = spm
        }
        jumpUrlBean = JumpUrlBean().also {
            it.origin = originBean?.origin
            it.utm = originBean?.utm
            it.origin_spm = spm
        }

        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        findViewById<View>(R.id.ly_float_consult).setOnClickListener { openAdviserConsult() }
        val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        scrollView.setOnTouchListener(ScrollTouchListener(this))
        // For example, with a header of 800 px and a toolbar of 120 px, the sticky tab row appears
        // from scrollY 680 and hides again above that.
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            // The module tabs stick under the bar once the header has scrolled under it.
            val tabs = findViewById<View>(R.id.rv_module_tab)
            // A header height of 0 means it is not measured yet, and a GONE tab row means there
            // are no modules. In either case the sticky copy keeps its current visibility.
            if (headerTotalHeight > 0 && tabs.visibility != View.GONE) {
                findViewById<View>(R.id.ly_bar_tabs).visibility =
                    if (scrollY + toolbarTotalHeight >= headerTotalHeight) View.VISIBLE else View.INVISIBLE
            }
            // The bar title appears only once the page has scrolled past the app bar. With
            // appBarHeight 300, for example, it is visible from scrollY 301.
            findViewById<View>(R.id.tv_bar_title).visibility = if (scrollY > appBarHeight) View.VISIBLE else View.INVISIBLE
        }
        showLoading()
        // onActivityResult sends this same request again after a form returns, so the details can
        // be loaded more than once.
        ServiceApi.getInstance().getServiceDetails(productId, ServiceDetailsCallback(null, this))
    }

    fun showSlogans(slogans: List<String>?) {
        val layout = findViewById<View>(R.id.ly_slogans)
        layout.visibility = if (slogans.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The click handler checks the list again because the listener is attached even when the
        // layout is hidden.
        layout.setOnClickListener { if (!slogans.isNullOrEmpty()) ServicePointDialog(this, slogans).show() }
    }

    fun showSloganTags(slogans: List<String>?) {
        // Null or empty slogans leave the tag layout untouched, so any tags already set stay as
        // they were.
        if (!slogans.isNullOrEmpty()) {
            findViewById<TagFlowLayout>(R.id.tagfly_point).setAdapter(ServicePointTagAdapter(slogans, this))
        }
    }

    fun showMerchant(merchant: ServiceDetailsResponse.MerchantBean?) {
        findViewById<View>(R.id.ly_merchant).visibility = if (merchant == null) View.GONE else View.VISIBLE
        // The visibility is set before this return, so a null merchant hides the section.
        merchant ?: return
        findViewById<TextView>(R.id.tv_merchant_name).text = merchant.title
        findViewById<TextView>(R.id.tv_merchant_desc).text = merchant.description
        GlideManager.with(this).load(merchant.logo).circleCrop().into(findViewById<ImageView>(R.id.img_merchant_logo))
    }

    fun showImages(imgUrls: List<String>?) {
        val layout = findViewById<LinearLayout>(R.id.ly_images)
        // The old images are removed first so that loading the details again does not stack
        // duplicate images.
        layout.removeAllViews()
        imgUrls?.forEach { url ->
            val image = ImageView(this)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // Each image is as wide as the screen. On a 1080 px wide screen, for example, three
            // urls make a row 3240 px wide.
            layout.addView(image, LinearLayout.LayoutParams(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))
            GlideManager.with(this).load(url).into(image)
        }
    }

    fun showPriceSetting(priceSetting: ServiceDetailsResponse.PriceSettingBean?) {
        val price = findViewById<TextView>(R.id.tv_price)
        val marketPrice = findViewById<TextView>(R.id.tv_market_price)
        // Without a price setting, both the price and the market price are hidden.
        if (priceSetting == null) {
            price.visibility = View.GONE
            marketPrice.visibility = View.GONE
            return
        }
        // A custom price shows its title text in place of an amount and never shows a market
        // price.
        if (priceSetting.isCustom) {
            price.text = priceSetting.title
            marketPrice.visibility = View.GONE
        } else {
            price.text = "¥" + priceSetting.sellPrice
            // The market price shows only when it is above 0; its text is still written when it is
            // hidden.
            marketPrice.visibility = if (priceSetting.marketPrice > 0) View.VISIBLE else View.GONE
            marketPrice.text = "¥" + priceSetting.marketPrice
        }
    }

    fun showAttributes(attributeList: List<ServiceDetailsResponse.AttributeListBean>?) {
        val list = attributeList ?: emptyList()
        val recyclerView = findViewById<RecyclerView>(R.id.rv_attribute)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ServiceDetailsAttributeAdapter(this, list, false)
        val more = findViewById<View>(R.id.tv_attribute_more)
        // More than four attributes show four until the reader asks for all of them.
        more.visibility = if (list.size > 4) View.VISIBLE else View.GONE
        more.setOnClickListener {
            // The adapter is replaced by one built with true, and the link is then hidden, so
            // expanding cannot be undone on this page.
            recyclerView.adapter = ServiceDetailsAttributeAdapter(this, list, true)
            more.visibility = View.GONE
        }
    }

    fun showModules(modules: List<ServiceDetailsResponse.ModulesProduct>?) {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_modules)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ServiceDetailsModuleAdapter(this, modules ?: emptyList(), this)
    }

    fun showModuleTabs(modules: List<ServiceDetailsResponse.ModulesProduct>?) {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_module_tab)
        if (modules.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            return
        }
        val adapter = ServiceDetailsTabAdapter(this, modules)
        // The first tab starts selected, matching the module at the top of the list.
        adapter.selectItem(0)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                adapter.selectItem(position)
                adapter.notifyDataSetChanged()
                // A tab's position is used as the module's position, which holds because
                // showModules and showModuleTabs get the same list. findViewByPosition gives null
                // for a module that is not laid out, in which case the tab changes but the page
                // does not scroll.
                val moduleView = findViewById<RecyclerView>(R.id.rv_modules).layoutManager?.findViewByPosition(position)
                    ?: return
                // This adds the module's offset inside rv_modules to the list's own top, then
                // subtracts the toolbar so the module lands just under the bar. For example, 1500
                // + 400 − 120 scrolls to 1780.
                val top = findViewById<View>(R.id.rv_modules).top + moduleView.top
                findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollTo(0, top - toolbarTotalHeight)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        tabAdapter = adapter
    }

    fun showCareContent(careContent: String?) {
        val care = findViewById<TextView>(R.id.tv_care)
        // The text is set even when hidden; an empty or null text hides the line.
        care.visibility = if (TextUtils.isEmpty(careContent)) View.GONE else View.VISIBLE
        care.text = careContent
    }

    fun setShareInfo(share: ServiceDetailsResponse.ShareBean?) {
        val shareView = findViewById<View>(R.id.img_share)
        shareView.visibility = if (share == null) View.GONE else View.VISIBLE
        // A null share hides the share icon and attaches no listener.
        share ?: return
        shareView.setOnClickListener {
            ShareDialog(this, com.pelvador.uilibs.R.layout.sharelayout)
                .showShare(productId.toString(), this, share.title, share.description, share.linkUrl, share.imgUrl)
        }
    }

    fun showButtonSetting(buttonSetting: List<ServiceDetailsResponse.ButtonSettingBean>?) {
        val layout = findViewById<LinearLayout>(R.id.ly_buttons)
        layout.removeAllViews()
        // Only buttons marked isShow get a view, in the order they are sent.
        buttonSetting?.filter { it.isShow }?.forEach { button ->
            val textView = layoutInflater.inflate(R.layout.item_service_details_button, layout, false) as TextView
            textView.text = button.title
            textView.setOnClickListener(OriginClickListener(textView, 1000L, button, this))
            layout.addView(textView)
        }
        // If no button is shown, the whole button row is hidden.
        layout.visibility = if (layout.childCount == 0) View.GONE else View.VISIBLE
    }

    fun showConsults(consultDtos: List<ServiceDetailsResponse.ConsultDtos>?, adviserUser: ServiceOrderResponse.AdviserUser?) {
        // The consult section needs both questions and an adviser, while the float button needs
        // only an adviser. Scroll tracking of the float button follows the adviser as well.
        findViewById<View>(R.id.ly_consult).visibility =
            if (consultDtos.isNullOrEmpty() || adviserUser == null) View.GONE else View.VISIBLE
        val floatView = findViewById<View>(R.id.ly_float_consult)
        floatView.visibility = if (adviserUser == null) View.GONE else View.VISIBLE
        scrollTrackingEnabled = adviserUser != null
        if (adviserUser == null) return
        findViewById<TextView>(R.id.tv_adviser_name).text = adviserUser.title
        GlideManager.with(this).load(adviserUser.headImage).circleCrop().into(findViewById<ImageView>(R.id.img_adviser_head))
        // With an adviser but no questions, the adviser's name and head are filled in, but no tags
        // are set.
        if (consultDtos.isNullOrEmpty()) return
        val tagLayout = findViewById<TagFlowLayout>(R.id.tagfly_question)
        tagLayout.setAdapter(ConsultQuestionTagAdapter(consultDtos, this))
        // The tag's position indexes consultDtos directly. Returning true tells the layout that
        // the click was handled.
        tagLayout.setOnTagClickListener { _, position, _ ->
            if (!UserManager.getInstance().isLogin) {
                // A logged-out user goes to login with the spm origin, and the tags stay unlocked.
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", spmOrigin).navigation(this)
            } else if (consultClickable) {
                // One question at a time: the callback unlocks the tags when the reply comes.
                consultClickable = false
                // FAQ questions are sent with intention type 1 and the adviser's gid.
                ServiceApi.getInstance().getServiceOrderDetailsLogin(jumpUrlBean, 1, productId, adviserUser.gid.toString(),
                    FaqConsultCallback(consultDtos[position], adviserUser, this))
            }
            true
        }
    }

    fun showRecommends(recommends: List<ServiceDetailsResponse.RecomeProduct>?) {
        findViewById<View>(R.id.ly_recommend).visibility = if (recommends.isNullOrEmpty()) View.GONE else View.VISIBLE
        // An empty list hides the recommendation block and sets no pager adapter.
        if (recommends.isNullOrEmpty()) return
        findViewById<ViewPager>(R.id.vp_recommend).adapter = RecommendPagerAdapter(this, recommends, filterBean)
    }

    fun onDetailsLoaded() {
        dismissLoading()
        // Opening the page is tracked with an empty type and no service number. The title is ""
        // while the details are null.
        trackServiceClick(serviceDetails?.title ?: "", productId, "", null)
    }

    /** Slides the adviser's float view back in (true) or out to the right (false). */
    fun switchFloatView(show: Boolean) {
        val floatView = findViewById<View>(R.id.ly_float_consult)
        // A hidden float button is not animated at all.
        if (floatView.visibility != View.VISIBLE) return
        // The slide covers two thirds of the width and leaves a third visible. A 180 px wide view,
        // for example, moves 120 px.
        val distance = floatView.width * 2f / 3
        val animation = if (show) TranslateAnimation(distance, 0f, 0f, 0f) else TranslateAnimation(0f, distance, 0f, 0f)
        animation.duration = 300
        // fillAfter keeps the view drawn at its end position, so after sliding out it stays out
        // until it is slid back.
        animation.fillAfter = true
        // The listener gets !show, which is true after a hide and false after a show.
        animation.setAnimationListener(AnimationEndListener(!show, this))
        floatView.startAnimation(animation)
    }

    fun openAdviserConsult() {
        // If there are no details or no adviser, the tap does nothing.
        val adviser = serviceDetails?.adviserUser ?: return
        WxMiniProgramLauncher.launchAdviser(adviser.gid.toString(), jumpUrlBean)
    }

    /** Asks which service the tapped button leads to; ButtonSettingCallback then opens it. */
    fun requestIntention(button: ServiceDetailsResponse.ButtonSettingBean) {
        // The intention type comes from the button. The adviser id is null when there are no
        // details or no adviser.
        ServiceApi.getInstance().getServiceOrderDetailsLogin(jumpUrlBean, button.intentionType, productId,
            serviceDetails?.adviserUser?.gid?.toString(), ButtonSettingCallback(button, this))
    }

    /** A button without a related service opens the order page of this product. */
    fun onButtonClick(button: ServiceDetailsResponse.ButtonSettingBean) {
        ARouter.getInstance().build("/app/service/orderdetails")
            .withSerializable("OriginBean", filterBean)
            .withInt("productId", productId)
            .withInt("type", button.intentionType)
            .navigation(this)
    }

    /**
     * This leads to the same order page as onButtonClick, with the same filterBean and intention
     * type.
     */
    fun handleButtonFallback(button: ServiceDetailsResponse.ButtonSettingBean) {
        onButtonClick(button)
    }

    /** A finished service shows its success text; the dialog's button runs the service's button setting. */
    fun handleFinishedService(service: ServiceOrderResponse.ServicesBean, order: ServiceOrderResponse) {
        // The dialog's action does something only when the service has a button setting.
        ServiceOrderWebDialog(this, service, service.successDesc) {
            service.buttonSetting?.let { button -> runButton(button, service, order) }
        }.show()
    }

    /** A custom service without content runs its button at once: a link opens, anything else shows the service. */
    fun handleCustomButton(button: ServiceOrderResponse.ButtonSetting, service: ServiceOrderResponse.ServicesBean,
                           context: Context, order: ServiceOrderResponse) {
        // A WINDOWLINK button with an empty url falls through to the content dialog and is tracked
        // as "富文本".
        if (button.type == "WINDOWLINK" && !TextUtils.isEmpty(button.url)) {
            runButton(button, service, order)
            trackServiceClick(service.title, service.productId, "外链", order.serviceNo)
        } else {
            ServiceOrderWebDialog(context, service, service.content, null).show()
            trackServiceClick(service.title, service.productId, "富文本", order.serviceNo)
        }
    }

    /**
     * Only a WINDOWLINK with a url or a WECHAT type does anything here; any other type is ignored.
     * Only opening a link is reported, as "clickLink".
     */
    private fun runButton(button: ServiceOrderResponse.ButtonSetting, service: ServiceOrderResponse.ServicesBean,
                          order: ServiceOrderResponse) {
        if (button.type == "WINDOWLINK" && !TextUtils.isEmpty(button.url)) {
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", filterBean)
                .withString("linkUrl", button.url)
                .navigation(this)
            reportServiceEvent("clickLink", order)
        } else if (button.type == "WECHAT") {
            ShareBoomDialog(this, button.image).show()
        }
    }

    /** The form page's address: formBaseUrl + form id, with this page's spm, origin, the user and the encoded service. */
    fun buildFormUrl(formId: String?, service: ServiceOrderResponse.ServicesBean, code: String): String {
        // A null origin becomes "". For example, form "12", spm "b4.p6.t2.i42" and service 7 give
        // formBaseUrl + "12?spm=b4.p6.t2.i42.i7.t2&origin=…".
        val origin = jumpUrlBean?.origin ?: ""
        return UrlConfig.formBaseUrl + formId + "?spm=" + spm + ".i" + service.productId + ".t2" +
                "&origin=" + origin + "&utm=" + UserManager.getInstance().getUserId() + "&code=" + code
    }

    fun trackFormService(service: ServiceOrderResponse.ServicesBean) {
        trackServiceClick(service.title, service.productId, "表单", null)
    }

    fun trackOrderService(service: ServiceOrderResponse.ServicesBean) {
        trackServiceClick(service.title, service.productId, "下单", null)
    }

    fun trackServiceClick(title: String?, productId: Int, type: String, serviceNo: String?) {
        // Every service event on this page goes through here as a view-screen event with no screen
        // name. The event's properties are the bean's fields, serialized by fastjson and parsed
        // into a JSONObject.
        val bean = AppViewScreenBean()
        bean.`set$title`(title)
        bean.page_type = "商品详情页"
        bean.item_id = productId.toString()
        bean.item_type = "product"
        bean.child_type = type
        bean.sub_id = serviceNo
        bean.business_module = "找服务"
        // The origin and utm are added only when non-empty, so empty values never overwrite the
        // bean's own.
        originBean?.let {
            if (!TextUtils.isEmpty(it.origin)) bean.origin = it.origin
            if (!TextUtils.isEmpty(it.utm)) bean.utm = it.utm
        }
        SensorsDataAPI.sharedInstance().trackViewScreen(null as String?, JSONObject(JSON.toJSONString(bean, true)))
    }

    fun reportServiceEvent(event: String, order: ServiceOrderResponse) {
        val serviceNo = order.serviceNo
        // Without a service number, nothing is posted.
        if (!TextUtils.isEmpty(serviceNo)) {
            ServiceApi.getInstance().postClickService(serviceNo, event, filterBean, null)
        }
    }

    /**
     * The callback is kept so that hiding the view can later tell the web view that full screen
     * has ended.
     */
    fun showCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        val container = findViewById<FrameLayout>(R.id.fl_video)
        container.addView(view)
        container.visibility = View.VISIBLE
        customViewCallback = callback
    }

    /**
     * The views are removed before the web view is notified, and the callback is then cleared so
     * that back presses leave the page again.
     */
    fun hideCustomView() {
        val container = findViewById<FrameLayout>(R.id.fl_video)
        container.removeAllViews()
        container.visibility = View.GONE
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    /**
     * The superclass is called only when no full-screen view is showing; otherwise back just
     * closes that view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (customViewCallback != null) {
            hideCustomView()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from a form (request 99): the services' state may have changed.
        if (requestCode == 99) {
            // The page reloads through the same callback as onCreate, so every section is
            // refilled.
            ServiceApi.getInstance().getServiceDetails(productId, ServiceDetailsCallback(null, this))
        }
    }

    /**
     * This redraws the module tabs if they exist; it does nothing when the product has no modules.
     */
    override fun loadSuccess() {
        tabAdapter?.notifyDataSetChanged()
    }

    /**
     * A failed load changes nothing on the page.
     */
    override fun loadFail() {
    }
}
