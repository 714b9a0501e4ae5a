/*
 * Shows the detail screen for one live-stream theme, driven by the theme id and jump bean read
 * from the launching intent. initData starts three independent requests: theme details, a paged
 * live list and ad slots. For logged-in users the subscription status is fetched first and theme
 * details are loaded from its callback, so the subscribe button and subscriber count can be drawn.
 * The shared focusObserverResponse gates buttons that require a subscription, and subscribe or
 * unsubscribe calls flip it while adjusting themeInfo.realNumber by one. A login change delivered
 * through RxBus resets paging and repeats the whole load.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.articletheme.adapter.AdvertMenuAdapter
import com.dramerex.data.newlive.response.LiveAllListResponse
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.lib_coremodel.util.SubscriberCountUtils
import com.dramerex.live.adapter.LiveMultiTypeAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dialog.OpinionDialog
import okhttp3.Call
import org.json.JSONObject

/**
 * 直播主题详情页面
 */
@Route(path = "/app/livethemedetail")
@SensorsDataIgnoreTrackAppViewScreen
class LiveThemeDetailsActivity : BaseActivity(),
    LoginStateChangeListener {
    /**
     * Theme id from the intent, 0 when the extra is absent; it goes into every request, the spm
     * string, the ad path and the share path.
     */
    var themeId = 0
        private set

    // 数据加载类型：2-上拉加载更多，其他为重新加载
    var loadType = 0

    // 是否还有更多数据
    var hasMore = false

    // 主题订阅状态
    var focusObserverResponse: IsFocusObserverResponse? = null

    // 主题详情数据
    var themeInfo: LiveThemeInfoResponse? = null
    /**
     * Jump bean passed by the caller, null when absent; only its origin and utm values are read,
     * for analytics and for share events.
     */
    var filterBean: JumpUrlBean? = null
        private set

    // 直播列表数据
    private val liveList = ArrayList<LiveInfoResponse>()

    //当前页码
    var page: Int = 1

    // 保存原始的JumpUrlBean
    val originBean: JumpUrlBean = JumpUrlBean()
    /**
     * Lets trackScreenView run only for the first successful theme response, although
     * loadThemeInfo runs again after login changes and status refreshes.
     */
    var screenTrackPending = true

    /**
     * readIntentParams must run before initView and initData, because the list adapter receives
     * originBean and every request reads themeId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_theme_details)
        // Registration is what lets the @Subscribe method onLoginStateChange receive login events;
        // onDestroy undoes it.
        RxBus.getInstance().register(this)

        // 获取传递过来的主题Id
        readIntentParams()
        initView()
        initData()
    }

    /**
     * Unregistering stops login events from reaching this instance after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * Any login change resets page to 1 and sets loadType to a non-append value, so loadLiveList
     * clears the list instead of appending, and the subscription status and theme details are
     * fetched again; the status argument is not read.
     */
    @Subscribe
    override fun onLoginStateChange(status: LoginStateChangeListener.LoginState?) {
        page =1
        loadType =0
        initData()
    }

    /**
     * Rebinding on every resume lets the push reminder bar reflect changes the user made in system
     * notification settings before returning.
     */
    override fun onResume() {
        super.onResume()
        bindPushSetting()
    }

    /**
     * Both return empty values; the class opts out of automatic view-screen tracking, and the
     * screen event is sent by trackScreenView instead.
     */
    override fun getScreenUrl(): String = ""
    override fun getTrackProperties(): JSONObject? = null

    /**
     * 读取前一页传递的主题 ID 与跳转参数。
     */
    private fun readIntentParams() {
        // getIntExtra returns the default 0 when the caller passed no theme id.
        themeId = intent.getIntExtra("themeId", 0)
        // The cast is to a nullable type, so a missing extra leaves filterBean null rather than
        // throwing.
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        fillOriginInfo(originBean)
    }

    /**
     * Fixed segments followed by the theme id; for example themeId 42 gives "b10.p8.t22.i42".
     */
    private fun buildOriginSpm(): String {
        return "b10.p8.t22.i$themeId"
    }

    /**
     * Requests the ad slots for this theme by key and path, then selects grid contents for the
     * horizontal menu and rotation contents for the banner. Each section is hidden when its
     * selection is null or empty, and the outer ad container is hidden only when both are.
     */
    private fun loadAdvertisements() {
        val advertRequest = AdvertRequest()
        advertRequest.key = "app_zhibo_theme_detail"
        advertRequest.path = "/zhibo/theme/$themeId"
        CoreApi.getInstance().getAdvertIfValid(
            advertRequest,
            object : HttpCallBack<AdvertisSystemResponse?>() {
                override fun onResponse(
                    response: AdvertisSystemResponse?,
                    flag: Int
                ) {
                    // On a null response or null data nothing is touched, so the ad views keep
                    // whatever visibility the layout gives them.
                    if (response == null || response.data == null) return
                    val advertisData = response.data ?: return

                    //菜单
                    val menus = AdvertSelector.selectContents(
                        SystemAdRequest(
                            "grid",
                            "",
                            100.0,
                            100.0,
                            advertisData
                        )
                    )
                    // An empty menu selection hides only the menu row; the banner is decided
                    // separately below.
                    if (menus == null || menus.isEmpty()) {
                        findViewById<LinearLayout>(R.id.ly_recome)!!.setVisibility(View.GONE)
                    } else {
                        findViewById<LinearLayout>(R.id.ly_recome)!!.visibility = View.VISIBLE
                        // The menu adapter gets its own freshly filled bean, so menu clicks never
                        // share the page-wide originBean instance.
                        val originBean = JumpUrlBean()
                        originBean.origin_module = "b10"
                        originBean.origin_page = "p8"
                        originBean.origin_id = themeId.toString()
                        fillOriginInfo(originBean)
                        findViewById<RecyclerView>(R.id.recyclerviewmenu)!!.adapter =
                            AdvertMenuAdapter(this@LiveThemeDetailsActivity, "zhibo_theme", menus, originBean)
                    }
                    //轮播图
                    val rotation = AdvertSelector.selectContents(
                        SystemAdRequest(
                            "rotation",
                            "",
                            690.0,
                            134.0,
                            advertisData
                        )
                    )
                    // The rotation slot is selected with 690 by 134 dimensions, compared with 100
                    // by 100 for the grid menu.
                    if (rotation == null || rotation.isEmpty()) {
                        findViewById<CardView>(R.id.rl_banner)!!.setVisibility(View.GONE)
                    } else {
                        findViewById<CardView>(R.id.rl_banner)!!.visibility = View.VISIBLE
                        bindBannerAds(rotation)
                    }
                    // The wrapper stays visible when at least one of the two sections has content.
                    if ((menus == null || menus.isEmpty())
                        && (rotation == null || rotation.isEmpty())
                    ) {
                        findViewById<LinearLayout>(R.id.ly_ad)!!.visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ly_ad)!!.visibility = View.VISIBLE
                    }
                }
            })

    }

    /**
     * Feeds the rotation ads to the banner. The adapter loads each ad image centre-cropped, and
     * the delegate turns a click into the same button-click flow used by the bottom buttons.
     */
    private fun bindBannerAds(ads: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        findViewById<BGABanner>(R.id.bgabanner)!!.setData(ads, null)
        // The bind callback does nothing when the model is null, leaving that page's image view
        // unchanged.
        findViewById<BGABanner>(R.id.bgabanner)!!.setAdapter(BGABanner.Adapter<ImageView?, AdvertisSystemResponse.AdvertisData.ContentsBean?> { banner: BGABanner?, itemView: ImageView?, model: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int ->
            if (model != null) {
                GlideManager.with(this).
                load(model.getImgUrl()).
                centerCrop().
                into(itemView!!)
            }
        })
        // For each click a new origin bean is built with the banner term and spm suffix, and the
        // ad's action, sub-image and link are copied into a ButtonInfo so performButtonClick can
        // handle it.
        findViewById<BGABanner>(R.id.bgabanner)!!.setDelegate(BGABanner.Delegate<ImageView?, AdvertisSystemResponse.AdvertisData.ContentsBean?> { banner: BGABanner?, itemView: ImageView?, model: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int ->
            if (model != null) {
                val originBean = JumpUrlBean()
                originBean.origin_module = "b10"
                originBean.origin_page = "p8"
                originBean.origin_id = themeId.toString()
                originBean.origin_terms= "轮播"
                OriginTracker.fillOriginAndUtm(filterBean, originBean)
                // The spm gets a banner suffix; with themeId 42 it becomes "b10.p8.t22.i42.m轮播".
                originBean.origin_spm = buildOriginSpm() + ".m轮播"
                val actionPrecondition = model.actionPrecondition
                val buttonInfo = LiveDetailsResponse.ButtonInfo()
                buttonInfo.setType(model.action)
                buttonInfo.setImgUrl(model.subImgUrl)
                buttonInfo.setLinkUrl(model.linkUrl)
                // Only the precondition "1" is gated; an empty or any other value runs the action
                // at once.
                if (!TextUtils.isEmpty(actionPrecondition)) {
                    if ("1" == actionPrecondition) {
                        // A gated click from a logged-out user goes to login, carrying the
                        // page-wide originBean instead of the per-click bean.
                        if (UserManager.getInstance().isLogin()) {
                            // While the subscription status has not arrived (still null), a gated
                            // click does nothing at all.
                            if (this.focusObserverResponse != null) {
                                if (!focusObserverResponse!!.isIsFollow) {
                                    // 未订阅，弹窗提示
                                    val opinionDialog = OpinionDialog(
                                        this@LiveThemeDetailsActivity,
                                        "订阅主题后即可使用该功能", "立即订阅"
                                    )
                                    // Confirming subscribes with open false, so no push prompt
                                    // appears; after a successful subscribe, subscribeTheme runs
                                    // the ad's action itself.
                                    opinionDialog.setConfirmListener {
                                        subscribeTheme(
                                            this@LiveThemeDetailsActivity.focusObserverResponse!!,
                                            buttonInfo,
                                            false,
                                            originBean
                                        )
                                    }
                                    opinionDialog.show()
                                } else {
                                    performButtonClick(buttonInfo.getType(), buttonInfo, originBean)
                                }
                            }
                        } else {
                            // The extra key is "fliterBean", spelled as it stands; the login route
                            // reads it under that name.
                            ARouter.getInstance().build("/user/login")
                                .withSerializable("fliterBean", this@LiveThemeDetailsActivity.originBean)
                                .navigation(this@LiveThemeDetailsActivity)
                        }
                    } else {
                        performButtonClick(buttonInfo.getType(), buttonInfo, originBean)
                    }
                } else {
                    performButtonClick(buttonInfo.getType(), buttonInfo, originBean)
                }

            }
        })
    }

    /**
     * Wires static UI: back button, app bar state styling, the paged list with its scroll trigger,
     * horizontal menu lists, the subscribe toggle and the theme banner click.
     */
    private fun initView() {
        // The loading view stays up until the first non-null live list response dismisses it.
        showLoadingView()
        StatusBarUtils.setStatusBar(this, 0, 0.2f, false)
        // 返回按钮
        findViewById<ImageView>(R.id.img_back)!!.setOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The collapse state drives the toolbar styling. Expanded gives white icons, an empty
        // title, a transparent toolbar and the status bar flag false. Collapsed gives dark icons,
        // the theme title and the flag true. Any other state also paints the toolbar with c9color.
        findViewById<AppBarLayout>(R.id.applayout)!!.addOnOffsetChangedListener(object :
            AppBarStateListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: AppBarStateListener.State?
            ) {
                if (state == null) {
                    return
                }
                // The collapsed branch sets no toolbar background, so it keeps whatever background
                // the intermediate state last applied.
                if (state == AppBarStateListener.State.EXPANDED) {
                    findViewById<ImageView>(R.id.img_back)!!.setImageResource(R.mipmap.ic_white_back)
                    findViewById<ImageView>(R.id.img_share)!!.setImageResource(R.mipmap.icon_share)
                    findViewById<TextView>(R.id.tv_title)!!.setText("")
                    findViewById<Toolbar>(R.id.toolbar)!!
                        .setBackgroundResource(R.color.transparency)
                    StatusBarUtils.setStatusBar(this@LiveThemeDetailsActivity, 0, 0.2f, false)
                } else if (state == AppBarStateListener.State.COLLAPSED) {
                    findViewById<ImageView>(R.id.img_back)!!.setImageResource(R.mipmap.ic_back)
                    findViewById<ImageView>(R.id.img_share)!!
                        .setImageResource(R.mipmap.ic_livevideo_share)
                    // The title is filled only once theme details have loaded; before that the
                    // collapsed bar shows no title.
                    if (themeInfo != null) findViewById<TextView>(R.id.tv_title)!!.setText(
                        themeInfo?.title
                    )
                    StatusBarUtils.setStatusBar(this@LiveThemeDetailsActivity, 0, 0.2f, true)
                } else {
                    findViewById<ImageView>(R.id.img_back)!!.setImageResource(R.mipmap.ic_back)
                    findViewById<ImageView>(R.id.img_share)!!
                        .setImageResource(R.mipmap.ic_livevideo_share)
                    if (themeInfo != null) findViewById<TextView>(R.id.tv_title)!!.setText(
                        themeInfo?.title
                    )
                    findViewById<Toolbar>(R.id.toolbar)!!.setBackgroundResource(R.color.c9color)
                    StatusBarUtils.setStatusBar(this@LiveThemeDetailsActivity, 0, 0.2f, true)
                }
            }
        })
        // 初始化 RecyclerView
        findViewById<RecyclerView>(R.id.recyclerview)!!.setLayoutManager(LinearLayoutManager(this))
        // The decoration takes 15dp spacing values and a c11color divider, converted to pixels for
        // the current density.
        findViewById<RecyclerView>(R.id.recyclerview)!!.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(this, 15f),
                DensityUtils.dp2px(this, 15f),
                ContextCompat.getColor(this, R.color.c11color),
                1,
                true
            )
        )
        // 设置适配器
        val liveMultiTypeAdapter =
            LiveMultiTypeAdapter(this, liveList, originBean)
        // The wrapper is the adapter that loadLiveList later notifies; liveList is shared by
        // reference, so changing the list and then notifying refreshes the rows.
        val headerFooterAdapter = HeaderFooterAdapter(liveMultiTypeAdapter)
        findViewById<RecyclerView>(R.id.recyclerview)!!.setAdapter(headerFooterAdapter)

        // 滚动监听
        findViewById<RecyclerView>(R.id.recyclerview)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Loads the next page when scrolling stops at the bottom and more pages are expected.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 检查是否滚动到底部
                    if (hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        // loadType 2 makes loadLiveList append, and clearing hasMore first stops
                        // repeated idle events from firing duplicate requests before the response
                        // sets hasMore again.
                        loadType = 2
                        hasMore = false
                        loadLiveList()
                    }
                }
            }
        })
        // 菜单
        findViewById<RecyclerView>(R.id.recyclerviewmenu)!!.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        // 推荐
        findViewById<RecyclerView?>(R.id.recyrecome)?.setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        // For a logged-in user, an unfollowed state subscribes with the push prompt enabled and a
        // followed state asks to unsubscribe. A null status does nothing. Logged-out users are
        // sent to login.
        findViewById<TextView?>(R.id.tv_subscribe)?.setOnClickListener(View.OnClickListener { v: View? ->
            // 判断登录状态和订阅状态
            if (UserManager.getInstance().isLogin()) {
                if (focusObserverResponse != null && !focusObserverResponse!!.isIsFollow) {
                    // 未订阅，调用订阅
                    subscribeTheme(focusObserverResponse!!, null, true, originBean)
                } else if (focusObserverResponse != null) {
                    // 已订阅，弹窗询问是否取消订阅
                    showUnsubscribeDialog(focusObserverResponse!!)
                }
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originBean)
                    .navigation(this@LiveThemeDetailsActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        // Opens the theme's banner link through the filter route; a missing theme or an empty link
        // makes the tap do nothing but tracking.
        findViewById<ImageView>(R.id.img_banner)!!.setOnClickListener(View.OnClickListener { v: View? ->
            if (themeInfo != null) {
                val bannerLink = themeInfo?.getBannerLink()
                if (!TextUtils.isEmpty(bannerLink)) {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bannerLink)
                        .withSerializable("filterbean", originBean)
                        .navigation(this@LiveThemeDetailsActivity)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * The reminder bar shows when system notifications are off, or when the app-level
     * "OpenPushMessage" preference (default true) is false, and hides only when both are on.
     */
    private fun bindPushSetting() {
        val openPush = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            findViewById<RelativeLayout>(R.id.rl_push)!!.setVisibility(View.VISIBLE)
        } else {
            if (openPush) {
                findViewById<RelativeLayout>(R.id.rl_push)!!.setVisibility(View.GONE)
            } else {
                findViewById<RelativeLayout>(R.id.rl_push)!!.setVisibility(View.VISIBLE)
            }
        }

        // The tap sends the user to system notification settings when those are off, otherwise to
        // the account page when the app preference is off. openPush is captured at bind time, and
        // the next onResume rebinds it.
        findViewById<TextView>(R.id.tv_open)!!.setOnClickListener(View.OnClickListener { v ->
            if (!PushNotificationHelper.isNotificationEnabled(this@LiveThemeDetailsActivity)) {
                AppLauncher.openNotificationSettings(this@LiveThemeDetailsActivity)
            } else if (!openPush) {
                ARouter.getInstance().build("/account/information").navigation(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * Fetches theme details and fills the header, subscription button and count, share button and
     * bottom action buttons. On error it replaces this screen with an error page.
     */
    private fun loadThemeInfo() {
        LiveApiClient.getInstance().fetchLiveThemeDetails(
            themeId,
            object : HttpCallBack<LiveThemeInfoResponse?>() {
                override fun onResponse(response: LiveThemeInfoResponse?, flag: Int) {
                    if (response != null) {
                        themeInfo = response
                        // Image loads are skipped once the activity is destroyed, while the text
                        // fields below are still set.
                        if (!this@LiveThemeDetailsActivity.isDestroyed) {
                            if (findViewById<ImageView?>(R.id.img_theme) != null) {
                                GlideManager.with(this@LiveThemeDetailsActivity)
                                    .load(response.getCoverUrl())
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.img_theme)!!)
                            }

                            val s = response.getBanner()
                            if (!TextUtils.isEmpty(s)) {
                                if (findViewById<ImageView?>(R.id.img_banner) != null) {
                                    GlideManager.with(this@LiveThemeDetailsActivity)
                                        .load(s).centerCrop()
                                        .into(findViewById<ImageView>(R.id.img_banner)!!)
                                }
                            }
                        }

                        // 设置主题标题和描述
                        findViewById<TextView>(R.id.tv_theme_title)!!.setText(response.getTitle())
                        // An empty description hides its view, so no blank line is left under the
                        // title.
                        if (TextUtils.isEmpty(response.description)) {
                            findViewById<TextView?>(R.id.tv_theme_des)?.setVisibility(View.GONE)
                        } else {
                            findViewById<TextView?>(R.id.tv_theme_des)?.setVisibility(View.VISIBLE)
                            findViewById<TextView?>(R.id.tv_theme_des)?.setText(response.description)
                        }

                        // 设置订阅状态
                        if (focusObserverResponse != null) {
                            if (focusObserverResponse!!.isIsFollow) {
                                findViewById<TextView?>(R.id.tv_subscribe)?.setText("已订阅")
                                findViewById<TextView?>(R.id.tv_subscribe)
                                    ?.setBackgroundResource(R.drawable.shape_c6_cor20)
                                // 设置用户订阅数
                                val response_subs = SubscriberCountUtils.getRealCount(
                                    response.getDisplayNumber(),
                                    response.getBackupNumber(),
                                    focusObserverResponse!!.fansCount
                                )
                                themeInfo!!.realNumber = response_subs
                                findViewById<TextView?>(R.id.tv_theme_no)?.setText(response_subs.toString() + "人订阅")
                            } else {
                                findViewById<TextView?>(R.id.tv_subscribe)?.setText("+ 订阅")
                                findViewById<TextView?>(R.id.tv_subscribe)
                                    ?.setBackgroundResource(R.drawable.c1_conner20_bg)
                                // 设置用户订阅数
                                findViewById<TextView?>(R.id.tv_theme_no)?.setText(response.getDisplayNumber().toString() + "人订阅")
                                // Without a follow, the raw display number becomes the base for
                                // later adjustments.
                                themeInfo!!.realNumber = response.getDisplayNumber()
                            }
                        }
                        // The share listener is attached only when the response carries share
                        // data; at click time it reads themeInfo again, so it uses the latest
                        // loaded details.
                        if (themeInfo!!.share != null) {
                            findViewById<ImageView>(R.id.img_share)!!.setOnClickListener(
                                object :
                                    View.OnClickListener {
                                    override fun onClick(view: View?) {
                                        if (themeInfo != null) {
                                            val shareInfo = themeInfo!!.getShare()
                                            if (shareInfo != null) {
                                                val shareDialog = ShareDialog(this@LiveThemeDetailsActivity)
                                                shareDialog.show()
                                                // The share object's image URL is overwritten with
                                                // the fixed share image before sharing, and that
                                                // change stays in themeInfo.
                                                shareInfo.setImgUrl(UrlConfig.SHARE_IMAGE_URL)
                                                shareDialog.share(
                                                    MediaType.PIC_TEXT,
                                                    shareInfo.title,
                                                    shareInfo.description,
                                                    shareInfo.imgUrl,
                                                    shareInfo.linkUrl,
                                                    "/pages/theme/theme?id=$themeId",
                                                    "",
                                                    "YOUR_MINI_PROGRAM_ID"
                                                )
                                            }
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                    }
                                })
                        }

                        // 处理按钮
                        val buttons = response.getButtons()
                        // With no buttons the bar is hidden. One button hides tv_button1 and binds
                        // tv_button2. Two or more bind the first two, and any extra buttons are
                        // ignored.
                        if (buttons == null || buttons.isEmpty()) {
                            findViewById<LinearLayout>(R.id.ly_boomlayout)!!.visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ly_boomlayout)!!.visibility =
                                View.VISIBLE
                            if (buttons.size > 1) {
                                bindButton(findViewById<TextView>(R.id.tv_button1)!!, buttons[0])
                                bindButton(findViewById<TextView>(R.id.tv_button2)!!, buttons[1])
                            } else {
                                findViewById<TextView>(R.id.tv_button1)!!.setVisibility(View.GONE)
                                bindButton(findViewById<TextView>(R.id.tv_button2)!!, buttons[0])
                            }
                        }
                        // Sends the screen event once per activity instance, using the first theme
                        // response received.
                        if (screenTrackPending) {
                            screenTrackPending = false
                            trackScreenView(response)
                        }
                    }
                }

                // Any error, network failures included, sends the user to the error page with a
                // withdrawn-theme message, then closes this screen with no transition animation.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)

                    val appErrorInfo = AppErrorInfo()
                    appErrorInfo.content = "该主题已下架"
                    appErrorInfo.title = "主题详情"

                    ARouter.getInstance().build("/app/error")
                        .withSerializable("appErrorInfo", appErrorInfo)
                        .navigation(this@LiveThemeDetailsActivity)

                    // 关闭当前页面
                    finish()
                    // 禁用过渡动画
                    overridePendingTransition(0, 0)
                }
            })
    }

    /**
     * 绑定按钮
     */
    private fun bindButton(
        button: TextView,
        buttonInfo: LiveDetailsResponse.ButtonInfo
    ) {
        // Sets the label and a click handler. Logged-out users go to login. Precondition 0 or 2
        // runs the action, 1 requires a subscription, and any other value shows an upgrade toast.
        button.setText(buttonInfo.title)


        // The type is captured when the button is bound, so the handler uses the value from that
        // theme response.
        val type = buttonInfo.type
        button.setOnClickListener(View.OnClickListener { v: View? ->
            if (UserManager.getInstance().isLogin()) {
                when (buttonInfo.precondition) {
                    0 -> {
                        performButtonClick(type, buttonInfo, originBean)
                    }

                    // With the status still null, a precondition-1 click does nothing.
                    1 -> if (focusObserverResponse != null) {
                        if (focusObserverResponse!!.isIsFollow) {
                            performButtonClick(type, buttonInfo, originBean)
                        } else {
                            // 弹窗提示
                            val opinionDialog = OpinionDialog(
                                this@LiveThemeDetailsActivity,
                                "订阅主题后即可使用该功能", "立即订阅"
                            )
                            // Confirming subscribes without the push prompt; the button action
                            // then runs inside subscribeTheme after the subscription succeeds.
                            opinionDialog.setConfirmListener {
                                subscribeTheme(
                                    focusObserverResponse!!,
                                    buttonInfo,
                                    false,
                                    originBean
                                )
                            }
                            opinionDialog.show()
                        }
                    }

                    2 -> performButtonClick(
                        type,
                        buttonInfo,
                        originBean
                    )

                    else -> ToastUtils.showToast("该版本暂不支持，请升级最新版本")
                }
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originBean)
                    .navigation(this@LiveThemeDetailsActivity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * All button and banner actions pass through here, so each click carries the same share
     * analytics bean built from this page's theme id and filterBean.
     */
    private fun performButtonClick(
        type: String?,
        buttonInfo: LiveDetailsResponse.ButtonInfo,
        jumpUrlBean: JumpUrlBean?
    ) {
        val shareEvents = buildShareEvents()
        GeneralClickUtils.buttonClick(
            this@LiveThemeDetailsActivity,
            type,
            buttonInfo.imgUrl,
            buttonInfo.linkUrl,
            jumpUrlBean,
            shareEvents
        )
    }


    /**
     * 展示取消订阅弹窗
     */
    private fun showUnsubscribeDialog(focusObserverResponse: IsFocusObserverResponse) {
        // Without a subscription id there is no record to delete, so no dialog is shown.
        if (TextUtils.isEmpty(focusObserverResponse.id)) {
            return
        }
        val cancelFocusDialog = CancelFocusDialog(
            this@LiveThemeDetailsActivity,
            "是否确定取消该订阅？"
        )
        // On confirmation the subscription is deleted; a true result flips the UI to
        // unsubscribed.
        cancelFocusDialog.setKnowListener { v ->
            CoreApi.getInstance()
                .deleteAllFocus(focusObserverResponse.id, originBean, object :
                    HttpCallBack<Boolean?>() {
                    @SuppressLint("SetTextI18n")
                    override fun onResponse(responses: Boolean?, flag: Int) {
                        if (responses != true) {
                            return
                        }
                        findViewById<TextView?>(R.id.tv_subscribe)?.setText("+ 订阅")
                        findViewById<TextView?>(R.id.tv_subscribe)
                            ?.setBackgroundResource(R.drawable.c1_conner20_bg)
                        // The parameter is the same object held in the field, so later clicks see
                        // the unsubscribed state.
                        focusObserverResponse.isIsFollow = false
                        if (themeInfo != null) {
                            // The count drops by one from the stored value, for example 128
                            // subscribers becomes "127人订阅".
                            themeInfo!!.realNumber -= 1
                            findViewById<TextView?>(R.id.tv_theme_no)?.setText(
                                themeInfo!!.realNumber.toString() + "人订阅"
                            )
                        }
                    }
                })
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        cancelFocusDialog.show()
    }

    /**
     * 处理主题订阅
     */
    private fun subscribeTheme(
        focusObserverResponse: IsFocusObserverResponse,
        buttonInfo: LiveDetailsResponse.ButtonInfo?,
        open: Boolean,
        jumpUrlBean: JumpUrlBean
    ) {
        // Subscribes this theme. A non-null response string is stored as the subscription id,
        // which showUnsubscribeDialog later needs to delete it.
        CoreApi.getInstance().subscribeAll(themeId.toString(), "zhibo_theme", originBean,
            object : HttpCallBack<String?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(s: String?, flag: Int) {
                    // A null response leaves the button, count and stored status unchanged and
                    // skips the pending action.
                    if (s != null) {
                        findViewById<TextView?>(R.id.tv_subscribe)?.setText("已订阅")
                        findViewById<TextView?>(R.id.tv_subscribe)
                            ?.setBackgroundResource(R.drawable.shape_c6_cor20)
                        // Updating the shared status object lets gated buttons run immediately
                        // without reloading the status.
                        focusObserverResponse.isIsFollow = true
                        focusObserverResponse.id = s
                        if (themeInfo != null) {
                            // The count rises by one, for example 127 becomes "128人订阅".
                            themeInfo!!.realNumber += 1
                            findViewById<TextView?>(R.id.tv_theme_no)?.setText(
                                themeInfo!!.realNumber.toString() + "人订阅"
                            )
                        }
                        // 执行按钮点击事件
                        if (buttonInfo != null) {
                            performButtonClick(buttonInfo.type, buttonInfo, jumpUrlBean)
                        }
                        // Only the header button passes open true. When system notifications are
                        // off, a dialog is shown with flags false and true; when the app
                        // preference is off, with true and true; when both are on, a plain toast.
                        if (open) {
                            val openPush = UserManager.getInstance()
                                .getBoolean("OpenPushMessage", true)

                            // 检查系统推送是否开启
                            if (!PushNotificationHelper.isNotificationEnabled(this@LiveThemeDetailsActivity)) {
                                val dialog = OpenPushSuccessDialog(
                                    this@LiveThemeDetailsActivity, "订阅成功",
                                    "立即开启提醒，及时接收主题的最新活动提醒吧~", false, true
                                )
                                dialog.show()
                            } else {
                                if (!openPush) {
                                    val dialog = OpenPushSuccessDialog(
                                        this@LiveThemeDetailsActivity, "订阅成功",
                                        "立即开启提醒，及时接收主题的最新活动提醒吧~", true, true
                                    )
                                    dialog.show()
                                } else {
                                    ToastUtils.showToast("订阅成功")
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * 加载直播列表数据
     */
    private fun loadLiveList() {
        // Fetches the current page of lives for this theme and increments page on each non-null
        // response, so the next request asks for the following page.
        LiveApiClient.getInstance().fetchThemeLives(
            themeId,
            page,
            object : HttpCallBack<LiveAllListResponse?>() {
                override fun onResponse(response: LiveAllListResponse?, flag: Int) {
                    if (response != null) {
                        // 停止加载动画
                        dismissLoadingView()

                        // 更新页码
                        page++

                        // 如果是重新加载，先清空列表
                        if (loadType != 2) {
                            // Any loadType other than 2 replaces the rows; 2 appends them.
                            liveList.clear()
                        }

                        // 添加数据
                        if (response.getData() != null) {
                            // hasMore is true only when at least 20 items came back; for example
                            // 20 items allow another load and 13 stop it. Null data leaves hasMore
                            // unchanged, which is false after a scroll-triggered load.
                            liveList.addAll(response.getData())

                            // 判断是否还有更多数据
                            hasMore = response.getData().size >= 20
                        }

                        // 刷新适配器
                        findViewById<RecyclerView>(R.id.recyclerview)!!.getAdapter()
                            ?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * 加载数据
     */
    private fun initData() {
        // For logged-in users theme details are loaded from the status callback, so the
        // subscription UI has a status to draw. Logged-out users get theme details directly. The
        // live list and ads are requested in parallel either way.
        if (UserManager.getInstance().isLogin()) {
            loadFocusStatus()
        } else {
            loadThemeInfo()
        }
        loadLiveList()
        loadAdvertisements()
    }

    /**
     * 加载订阅状态
     */
    private fun loadFocusStatus() {
        // Takes the first returned status. An empty list keeps the previous value, and both
        // success and error continue to loadThemeInfo, so details always load.
        CoreApi.getInstance()
            .isFocusObserver(
                themeId.toString(),
                "zhibo_theme",
                object : HttpCallBack<MutableList<IsFocusObserverResponse?>?>() {
                    override fun onResponse(
                        response: MutableList<IsFocusObserverResponse?>?,
                        flag: Int
                    ) {
                        if (response != null && response.isNotEmpty()) {
                            // Storing the first element makes it the shared status object that
                            // subscribe, unsubscribe and gated clicks all mutate.
                            focusObserverResponse = response[0]
                        }
                        // 加载主题信息
                        loadThemeInfo()
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        super.onError(call, e, id)
                        // 加载主题信息
                        loadThemeInfo()
                    }
                })
    }

    /**
     * Builds the screen bean, serialises it with fastjson into a JSONObject and sends it to
     * Sensors Data; any exception is printed and swallowed so tracking never interrupts the page.
     */
    private fun trackScreenView(response: LiveThemeInfoResponse) {
        try {
            val viewScreenBean = AppViewScreenBean()
            viewScreenBean.`set$title`("主题详情页")
            viewScreenBean.page_type = "主题详情页"
            viewScreenBean.business_module = "直播"
            //item_id 为当前项目id,item_title为当前项目标题
            viewScreenBean.item_title = response.title
            // Origin fields are copied into the event only when the caller supplied a jump bean.
            if (filterBean != null) {
                OriginTracker.fillViewScreenOrigin(viewScreenBean, filterBean!!)
            }
            viewScreenBean.item_id= response.id.toString()
            viewScreenBean.item_type = "zhibo_theme"
            viewScreenBean.`set$screen_name`("com.dramerex.live.controller.activity.LiveSubjectDetialActivity")
            val sensor_url = "exampledata://page/live/livesubjectdetial?id=9000081"
            val eventJSon = JSONObject(JSON.toJSONString(viewScreenBean, true))
            SensorsDataAPI.sharedInstance().trackViewScreen(sensor_url, eventJSon)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Reloads the subscription status and, through its callback, the theme details; the string
     * argument is not used.
     */
    fun refreshFocusStatus(memressage: String?) {
        loadFocusStatus()
    }

    /**
     * Runs OriginTracker first and then assigns the fixed module, page, item, id and spm, so these
     * assignments win over any values it wrote to the same fields.
     */
    private fun fillOriginInfo(originBean: JumpUrlBean) {
        OriginTracker.fillOriginAndUtm(filterBean, originBean)
        originBean.origin_module = "b10"
        originBean.origin_page = "p8"
        originBean.origin_item = "t22"
        originBean.origin_id = themeId.toString()
        originBean.origin_spm = buildOriginSpm()
    }
    /**
     * 构建 sensor 分享事件参数，透传来源页的 origin / utm。
     */
    fun buildShareEvents(): ShareEventsBean {
        // Share events carry fixed business labels plus this theme's id; origin and utm come from
        // filterBean only when it exists and the value is non-empty, otherwise they keep the
        // bean's defaults.
        val shareEvents = ShareEventsBean()
        shareEvents.business_module = "直播"
        shareEvents.page_type = "直播主题详情页"
        shareEvents.item_id = themeId.toString()
        shareEvents.mp_name = "跨境直播"
        shareEvents.item_type = "live"
        //默认是安卓
        shareEvents.device_type = "android"

        if (filterBean != null) {
            if (!TextUtils.isEmpty(filterBean!!.origin)) {
                shareEvents.origin = filterBean!!.origin
            }
            if (!TextUtils.isEmpty(filterBean!!.utm)) {
                shareEvents.utm = filterBean!!.utm
            }
        }
        return shareEvents
    }
}
