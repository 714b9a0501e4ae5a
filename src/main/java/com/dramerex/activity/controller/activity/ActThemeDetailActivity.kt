/*
 * Shows one activity theme, chosen by the themeId intent extra. It fetches three things in
 * parallel: the theme details, the tab list and, once the details arrive, the ad slots. The
 * details response is stored in themeDetails, which every click handler and later callback reads;
 * the clicks do nothing until it is set. Subscribing and unsubscribing change that object's flag
 * and count in place and then update the header. Tab fragments, share, banner and ad jumps all
 * carry originBean, filled once from the incoming filterBean. Page views are reported by calling
 * trackViewScreen directly, and getTrackProperties supplies their properties.
 */
package com.dramerex.activity.controller.activity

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
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.activity.adapter.ActivityThemeAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.activity.theme.fragment.ThemeDetailFragment
import com.dramerex.articletheme.adapter.AdvertMenuAdapter
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.data.activity.response.ThemeDetailsResponse
import com.dramerex.data.activity.response.ThemeTabBean
import com.dramerex.data.activity.response.UserSubscribeResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.appbar.AppBarStateListener.State
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.MiniProgramConfig
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dialog.OpinionDialog
import okhttp3.Call
import org.json.JSONObject

/**
 * Reached through the ARouter path below and registered as a LoginStateChangeListener. Page views
 * are reported by calling trackViewScreen directly, and getTrackProperties supplies their content.
 */
@Route(path = "/activity/theme/details")
@SensorsDataIgnoreTrackAppViewScreen
class ActThemeDetailActivity : BaseActivity(), LoginStateChangeListener {
    // 活动主题id
    private var themeId = 0

    // 是否有推荐主题
    private var hasRecommends = false

    // 从Filter来的参数
    private var filterBean: JumpUrlBean? = null
    /**
     * Null until loadThemeDetail succeeds. subscribe and unsubscribe change its subscribe flag and
     * subscriber count in place, so the header text is always rebuilt from this object.
     */
    private var themeDetails: ThemeDetailsResponse? = null
    /**
     * Whether the recommended themes panel (rl_recome) is open in place of the description block.
     * The rl_look click and a successful subscribe both toggle it.
     */
    private var recomeExpanded = false
    private var pageNo = 1
    /**
     * Filled once in initIntentData and passed by reference to the tab fragments, the recommend
     * adapter and the ARouter jumps. Its origin_terms keeps the tab title captured at startup.
     */
    private val originBean = JumpUrlBean()
    private val activityList = ArrayList<ActivityInfoBean>()
    /**
     * Kept index-aligned with titleList. Index 0 is always the all-activities fragment that
     * loadTabs adds before the network call.
     */
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()

    //页面tab
    private var tabTitle = "全部活动"

    /**
     * The screen URL reported for tracking is the activity's local class name.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Builds the properties sent with each trackViewScreen call. When details are loaded, $title
     * joins the theme title and the current tab, so a theme "X" on the tab "全部活动" gives "X_全部活动".
     */
    override fun getTrackProperties(): JSONObject {
        val beijingBusinessBean = AppViewScreenBean()
        beijingBusinessBean.page_type = "主题详情页"
        beijingBusinessBean.business_module = "活动"
        if (themeDetails != null) {
            beijingBusinessBean.`$title` = "${themeDetails!!.title}_$tabTitle"
            beijingBusinessBean.item_id = themeDetails?.getId().toString()+""
            beijingBusinessBean.item_title = themeDetails?.getTitle()
        }
        beijingBusinessBean.item_type = "activity_theme"
        if (filterBean != null) {
            OriginTracker.fillViewScreenOrigin(beijingBusinessBean, filterBean)
        }
        // Fastjson serialises the bean with pretty formatting, and the text is parsed back into an
        // org.json JSONObject, which is the return type the override needs.
        return JSONObject(JSON.toJSONString(beijingBusinessBean, true))
    }

    /**
     * The order matters. The layout must exist before initIntentData can hide a view, and themeId
     * must be read from the intent before the two requests use it. The detail and tab requests
     * then run independently.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_theme_detail)
        // Registers for RxBus events so that onLoginStateChange can re-query the subscription
        // state. It is paired with the unregister in onDestroy.
        RxBus.getDefault().register(this)
        initIntentData()
        initView()
        loadThemeDetail()
        loadTabs()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Runs on any login-state event and re-fetches the user's subscriptions, so the subscribe
     * label and the recommend flags follow the new account.
     */
    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        loadSubscribeState()
    }

    /**
     * Takes a message that it ignores and only re-runs the subscription lookup.
     */
    fun onSubscribeRefresh(message: String?) {
        loadSubscribeState()
    }

    private fun initIntentData() {
        // A missing extra leaves themeId at 0, and every request below is then made for theme 0.
        themeId = intent.getIntExtra("themeId", 0)
        // The incoming navigation context. It feeds fillOriginBean, the tracking origin in
        // getTrackProperties and the origin/utm in share events. It may be null.
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        fillOriginBean(originBean)

        // 来源为 b30/p23 时隐藏主题信息
        if (filterBean != null) {
            if ("b30" == filterBean!!.origin_module && "p23" == filterBean!!.origin_page) {
                findViewById<RelativeLayout>(R.id.rl_theme_info)?.visibility = View.GONE
            }
        }
    }

    /**
     * Shared by originBean, the ad menu adapter and banner clicks. For themeId 12 and the initial
     * tab, origin_spm becomes "b17.p9.i12.m全部活动".
     */
    private fun fillOriginBean(target: JumpUrlBean) {
        // The OriginTracker call runs first, so the module, page, terms, id and spm fields written
        // after it always win.
        OriginTracker.fillOriginAndUtm(filterBean, target)
        target.origin_module = "b17"
        target.origin_page = "p9"
        target.origin_terms = tabTitle
        target.origin_id = themeId.toString() + ""
        target.origin_spm = "$originSpm.m${target.origin_terms}"
    }

    /**
     * Wires the collapsing header, the back/share/banner buttons, the recommend toggle and the
     * subscribe button. A loading dialog is shown here and is dismissed only in the theme-detail
     * callback.
     */
    private fun initView() {
        showLoadingDialog()
        StatusBarUtils.setStatusBar(this, 0, 0.2f, false)
        // Switches the toolbar style on collapse. Expanded uses white icons, no title and a
        // transparent toolbar. Any other state uses dark icons, the theme title and a dark status
        // bar.
        findViewById<AppBarLayout>(R.id.applayout).addOnOffsetChangedListener(object :
            AppBarStateListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: State?
            ) {
                if (state != null) {
                    when (state) {
                        State.EXPANDED -> {
                            findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.ic_white_back)
                            findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.sm_share_white)
                            findViewById<TextView>(R.id.tv_title).text = ""
                            findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(com.pelvador.uilibs.R.color.transparency)
                            StatusBarUtils.setStatusBar(
                                this@ActThemeDetailActivity,
                                0,
                                0.2f,
                                false
                            )
                        }

                        // Fully collapsed does not set the toolbar background, so the toolbar
                        // keeps the colour set by the last intermediate state.
                        State.COLLAPSED -> {
                            findViewById<ImageView>(R.id.img_back).setImageResource(com.pelvador.uilibs.R.mipmap.ic_back)
                            findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.ic_livevideo_share)
                            if (themeDetails != null) {
                                findViewById<TextView>(R.id.tv_title).text =
                                    themeDetails?.getTitle()
                            }
                            StatusBarUtils.setStatusBar(this@ActThemeDetailActivity, 0, 0.2f, true)
                        }

                        else -> {
                            findViewById<ImageView>(R.id.img_back).setImageResource(com.pelvador.uilibs.R.mipmap.ic_back)
                            findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.ic_livevideo_share)
                            if (themeDetails != null) {
                                findViewById<TextView>(R.id.tv_title).text =
                                    themeDetails?.getTitle()
                            }
                            findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(com.pelvador.uilibs.R.color.c9color)
                            StatusBarUtils.setStatusBar(this@ActThemeDetailActivity, 0, 0.2f, true)
                        }
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.img_back).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Does nothing until the details and their share block are loaded.
        findViewById<ImageView>(R.id.img_share).setOnClickListener { view ->
            if (themeDetails != null) {
                val share = themeDetails!!.getShare()
                if (share != null) {
                    val shareDialog = ShareDialog(this@ActThemeDetailActivity)
                    shareDialog.show()
                    // The theme id it compares against depends on AppConfig.isDebug: 89 in debug
                    // builds, 86 otherwise. A match shares with the fixed
                    // "pages/activity/activity" path and MiniProgramConfig.appId. Any other theme
                    // shares "/pages/theme/theme?id=" plus themeId with the literal id string
                    // given.
                    if (themeId == if (AppConfig.isDebug) 89 else 86) {
                        shareDialog.share(
                            MediaType.PIC_TEXT,
                            share.title,
                            share.description,
                            share.imgUrl,
                            share.linkUrl,
                            "pages/activity/activity",
                            "",
                            MiniProgramConfig.appId
                        )
                    } else {
                        shareDialog.share(
                            MediaType.PIC_TEXT,
                            share.title,
                            share.description,
                            share.imgUrl,
                            share.linkUrl,
                            "/pages/theme/theme?id=$themeId",
                            "",
                            "YOUR_MINI_PROGRAM_ID"
                        )
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        // Both lists scroll horizontally. Their adapters are set later, by loadAds and
        // updateRecommends.
        findViewById<RecyclerView>(R.id.recyclerviewmenu).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyrecome)?.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Opens the theme's banner link through the ARouter filter route, with originBean as the
        // origin. An empty link or unloaded details makes the tap a no-op.
        findViewById<ImageView>(R.id.img_banner).setOnClickListener { view ->
            if (themeDetails != null) {
                val linkurl = themeDetails?.getBannerLink()
                if (!TextUtils.isEmpty(linkurl)) {
                    ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withString("linkUrl", linkurl)
                        .withSerializable("filterbean", originBean)
                        .navigation(this@ActThemeDetailActivity)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Swaps the recommend panel and the description block, and flips the arrow icon. It only
        // acts when updateRecommends has found at least one recommendation.
        findViewById<RelativeLayout>(R.id.rl_look)?.setOnClickListener { view ->
            if (hasRecommends) {
                if (recomeExpanded) {
                    findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ly_description)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_down)
                    recomeExpanded = false
                } else {
                    findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_description)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_up)
                    recomeExpanded = true
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView>(R.id.tv_morerecome).setOnClickListener(View.OnClickListener { view ->
            //跳转到关注列表
            ARouter.getInstance().build("/activity/subscribe")
                .withSerializable("OriginBean", originBean).navigation(this@ActThemeDetailActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        // A logged-out tap goes to login. When logged in, the tap subscribes directly, or asks for
        // confirmation before unsubscribing. Before the details load, the tap does nothing.
        findViewById<TextView>(R.id.tv_subscribe).setOnClickListener(View.OnClickListener { view ->
            if (UserManager.getInstance().isLogin) {
                if (themeDetails != null
                ) {
                    if (!themeDetails!!.isIsSubscribe) {
                        // Passes a null button, so a successful subscribe only updates the header
                        // and shows the push prompt, with no follow-up jump.
                        subscribe(themeDetails!!, null, originBean)
                    } else {
                        //              取消
                        val cancelFocusDialog = CancelFocusDialog(
                            this@ActThemeDetailActivity,
                            "是否确定取消该订阅？"
                        )
                        // The actual unsubscribe request is sent only when the dialog's confirm
                        // button is pressed.
                        cancelFocusDialog.setKnowListener(View.OnClickListener { v ->
                            unsubscribe(
                                themeDetails!!,
                                this@ActThemeDetailActivity,
                                v
                            )
                        })
                        cancelFocusDialog.show()
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originBean).navigation(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    /**
     * On success this stores the response, loads the logo and banner images, and fills the title,
     * subscriber count and intro. It then starts the subscription lookup, the page-view report and
     * the ad request. The loading dialog is dismissed whether or not data came back.
     */
    private fun loadThemeDetail() {
        ActivityApi.getInstance().getThemeDetails(
            themeId,

            object : HttpCallBack<ThemeDetailsResponse>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(data: ThemeDetailsResponse?, code: Int) {
                    if (data != null) {
                        themeDetails = data
                        // Glide loads are skipped once the activity is destroyed, but the text
                        // fields below are still set.
                        if (!isDestroyed) {
                            if (findViewById<ImageView?>(R.id.img_theme) != null) {
                                GlideManager.with(this@ActThemeDetailActivity)
                                    .load(data.getLogo())
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.img_theme))
                            }
                            if (findViewById<ImageView?>(R.id.img_banner) != null) {
                                GlideManager.with(this@ActThemeDetailActivity)
                                    .load(data.getBanner())
                                    .centerCrop()
                                    .into(findViewById<ImageView>(R.id.img_banner))
                            }
                        }
                        //                拼装数据
                        var tvTheme = findViewById<TextView?>(R.id.tv_theme_title)
                        tvTheme?.text = data.getTitle()
                        tvTheme = findViewById<TextView?>(R.id.tv_theme_no)
                        // TimeUtils.formatCount shapes the subscriber number before the "人订阅"
                        // suffix is appended.
                        tvTheme?.text =
                            TimeUtils.formatCount(data.getSubscribeCount()) + "人订阅"
                        // An empty or null intro hides the description line instead of showing a
                        // blank one.
                        if (TextUtils.isEmpty(data.getIntro())) {
                            findViewById<TextView?>(R.id.tv_theme_des)?.visibility = View.GONE
                        } else {
                            findViewById<TextView?>(R.id.tv_theme_des)?.visibility = View.VISIBLE
                            findViewById<TextView?>(R.id.tv_theme_des)?.text =
                                data.getIntro()
                        }
                        initData()
                        // Runs after themeDetails is set, so the reported properties include the
                        // theme title and id.
                        trackPageView()
                        // Ads are requested only after a successful detail load. If the details
                        // fail, the ad area keeps its layout default.
                        loadAds()
                    }
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Marks the theme as subscribed when its id appears in the user's subscription list, then sets
     * the button label from the flag. The flag is cleared before the scan. A null subject list
     * leaves the button unchanged, but the recommend list is still refreshed with it.
     */
    private fun loadSubscribeState() {
        ActivityApi.getInstance().getUserSubscribeList(object : HttpCallBack<UserSubscribeResponse>() {
            override fun onResponse(
                data: UserSubscribeResponse?,
                code: Int
            ) {
                if (data != null) {
                    val subscribedList =
                        data.subjects
                    if (subscribedList != null) {
                        themeDetails?.setIsSubscribe(false)
                        for (subscribed in subscribedList) {
                            if (subscribed.getId() == themeId) {
                                if (themeDetails != null) {
                                    themeDetails!!.setIsSubscribe(true)
                                }
                                break
                            }
                        }
                        // The flag now reflects only whether the list contains this theme.
                        if (themeDetails != null
                            && themeDetails!!.isIsSubscribe
                        ) {
                            findViewById<TextView>(R.id.tv_subscribe)?.text = "已订阅"
                            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                        } else {
                            findViewById<TextView>(R.id.tv_subscribe)?.text = "+ 订阅"
                            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
                        }
                    }
                    //            刷新推荐主题的订阅状态
                    updateRecommends(subscribedList)
                }
            }
        })
    }

    /**
     * Logged-in users get the real subscription states. Logged-out users get the recommend list
     * built with no subscription data.
     */
    private fun initData() {
        //订阅状态
        if (UserManager.getInstance().isLogin) {
            loadSubscribeState()
        } else {
            updateRecommends(null)
        }
    }

    /**
     * Shows or hides the "look" toggle depending on whether the theme has recommendations. It then
     * copies each matching subscription's isNoSubscribe onto the recommended theme with the same
     * id, and installs a new adapter. Returns early if details are not loaded yet.
     */
    private fun updateRecommends(subscribedList: List<ActivityThemeInfo>?) {
        if (themeDetails == null) return
        val recommends =
            themeDetails!!.getRecommends()
        if (recommends == null || recommends.isEmpty()) {
            hasRecommends = false
            findViewById<RelativeLayout>(R.id.rl_look)?.visibility = View.GONE
        } else {
            hasRecommends = true
            findViewById<RelativeLayout>(R.id.rl_look)?.visibility = View.VISIBLE
            // This is a nested scan, subscriptions times recommendations. Every recommendation
            // whose id matches is updated, not just the first.
            if (subscribedList != null) {
                for (info in subscribedList) {
                    for (friend in recommends) {
                        if (info.getId() == friend.getId()) {
                            friend.setNoSubscribe(info.isNoSubscribe)
                        }
                    }
                }
            }
            findViewById<RecyclerView>(R.id.recyrecome)
                ?.setAdapter(
                    ActivityThemeAdapter(
                        this,
                        recommends,
                        originBean,
                        -1
                    )
                )
        }
    }

    //    浏览上报
    private fun trackPageView() {
        // Manual page-view report. getTrackProperties supplies its content at call time.
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * Fills the rotation banner. Images are loaded with Glide center-crop, and each click turns
     * the ad item into a ButtonsBean and routes it through GeneralClickUtils.
     */
    private fun showBanner(contentsBeans: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        findViewById<BGABanner>(R.id.bgabanner).setData(contentsBeans, null)
        findViewById<BGABanner>(R.id.bgabanner)
            .setAdapter(BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> { banner, view, bean, position ->
                if (bean != null) {
                    GlideManager.with(this@ActThemeDetailActivity).load(bean.imgUrl).centerCrop().into(view)
                }
            })
        // Each click builds a fresh origin bean whose terms are "轮播", giving an spm such as
        // "b17.p9.i12.m轮播" for theme 12.
        findViewById<BGABanner>(R.id.bgabanner)
            .setDelegate(BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> { banner, view, bean, position ->
                if (bean != null) {
                    val target = JumpUrlBean()
                    this@ActThemeDetailActivity.fillOriginBean(target)
                    target.origin_terms = "轮播"
                    target.origin_spm =
                        this@ActThemeDetailActivity.originSpm + ".m" + target.origin_terms
                    // The value is read from the ad item. An empty value means jump directly. "1"
                    // means the user must be logged in and subscribed first. Any other value also
                    // jumps directly.
                    val precondition: String? = bean.actionPrecondition
                    val button = ThemeDetailsResponse.ButtonsBean()
                    button.type = bean.action
                    button.imgUrl = bean.subImgUrl
                    button.linkUrl = bean.linkUrl
                    if (TextUtils.isEmpty(precondition)) {
                        onButtonClick(button, target)
                    } else {
                        if ("1" == precondition) {
                            // 需登录并订阅主题后才可跳转，未登录先去登录
                            if (UserManager.getInstance().isLogin) {
                                if (themeDetails != null) {
                                    // When the user is not subscribed, confirming the dialog
                                    // subscribes with this button. The jump then happens inside
                                    // subscribe's success callback.
                                    if (!themeDetails!!.isIsSubscribe) {
                                        // 未订阅时提示先订阅主题
                                        val opinionDialog = OpinionDialog(
                                            this@ActThemeDetailActivity,
                                            "订阅主题后即可使用该功能",
                                            "立即订阅"
                                        )
                                        opinionDialog.setConfirmListener { v ->
                                            subscribe(
                                                themeDetails!!,
                                                button,
                                                target
                                            )
                                        }
                                        opinionDialog.show()
                                    } else {
                                        onButtonClick(button, target)
                                    }
                                }
                            } else {
                                // Logged-out users are sent to login, and the original ad action
                                // is not resumed afterwards.
                                ARouter.getInstance()
                                    .build("/user/login")
                                    .withSerializable("fliterBean", originBean)
                                    .navigation(this@ActThemeDetailActivity)
                            }
                        } else {
                            //一级跳转
                            onButtonClick(button, target)
                        }
                    }
                }
            })
    }

    /**
     * Requests the ad slots for this theme's path and splits them into a grid menu and a rotation
     * banner with AdvertSelector. The outer ly_ad container is hidden only when both are empty or
     * the request fails. A null response or null data leaves all three areas as they were.
     */
    private fun loadAds() {
        val advertRequest = AdvertRequest()
        // The path is built from themeId, so theme 12 requests "/activity/theme/12".
        advertRequest.path = "/activity/theme/$themeId"
        advertRequest.key = "app_activity_theme_detail"
        CoreApi.getInstance()
            .getAdvertIfValid(advertRequest, object : HttpCallBack<AdvertisSystemResponse>() {
                override fun onResponse(data: AdvertisSystemResponse?, code: Int) {
                    if (data != null) {
                        val systemData = data.data
                        if (systemData != null) {
                            //动态获取广告位数据
                            val menuBeans =
                                AdvertSelector.selectContents(
                                    SystemAdRequest(
                                        "grid",
                                        "",
                                        100.0,
                                        100.0,
                                        systemData
                                    )
                                )
                            if (menuBeans == null || menuBeans.isEmpty()) {
                                findViewById<LinearLayout>(R.id.ly_recome).visibility = View.GONE
                            } else {
                                findViewById<LinearLayout>(R.id.ly_recome).visibility = View.VISIBLE
                                val jumpUrlBean = JumpUrlBean()
                                // The menu adapter gets its own bean filled the same way as
                                // originBean, so it does not share that object.
                                fillOriginBean(jumpUrlBean)
                                val adapter =
                                    AdvertMenuAdapter(
                                        this@ActThemeDetailActivity,
                                        "activitytheme",
                                        menuBeans,
                                        jumpUrlBean
                                    )
                                findViewById<RecyclerView>(R.id.recyclerviewmenu).adapter = adapter
                            }
                            //动态获取广告位数据
                            val bannerBeans = AdvertSelector.selectContents(
                                SystemAdRequest(
                                    "rotation",
                                    "",
                                    690.0,
                                    134.0,
                                    systemData
                                )
                            )
                            if (bannerBeans == null || bannerBeans.isEmpty()) {
                                findViewById<CardView>(R.id.rl_banner).visibility = View.GONE
                            } else {
                                findViewById<CardView>(R.id.rl_banner).visibility = View.VISIBLE
                                showBanner(bannerBeans)
                            }
                            // The container stays visible if either slot has content.
                            if ((menuBeans == null || menuBeans.isEmpty()) && (bannerBeans == null || bannerBeans.isEmpty())) {
                                findViewById<LinearLayout>(R.id.ly_ad).visibility = View.GONE
                            } else {
                                findViewById<LinearLayout>(R.id.ly_ad).visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    findViewById<LinearLayout>(R.id.ly_ad).visibility = View.GONE
                }
            })
    }

    /**
     * Every ad and banner action goes through GeneralClickUtils with the same share-event bean,
     * built fresh on each call.
     */
    private fun onButtonClick(button: ThemeDetailsResponse.ButtonsBean, target: JumpUrlBean) {
        GeneralClickUtils.buttonClick(this, button.type, button.imgUrl, button.linkUrl,
            target, buildShareEvents())
    }

    /**
     * Sends the request through subscribeTheme with the theme's id and the origin of the given
     * activity. On any response it resets the label, clears the flag and decrements the stored
     * count. Unlike subscribe, the response body is not checked.
     */
    private fun unsubscribe(
        themeInfo: ThemeDetailsResponse,
        activity: ActThemeDetailActivity,
        v: View
    ) {
        ActivityApi.getInstance().subscribeTheme(
            themeInfo.getId(),
            activity.originBean,
            object : HttpCallBack<String?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(data: String?, code: Int) {
                    activity.findViewById<TextView?>(R.id.tv_subscribe)?.text = "+ 订阅"
                    activity.findViewById<TextView?>(R.id.tv_subscribe)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
                    // themeInfo is the same themeDetails object at the only call site, so the flag
                    // change is seen by every other reader.
                    themeInfo.setIsSubscribe(false)
                    if (activity.themeDetails != null) {
                        activity.themeDetails!!.setSubscribeCount(activity.themeDetails!!.getSubscribeCount() - 1)
                        val tvTheme = activity.findViewById<TextView?>(
                            R.id.tv_theme_no
                        )
                        tvTheme?.text = (TimeUtils.formatCount(
                            activity.themeDetails!!.getSubscribeCount()
                        )
                                + "人订阅")
                    }
                }
            })
        // Records the click on the dialog's confirm view, not the subscribe button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Sends subscribeThemeOnly for themeId. A non-null response body counts as success, and only
     * then are the label, flag and count updated. If the theme has recommendations, the recommend
     * panel is opened. The optional button is then fired, and the user is prompted about push
     * reminders.
     */
    private fun subscribe(
        themeInfo: ThemeDetailsResponse,
        button: ThemeDetailsResponse.ButtonsBean?,
        target: JumpUrlBean
    ) {
        ActivityApi.getInstance().subscribeThemeOnly(
            themeId,
            originBean,
            object : HttpCallBack<String?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(data: String?, code: Int) {
                    if (data != null) {
                        findViewById<TextView?>(R.id.tv_subscribe)?.text = "已订阅"
                        findViewById<TextView?>(R.id.tv_subscribe)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                        themeInfo.setIsSubscribe(true)
                        if (themeDetails != null) {
                            themeDetails!!.setSubscribeCount(themeDetails!!.getSubscribeCount() + 1)
                            var tvTheme = findViewById<TextView?>(R.id.tv_theme_no)
                            if (tvTheme != null) {
                                tvTheme.text = (TimeUtils.formatCount(
                                    themeDetails!!.getSubscribeCount()
                                )
                                        + "人订阅")
                            }
                            // Opening the panel here also sets recomeExpanded, so the next rl_look
                            // tap closes it.
                            if (hasRecommends) {
                                findViewById<LinearLayout?>(R.id.ly_description)?.visibility = View.GONE
                                findViewById<RelativeLayout?>(R.id.rl_recome)?.visibility =
                                    View.VISIBLE
                                findViewById<ImageView?>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_up)
                                recomeExpanded = true
                            }
                        }
                        if (button != null) {
                            onButtonClick(button, target)
                        }
                        //订阅成功引导开启推送
                        val OpenPushMessage =
                            UserManager.getInstance().getBoolean("OpenPushMessage", true)
                        // System notifications switched off shows the prompt with flags false,
                        // true. Notifications on but the app's "OpenPushMessage" preference off
                        // shows it with true, true. Both on gives only a toast.
                        if (!PushNotificationHelper.isNotificationEnabled(this@ActThemeDetailActivity)) {
                            OpenPushSuccessDialog(
                                this@ActThemeDetailActivity,
                                "订阅成功",
                                "立即开启提醒，及时接收主题的最新活动提醒吧~",
                                false,
                                true
                            ).show()
                        } else if (!OpenPushMessage) {
                            OpenPushSuccessDialog(
                                this@ActThemeDetailActivity,
                                "订阅成功",
                                "立即开启提醒，及时接收主题的最新活动提醒吧~",
                                true,
                                true
                            ).show()
                        } else {
                            ToastUtils.showToast("订阅成功")
                        }
                    }
                }
            })
    }

    /**
     * 刷新推送开关状态
     */
    override fun onResume() {
        // Re-checked on every resume, so returning from the system settings or the account page
        // updates the push bar.
        super.onResume()
        refreshPushSwitch()
    }

    /**
     * The rl_push bar is hidden only when system notifications are enabled and the stored
     * "OpenPushMessage" preference (true by default) is true. The click listener is replaced on
     * each resume and uses the preference value read at that time.
     */
    private fun refreshPushSwitch() {
        val OpenPushMessage =
            UserManager.getInstance().getBoolean("OpenPushMessage", true)
        if (!PushNotificationHelper.isNotificationEnabled(this@ActThemeDetailActivity)) {
            //没有开启通知权限
            findViewById<RelativeLayout>(R.id.rl_push).visibility = View.VISIBLE
        } else {
            if (OpenPushMessage) {
                findViewById<RelativeLayout>(R.id.rl_push).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rl_push).visibility = View.VISIBLE
            }
        }
        // With notifications off, the tap opens system notification settings. With notifications
        // on but the preference off, it opens the account information page. If both are on, the
        // tap does nothing.
        findViewById<TextView>(R.id.tv_open).setOnClickListener(View.OnClickListener { view ->
            if (!PushNotificationHelper.isNotificationEnabled(this@ActThemeDetailActivity)) {
                //没有开启通知权限
                AppLauncher.openNotificationSettings(this@ActThemeDetailActivity)
            } else {
                if (!OpenPushMessage) {
                    ARouter.getInstance().build("/account/information")
                        .navigation(this@ActThemeDetailActivity)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    /**
     * Adds the all-activities tab synchronously with a null tab bean, then appends one fragment
     * per server tab in server order. The pager is built once, after either the response or the
     * error callback, so it always has at least the first tab.
     */
    private fun loadTabs() {
//        所有
        titleList.add("全部活动")
        fragmentList.add(
            ThemeDetailFragment.newInstance(
                null,
                themeId,
                originBean
            )
        )
        ActivityApi.getInstance().getThemeDetailsTab(
            themeId,
            object : HttpCallBack<List<ThemeTabBean>?>() {
                override fun onResponse(data: List<ThemeTabBean>?, code: Int) {
                    if (data != null) {
                        if (data.isNotEmpty()) {
                            for (tab in data) {
                                titleList.add(tab.getTitle())
                                fragmentList.add(
                                    ThemeDetailFragment.newInstance(
                                        tab,
                                        getThemeId(),
                                        originBean
                                    )
                                )
                            }
                        }
                    }
                    // With only the all-activities tab (null, empty or failed data), the tab strip
                    // stays hidden.
                    if (titleList.size > 1) {
                        findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.GONE
                    }
                    initViewPager()
                }

                override fun onError(call: Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.GONE
                    initViewPager()
                }
            })
    }

    private fun initViewPager() {
        // Built from the shared lists after loadTabs has finished adding to them. TabPagerAdapter
        // receives supportFragmentManager for the fragments.
        val adapter = TabPagerAdapter(this, fragmentList, titleList, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // Bolds the first tab title only when the strip is visible, meaning there are at least two
        // titles.
        if (titleList.size > 1) {
            val textView = findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(0)
            textView.paint.isFakeBoldText = true
        }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {}

                // Updates tabTitle and re-reports the page view, so $title carries the new tab.
                // originBean's origin_terms is not changed here.
                override fun onPageSelected(position: Int) {
                    tabTitle = titleList[position]
                    setTabTitle(tabTitle)
                    SensorsDataAPI.sharedInstance().trackViewScreen(this@ActThemeDetailActivity)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    /**
     * Computed each time from themeId, for example "b17.p9.i12" for theme 12. fillOriginBean
     * appends ".m" and the terms to it.
     */
    private val originSpm: String
        get() = "b17.p9.i$themeId"

    /**
     * Plain accessors over the activity's state. They read and write the same fields the callbacks
     * above use, without refreshing any views.
     */
    fun getThemeDetails(): ThemeDetailsResponse? = themeDetails

    fun setThemeDetails(value: ThemeDetailsResponse?) {
        themeDetails = value
    }

    fun isHasRecommends(): Boolean = hasRecommends

    fun setHasRecommends(value: Boolean) {
        hasRecommends = value
    }

    fun setRecomeExpanded(value: Boolean) {
        recomeExpanded = value
    }

    fun getOriginBean(): JumpUrlBean = originBean

    fun getTabTitle(): String = tabTitle

    fun setTabTitle(value: String) {
        tabTitle = value
    }

    fun getFilterBean(): JumpUrlBean? = filterBean

    /**
     * loadTabs uses this when it creates the per-tab fragments.
     */
    fun getThemeId(): Int = themeId

    /**
     * Fixed activity-theme values plus themeId, with origin and utm copied from filterBean only
     * when those strings are non-empty.
     */
    private fun buildShareEvents(): ShareEventsBean {
        val bean = ShareEventsBean()
        bean.business_module = "活动"
        bean.page_type = "活动主题详情页"
        bean.item_id = themeId.toString()+""
        bean.mp_name = "跨境活动"
        bean.item_type = "activity"
        bean.device_type = "android"
        if (filterBean != null) {
            if (!TextUtils.isEmpty(filterBean!!.origin)) {
                bean.origin = filterBean!!.origin
            }
            if (!TextUtils.isEmpty(filterBean!!.utm)) {
                bean.utm = filterBean!!.utm
            }
        }
        return bean
    }
}
