/*
 * Shows a theme or column detail page: it reads the theme id and an origin bean from the intent,
 * loads the theme details, fills the header, builds one tab fragment per supported resource type,
 * and then starts follow-up requests for subscription state, related themes and ads. The shared
 * field themeDetails stays null until the details response arrives, so most click handlers and
 * callbacks check it before acting, and getOriginSpm gives a different prefix once it is set.
 * filterBean carries origin and UTM data copied from the incoming bean into fragments, navigation
 * and subscribe calls. Subscribing, unsubscribing and gated banner clicks all end in
 * updateSubscribeButton, which asks the server for the real focus state and may reveal the
 * push-notification banner. The class opts out of automatic screen tracking, so the page view is
 * sent by hand after the details load.
 */
package com.dramerex.articletheme.controller.activity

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
import com.dramerex.articletheme.adapter.ActivityThemeAdapter
import com.dramerex.articletheme.adapter.AdvertMenuAdapter
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.articletheme.ui.ActivityTabFragment
import com.dramerex.articletheme.ui.ContentTabFragment
import com.dramerex.articletheme.ui.DocTabFragment
import com.dramerex.articletheme.ui.HandPickFragment
import com.dramerex.articletheme.ui.NewsTabFragment
import com.dramerex.articletheme.ui.ThemeLiveFragment
import com.dramerex.articletheme.ui.ThemeMaterialFragment
import com.dramerex.articletheme.ui.ThemeMixFragment
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.events.CloumnSubscribeCancelListener
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.mine.api.MineApi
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
 * Reached through ARouter by this path; callers pass the int extra "themeId" and the serializable
 * extra "filterbean".
 */
@Route(path = "/articletheme/details")
@SensorsDataIgnoreTrackAppViewScreen
class ArticleThemeDetailsActivity : BaseActivity() {
    /**
     * Defaults to 0 when the extra is missing; used in request paths, the share path, the ad path
     * and every origin spm string.
     */
    private var themeId: Int = 0
    /**
     * Null until the details response in initData sets it (or setThemeDetails is called); every
     * reader checks for null first or runs only after that response.
     */
    private var themeDetails: ArtThemeDetailsResponse? = null
    /**
     * True while the related-themes row (rl_recome) is open; the rl_look toggle flips it, and
     * subscribe and unsubscribe force it open or closed.
     */
    private var isExpanded = false
    /**
     * Bean passed in by the caller, possibly null; used as the source for origin and UTM fields
     * and for screen-view origin tracking.
     */
    private var sourceFilterBean: JumpUrlBean? = null
    /**
     * This page's own origin bean, filled from sourceFilterBean at start and given origin_spm once
     * details arrive; it is passed to fragments, routes and subscription calls.
     */
    private val filterBean: JumpUrlBean = JumpUrlBean()
    /**
     * Kept in step with tabTitles: the title at index i belongs to the fragment at index i, and
     * both lists go to TabPagerAdapter together.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val tabTitles: ArrayList<String> = ArrayList()
    // Tab resource types this page can show
    private val resourceTypes = arrayOf("ARTICLE", "MIX", "ACTIVITY", "ZHIBO", "DOCUMENT", "DIRECTORY", "HELP")
    /**
     * When true, a subscribed result in updateSubscribeButton reveals the push banner; subscribing
     * from this page sets it false, so the success dialog or toast is used instead of the banner.
     */
    var showPushTip = true

    /**
     * readIntentExtras must run before initView and initData, because both use themeId and
     * filterBean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_theme_details)
        readIntentExtras()
        initView()
        initData()
    }

    /**
     * A missing or wrongly typed extra leaves sourceFilterBean null and themeId 0;
     * fillOriginAndUtm then copies origin fields from the source into filterBean.
     */
    private fun readIntentExtras() {
        sourceFilterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        themeId = intent.getIntExtra("themeId", 0)
        OriginTracker.fillOriginAndUtm(sourceFilterBean, filterBean)
    }

    /**
     * When the user returns, for example from system settings, the push banner is hidden once both
     * system notifications and the in-app "OpenPushMessage" preference (default true) are on; this
     * method only hides it and never shows it.
     */
    override fun onResume() {
        super.onResume()
        val isOpenPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        if (PushNotificationHelper.isNotificationEnabled(this) && isOpenPushMessage) {
            findViewById<View>(R.id.rlPushBg).visibility = View.GONE
        }
    }

    /**
     * Screen identifier for analytics is the activity's class name relative to the package.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Builds screen-view properties: the defaults describe a theme detail page, the item fields
     * are added once details have loaded, and the module label switches when the type is "COLUMN".
     * The bean is serialized with fastjson and re-parsed into a JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.page_type = "详情页"
        appViewScreenBean.page_terms = "详情页"
        appViewScreenBean.business_module = "主题"
        if (themeDetails != null) {
            appViewScreenBean.item_id = getThemeDetails()!!.id.toString()
            appViewScreenBean.item_title = getThemeDetails()!!.title
            appViewScreenBean.`set$title`(getThemeDetails()!!.seoTitle)
            if (getThemeDetails()!!.type == "COLUMN") {
                appViewScreenBean.business_module = "栏目"
            }
        }
        appViewScreenBean.child_type = "theme_zixun"
        appViewScreenBean.item_type = "theme"
        val source = sourceFilterBean
        if (source != null) {
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, source)
        }
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    /**
     * Sets up the collapsing header, the two horizontal lists and all static click handlers; the
     * loading state shown here is dismissed only by a non-null details response.
     */
    private fun initView() {
        showLoading()
        StatusBarUtils.setStatusBar(this, 0, 0.2f, false)
        val appBarLayout = findViewById<View>(R.id.applayout) as AppBarLayout
        // Switches the toolbar look with the app bar state: expanded uses white icons, an empty
        // title and a transparent toolbar; collapsed and intermediate use dark icons and show the
        // theme title. Only the intermediate branch sets the c9color background, so a collapsed
        // bar keeps whatever background was set last.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                // The listener may report a null state; ignoring it leaves the toolbar as it was.
                if (state == null) {
                    return
                }
                if (state == State.EXPANDED) {
                    findViewById<ImageView>(R.id.sm_iv_product_back).setImageResource(R.mipmap.ic_white_back)
                    findViewById<ImageView>(R.id.sm_iv_product_share).setImageResource(R.mipmap.ic_audio_share_white)
                    findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text = ""
                    findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(R.color.transparency)
                    StatusBarUtils.setStatusBar(this@ArticleThemeDetailsActivity, 0, 0.2f, false)
                } else if (state == State.COLLAPSED) {
                    findViewById<ImageView>(R.id.sm_iv_product_back).setImageResource(R.mipmap.ic_back)
                    findViewById<ImageView>(R.id.sm_iv_product_share).setImageResource(R.mipmap.ic_livevideo_share)
                    if (themeDetails != null) {
                        findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text = getThemeDetails()?.title
                    }
                    StatusBarUtils.setStatusBar(this@ArticleThemeDetailsActivity, 0, 0.2f, true)
                } else {
                    findViewById<ImageView>(R.id.sm_iv_product_back).setImageResource(R.mipmap.ic_back)
                    findViewById<ImageView>(R.id.sm_iv_product_share).setImageResource(R.mipmap.ic_livevideo_share)
                    if (themeDetails != null) {
                        findViewById<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.tv_title).text = getThemeDetails()?.title
                    }
                    findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(R.color.c9color)
                    StatusBarUtils.setStatusBar(this@ArticleThemeDetailsActivity, 0, 0.2f, true)
                }
            }
        })
        (findViewById<View>(R.id.recyclerviewmenu) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<View>(R.id.recyrecome) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Finishes the activity first, then records the click for analytics.
        findViewById<ImageView>(R.id.sm_iv_product_back).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Opens the share dialog only when details have loaded and include a share object; the
        // mini-program path is built from themeId, for example "/pages/theme/theme?id=12".
        findViewById<ImageView>(R.id.sm_iv_product_share).setOnClickListener { view ->
            if (themeDetails != null) {
                val share = getThemeDetails()?.share
                if (share != null) {
                    val shareDialog = ShareDialog(this)
                    shareDialog.show()
                    shareDialog.share(MediaType.PIC_TEXT, share.title, share.content,
                            share.imgUrl, share.linkUrl,
                            "/pages/theme/theme?id=$themeId",
                            "", "YOUR_MINI_PROGRAM_ID")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Opens the theme square on pager index 1.
        findViewById<View>(R.id.tv_morerecome).setOnClickListener { view ->
            ARouter.getInstance().build("/articletheme/square").withInt("curPager", 1).navigation(this@ArticleThemeDetailsActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // A logged-in user with loaded details gets the cancel-confirm dialog if already
        // subscribed, or subscribes directly (with no banner action) if not; a guest is sent to
        // login with filterBean under the key "fliterBean".
        findViewById<View>(R.id.tv_subscribe).setOnClickListener { view ->
            if (UserManager.getInstance().isLogin) {
                if (themeDetails != null) {
                    if (getThemeDetails()!!.isSubscribe) {
                        showCancelSubscribeDialog()
                    } else {
                        subscribeTheme(null, filterBean)
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Toggles between the related-themes row and the description: collapsing hides the row and
        // shows the description only if it is non-empty; expanding shows the row and always hides
        // the description.
        findViewById<View>(R.id.rl_look).setOnClickListener { view ->
            if (isExpanded) {
                val relativeLayout = findViewById<RelativeLayout>(R.id.rl_recome)
                relativeLayout?.visibility = View.GONE
                if (themeDetails != null) {
                    if (TextUtils.isEmpty(getThemeDetails()!!.description)) {
                        val linearLayout = findViewById<LinearLayout>(R.id.ly_description)
                        linearLayout?.visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.ly_description).visibility = View.VISIBLE
                    }
                }
                val imgArrow = findViewById<ImageView>(R.id.img_arrow)
                imgArrow?.setImageResource(R.mipmap.icon_expandable_down)
                isExpanded = false
            } else {
                val relativeLayout = findViewById<RelativeLayout>(R.id.rl_recome)
                relativeLayout?.visibility = View.VISIBLE
                val linearLayout = findViewById<LinearLayout>(R.id.ly_description)
                linearLayout?.visibility = View.GONE
                val imgArrow = findViewById<ImageView>(R.id.img_arrow)
                imgArrow?.setImageResource(R.mipmap.icon_expandable_up)
                isExpanded = true
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Closing the push banner hides it, sends a close-click event, and stores the current time
        // under "articleThemePushTime".
        findViewById<ImageView>(R.id.img_delete).setOnClickListener { view ->
            findViewById<View>(R.id.rlPushBg).visibility = View.GONE
            val systemAdBean = SystemAdBean()
            systemAdBean.business_module = "b48"
            systemAdBean.page_type = "p2"
            systemAdBean.`$title` = "栏目上新开启通知弹窗"
            systemAdBean.item_type = "t32"
            if (themeDetails != null) {
                systemAdBean.item_title = getThemeDetails()!!.title
                systemAdBean.item_id = themeId.toString()
            }
            systemAdBean.`$element_name` = "开启通知_关闭"
            AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
            UserManager.getInstance().putLong("articleThemePushTime", System.currentTimeMillis())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Loads the theme once; the response fills the header, starts the subscription, related-theme
     * and ad requests, builds the tabs, and finally tracks the page view.
     */
    private fun initData() {
        ThemeRepository.getInstance().loadThemeDetails(themeId, object : HttpCallBack<ArtThemeDetailsResponse>() {
            override fun onResponse(response: ArtThemeDetailsResponse?, i: Int) {
                // A null response returns early, so the loading indicator stays up and no tabs are
                // built.
                if (response == null) return
                dismissLoading()
                themeDetails = response
                // Set after themeDetails is stored so getOriginSpm can see the type: themeId 12 of
                // type "COLUMN" gives "b48.p2.i12", and any other type gives "b31.p2.i12".
                filterBean.origin_spm = getOriginSpm()
                val bannerBean = response.banner
                if (bannerBean != null) {
                    // The response can arrive after the activity is destroyed, and Glide must not
                    // be started with a destroyed activity, so image loads are skipped in that
                    // case.
                    if (!isDestroyed) {
                        GlideManager.with(this@ArticleThemeDetailsActivity).load(bannerBean.imgUrl).centerCrop().into(findViewById<View>(R.id.img_banner) as ImageView)
                    }
                    // A banner tap goes through the generic filter route, which handles the
                    // linkUrl, carrying this page's filterBean.
                    findViewById<View>(R.id.img_banner).setOnClickListener { view ->
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", bannerBean.linkUrl)
                            .withSerializable("filterbean", filterBean).navigation(this@ArticleThemeDetailsActivity)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
                // Cover image, guarded the same way as the banner image.
                if (!isDestroyed) {
                    GlideManager.with(this@ArticleThemeDetailsActivity).load(response.coverUrl).centerCrop().into(findViewById<View>(R.id.img_theme) as ImageView)
                }
                (findViewById<View>(R.id.tv_theme_title) as TextView).text = response.title
                if (TextUtils.isEmpty(response.description)) {
                    findViewById<View>(R.id.ly_description).visibility = View.GONE
                } else {
                    (findViewById<View>(R.id.tv_theme_des) as TextView).text = response.description
                    findViewById<View>(R.id.ly_description).visibility = View.VISIBLE
                }
                // These three calls run in parallel and update separate parts of the header; none
                // of them touches the tab lists below.
                updateSubscribeButton(getThemeDetails()!!)
                loadRelatedThemes()
                loadAdvertise()

                // The handpick tab is added before any server tab, so when present it is always at
                // index 0.
                if (!response.handpickTabList.isNullOrEmpty()) {
                    tabTitles.add("精选")
                    fragments.add(HandPickFragment.create(themeId, filterBean, themeDetails!!))
                }

                // Only types listed in resourceTypes get a title and a fragment; any other tab is
                // skipped entirely, which keeps tabTitles and fragments the same length.
                val tabList = response.tabList
                if (tabList != null) {
                    for (tabBean in tabList) {
                        val resourceType = tabBean.resourceType
                        if (resourceTypes.contains(resourceType)) {
                            tabTitles.add(tabBean.title)
                            when (resourceType) {
                                "MIX" -> {
                                    fragments.add(ThemeMixFragment.newInstance(tabBean, themeId, filterBean))
                                }
                                "ARTICLE" -> {
                                    fragments.add(NewsTabFragment.newInstance(tabBean, themeId, filterBean))
                                }
                                "ACTIVITY" -> {
                                    fragments.add(ActivityTabFragment.newInstance(tabBean, themeId, filterBean))
                                }
                                "ZHIBO" -> {
                                    fragments.add(ThemeLiveFragment.newInstance(tabBean, themeId, filterBean))
                                }
                                "DOCUMENT" -> {
                                    fragments.add(DocTabFragment.create(tabBean, themeId, filterBean))
                                }
                                "DIRECTORY" -> {
                                    fragments.add(ThemeMaterialFragment.newInstance(tabBean, themeId, filterBean))
                                }
                                "HELP" -> {
                                    fragments.add(ContentTabFragment.create(tabBean, themeId, filterBean))
                                }
                                else -> {
                                }
                            }

                        }
                    }
                    // The tab strip is shown only with two or more tabs, since a single tab needs
                    // no switcher; this check runs only when tabList is non-null.
                    if (tabTitles.size > 1) {
                        (this@ArticleThemeDetailsActivity.findViewById<View>(R.id.parenttablayout) as LinearLayout).visibility = View.VISIBLE
                    } else {
                        (this@ArticleThemeDetailsActivity.findViewById<View>(R.id.parenttablayout) as LinearLayout).visibility = View.GONE
                    }
                }
                // The adapter is installed even with no tabs, so the ViewPager and
                // SlidingTabLayout always have an adapter.
                val tabPagerAdapter = TabPagerAdapter(this@ArticleThemeDetailsActivity,
                        fragments, tabTitles, supportFragmentManager)
                (findViewById<View>(R.id.viewpager) as ViewPager).adapter = tabPagerAdapter
                (findViewById<View>(R.id.tablayout) as SlidingTabLayout).setViewPager((findViewById<View>(R.id.viewpager) as ViewPager?))
                // Bolds the first title (index 0, the initially selected page) only when the strip
                // is visible.
                if (tabTitles.size > 1) {
                    (findViewById<View>(R.id.tablayout) as SlidingTabLayout).getTitleView(0).paint.isFakeBoldText = true
                }
                // The empty-state view shows when neither handpick nor any supported tab was
                // added.
                if (tabTitles.isEmpty()) {
                    (findViewById<View>(R.id.ly_empty) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (findViewById<View>(R.id.ly_empty) as LinearLayout).visibility = View.GONE
                }
                // Sent after details are stored so getTrackProperties can include the id and
                // title.
                trackPageView()
            }
        })
    }

    /**
     * Asks for confirmation, then removes the subscription using the cancelId stored on the
     * details. On the reply the button resets to "+订阅" and the local count drops by one (120
     * becomes 119) without a refetch; the related row is collapsed if its toggle is visible, and a
     * ColumnSubscribeCancelEvent goes out on RxBus.
     */
    private fun showCancelSubscribeDialog() {
        if (themeDetails != null) {
            val cancelFocusDialog = CancelFocusDialog(this, "是否确定取消该订阅？")
            cancelFocusDialog.show()
            cancelFocusDialog.setKnowListener { v ->
                CoreApi.getInstance().deleteAllFocus(getThemeDetails()!!.cancelId, filterBean, object : HttpCallBack<Boolean?>() {
                    @SuppressLint("SetTextI18n")
                    override fun onResponse(response: Boolean?, i: Int) {
                        (findViewById<View>(R.id.tv_subscribe) as TextView).text = "+订阅"
                        findViewById<View>(R.id.tv_subscribe)?.setBackgroundResource(R.drawable.c1_conner20_bg)
                        getThemeDetails()!!.setSubscribe(false)
                        getThemeDetails()!!.setDisplayNumber(getThemeDetails()!!.displayNumber - 1)
                        (findViewById<View>(R.id.tv_theme_no) as TextView).text = getThemeDetails()!!.displayNumber.toString() + "人订阅"
                        if (findViewById<View>(R.id.rl_look).isShown) {
                            findViewById<View>(R.id.rl_recome).visibility = View.GONE
                            isExpanded = false
                            val imgArrow = findViewById<ImageView>(R.id.img_arrow)
                            imgArrow?.setImageResource(R.mipmap.icon_expandable_down)
                        }
                        RxBus.getDefault().post(CloumnSubscribeCancelListener.ColumnSubscribeCancelEvent())
                    }
                })
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * Subscribes to this theme; banner is non-null only when a gated banner tap led here. The
     * reply string becomes cancelId, which the cancel flow needs later. showPushTip is turned off
     * before the server state is refreshed, and any pending banner action then runs.
     */
    private fun subscribeTheme(banner: AdvertisSystemResponse.AdvertisData.ContentsBean?, jumpUrlBean: JumpUrlBean) {
        CoreApi.getInstance().subscribeAll(themeId.toString(), "theme", filterBean, object : HttpCallBack<String?>() {
            override fun onResponse(response: String?, i: Int) {
                if (themeDetails == null) return
                themeDetails!!.cancelId = response
                themeDetails!!.setDisplayNumber(themeDetails!!.displayNumber + 1)
                showPushTip = false
                updateSubscribeButton(getThemeDetails()!!)
                handleBannerAction(banner, jumpUrlBean)

                // Picks the column or theme wording of the follow-up message from the details
                // type.
                val str = if (themeDetails?.type == "COLUMN") "立即开启通知，及收接收更新提醒~" else "开启通知，及时接收主题更新提醒~"
                val isOpenPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                // With system notifications off, a dialog is shown with its fourth argument false;
                // with the in-app preference off, the same dialog is shown with true; with both
                // on, only a toast appears.
                if (!PushNotificationHelper.isNotificationEnabled(this@ArticleThemeDetailsActivity)) {
                    val openPushSuccessDialog = OpenPushSuccessDialog(this@ArticleThemeDetailsActivity, "订阅成功", str, false, false)
                    openPushSuccessDialog.show()
                } else if (!isOpenPushMessage) {
                    val openPushSuccessDialog = OpenPushSuccessDialog(this@ArticleThemeDetailsActivity, "订阅成功", str, true, false)
                    openPushSuccessDialog.show()
                } else {
                    ToastUtils.show("订阅成功")
                }
                // After subscribing, the related-themes row opens if its toggle is visible,
                // matching the state the rl_look toggle would set.
                if (findViewById<View>(R.id.rl_look).isShown) {
                    findViewById<View>(R.id.rl_recome).visibility = View.VISIBLE
                    isExpanded = true
                    val imgArrow = findViewById<View>(R.id.img_arrow) as ImageView
                    imgArrow?.setImageResource(R.mipmap.icon_expandable_up)
                }
            }
        })
    }

    /**
     * Runs a banner's configured action through GeneralClickUtils; a null banner does nothing,
     * which is why subscribeTheme can pass null from the plain subscribe button.
     */
    private fun handleBannerAction(banner: AdvertisSystemResponse.AdvertisData.ContentsBean?, jumpUrlBean: JumpUrlBean) {
        if (banner == null) return
        GeneralClickUtils.buttonClick(this, banner.action, banner.imgUrl,
                banner.linkUrl, jumpUrlBean, null)
    }

    /**
     * Requests the theme-detail ad slot for path "/topic/<themeId>" (for example "/topic/12") and
     * splits it into two placements: "grid" items at 100x100 fill the horizontal menu, and
     * "rotation" items at 690x134 fill the carousel.
     */
    private fun loadAdvertise() {
        val advertRequest = AdvertRequest()
        advertRequest.key = "app_theme_detail"
        advertRequest.path = "/topic/$themeId"
        CoreApi.getInstance().getAdvertIfValid(advertRequest, object : HttpCallBack<AdvertisSystemResponse?>() {
            override fun onResponse(advertisSystemResponse: AdvertisSystemResponse?, i: Int) {
                // A null response or null data leaves all ad views as they were in the layout.
                if (advertisSystemResponse == null || advertisSystemResponse.data == null) return
                val advertisData = advertisSystemResponse.data

                val rotationScrollAds = AdvertSelector.selectContents(SystemAdRequest("grid", "", 100.0, 100.0, advertisData))
                if (rotationScrollAds == null || rotationScrollAds.isEmpty()) {
                    (findViewById<View>(R.id.ly_recome) as LinearLayout).visibility = View.GONE
                } else {
                    (findViewById<View>(R.id.ly_recome) as LinearLayout).visibility = View.VISIBLE
                    // Menu clicks carry their own origin bean with module "b31" and page "p2"
                    // whatever the theme type, while origin_spm still follows getOriginSpm.
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = "b31"
                    jumpUrlBean.origin_page = "p2"
                    jumpUrlBean.origin_id = themeId.toString()
                    OriginTracker.fillOriginAndUtm(sourceFilterBean, jumpUrlBean)
                    jumpUrlBean.origin_spm = getOriginSpm()
                    (findViewById<View>(R.id.recyclerviewmenu) as RecyclerView).adapter = AdvertMenuAdapter(this@ArticleThemeDetailsActivity, "theme", rotationScrollAds, jumpUrlBean)
                }


                val rotationAds = AdvertSelector.selectContents(SystemAdRequest("rotation", "", 690.0, 134.0, advertisData))
                if (rotationAds == null || rotationAds.isEmpty()) {
                    (findViewById<View>(R.id.rl_banner) as CardView).visibility = View.GONE
                } else {
                    (findViewById<View>(R.id.rl_banner) as CardView).visibility = View.VISIBLE
                    showBanner(rotationAds)
                }

                // The outer ad block hides only when both placements are empty.
                if ((rotationScrollAds == null || rotationScrollAds.isEmpty())
                        && (rotationAds == null || rotationAds.isEmpty())) {
                    (findViewById<View>(R.id.ly_ad) as LinearLayout).visibility = View.GONE
                } else {
                    (findViewById<View>(R.id.ly_ad) as LinearLayout).visibility = View.VISIBLE
                }

            }

            // On a failed request the whole ad block is hidden.
            override fun onError(call: Call?, e: Exception?, i: Int) {
                super.onError(call, e, i)

                (findViewById<View>(R.id.ly_ad) as LinearLayout).visibility = View.GONE
            }
        })
    }

    /**
     * Feeds the rotation ads to the carousel; each page's image is loaded with Glide, and taps go
     * to onBannerItemClick.
     */
    private fun showBanner(list: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        fun loadBannerImage(banner: BGABanner,
                            view: ImageView,
                            bean: AdvertisSystemResponse.AdvertisData.ContentsBean?,
                            i: Int) {
            // Null items leave their ImageView unloaded.
            if (bean == null) return
            GlideManager.with(this@ArticleThemeDetailsActivity).load(bean.imgUrl).centerCrop().into(view)
        }
        findViewById<BGABanner>(R.id.bgabanner).setData(list, null)
        findViewById<BGABanner>(R.id.bgabanner).setAdapter(BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean?> { banner, view, bean, i ->
            loadBannerImage(banner, view, bean, i)
        })
        findViewById<BGABanner>(R.id.bgabanner).setDelegate(BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean?> { banner, view, bean, i ->
            onBannerItemClick(banner, view, bean, i)
        })
    }

    /**
     * Builds a carousel-specific origin bean and then runs or gates the ad action. For themeId 12
     * and a non-column theme, origin_resource is "rfd_t32_i12" and origin_spm is
     * "b31.p2.i12.m轮播.rfd_t32_i12". The resource is also stored in UserManager before any action
     * runs.
     */
    private fun onBannerItemClick(banner: BGABanner, view: ImageView, bean: AdvertisSystemResponse.AdvertisData.ContentsBean?, i: Int) {
        if (bean == null) return
        val jumpUrlBean = JumpUrlBean()
        jumpUrlBean.origin_module = "b31"
        jumpUrlBean.origin_page = "p2"
        jumpUrlBean.origin_id = themeId.toString()
        jumpUrlBean.origin_terms = "轮播"
        jumpUrlBean.origin_resource = "rfd_t32_i$themeId"
        OriginTracker.fillOriginAndUtm(sourceFilterBean, jumpUrlBean)
        jumpUrlBean.origin_spm = getOriginSpm() + ".m轮播." + jumpUrlBean.origin_resource
        val actionPrecondition = bean.actionPrecondition
        UserManager.getInstance().setOriginResource(jumpUrlBean.origin_resource)
        // An empty actionPrecondition runs the action at once; "1" requires login and a
        // subscription; any other value also runs it at once.
        if (TextUtils.isEmpty(actionPrecondition)) {
            handleBannerAction(bean, jumpUrlBean)
        } else if ("1" == actionPrecondition) {
            if (UserManager.getInstance().isLogin) {
                // With details not yet loaded, a gated tap does nothing.
                if (themeDetails == null) return
                if (!themeDetails!!.isSubscribe) {
                    // A logged-in but unsubscribed user is offered a subscribe; confirming calls
                    // subscribeTheme with this bean, which runs the action after the subscribe
                    // succeeds.
                    val opinionDialog = OpinionDialog(this@ArticleThemeDetailsActivity, "订阅主题后即可使用该功能", "立即订阅")
                    opinionDialog.setConfirmListener { v -> subscribeTheme(bean, jumpUrlBean) }
                    opinionDialog.show()
                } else {
                    handleBannerAction(bean, jumpUrlBean)
                }
            } else {
                // A guest is sent to login, and the banner action is not run.
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(this@ArticleThemeDetailsActivity)
            }
        } else {
            handleBannerAction(bean, jumpUrlBean)
        }
    }

    /**
     * For a logged-in user, asks the server whether this theme is followed; a null or false reply
     * counts as not subscribed. The answer is written back into the details so later taps choose
     * the right branch. The count label comes from displayNumber, so 120 shows as "120人订阅". The
     * push banner is considered only when subscribed and showPushTip is true.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSubscribeButton(themeDetails: ArtThemeDetailsResponse) {
        if (UserManager.getInstance().isLogin) {
            CoreApi.getInstance().isFocusObserver(themeId.toString(), "theme", object : HttpCallBack<List<IsFocusObserverResponse>>() {
                override fun onResponse(list: List<IsFocusObserverResponse>?, i: Int) {
                    val followed: Boolean? = list?.firstOrNull()?.isIsFollow
                    if (followed == true) {
                        findViewById<View>(R.id.tv_subscribe).setSelected(true)
                        (findViewById<View>(R.id.tv_subscribe) as TextView).text = "√已订阅"
                        findViewById<View>(R.id.tv_subscribe)?.setBackgroundResource(R.drawable.c1_conner20_res_bg)
                    } else {
                        findViewById<View>(R.id.tv_subscribe).setSelected(false)
                        (findViewById<View>(R.id.tv_subscribe) as TextView).text = "+订阅"
                        findViewById<View>(R.id.tv_subscribe)?.setBackgroundResource(R.drawable.c1_conner20_bg)
                    }
                    themeDetails.setSubscribe(followed == true)
                    (findViewById<View>(R.id.tv_theme_no) as TextView).text = themeDetails.displayNumber.toString() + "人订阅"
                    if (followed == true && showPushTip) {
                        updatePushBanner()
                    }
                }
            })
        } else {
            (findViewById<View>(R.id.tv_subscribe) as TextView).text = "+订阅"
            findViewById<View>(R.id.tv_subscribe)?.setBackgroundResource(R.drawable.c1_conner20_bg)
            (findViewById<View>(R.id.tv_theme_no) as TextView).text = themeDetails.displayNumber.toString() + "人订阅"
        }
    }

    /**
     * Logged-in users first fetch their followed themes, whose ids go with the related-themes
     * request; guests request with an empty id list.
     */
    private fun loadRelatedThemes() {
        if (UserManager.getInstance().isLogin) {
            loadMineFocus()
        } else {
            loadRelatedThemeList("")
        }
    }

    /**
     * Joins the relationIds of ArtThemeUtils.getMyFocusList's result with commas and no trailing
     * separator: ids 3, 7, 9 become "3,7,9", and an empty list becomes "".
     */
    private fun loadMineFocus() {
        MineApi.getInstance().getFocus("theme", object : HttpCallBack<List<MineFocusResponse>?>() {
            override fun onResponse(list: List<MineFocusResponse>?, i: Int) {
                // A null list returns without requesting related themes, so rl_look keeps its
                // layout visibility.
                if (list == null) return
                val myFocusList = ArtThemeUtils.getMyFocusList(list)
                val idBuilder = StringBuilder()
                for (index in myFocusList.indices) {
                    idBuilder.append(myFocusList[index].relationId)
                    if (index != myFocusList.size - 1) {
                        idBuilder.append(",")
                    }
                }
                val ids = idBuilder.toString()
                loadRelatedThemeList(ids)
            }

            // On failure the related request still runs, with an empty id list, as for a guest.
            override fun onError(call: Call?, e: Exception?, i: Int) {
                super.onError(call, e, i)
                loadRelatedThemeList("")
            }
        })
    }

    /**
     * An empty or null result hides the related-themes toggle; otherwise it shows and the
     * horizontal list gets its adapter.
     */
    private fun loadRelatedThemeList(ids: String) {
        ThemeRepository.getInstance().loadRelatedArticles(themeId, ids, object : HttpCallBack<List<ArticleThemeListResponse.ArticleThemeInfo>?>() {
            override fun onResponse(articleThemeInfos: List<ArticleThemeListResponse.ArticleThemeInfo>?, i: Int) {
                if (articleThemeInfos == null || articleThemeInfos.isEmpty()) {
                    findViewById<View>(R.id.rl_look).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.rl_look).visibility = View.VISIBLE
                    (findViewById<View>(R.id.recyrecome) as RecyclerView).adapter = ActivityThemeAdapter(this@ArticleThemeDetailsActivity, articleThemeInfos, filterBean, 0)
                }
            }
        })
    }

    /**
     * Sends the page view by hand, because the class-level annotation opts this screen out of
     * automatic tracking.
     */
    private fun trackPageView() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * Exposure event for the push banner, with the same module, page, title and item fields as the
     * banner's click events but no element name.
     */
    private fun trackPushDialogExpose() {
        val systemAdBean = SystemAdBean()
        systemAdBean.business_module = "b48"
        systemAdBean.page_type = "p2"
        systemAdBean.`$title` = "栏目上新开启通知弹窗"
        systemAdBean.item_type = "t32"
        if (themeDetails != null) {
            systemAdBean.item_title = getThemeDetails()!!.title
            systemAdBean.item_id = themeId.toString()
        }
        AnalyticsTracker.getInstance().trackAdPresent(systemAdBean)
    }

    /**
     * Shows the banner when system notifications are off, hides it when they are on and the in-app
     * preference is on, and shows it when the system allows notifications but the preference is
     * off; an exposure event goes out whenever it is shown.
     */
    fun updatePushBanner() {
        val isOpenPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            findViewById<View>(R.id.rlPushBg).visibility = View.VISIBLE
            trackPushDialogExpose()
        } else if (isOpenPushMessage) {
            findViewById<View>(R.id.rlPushBg).visibility = View.GONE
        } else {
            findViewById<View>(R.id.rlPushBg).visibility = View.VISIBLE
            trackPushDialogExpose()
        }
        // The click listener uses the preference value read when this method ran, not at click
        // time. System-off opens notification settings, preference-off opens the account
        // information page, and both-on only records the click.
        findViewById<View>(R.id.rlPushBg).setOnClickListener { v ->
            if (!PushNotificationHelper.isNotificationEnabled(this@ArticleThemeDetailsActivity)) {
                AppLauncher.openNotificationSettings(this@ArticleThemeDetailsActivity)
            } else if (!isOpenPushMessage) {
                ARouter.getInstance().build("/account/information").navigation(this@ArticleThemeDetailsActivity)
            }
            val systemAdBean = SystemAdBean()
            systemAdBean.business_module = "b48"
            systemAdBean.page_type = "p2"
            systemAdBean.`$title` = "栏目上新开启通知弹窗"
            systemAdBean.item_type = "t32"
            if (themeDetails != null) {
                systemAdBean.item_title = getThemeDetails()!!.title
                systemAdBean.item_id = themeId.toString()
            }
            systemAdBean.`$element_name` = "开启通知_开启"
            AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Replaces the shared details without refreshing any view.
     */
    fun setThemeDetails(themeDetails: ArtThemeDetailsResponse?) {
        this.themeDetails = themeDetails
    }

    fun getThemeDetails(): ArtThemeDetailsResponse? {
        return themeDetails
    }

    fun getFilterBean(): JumpUrlBean {
        return filterBean
    }

    fun getSourceFilterBean(): JumpUrlBean? {
        return sourceFilterBean
    }

    /**
     * Prefix is "b31" by default and "b48" only for loaded details of type "COLUMN": themeId 12
     * gives "b31.p2.i12" or "b48.p2.i12".
     */
    fun getOriginSpm(): String {
        var originSpm = "b31.p2.i$themeId"
        if (themeDetails != null) {
            if (themeDetails!!.type == "COLUMN") {
                originSpm = "b48.p2.i$themeId"
            }
        }
        return originSpm
    }

    /**
     * Returns the same array instance that filters tabs in initData, so changes to it affect which
     * tab types are accepted.
     */
    fun getResourceTypes(): Array<String> {
        return resourceTypes
    }
    fun getThemeId(): Int {
        return themeId
    }

    /**
     * Changes only the flag; the row and arrow icon are left as they are.
     */
    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }

    /**
     * Applies a subscribe done elsewhere: stores cancelId, marks the details subscribed, opens the
     * related row if its toggle is visible, and refreshes the button from the server with the push
     * tip suppressed. Unlike subscribeTheme, it shows no dialog and runs no banner action.
     */
    fun onSubscribeSuccess(cancelId: String?) {
        if (themeDetails != null) {
            themeDetails!!.setCancelId(cancelId)
        }
        if (themeDetails != null) {
            themeDetails!!.setSubscribe(true)
        }
        if (findViewById<View>(R.id.rl_look).isShown) {
            findViewById<View>(R.id.rl_recome).visibility = View.VISIBLE
            isExpanded = true
            val imgArrow = findViewById<View>(R.id.img_arrow) as ImageView
            imgArrow?.setImageResource(R.mipmap.icon_expandable_up)
        }
        if (themeDetails != null) {
            showPushTip = false
            updateSubscribeButton(getThemeDetails()!!)
        }
    }
}
