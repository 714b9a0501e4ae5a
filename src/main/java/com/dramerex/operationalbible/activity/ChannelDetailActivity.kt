/*
 * Shows one channel's detail page. Intent extras give the channel id, key, start tab and origin.
 * The operational config (theme color, miniAppId) and the channel head (header text, share data,
 * ad blocks, related product, tabs) are then fetched, in an order set by whether a key was given.
 * The second of those callbacks builds one fragment per tab and sends the page view. Logged-in
 * users also load follow and like state, which is updated locally after each successful request. A
 * related service product adds a floating right menu with a consult popup, slid in and out under
 * the canShowMenu and canHideMenu flags.
 */
package com.dramerex.operationalbible.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.bean.data.response.LikeResponse
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse
import com.dramerex.lib_coremodel.bean.data.response.ServiceProductDetailsResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.AdvertBlockAdapter
import com.dramerex.operational.adapter.ServiceFaqMenuAdapter
import com.dramerex.operational.OperationalRepository
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment2
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment3
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment4
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment5
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment6
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment7
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment8
import com.dramerex.operationalbible.channelarticle.ChannelArticleFragment9
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import org.json.JSONObject

/**
 * Automatic page-view tracking is switched off for this screen. The page view is sent by hand once
 * the tabs are built, so getTrackProperties sees the loaded head and config.
 */
@Route(path = "/operational/channel/detail")
@SensorsDataIgnoreTrackAppViewScreen
class ChannelDetailActivity : BaseBarActivity(), LoginStateChangeListener {
    /**
     * Consult popup built in showConsultPopup once the related product's consult items arrive. It
     * stays null until then, and the right-menu click listener is only attached after it exists.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Set from the config response, with its channelId overwritten by this page's channelId. It is
     * read by tracking and passed to several tab fragments.
     */
    var operationalConfig: OperationalConfigResponse? = null
    /**
     * From the "channelId" extra, 0 when absent. It is used as the item id in every like, follow
     * and tracking call and as origin_id in buildFilterBean.
     */
    private var channelId = 0
    /**
     * Origin bean the page was opened with. It may be null, and it is merged into every bean that
     * buildFilterBean returns.
     */
    private var filterBean: JumpUrlBean? = null

    /**
     * Whether the logged-in user follows this channel. It decides whether the subscribe button
     * asks to unfollow or subscribes directly.
     */
    var following = false

    /**
     * First entry of the like list. It stays null when the list is empty or the user is logged
     * out, and while it is null the like and hate callbacks change nothing on screen.
     */
    var likeResponse: LikeResponse? = null

    /**
     * Channel head from the server, null until loaded. Both share buttons do nothing while it is
     * null.
     */
    var opChannelHead: OpChannelHeadResponse? = null

    /**
     * Tab to open first, from the "selectPosition" extra. It is ignored unless it is smaller than
     * the number of built tabs.
     */
    var selectPosition = 0

    @JvmField
    var canShowMenu = false
    /**
     * True only while the related product has consult items and the right menu is shown. Without
     * it, onMenuScrolled returns at once and the app-bar listener never hides the menu.
     */
    private var rightMenuVisible = false
    /**
     * Screen coordinates of the popup, computed once in showConsultPopup and reused on every click
     * on the right menu.
     */
    private var menuX = 0
    private var menuY = 0

    /**
     * Starts from the "operationalKey" extra and is replaced by the key in the head response.
     * Later config requests and tab fragments therefore use the server's key.
     */
    private var operationKey: String? = ""
    /**
     * Kept the same length and order as tabFragments; setupTabs removes a title when its resource
     * type gets no fragment.
     */
    private val tabTitles = ArrayList<String>()
    private val tabFragments = ArrayList<Fragment>()

    /**
     * Raw tab list from the head, including types that got no fragment, so its indices can differ
     * from pager positions.
     */
    val tabList = ArrayList<OpChannelHeadResponse.TabListBean>()

    /**
     * Default theme color until a config with a "#"-prefixed color replaces it. The focus and like
     * buttons read it each time they are drawn.
     */
    var themeColor: String = "#ff6600"

    /**
     * Follow record id, from the follow-state query or the subscribe response. Unfollow is offered
     * only when it is non-empty.
     */
    var followId: String? = ""

    /**
     * From the config. The title-bar share button does nothing while it is empty.
     */
    var miniAppId: String = ""

    /**
     * Gate for the slide-out animation, starting true. Each hide clears it first, so repeated
     * scroll or app-bar events do not restart the animation.
     */
    @JvmField
    var canHideMenu = true

    /**
     * Cleared while a direct order request is in flight, so taps on consult items are ignored
     * until something sets it true again.
     */
    @JvmField
    var orderEnabled = true
    /**
     * The tracking url is simply the activity's local class name.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Built on demand for the manual page view, so it reflects whatever head and config are loaded
     * at that moment. Channel name and project title are left out while those are still null.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean().apply {
            business_module = "频道"
            page_type = "详情页"
            opChannelHead?.let {
                `set$title`(it.name)
                item_title = it.name
            }
            operationalConfig?.let {
                project_name = it.title
            }
            item_type = "theme"
            item_id = channelId.toString()
            filterBean?.let { OriginTracker.fillViewScreenOrigin(this, it) }
        }
        // The bean is serialized with fastjson and parsed back into an org.json JSONObject, the
        // type this override must return.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    /**
     * Extras are read before initView and before either load, because both request chains and
     * buildFilterBean read channelId, operationKey and filterBean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_detail)
        operationKey = intent.getStringExtra("operationalKey")
        channelId = intent.getIntExtra("channelId", 0)
        selectPosition = intent.getIntExtra("selectPosition", 0)
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        initView()
        // With a key, the config is fetched first and then the head. Without one, the head comes
        // first and supplies the key used to fetch the config. Either way the tabs are built in
        // the second callback.
        if (!TextUtils.isEmpty(operationKey)) {
            loadOperationalConfig(null)
        } else {
            loadChannelHead(null, true)
        }
    }

    /**
     * Wires every click handler before any data has arrived. Each handler must therefore cope with
     * a null head, a null like state and an empty follow id.
     */
    private fun initView() {
        initStatusBar()
        setRightIcon(R.mipmap.ic_share) { onShareTitleClick(it) }
        findViewById<View>(R.id.tv_focus).setOnClickListener { onFocusClick(it) }
        findViewById<View>(R.id.ly_nogood)
            .setOnClickListener { onNoGoodClick(it) }
        findViewById<View>(R.id.ly_gooduse)
            .setOnClickListener { onGoodClick(it) }
        findViewById<View>(R.id.tv_feedback)
            .setOnClickListener { onFeedbackClick(it) }
        findViewById<View>(R.id.tv_share)
            .setOnClickListener { onShareClick(it) }

        // 广告位入口横向排列
        findViewById<RecyclerView>(R.id.recyclermenu)
            .setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        // The AppBarStateListener here only logs the fully expanded and collapsed states. Any
        // other non-null state hides the right menu once, if it is shown and canHideMenu still
        // allows it.
        val applayout = findViewById<AppBarLayout>(R.id.applayout)
        if (applayout != null) {
            applayout.addOnOffsetChangedListener(object : AppBarStateListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout?,
                    state: AppBarStateListener.State?
                ) {
                    when (state) {
                        null -> {}
                        AppBarStateListener.State.EXPANDED -> Log.e("onStateChanged", "====EXPANDED")
                        AppBarStateListener.State.COLLAPSED -> Log.e("onStateChanged", "====COLLAPSED")
                        else -> if (rightMenuVisible && canHideMenu) {
                            canHideMenu = false
                            animateRightMenu(false)
                        }
                    }
                }
            })
        }
    }

    /**
     * Title-bar share. It needs both a non-empty miniAppId and share data on the head. The click
     * is tracked even when no dialog opens.
     */
    private fun onShareTitleClick(v: View) {
        //分享图文形式分享小程序
        if (!TextUtils.isEmpty(miniAppId)) {
            if (opChannelHead != null) {
                val share = opChannelHead!!.share
                if (share != null) {
                    ShareDialog(this).apply {
                        show()
                        this.share(
                            MediaType.PIC_TEXT, share.title, share.description, share.imgUrl,
                            share.linkUrl, share.miniLinkUrl, "", miniAppId
                        )
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Bottom-bar share. Unlike the title-bar one, it does not require miniAppId and passes it
     * through even when empty.
     */
    private fun onShareClick(v: View) {
        if (opChannelHead != null) {
            val share = opChannelHead!!.share
            if (share != null) {
                ShareDialog(this).apply {
                    show()
                    this.share(
                        MediaType.PIC_TEXT, share.title, share.description, share.imgUrl,
                        share.linkUrl, share.miniLinkUrl, "", miniAppId
                    )
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * formUrl is read from the head and is null until the head has loaded.
     */
    private fun onFeedbackClick(v: View) {
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", opChannelHead?.formUrl)
            .withSerializable("filterbean", buildFilterBean())
            .navigation(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Toggles "useful". A current like is cancelled; otherwise a like is submitted, including when
     * no like state has loaded yet. Logged-out users get the login route instead.
     */
    private fun onGoodClick(v: View) {
        if (UserManager.getInstance().isLogin) {
            if (likeResponse != null) {
                if (likeResponse!!.isLike) {
                    cancelLike()
                } else {
                    submitLike()
                }
            } else {
                submitLike()
            }
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", buildFilterBean())
                .navigation(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Mirror of onGoodClick for the not-useful state, keyed on isHate and using the hate calls.
     */
    private fun onNoGoodClick(v: View) {
        if (UserManager.getInstance().isLogin) {
            if (likeResponse != null) {
                if (likeResponse!!.isHate) {
                    cancelHate()
                } else {
                    submitHate()
                }
            } else {
                submitHate()
            }
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", buildFilterBean())
                .navigation(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Followers get a confirm dialog before unfollowing, others subscribe at once, and logged-out
     * users get the login route.
     */
    private fun onFocusClick(v: View) {
        if (UserManager.getInstance().isLogin) {
            if (following) {
                confirmUnfollow()
            } else {
                subscribeChannel()
            }
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", buildFilterBean())
                .navigation(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Called through the event bus on login changes. Only a logged-in state reloads follow and
     * like state; after a logout the buttons keep what they last showed.
     */
    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        if (UserManager.getInstance().isLogin) {
            loadFollowAndLikeState()
        }
    }

    /**
     * Fetches the config for operationKey. channelHead is null on the key-first path, where the
     * head is loaded next. It is non-null on the head-first path, where the header is already
     * filled and only the tabs remain.
     */
    private fun loadOperationalConfig(channelHead: OpChannelHeadResponse?) {
        OperationalRepository
            .getOperationalConfig(operationKey, object : HttpCallBack<OperationalConfigResponse>() {
                override fun onResponse(response: OperationalConfigResponse?, id: Int) {
                    // A null body ends the chain here, so on the key-first path the head is never
                    // requested.
                    if (response == null) {
                        return
                    }
                    operationalConfig = response
                    // The response is stamped with this page's channelId before any fragment
                    // receives it.
                    operationalConfig?.channelId = channelId
                    if (!TextUtils.isEmpty(response.color)) {
                        // Only "#"-prefixed colors are used, the form Color.parseColor accepts
                        // here; any other value keeps the default theme color.
                        if (response.color.startsWith("#")) {
                            themeColor = response.color
                            findViewById<SlidingTabLayout>(R.id.tablayout).indicatorColor =
                                Color.parseColor(themeColor)
                            //设置有用不有用
                            val color = "#33" + response.color.replace("#", "")
                            findViewById<LinearLayout>(R.id.ly_good).background =
                                ColorUtils.createRoundDrawable(color)
                        }
                    }
                    if (!TextUtils.isEmpty(response.miniAppId)) {
                        miniAppId = response.miniAppId
                    }

                    // The head request passes needLoadConfig false, so its callback builds the
                    // tabs instead of calling back into this method.
                    if (channelHead == null) {
                        loadChannelHead(response, false)
                    } else {
                        // Tabs are built and the page view sent only after both responses are
                        // stored, so the tracking properties include the channel name and project
                        // title.
                        showTabs(channelHead, operationalConfig)
                    }
                }

                override fun onError(call: Call?, exception: Exception?, id: Int) {
                    super.onError(call, exception, id)
                    // On failure the key-first path still loads the head, with no config. Tabs
                    // then get a null config and the theme keeps its default.
                    if (channelHead == null) {
                        loadChannelHead(null, false)
                    } else {
                        showTabs(channelHead, operationalConfig)
                    }
                }
            })
    }

    /**
     * Fetches the head for operationKey and channelId and fills the header views. It then either
     * chains to the config (needLoadConfig) or builds the tabs with the config it was given. No
     * error callback is overridden, so a failed request ends the load chain.
     */
    private fun loadChannelHead(
        operationalConfigResponse: OperationalConfigResponse?,
        needLoadConfig: Boolean
    ) {
        OperationalRepository
            .getChannelDetailHead(operationKey, channelId, object : HttpCallBack<OpChannelHeadResponse>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: OpChannelHeadResponse?, id: Int) {
                    if (response == null) {
                        return
                    }
                    // Follow and like state is requested as soon as a head arrives. Those
                    // callbacks key on channelId, which is already known.
                    loadFollowAndLikeState()
                    // The server's key replaces the one from the intent before the config request
                    // and the tab fragments read it.
                    operationKey = response.operationKey
                    opChannelHead = response
                    // isDestroyed guards each image load, because the response can arrive after
                    // the activity has been closed.
                    if (!TextUtils.isEmpty(response.brandImg) && !isDestroyed) {
                        val img_tag = findViewById<ImageView>(R.id.img_tag)
                        img_tag.visibility = View.VISIBLE
                        GlideManager.with(this@ChannelDetailActivity).load(response.brandImg)
                            .fitCenter().into(
                            img_tag
                        )
                    } else {
                        findViewById<View>(R.id.img_tag).visibility = View.GONE
                    }
                    setToolbarTitle(response.name)
                    findViewById<TextView>(R.id.tv_title).text = response.name
                    // The update-time row is shown only when the formatted time is non-empty, as
                    // "最新更新 | " followed by that text.
                    if (!TextUtils.isEmpty((response.resourceInsertTimeFormat))) {
                        findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_time).text =
                            "最新更新 | ${response.resourceInsertTimeFormat}"
                    } else {
                        findViewById<TextView>(R.id.tv_time).visibility = View.GONE
                    }

                    // The lead block is hidden without lead text. Its icon is loaded only when
                    // both the lead and the icon are present.
                    if (TextUtils.isEmpty(response.channelLead)) {
                        findViewById<LinearLayout>(R.id.ly_des).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ly_des).visibility = View.VISIBLE
                        if (!TextUtils.isEmpty(response.icon)) {
                            if (!isDestroyed) {
                                GlideManager.with(this@ChannelDetailActivity).load(response.icon)
                                    .fitCenter().into(findViewById<ImageView>(R.id.img_des_tag))
                            }
                        }

                        findViewById<TextView>(R.id.tv_des).text = response.channelLead
                    }

                    // The ad-block menu and the related product are set up on both paths, before
                    // the tabs exist.
                    renderMenu(response)
                    loadRelationProduct(response)

                    // Head-first path: the config request receives this head and builds the tabs
                    // itself once it answers.
                    if (needLoadConfig) {
                        loadOperationalConfig(response)
                    } else {
                        showTabs(response, operationalConfigResponse)
                    }
                }
            })
    }

    /**
     * 渲染广告位入口菜单
     */
    private fun renderMenu(response: OpChannelHeadResponse) {
        // Null or empty blocks hide the whole menu row. Otherwise the adapter gets the blocks and
        // its own fresh origin bean.
        val blocks = response.blocks
        if (blocks == null || blocks.isEmpty()) {
            findViewById<View>(R.id.ly_menu).visibility = View.GONE
        } else {
            findViewById<View>(R.id.ly_menu).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclermenu).adapter =
                AdvertBlockAdapter(this, blocks, buildFilterBean())
        }
    }

    /**
     * 根据 relationProduct 加载关联的服务产品详情（询问/答复功能）
     */
    private fun loadRelationProduct(response: OpChannelHeadResponse) {
        // A missing related product hides the right menu and returns without touching
        // rightMenuVisible. An id of 0 or less also hides the menu, without any request.
        val b = response.relationProduct
        if (b == null) {
            findViewById<View>(R.id.ly_right_menu).visibility = View.GONE
            return
        }
        if (b.id > 0) {
            CoreApi.getInstance()
                .getServiceProductDetails(b.id, object : HttpCallBack<ServiceProductDetailsResponse>() {
                    override fun onResponse(response: ServiceProductDetailsResponse?, id: Int) {
                        if (response == null) {
                            return
                        }
                        // Made visible here, but showRelationMenu hides it again when the product
                        // has no consult items.
                        findViewById<LinearLayout?>(R.id.ly_right_menu)?.visibility = View.VISIBLE
                        showRelationMenu(
                            response.consultDtos,
                            response.adviserUser,
                            b.id
                        )
                    }

                    // A failed detail request hides the menu and turns off its scroll-driven
                    // animations.
                    override fun onError(call: Call?, exception: Exception?, id: Int) {
                        super.onError(call, exception, id)
                        findViewById<View>(R.id.ly_right_menu).visibility = View.GONE
                        rightMenuVisible = false
                    }
                })
        } else {
            findViewById<View>(R.id.ly_right_menu).visibility = View.GONE
            rightMenuVisible = false
        }
    }

    /**
     * With consult items, this shows the menu, loads the adviser's circle-cropped avatar, builds
     * the popup and wires the menu click. With no items it only hides the menu. serviceId is the
     * related product's id.
     */
    private fun showRelationMenu(
        consults: List<ServiceProductDetailsResponse.ConsultDtos>?,
        adviserUser: ServiceOrderResponse.AdviserUser?,
        serviceId: Int
    ) {
        if (consults == null || consults.isEmpty()) {
            findViewById<View>(R.id.ly_right_menu).visibility = View.GONE
            rightMenuVisible = false
        } else {
            findViewById<View>(R.id.ly_right_menu).visibility = View.VISIBLE
            rightMenuVisible = true
            // 加载顾问头像
            if (adviserUser != null) {
                if (!TextUtils.isEmpty(adviserUser.headImage)) {
                    if (!isDestroyed) {
                        val img_question_head = findViewById<ImageView>(R.id.img_question_head)
                        GlideManager.with(this@ChannelDetailActivity).load(adviserUser.headImage)
                            .circleCrop()
                            .into(img_question_head)
                    }
                }
            }
            // The popup must exist before the click listener below can show it. It is built once,
            // with its position measured now.
            showConsultPopup(consults, adviserUser, serviceId)
            // 右侧浮动菜单点击弹出询问弹窗
            findViewById<LinearLayout>(R.id.ly_right_menu)
                .setOnClickListener { v: View? ->
                    // 点击弹出pop
                    // 点击设置成点准备收起的形式
                    if (context != null) {
                        // On click the menu title gets the up arrow. The popup's dismiss listener
                        // puts the down arrow back.
                        val mipmap =
                            ContextCompat.getDrawable(this, R.mipmap.icon_arrow_up)
                        if (mipmap != null) {
                            // setCompoundDrawables draws nothing without explicit bounds, so they
                            // are set to the drawable's minimum size.
                            mipmap.setBounds(
                                0,
                                0,
                                mipmap.minimumWidth,
                                mipmap.minimumHeight
                            )
                            findViewById<TextView>(R.id.tv_title_menu)
                                .setCompoundDrawables(mipmap, null, null, null)
                        }
                        // Shown at the absolute screen point stored by showConsultPopup; later
                        // layout changes do not move it.
                        val popup = popupWindow
                        popup?.showAtLocation(
                            findViewById<View>(R.id.ly_right_menu), Gravity.NO_GRAVITY,
                            menuX, menuY
                        )
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
        }
    }

    /**
     * Builds a full-width, content-height popup listing consultDtos and records where it should
     * appear above the right menu.
     */
    private fun showConsultPopup(
        consultDtos: List<ServiceProductDetailsResponse.ConsultDtos>,
        adviserUser: ServiceOrderResponse.AdviserUser?,
        productId: Int
    ) {
        if (context == null) {
            return
        }
        val popview: View =
            layoutInflater.inflate(R.layout.geranal_recyclerview, null)
        val recyclerView = popview.findViewById<RecyclerView>(R.id.recy_menu)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        // The last argument makes the window focusable. Together with isOutsideTouchable below, a
        // tap outside dismisses it.
        popupWindow =
            PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The adapter receives the popup window and product id along with the items.
        val adapter: BaseRecyclerAdapter2<ServiceProductDetailsResponse.ConsultDtos> =
            ServiceFaqMenuAdapter(this, consultDtos, productId, popupWindow)
        recyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Taps are ignored while orderEnabled is false.
                if (orderEnabled) {
                    // A logged-out tap only opens login and leaves orderEnabled true, so the next
                    // tap is handled normally.
                    if (!UserManager.getInstance().isLogin) {
                        ARouter.getInstance().build("/user/login").navigation(context)
                        return
                    }
                    // Positions past the end of the list are ignored.
                    if (position < consultDtos.size) {
                        orderEnabled = false
                        val item = consultDtos[position]
                        // With an adviser, the order is created directly and orderEnabled stays
                        // false for now. Without one, the user is routed to order details and
                        // orderEnabled is restored at once.
                        if (adviserUser != null) {
                            // 直接下单
                            placeOrder(item, adviserUser, productId)
                        } else {
                            ARouter.getInstance().build("/app/service/orderdetails")
                                .withInt("productId", productId)
                                .withSerializable("questionResponse", item)
                                .navigation(context)
                            orderEnabled = true
                        }
                    }
                }
            }

            override fun onItemLongClick(
                view: View?,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                // Long clicks are not consumed.
                return false
            }
        })
        //测量view的宽高
        popview.measure(0, 0)
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the list's natural height.
        // It must run before the height is read.
        val popupHeight = popview.measuredHeight
        //弹出位置：菜单上方，横向从菜单中间开始
        val location = IntArray(2)
        // The position uses the menu's location at this moment: x is its horizontal center and y
        // is the popup height above its top. E.g. a menu at (900, 1500), 120 px wide, with a 400
        // px popup gives menuX 960 and menuY 1100.
        findViewById<View>(R.id.ly_right_menu).getLocationOnScreen(location)
        menuX = location[0] + findViewById<View>(R.id.ly_right_menu).width / 2
        menuY = location[1] - popupHeight
        //设置窗口焦点
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.contentView.isFocusableInTouchMode = true
        popupWindow!!.contentView.isFocusable = true

        // Whatever dismisses the popup, the menu title's arrow goes back to the down icon.
        popupWindow!!.setOnDismissListener { // 点击收起设置成展开的形式
            val mipmap: Drawable? =
                ContextCompat.getDrawable(
                    this@ChannelDetailActivity,
                    R.mipmap.icon_service_arrow_down
                )
            if (mipmap != null) {
                mipmap.setBounds(0, 0, mipmap.minimumWidth, mipmap.minimumHeight)
                findViewById<TextView>(R.id.tv_title_menu)
                    .setCompoundDrawables(mipmap, null, null, null)
            }
        }
    }

    /**
     * Creates a service order for productId with a fresh origin bean. The reply goes to
     * ConsultAnswerCallback, which receives the consult, the adviser and this activity.
     */
    private fun placeOrder(
        consult: ServiceProductDetailsResponse.ConsultDtos,
        adviserUser: ServiceOrderResponse.AdviserUser,
        productId: Int
    ) {
        CoreApi.getInstance().createServiceOrder(
            buildFilterBean(), 0, productId, "",
            ConsultAnswerCallback(consult, adviserUser, productId, this)
        )
    }

    /**
     * Sends two independent requests for logged-in users. They can finish in either order, and
     * each redraws only its own buttons.
     */
    private fun loadFollowAndLikeState() {
        if (UserManager.getInstance().isLogin) {
            CoreApi.getInstance().isFocusObserver(
                channelId.toString(), "theme",
                object : HttpCallBack<List<IsFocusObserverResponse>>() {
                    override fun onResponse(
                        response: List<IsFocusObserverResponse>?,
                        id: Int
                    ) {
                        // Any non-null list is read at index 0 for both the follow flag and the
                        // follow id.
                        if (response != null) {
                            //是否已关注
                            following = response[0].isIsFollow
                            followId = response[0].id
                            refreshFocusButton()
                        }
                    }
                })

            //获取是否有用不有用
            CoreApi.getInstance().getLikeList("theme", channelId.toString(), object : HttpCallBack<List<LikeResponse>?>() {
                override fun onResponse(data: List<LikeResponse>?, id: Int) {
                    // An empty like list leaves likeResponse unchanged and the like bar as it was
                    // drawn.
                    if (data != null) {
                        if (data.isNotEmpty()) {
                            likeResponse = data[0]
                            refreshLikeButtons()
                        }
                    }
                }

            })
        }
    }

    /**
     * Sends a separate page view titled "开启通知". It carries the project title when the config is
     * loaded and the incoming origin from filterBean.
     */
    private fun trackSubscribeSuccess() {
        val properties =
            JSONObject().apply {
                operationalConfig?.let { put("project_name", it.title) }
                OriginTracker.putOriginToJson(this, filterBean)
                put("business_module", "频道")
                put("page_type", "详情页")
                put("device_type", "android")
                put("\$title", "开启通知")
            }
        SensorsDataAPI.sharedInstance().trackViewScreen(null,properties)
    }

    /**
     * Marks the channel not useful and updates the local state on success, without reloading. The
     * hate count goes up by one and a previous like is undone. E.g. liked with like 5 and hate 2
     * becomes hated with like 4 and hate 3.
     */
    private fun submitHate() {
        // 提交不喜欢
        CoreApi.getInstance().giveLike(
            "theme", channelId.toString(), "", "HATE", buildFilterBean(),
            object : HttpCallBack<String>() {
                override fun onResponse(response: String?, id: Int) {
                    if (likeResponse != null) {
                        likeResponse!!.isHate = true
                        likeResponse!!.hateCount++
                        if (likeResponse!!.isLike) {
                            likeResponse!!.isLike = false
                            likeResponse!!.likeCount--
                        }
                        refreshLikeButtons()
                        // 显示反馈 Toast，1.5秒后自动隐藏
                        findViewById<TextView>(R.id.tv_toast_feedback).text = "有问题？反馈一下，帮我们做得更好"
                        findViewById<View?>(R.id.tv_toast_feedback)?.visibility = View.VISIBLE
                        findViewById<View?>(R.id.tv_toast_share)?.visibility = View.GONE
                        // Only the feedback hint is shown, and it hides after 1500 ms; the share
                        // hint is hidden at once.
                        findViewById<View?>(R.id.tv_toast_feedback)?.postDelayed({ hideFeedbackToast() }, 1500)
                    }
                }
            })
    }

    private fun hideFeedbackToast() {
        findViewById<View?>(R.id.tv_toast_feedback)?.visibility = View.GONE
    }

    /**
     * Mirror of submitHate. The like count goes up by one and a previous hate is removed. E.g.
     * hated with hate 3 and like 4 becomes liked with hate 2 and like 5.
     */
    private fun submitLike() {
        // 提交喜欢
        CoreApi.getInstance().giveLike(
            "theme", channelId.toString(), "", "LIKE", buildFilterBean(),
            object : HttpCallBack<String>() {
                override fun onResponse(response: String?, id: Int) {
                    if (likeResponse != null) {
                        likeResponse!!.isLike = true
                        likeResponse!!.likeCount++
                        if (likeResponse!!.isHate) {
                            likeResponse!!.isHate = false
                            likeResponse!!.hateCount--
                        }
                        refreshLikeButtons()
                        // 显示反馈 Toast，3秒后自动隐藏
                        findViewById<TextView>(R.id.tv_toast_feedback).text = "对内容提点儿意见"
                        findViewById<View?>(R.id.tv_toast_feedback)?.visibility = View.VISIBLE
                        // Both the feedback and share hints show, and both hide after 3000 ms.
                        findViewById<View?>(R.id.tv_toast_share)?.visibility = View.VISIBLE
                        findViewById<View?>(R.id.tv_toast_feedback)
                            ?.postDelayed({ hideFeedbackAndShareToast() }, 3000)
                    }
                }
            })
    }

    private fun hideFeedbackAndShareToast() {
        findViewById<View?>(R.id.tv_toast_feedback)?.visibility = View.GONE
        findViewById<View?>(R.id.tv_toast_share)?.visibility = View.GONE
    }

    /**
     * Undoes not-useful. Only the hate flag and count change, and the like state is left as it
     * was.
     */
    private fun cancelHate() {
        // 取消不喜欢
        CoreApi.getInstance().cancelLike(
            "theme", channelId.toString(), "HATE", buildFilterBean(),
            object : HttpCallBack<String>() {
                override fun onResponse(response: String?, id: Int) {
                    if (likeResponse != null) {
                        likeResponse!!.isHate = false
                        likeResponse!!.hateCount--
                        refreshLikeButtons()
                    }
                }
            })
    }

    /**
     * Undoes useful. Only the like flag and count change.
     */
    private fun cancelLike() {
        // 取消喜欢
        CoreApi.getInstance().cancelLike(
            "theme", channelId.toString(), "LIKE", buildFilterBean(),
            object : HttpCallBack<String>() {
                override fun onResponse(response: String?, id: Int) {
                    if (likeResponse != null) {
                        likeResponse!!.isLike = false
                        likeResponse!!.likeCount--
                        refreshLikeButtons()
                    }
                }
            })
    }

    /**
     * Draws the like bar from likeResponse. Liked hides the not-useful button and the divider,
     * hated hides the useful button and the divider, and neither shows both in grey. themeColor is
     * read at call time.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshLikeButtons() {
        if (likeResponse != null) {
            findViewById<View>(R.id.view_boom_line).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_gooduse).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_nogood).visibility = View.VISIBLE
            // 喜欢/不喜欢状态
            if (likeResponse!!.isLike) {
                findViewById<ImageView>(R.id.img_nogood).setImageResource(R.mipmap.operational_icon_notuse)
                findViewById<ImageView>(R.id.img_nogood)
                    .setColorFilter(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.tv_nogood).setTextColor(ContextCompat.getColor(this,R.color.c3color))

                findViewById<ImageView>(R.id.img_good).setImageResource(R.mipmap.icon_dz_selected)
                findViewById<ImageView>(R.id.img_good).setColorFilter(Color.parseColor(themeColor))
                findViewById<TextView>(R.id.tv_good).setTextColor(Color.parseColor(themeColor))
                findViewById<View>(R.id.view_boom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ly_nogood).visibility = View.GONE
            } else if (likeResponse!!.isHate) {
                findViewById<ImageView>(R.id.img_nogood).setImageResource(R.mipmap.icon_cai_pre)
                findViewById<ImageView>(R.id.img_nogood)
                    .setColorFilter(Color.parseColor(themeColor))
                findViewById<TextView>(R.id.tv_nogood).setTextColor(Color.parseColor(themeColor))

                findViewById<ImageView>(R.id.img_good).setImageResource(R.mipmap.operational_icon_use)
                findViewById<ImageView>(R.id.img_good)
                    .setColorFilter(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.tv_good).setTextColor(ContextCompat.getColor(this,R.color.c3color))
                findViewById<View>(R.id.view_boom_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ly_gooduse).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.img_nogood).setImageResource(R.mipmap.operational_icon_notuse)
                findViewById<ImageView>(R.id.img_nogood)
                    .setColorFilter(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.tv_nogood).setTextColor(ContextCompat.getColor(this,R.color.c3color))

                findViewById<ImageView>(R.id.img_good).setImageResource(R.mipmap.operational_icon_use)
                findViewById<ImageView>(R.id.img_good)
                    .setColorFilter(Color.parseColor("#999999"))
                findViewById<TextView>(R.id.tv_good).setTextColor(ContextCompat.getColor(this,R.color.c3color))
            }
            // The count appears only when positive, e.g. 3 gives "有用 3". Zero leaves "有用 " with a
            // trailing space. The hate count is never shown.
            if (likeResponse!!.likeCount > 0) {
                findViewById<TextView>(R.id.tv_good).text = "有用 ${likeResponse!!.likeCount}"
            } else {
                findViewById<TextView>(R.id.tv_good).text = "有用 "
            }
        } else {
            // With no like state, both buttons are drawn neutral and the label has no count.
            // Visibility of the buttons and divider is left as it was.
            findViewById<ImageView>(R.id.img_nogood).setImageResource(R.mipmap.operational_icon_notuse)
            findViewById<ImageView>(R.id.img_nogood)
                .setColorFilter(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_nogood).setTextColor(ContextCompat.getColor(this,R.color.c3color))

            findViewById<ImageView>(R.id.img_good).setImageResource(R.mipmap.operational_icon_use)
            findViewById<ImageView>(R.id.img_good).setColorFilter(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_good).setTextColor(ContextCompat.getColor(this,R.color.c3color))
            findViewById<TextView>(R.id.tv_good).text = "有用"
        }
    }

    /**
     * Unfollow needs a follow id; without one the click does nothing.
     */
    private fun confirmUnfollow() {
        if (!TextUtils.isEmpty(followId)) {
            val cancelFocusDialog = CancelFocusDialog(this, "是否确定取消该订阅？")
            cancelFocusDialog.setKnowListener { onUnfollowConfirm(it) }
            cancelFocusDialog.show()
        }
    }

    /**
     * Deletes the follow record by id. Any response, whatever its Boolean value, marks the channel
     * as unfollowed locally.
     */
    private fun onUnfollowConfirm(v: View) {
        CoreApi.getInstance().deleteAllFocus(
            followId, buildFilterBean(),
            object : HttpCallBack<Boolean>() {
                override fun onResponse(result: Boolean?, id: Int) {
                    following = false
                    refreshFocusButton()
                }
            })
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Subscribes and stores the returned body as the follow id, which a later unfollow needs.
     */
    private fun subscribeChannel() {
        CoreApi.getInstance().subscribeAll(
            channelId.toString(), "theme", buildFilterBean(),
            object : HttpCallBack<String>() {
                override fun onResponse(response: String?, id: Int) {
                    followId = response
                    following = true
                    refreshFocusButton()
                    //判断消息通知是否打开
                    val openPush =
                        UserManager.getInstance().getBoolean("OpenPushMessage", true)
                    // System notifications being off takes precedence. Only when they are on is
                    // the app-level "OpenPushMessage" flag (default true) checked. The two dialogs
                    // differ in their third argument. Only the dialog paths send the notification
                    // tracking event; the plain toast does not.
                    if (!PushNotificationHelper.isNotificationEnabled(this@ChannelDetailActivity)) {
                        OpenPushSuccessDialog(
                            this@ChannelDetailActivity, "订阅成功",
                            "开启提醒，及时提醒您频道内容上新，精彩内容不再错过~",
                            false,
                            false
                        ).show()
                        trackSubscribeSuccess()
                    } else if (!openPush) {
                        OpenPushSuccessDialog(
                            this@ChannelDetailActivity, "订阅成功",
                            "开启提醒，及时提醒您频道内容上新，精彩内容不再错过~",
                            true,
                            false
                        ).show()
                        trackSubscribeSuccess()
                    } else {
                        ToastUtils.show("订阅成功")
                    }
                }
            })
    }

    /**
     * Subscribed uses a fixed background. Unsubscribed uses a round drawable in themeColor read
     * now, so a button drawn before the config arrives keeps the default color until it is
     * redrawn.
     */
    private fun refreshFocusButton() {
        if (following) {
            findViewById<TextView>(R.id.tv_focus).setBackgroundResource(R.drawable.shape_c6_cor20)
            findViewById<TextView>(R.id.tv_focus).text = "已订阅"
        } else {
            findViewById<TextView>(R.id.tv_focus).text = "+ 订阅更新"
            findViewById<TextView>(R.id.tv_focus).background = ColorUtils.createRoundDrawable(themeColor)
        }
    }

    private fun showTabs(response: OpChannelHeadResponse, operationalConfig: OperationalConfigResponse?) {
        setupTabs(response, operationalConfig)
        hideLoading()
        // 埋点上报
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * Rebuilds tabList, tabTitles and tabFragments from the head and attaches them to the pager. A
     * null tab list leaves tabList empty and the pager untouched. An empty list hides the tab bar.
     */
    private fun setupTabs(response: OpChannelHeadResponse, operationalConfig: OperationalConfigResponse?) {
        tabList.clear()
        val tabGroupList = response.tabList ?: return
        tabList.addAll(tabGroupList)
        if (tabGroupList.isEmpty()) {
            findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.GONE
            return
        }
        // A single tab still gets a pager page, but the tab bar is hidden.
        if (tabGroupList.size > 1) {
            findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.GONE
        }

        tabTitles.clear()
        tabFragments.clear()
        // Each resource type maps to one fragment class. i is the position in the server list,
        // which runs ahead of the pager position once an unsupported type has been skipped.
        for (i in tabGroupList.indices) {
            val tabListBean = tabGroupList[i]
            tabTitles.add(tabListBean.name)
            val fragment: Fragment
            when (tabListBean.resourceType) {
                "DOCUMENT" -> {
                    fragment = ChannelArticleFragment4.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i, operationalConfig
                    )
                    tabFragments.add(fragment)
                }

                "CHANNEL" -> {
                    fragment = ChannelArticleFragment3.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i
                    )
                    tabFragments.add(fragment)
                }

                "ARTICLE" -> {
                    fragment = ChannelArticleFragment2.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i, operationalConfig
                    )
                    tabFragments.add(fragment)
                }

                "ACTIVITY" -> {
                    fragment = ChannelArticleFragment.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i
                    )
                    tabFragments.add(fragment)
                }

                "FAQ" -> {
                    fragment = ChannelArticleFragment5.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i, operationalConfig
                    )
                    tabFragments.add(fragment)
                }

                "ZHIBO" -> {
                    fragment = ChannelArticleFragment6.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i
                    )
                    tabFragments.add(fragment)
                }

                "PRODUCT" -> {
                    fragment = ChannelArticleFragment7.createInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i, operationalConfig
                    )
                    tabFragments.add(fragment)
                }

                "DIRECTORY" -> {
                    fragment = ChannelArticleFragment8.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i, operationalConfig
                    )
                    tabFragments.add(fragment)
                }

                "VIDEO"->{
                    fragment = ChannelArticleFragment9.newInstance(
                        tabListBean, operationKey,
                        buildFilterBean(), channelId, i
                    )
                    tabFragments.add(fragment)
                }

                else -> {
                    // Unsupported types drop their title so titles and fragments stay the same
                    // length. The title just added for this tab is the last one in the list.
                    tabTitles.removeAt(tabTitles.size - 1)
                }
            }
        }

        // A new adapter replaces any earlier one each time this runs.
        val pagerAdapter = TabPagerAdapter(
            this, tabFragments, tabTitles,
            supportFragmentManager
        )
        findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById(R.id.viewpager))
        // The start tab applies only when it is in range. E.g. 3 titles and selectPosition 3 leave
        // the pager on its first page.
        if (tabTitles.size > selectPosition) {
            findViewById<ViewPager>(R.id.viewpager).currentItem = selectPosition
            findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(selectPosition)
                .paint.isFakeBoldText = true
        }
    }

    /**
     * Returns a new bean on every call, so callers may keep or change it. origin_spm joins the
     * fixed parts with the channel id, e.g. channelId 42 gives "b35.p2.t35.i42". The incoming
     * filterBean, possibly null, is then merged in by OriginTracker.
     */
    fun buildFilterBean(): JumpUrlBean {
        val bean = JumpUrlBean()
        bean.origin_module = "b35"
        bean.origin_page = "p2"
        bean.origin_item = "t35"
        bean.origin_id = channelId.toString()
        bean.origin_spm = bean.origin_module + "." + bean.origin_page + "." + bean.origin_item + ".i" + bean.origin_id
        OriginTracker.fillOriginAndUtm(filterBean, bean)
        return bean
    }

    /**
     * Calls the refresh method that each tab fragment type exposes on every resume. Fragment types
     * not listed are skipped. Before setupTabs has run the list is empty and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        for (index in tabFragments.indices) {
            val fragment = tabFragments[index]
            if (fragment is ChannelArticleFragment2) {
                (fragment as ChannelArticleFragment2).updatePushToast()
            } else if (fragment is ChannelArticleFragment) {
                (fragment as ChannelArticleFragment).updatePushToast()
            } else if (fragment is ChannelArticleFragment3) {
                (fragment as ChannelArticleFragment3).updateNotificationToast()
            } else if (fragment is ChannelArticleFragment4) {
                (fragment as ChannelArticleFragment4).updateToastVisibility()
            } else if (fragment is ChannelArticleFragment5) {
                (fragment as ChannelArticleFragment5).refreshPushToast()
            } else if (fragment is ChannelArticleFragment6) {
                (fragment as ChannelArticleFragment6).updatePushToast()
            } else if (fragment is ChannelArticleFragment7) {
                (fragment as ChannelArticleFragment7).refreshToastVisibility()
            } else if (fragment is ChannelArticleFragment8) {
                (fragment as ChannelArticleFragment8).updatePushToast()
            } else if (fragment is ChannelArticleFragment9) {
                (fragment as ChannelArticleFragment9).updateToast()
            }
        }
    }

    /**
     * 控制右侧浮动菜单的显隐
     *
     * @param showMenu true=显示菜单, false=隐藏菜单
     */
    fun onMenuScrolled(showMenu: Boolean) {
        // Scroll-driven show or hide, ignored when the right menu is not in use. Each direction
        // runs only while its flag allows and clears that flag first, so a burst of scroll events
        // starts a single animation.
        if (!rightMenuVisible) return
        if (showMenu) {
            if (canShowMenu) {
                canShowMenu = false
                animateRightMenu(true)
            }
        } else {
            if (canHideMenu) {
                canHideMenu = false
                animateRightMenu(false)
            }
        }
    }

    /**
     * 滑动动画
     */
    private fun animateRightMenu(show: Boolean) {
        // The slide distance is DensityUtils2.dip2px of 45, used as pixels.
        val panellen = DensityUtils2.dip2px(context, 45f).toFloat()
        // Show slides along x from panellen back to 0; hide slides from 0 out to panellen.
        val animation = if (show) {
            TranslateAnimation(panellen, 0f, 0f, 0f)
        } else {
            TranslateAnimation(0f, panellen, 0f, 0f)
        }
        animation.duration = 100
        animation.setInterpolator(context, android.R.anim.linear_interpolator)
        // fillAfter keeps the view at its end offset, so after the 100 ms slide a hidden menu
        // stays shifted out.
        animation.fillAfter = true
        // The listener gets the direction and this activity.
        animation.setAnimationListener(PanelAnimationListener(show, this))
        findViewById<View?>(R.id.ly_right_menu)?.startAnimation(animation)
    }

    /**
     * Switches the pager page. index is a pager position, not an index into the server's tab list.
     */
    fun setCurrentTab(index: Int) {
        findViewById<ViewPager>(R.id.viewpager).currentItem = index
    }
}
