/*
 * Hosts a live-room screen that plays either a live stream or a recorded playback in one player
 * view, and builds the lecturer, ad, share and tab areas around it. Startup runs as a chain:
 * onCreate reads the intent extras and wires the views and player, then initData gets the auth
 * config from the intent or the network before loadLiveDetails runs. The details response fans out
 * to ads, lecturer binding, live-status binding and page tracking, and the ad callback builds the
 * tabs. Fields such as liveDetails, authConfig, playType and playbackInfo are written by these
 * callbacks and later read by click handlers and by the end-of-play and destroy reports.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.aliyun.svideo.common.utils.FastClickUtil
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.data.live.response.VideoPlayInfoResponse
import com.dramerex.data.newlive.response.JoinLiveCountResponse
import com.dramerex.data.newlive.response.LiveAdRecomeBean
import com.dramerex.data.newlive.response.LiveAuthConfigResponse
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LivePlackInfo
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.BitmapUtil
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.MediaPlayEventsBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.api.LiveApiClient
import com.dramerex.live.home.CatalogFragmentFactory
import com.dramerex.live.home.RecommendFragmentFactory
import com.dramerex.live.model.ShowMoreView
import com.dramerex.live.model.VideoPlayApi
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.pelvador.uilibs.R as UiR

import app.dialog.LiveProductDialog
import app.dialog.PlayerDialog

import java.lang.ref.WeakReference

import okhttp3.Call

import org.json.JSONObject

/**
 * The route path registers the screen with ARouter. The ignore annotation leaves it out of
 * automatic screen tracking, so the page-view event comes only from trackPageView, which is sent
 * once the live details arrive.
 */
@Route(path = "/live/videolive")
@SensorsDataIgnoreTrackAppViewScreen
class LivePlayActivity : BaseActivity() {
    /**
     * Read from the "origindata" extra. When it is present, its non-empty fields become the origin
     * of the ad-click jump and the play reports, and trackPageView copies them all. When it is
     * absent, fixed values or jumpUrlBean are used instead.
     */
    private var originData: OriginData? = null
    /**
     * Passed through to the recommendation fragment, the product dialog and the subscribe and
     * unsubscribe calls. It also supplies origin and utm to the ad beans, and the page-view origin
     * when originData is null.
     */
    private var jumpUrlBean: JumpUrlBean? = null
    /**
     * Defaults to 0 when the extra is missing. It is the key for every live API call, the ad path,
     * the share mini-program path and the item_id of every analytics event.
     */
    private var chatRoomId = 0
    /**
     * Media duration taken from mediaInfo in onVideoPrepared. reportPlayEnd divides it by 1000, so
     * 183500 becomes 183. It stays 0 if preparation never fires.
     */
    private var videoDuration = 0
    /**
     * Set only in onVideoPrepared. Until it is true, reportPlayOnDestroy sends nothing, even if
     * the player state check passes.
     */
    private var videoPrepared = false
    /**
     * The recording last handed to playPlayback. When playType is 2, its vid and title become
     * child_id and child_title in both play reports.
     */
    private var playbackInfo: LivePlackInfo? = null
    /**
     * Both setupTabs and bindLiveStatus return or skip their work while this is null. Without it
     * no tabs are built and the player receives no source.
     */
    private var authConfig: LiveAuthConfigResponse? = null
    /**
     * True only after the landscape branch of adjustOrientation and false after the portrait
     * branch. onKeyDown needs it, together with the player's own Full mode, before it turns Back
     * into a return to portrait.
     */
    private var fullScreen = false
    private var liveDetails: LiveDetailsResponse? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Replaced each time a track picker opens, so it always refers to the latest picker. The
     * track-changed callbacks dismiss whichever dialog it currently holds.
     */
    private var trackDialog: PlayerDialog? = null
    private var adReady = false
    /**
     * 1 until playPlayback sets it to 2. Reports send is_on_live true for 1, and is_finish on
     * destroy can only be true for 2.
     */
    private var playType = 1
    /**
     * Link of the first "middle" ad. The ad image's click handler skips navigation and click
     * tracking while it is empty and only records the view click.
     */
    private var adLinkUrl: String? = ""
    /**
     * fragments and pageTitles are kept as parallel lists, one title per page at the same index in
     * the same order. setupTabs clears and refills both before building a new adapter.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val pageTitles: ArrayList<String> = ArrayList()
    /**
     * The 360 here is only an initial value, because initStatusBar overwrites it with the dp180
     * dimension in pixels. The portrait branch of adjustOrientation uses it as the player height.
     */
    private var coverHeight = 360
    /**
     * Milliseconds between join-count polls. The first delay is 60000, each response replaces it
     * with next times 1000, and onDestroy sets it to 0 so the runnable's guard stops the chain.
     */
    private var joinCountInterval = 60 * 1000
    /**
     * The "slide" ads copied in by setupTabs. When it is non-empty, the product button appears in
     * landscape, and the list is handed to LiveProductDialog when that dialog is first created.
     */
    private val adContents: ArrayList<ContentsBean> = ArrayList()

    /**
     * True means the next switch into landscape auto-opens the product dialog. It is cleared once
     * that happens and set again in portrait, so the dialog opens at most once per landscape
     * visit.
     */
    private var productShown = true
    /**
     * Created lazily by showContentDialog and reused afterwards. adjustOrientation dismisses it on
     * leaving landscape and after the 10-second timer.
     */
    private var contentDialog: LiveProductDialog? = null
    private val showProductRunnable = Runnable {
        if (!isFinishing) {
            showContentDialog()
        }
    }

    /**
     * The extras are read before the init calls because initData depends on authConfig and
     * chatRoomId. The player is configured before initData, so its listeners are in place before a
     * network callback can hand it a source.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_play)
        originData = intent.getSerializableExtra("origindata") as OriginData?
        jumpUrlBean = intent.getSerializableExtra("jumpUrlBean") as JumpUrlBean?
        authConfig = intent.getSerializableExtra("authconfig") as LiveAuthConfigResponse?
        chatRoomId = intent.getIntExtra("chatroomid", 0)
        initShareDialog()
        initStatusBar()
        initView()
        initPlayer()
        initData()
    }

    fun getActivityType(): Int {
        return 18
    }

    /**
     * When the intent carried an auth config, the details load at once. Otherwise the config is
     * fetched first, and a null response stops the chain: loadLiveDetails never runs, so neither
     * the details nor the ads nor the tabs load.
     */
    private fun initData() {
        if (authConfig == null) {
            LiveApiClient.getInstance().fetchLiveAuthConfig(
                chatRoomId,
                object : HttpCallBack<LiveAuthConfigResponse?>() {
                    override fun onResponse(response: LiveAuthConfigResponse?, code: Int) {
                        if (response != null) {
                            authConfig = response
                            loadLiveDetails()
                        }
                    }
                })
        } else {
            loadLiveDetails()
        }
    }

    /**
     * Shows the loading view, which is dismissed in the details or ad callbacks, then wires the
     * back, ad-close, subscribe and product buttons. These handlers read fields at click time
     * rather than at wiring time.
     */
    private fun initView() {
        showLoadingView()
        findViewById<ImageView>(R.id.image_back).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Closing only hides the ad layout. adLinkUrl and the image's click listener stay as they
        // are.
        findViewById<ImageView>(R.id.closeadiamge).setOnClickListener { view ->
            findViewById<RelativeLayout>(R.id.adiamgelayout).visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // A logged-out user is routed to login. A logged-in user toggles on the theme's
        // isUserSubscribe flag, which loadFollowStatus, subscribe and confirmCancelFollow keep in
        // step. Until the details and their theme are loaded, the click only records tracking.
        findViewById<TextView>(R.id.tv_lecturer_focus).setOnClickListener { view ->
            if (UserManager.getInstance().isLogin) {
                val details = liveDetails
                if (details != null) {
                    val theme = details.getTheme()
                    if (theme != null) {
                        if (theme.isUserSubscribe()) {
                            confirmCancelFollow(theme)
                        } else {
                            subscribe(theme)
                        }
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login").navigation(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<ImageView>(R.id.img_product).setOnClickListener { view ->
            showContentDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Loads the share image asynchronously, scales it to 400 by 320 and caches it in the share
     * dialog, so a later share has a bitmap ready. The resource is cast to BitmapDrawable, so the
     * loaded image is expected to be one.
     */
    private fun initShareDialog() {
        shareDialog = ShareDialog(this)
        GlideManager.with(this).load(UrlConfig.shareImageUrl).dontAnimate().into(
            object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable,
                    glideAnimation: Transition<in Drawable?>?
                ) {
                    var boomImage: Bitmap? =
                        (resource as BitmapDrawable).bitmap
                    if (null != boomImage) {
                        boomImage = BitmapUtil.scale(boomImage, 400, 320)
                        if (null != boomImage && null != shareDialog) {
                            shareDialog!!.setCachedBitmap(boomImage)
                        }
                    }
                }
            })
    }

    /**
     * coverHeight is set here because the portrait layout of adjustOrientation depends on it. The
     * status bar colour is applied only from API 21, where setStatusBarColor and the system-bar
     * background flag exist.
     */
    override fun initStatusBar() {
        coverHeight = resources.getDimension(UiR.dimen.dp180).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(ContextCompat.getColor(this, UiR.color.c2color))
        }
    }

    /**
     * Each call looks the player up by id again. Preparation records the duration and shows the
     * back button, completion sends the end report, and the nested listener classes hold the
     * activity weakly and call back into it.
     */
    private fun initPlayer() {
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setKeepScreenOn(true)
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).enableNativeLog()
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setTitleBarCanShow(false)
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).hideDanmakuView()
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setOnShowMoreClickListener(
            ShowMoreListener(
                this
            )
        )
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setOnPreparedListener { onVideoPrepared() }
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setOnCompletionListener { reportPlayEnd() }
        //设置屏幕亮度
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setOnScreenBrightness(BrightnessListener(this))
        //设置停止监听
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setOnStoppedListener { onPlayStopped() }
        //设置显示清晰度、音轨等
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setOnTrackInfoClickListener(
            TrackInfoClickListener(this)
        )
        // A null error is ignored. Any other error hides the top back button, and onVideoPrepared
        // shows it again when playback later prepares.
        findViewById<AliyunVodPlayerView>(R.id.videoplayer)
            .setOnErrorListener(
                OnVideoOutlistener@ { errorInfo ->
                    if (errorInfo == null) {
                        return@OnVideoOutlistener
                    }
                    hideBackButton()
                })

        findViewById<AliyunVodPlayerView>(R.id.videoplayer)
            .setOnTipsViewBackClickListener(TipsBackListener(this))
        findViewById<AliyunVodPlayerView>(R.id.videoplayer)
            .setOnTipClickListener(TipClickListener(this))
        //设置音轨、清晰度变化回调
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setOnTrackChangedListener(
            TrackChangedListener(this)
        )
    }

    /**
     * Switches the screen to playback mode: playType becomes 2 even when the vid is empty, in
     * which case nothing else happens. Otherwise the cover is hidden, a loading dialog is shown
     * and temporary credentials are fetched. autoPlay decides whether playVideo starts the player
     * once the source is set.
     */
    fun playPlayback(videoBean: LivePlackInfo, autoPlay: Boolean) {
        playbackInfo = videoBean
        val vid = videoBean.getVid()
        playType = 2
        if (!TextUtils.isEmpty(vid)) {
            findViewById<ImageView>(R.id.img_livecover).visibility = View.GONE
            showLoadingDialog()
            loadVideoPlayInfo(vid, autoPlay)
        }
    }

    /**
     * The loading view is dismissed even when the response is null. liveDetails is stored before
     * bindLecturer runs because the follow-status callback that bindLecturer triggers reads the
     * theme from it.
     */
    private fun loadLiveDetails() {
        LiveApiClient.getInstance()
            .fetchLiveDetails(chatRoomId, 0, object : HttpCallBack<LiveDetailsResponse?>() {
                override fun onResponse(response: LiveDetailsResponse?, code: Int) {
                    dismissLoading()
                    if (response != null) {
                        liveDetails = response
                        loadAds(response)
                        bindLecturer(response.getTheme())
                        bindLiveStatus(response)
                        trackPageView(response)
                    }
                }
            })
    }

    /**
     * Rebuilds the pager from scratch. Status 2 adds a catalog page (目录), and a non-empty ad list
     * adds a related-products page (相关产品). For example, status 2 with slide ads gives two pages
     * and shows the tab strip, while one page hides the strip but still fills the pager.
     */
    private fun setupTabs(
        response: LiveDetailsResponse,
        list: List<ContentsBean>?
    ) {
        if (authConfig == null) {
            return
        }
        pageTitles.clear()
        fragments.clear()
        if (response.getStatus() == 2) {
            pageTitles.add("目录")
            val catalog: Fragment =
                CatalogFragmentFactory.instance.createFragment(authConfig, chatRoomId)
            fragments.add(catalog)
        }
        if (list != null && !list.isEmpty()) {
            val adRecomeBean = LiveAdRecomeBean()
            adRecomeBean.setAdList(list)
            val recommend: Fragment =
                RecommendFragmentFactory.instance.createFragment(
                    adRecomeBean,
                    chatRoomId,
                    jumpUrlBean
                )
            fragments.add(recommend)
            pageTitles.add("相关产品")
            // adContents is only replaced when the list is non-empty. A null or empty list leaves
            // the previous contents in place.
            adContents.clear()
            adContents.addAll(list)
        }

        if (fragments.size > 1) {
            findViewById<RelativeLayout>(R.id.tablayoutparent).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.tablayoutparent).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
        }

        // A new adapter replaces any earlier one on each call, so the pager always matches the
        // freshly filled lists.
        val adapter: TabPagerAdapter =
            TabPagerAdapter(this, fragments, pageTitles, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    /**
     * Joins the tag keys with commas and no trailing comma, so keys a, b and c give "a,b,c", and
     * no tags give an empty string. The same string is sent with the request, passed to both
     * selections and used as the ad page_tag. Only the error path and a response with data reach
     * setupTabs.
     */
    private fun loadAds(details: LiveDetailsResponse) {
        val tags = details.getTags()
        val builder = StringBuilder()
        if (tags != null) {
            for (index in tags.indices) {
                builder.append(tags[index].getGlobalTagKey())
                if (index != tags.size - 1) {
                    builder.append(",")
                }
            }
        }
        val request = AdvertRequest()
        request.setTag(builder.toString())
        request.setKey("live_play")
        request.setPath("www.news.example/zhibo/" + chatRoomId)
        CoreApi.getInstance()
            .getAdvert(request, object : HttpCallBack<AdvertisSystemResponse?>() {
                // On a failed request the tabs are still built, just without the related-products
                // page.
                override fun onError(call: Call?, exception: Exception?, code: Int) {
                    super.onError(call, exception, code)
                    setupTabs(details, null)
                }

                override fun onResponse(response: AdvertisSystemResponse?, code: Int) {
                    if (response != null) {
                        dismissLoading()
                        val data = response.getData()
                        if (data != null) {
                            // Picks the contents for the "middle" banner block using the numeric
                            // size arguments shown. Only the first selected item is displayed,
                            // linked and tracked.
                            val list =
                                AdvertSelector.selectContents(
                                    SystemAdRequest(
                                        "middle",
                                        builder.toString(),
                                        1065.0,
                                        150.0,
                                        data
                                    )
                                )
                            Log.i("initSystemAd", "---------" + list.size)
                            if (!list.isEmpty()) {
                                findViewById<RelativeLayout>(R.id.adiamgelayout).visibility =
                                    View.VISIBLE
                                val bean = list[0]
                                adLinkUrl = bean.getLinkUrl()
                                // The callback can arrive after the activity is gone, and Glide
                                // refuses to start a load for a destroyed activity, so the image
                                // load is skipped in that case.
                                if (!isDestroyed()) {
                                    GlideManager.with(this@LivePlayActivity).load(bean.getImgUrl())
                                        .error(UiR.mipmap.holder)
                                        .centerCrop()
                                        .into(findViewById<ImageView>(R.id.liveadimageview))
                                }

                                // The bean is filled and sent as an ad-present event, then given
                                // origin and utm from jumpUrlBean. It is then captured by
                                // bindAdClick, which sends it again as the click event.
                                val adBean = SystemAdBean()
                                reportAdShow(list, builder.toString(), adBean)
                                if (jumpUrlBean != null) {
                                    val origin = jumpUrlBean!!.getOrigin()
                                    if (!TextUtils.isEmpty(origin)) adBean.setOrigin(origin)
                                    val utm = jumpUrlBean!!.getUtm()
                                    if (!TextUtils.isEmpty(utm)) adBean.setUtm(utm)
                                }
                                bindAdClick(adBean)
                            } else {
                                findViewById<RelativeLayout>(R.id.adiamgelayout).visibility =
                                    View.GONE
                            }

                            // A second selection over the same data picks the "slide" block, and
                            // those contents feed the related-products tab and the product dialog.
                            setupTabs(
                                details, AdvertSelector.selectContents(
                                    SystemAdRequest(
                                        "slide",
                                        builder.toString(),
                                        75.0,
                                        75.0,
                                        data
                                    )
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * Fills the fixed page fields and the comma-joined tag string, then lets AnalyticsTracker copy
     * details from the first content and adds any utm before sending the present event. The list
     * must not be empty; the caller only calls it after checking.
     */
    private fun reportAdShow(
        list: List<ContentsBean>,
        pageTag: String,
        bean: SystemAdBean
    ) {
        val adBean = list[0]
        bean.`$title` = "播放页"
        bean.setBusiness_module("直播")
        bean.setPage_type("播放页")
        bean.setPage_key("live_play")
        bean.setPage_tag(pageTag)
        bean.setBlock_key("middle")
        bean.setItem_type("important")
        AnalyticsTracker.getInstance().fillAdInfo(adBean, bean)
        if (jumpUrlBean != null) {
            val utm = jumpUrlBean!!.getUtm()
            if (!TextUtils.isEmpty(utm)) bean.setUtm(utm)
        }
        AnalyticsTracker.getInstance().trackAdPresent(bean)
    }

    /**
     * adLinkUrl is read when the image is clicked, not when the listener is set. Origin fields
     * come from originData's non-empty values; without originData, fixed module and page values
     * and the room id are used. The jump goes through the filter route, and the click is tracked
     * with the bean prepared in loadAds.
     */
    private fun bindAdClick(systemAdBean: SystemAdBean) {
        findViewById<ImageView>(R.id.liveadimageview).setOnClickListener { view ->
            if (!TextUtils.isEmpty(adLinkUrl)) {
                val bean = JumpUrlBean()
                bean.setOrigin_medium("important_middle")
                if (originData != null) {
                    val origin_module = originData!!.getOrigin_module()
                    if (!TextUtils.isEmpty(origin_module)) {
                        bean.setOrigin_module(origin_module)
                    }
                    val origin_page = originData!!.getOrigin_page()
                    if (!TextUtils.isEmpty(origin_page)) {
                        bean.setOrigin_page(origin_page)
                    }
                    val origin_id = originData!!.getOrigin_id()
                    if (!TextUtils.isEmpty(origin_id)) {
                        bean.setOrigin_id(origin_id)
                    }
                    val origin_terms = originData!!.getOrigin_terms()
                    if (!TextUtils.isEmpty(origin_terms)) {
                        bean.setOrigin_terms(origin_terms)
                    }
                    val utm = originData!!.getUtm()
                    if (!TextUtils.isEmpty(utm)) {
                        bean.setUtm(utm)
                    }
                } else {
                    bean.setOrigin_module("zhibo")
                    bean.setOrigin_page("detail")
                    bean.setOrigin_id(chatRoomId.toString())
                }
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", adLinkUrl)
                    .withSerializable("filterbean", bean)
                    .navigation(this)
                AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * The join count is hidden first, so only the live-stream branch shows it. Status 4 plays
     * authConfig's stream URL or, when it is empty, shows the cover image. Status 2 queues the
     * first recording without autoplay. The share button is bound either way.
     */
    @SuppressLint("SetTextI18n")
    private fun bindLiveStatus(response: LiveDetailsResponse) {
        findViewById<TextView>(R.id.tv_joincount).visibility = View.GONE
        if (authConfig != null) {
            if (response.getStatus() == 4) {
                // Autoplay is switched on before the URL source is handed over, so the live stream
                // does not wait for a play tap.
                findViewById<AliyunVodPlayerView>(R.id.videoplayer).setAutoPlay(true)
                val liveStreamUrl: String? = authConfig!!.getLiveStreamUrl()
                if (!TextUtils.isEmpty(liveStreamUrl)) {
                    findViewById<ImageView>(R.id.img_livecover).visibility = View.GONE
                    val urlSource = UrlSource()
                    urlSource.setUri(liveStreamUrl)
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer).setLocalSource(urlSource)
                } else {
                    findViewById<ImageView>(R.id.img_livecover).visibility = View.VISIBLE
                    if (!isDestroyed()) {
                        GlideManager.with(this@LivePlayActivity).load(response.getCoverUrl())
                            .centerCrop()
                            .into(findViewById<ImageView>(R.id.img_livecover))
                    }
                }
                findViewById<TextView>(R.id.tv_joincount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_joincount).text =
                    response.getJoinCount().toString() + " 人参与"
                // Polling is posted on the join-count view so that onDestroy can remove the same
                // runnable through that same view. The first poll comes after the initial 60000
                // ms.
                findViewById<TextView>(R.id.tv_joincount).postDelayed(
                    joinCountRunnable,
                    joinCountInterval.toLong()
                )
                findViewById<ImageView>(R.id.img_livecover).postDelayed(Runnable {
                    adReady = true
                }, 3000)
            } else if (response.getStatus() == 2) {
                // Only the first recording in authConfig's playback list is loaded; an empty or
                // null list leaves the player without a source.
                val playbacks: MutableList<LivePlackInfo>? = authConfig!!.getPlayback()
                if (playbacks != null && !playbacks.isEmpty()) {
                    playPlayback(playbacks[0], false)
                }
            }
        }
        // A null share object hides the share button entirely; otherwise its title, text, image
        // and link fill the share call.
        val share = response.getShare()
        if (share == null) {
            findViewById<ImageView>(R.id.img_share).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.img_share).visibility = View.VISIBLE
            // The dialog is recreated if it is null, shown, and then given the share content. The
            // mini-program path carries chatRoomId as its id parameter.
            findViewById<ImageView>(R.id.img_share).setOnClickListener { view ->
                if (null == shareDialog) {
                    shareDialog = ShareDialog(this@LivePlayActivity)
                }
                if (null != shareDialog) {
                    shareDialog!!.show()
                }
                shareDialog?.share(
                    MediaType.PIC_TEXT,
                    share.getTitle(),
                    share.getDescription(),
                    share.getImgUrl(),
                    share.getLinkUrl(),
                    "/pages/live/live?id=" + chatRoomId, "", "YOUR_MINI_PROGRAM_ID"
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * A single stored instance, so the same object can be posted and later removed. The guard
     * makes a run that happens after onDestroy zeroed the interval skip the fetch.
     */
    private var joinCountRunnable: Runnable =
        Runnable {
            if (joinCountInterval > 0) {
                loadJoinCount()
            }
        }

    /**
     * A null theme hides the lecturer block. Otherwise the avatar, title and displayNumber
     * subscriber text are shown, the row opens the theme detail by id, and loadFollowStatus then
     * refines the count and the button.
     */
    @SuppressLint("SetTextI18n")
    private fun bindLecturer(response: LiveThemeInfoResponse?) {
        if (response == null) {
            findViewById<LinearLayout>(R.id.ly_observers).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ly_observers).visibility = View.VISIBLE
            if (!isDestroyed()) {
                GlideManager.with(this@LivePlayActivity).load(response.getCoverUrl()).centerCrop()
                    .into(findViewById<ImageView>(R.id.img_live_lecturer))
            }
            findViewById<TextView>(R.id.tv_lecturername).text = response.getTitle()
            findViewById<TextView>(R.id.tv_lecturerdes).text =
                response.getDisplayNumber().toString() + "人订阅"
            findViewById<RelativeLayout>(R.id.rl_observers).setOnClickListener { view ->
                ARouter.getInstance().build("/app/livethemedetail")
                    .withInt("themeId", response.getId()).navigation(this@LivePlayActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            loadFollowStatus(response.getId())
        }
    }

    /**
     * Asks whether the user follows the theme and reads only the first entry. When followed, the
     * cancelId used later by confirmCancelFollow is stored and realNumber is recomputed from the
     * display, backup and fan counts. When not followed, realNumber falls back to displayNumber. A
     * null response changes nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun loadFollowStatus(liveId: Int) {
        val lecturerTag = "zhibo_theme"
        CoreApi.getInstance()
            .isFocusObserver(
                liveId.toString(),
                lecturerTag,
                object : HttpCallBack<List<IsFocusObserverResponse>?>() {
                    override fun onResponse(
                        response: List<IsFocusObserverResponse>?,
                        code: Int
                    ) {
                        if (response != null) {
                            if (!response.isEmpty()) {
                                val bean = response[0]
                                if (liveDetails != null) {
                                    val theme = liveDetails!!.getTheme()
                                    if (theme != null) {
                                        val isFollow = bean.isIsFollow()
                                        if (isFollow) {
                                            theme.setCancelId(bean.getId())
                                            theme.setUserSubscribe(true)
                                            theme.setRealNumber(
                                                JumpUrlParser.computeOffset(
                                                    theme.getDisplayNumber(),
                                                    theme.getBackupNumber(), bean.getFansCount()
                                                )
                                            )
                                            findViewById<TextView>(R.id.tv_lecturerdes).text =
                                                theme.getRealNumber().toString() + "人订阅"
                                            findViewById<TextView>(R.id.tv_lecturer_focus).text = "已订阅"
                                            findViewById<TextView>(R.id.tv_lecturer_focus).setTextColor(
                                                ContextCompat.getColor(
                                                    this@LivePlayActivity,
                                                    UiR.color.c9color
                                                )
                                            )
                                            findViewById<TextView>(R.id.tv_lecturer_focus).setBackgroundResource(
                                                UiR.drawable.shape_c6_cor20
                                            )
                                            // When followed, the ry_toast prompt layout is kept
                                            // hidden.
                                            findViewById<RelativeLayout>(R.id.ry_toast).visibility =
                                                View.GONE
                                        } else {
                                            theme.setUserSubscribe(false)
                                            findViewById<TextView>(R.id.tv_lecturer_focus).text = "+ 订阅"
                                            findViewById<TextView>(R.id.tv_lecturer_focus).setTextColor(
                                                ContextCompat.getColor(
                                                    this@LivePlayActivity,
                                                    UiR.color.c1color
                                                )
                                            )
                                            findViewById<TextView>(R.id.tv_lecturer_focus).setBackgroundResource(
                                                UiR.drawable.shape_c1_white_cor20
                                            )
                                            theme.setRealNumber(theme.getDisplayNumber())
                                            findViewById<TextView>(R.id.tv_lecturerdes).text =
                                                theme.getRealNumber().toString() + "人订阅"
                                            // When not followed, the ry_toast prompt is shown and
                                            // hidden again after 3000 ms.
                                            findViewById<RelativeLayout>(R.id.ry_toast).visibility =
                                                View.VISIBLE
                                            findViewById<RelativeLayout>(R.id.ry_toast).postDelayed(
                                                {
                                                    findViewById<RelativeLayout>(R.id.ry_toast).visibility =
                                                        View.GONE
                                                }, 3000
                                            )
                                        }
                                    }
                                }
                            } else {
                                // An empty list is treated as not followed, but without showing
                                // the ry_toast prompt.
                                findViewById<TextView>(R.id.tv_lecturer_focus).text = "+ 订阅"
                                findViewById<TextView>(R.id.tv_lecturer_focus).setTextColor(
                                    ContextCompat.getColor(
                                        this@LivePlayActivity,
                                        UiR.color.c1color
                                    )
                                )
                                findViewById<TextView>(R.id.tv_lecturer_focus).setBackgroundResource(
                                    UiR.drawable.shape_c1_white_cor20
                                )
                                if (liveDetails != null) {
                                    val theme = liveDetails!!.getTheme()
                                    if (theme != null) {
                                        theme.setUserSubscribe(false)
                                        theme.setRealNumber(theme.getDisplayNumber())
                                        findViewById<TextView>(R.id.tv_lecturerdes).text =
                                            theme.getRealNumber().toString() + "人订阅"
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * The server's next value is in seconds: next 30 gives 30000 ms before the following poll. A
     * null response posts nothing, which ends the polling chain. A next of 0 posts with no delay,
     * but the runnable's guard then skips the fetch.
     */
    private fun loadJoinCount() {
        LiveApiClient.getInstance()
            .fetchJoinLiveCount(chatRoomId, object : HttpCallBack<JoinLiveCountResponse?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: JoinLiveCountResponse?, code: Int) {
                    if (response != null) {
                        joinCountInterval = response.getNext() * 1000
                        findViewById<TextView>(R.id.tv_joincount).text =
                            response.getCount().toString() + " 人参与"
                        findViewById<TextView>(R.id.tv_joincount).postDelayed(
                            joinCountRunnable, joinCountInterval.toLong()
                        )
                    }
                }
            })
    }

    /**
     * Only a non-null response whose isResult is true and whose data is present reaches playVideo.
     * Otherwise the loading dialog shown by playPlayback stays up.
     */
    private fun loadVideoPlayInfo(vid: String, autoPlay: Boolean) {
        VideoPlayApi.getInstance()
            .getVideoPlayInfo(vid, object : HttpCallBack<VideoPlayInfoResponse?>() {
                override fun onResponse(response: VideoPlayInfoResponse?, code: Int) {
                    if (response != null) {
                        if (response.isResult()) {
                            dismissLoading()
                            val data = response.getData()
                            if (data != null) {
                                playVideo(vid, data, autoPlay)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds a VidSts source from the vid and the temporary STS key id, secret and token returned
     * by the server. start runs only when autoPlay is set; otherwise the source waits for the
     * user.
     */
    private fun playVideo(vid: String, play: VideoPlayInfoResponse.VideoPlay, autoPlay: Boolean) {
        val vidSts = VidSts()
        vidSts.setVid(vid) // 视频id
        vidSts.setAccessKeyId(play.getAccessKeyId()) // STS临时账户AccessKeyId
        vidSts.setAccessKeySecret(play.getAccessKeySecret()) // STS临时账户AccessKeySecret
        vidSts.setSecurityToken(play.getSecurityToken()) // STS临时账户SecurityToken
        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setVidSts(vidSts)
        if (autoPlay) {
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).start()
        }
    }

    //进入页面统计
    private fun trackPageView(response: LiveDetailsResponse) {
        // Collects guest titles from modules whose type is "guest" as the item provider, and tag
        // titles and keys into two parallel arrays in the same order. It takes its origin from
        // originData when present, else from OriginTracker and jumpUrlBean. The bean is serialized
        // with fastjson and sent as a view-screen event with a null URL.
        val bean = AppViewScreenBean()
        val modules = response.getModules()
        if (modules != null) {
            val guests: ArrayList<LiveDetailsResponse.GuestBean> = ArrayList()
            for (item in modules) {
                val list = item.getGuestList()
                if (item.getType().equals("guest") && list != null) {
                    guests.addAll(list)
                }
            }
            if (!guests.isEmpty()) {
                // Sized to the merged guest count and filled by index, so provider order follows
                // module order and then list order.
                val strings = arrayOfNulls<String>(guests.size)
                for (index in strings.indices) {
                    strings[index] = guests[index].getTitle()
                }
                bean.setItem_provider(strings)
            }
        }
        bean.setItem_title(response.getTitle())
        //标签
        val tags = response.getTags()
        if (tags != null) {
            val strings = arrayOfNulls<String>(tags.size)
            val titles = arrayOfNulls<String>(tags.size)
            for (index in tags.indices) {
                val item: LiveDetailsResponse.LiveTag = tags[index]
                strings[index] = item.getGlobalTagKey()
                titles[index] = item.getGlobalTagTitle()
            }
            bean.setItem_tag(titles)
            bean.setItem_tag_key(strings)
        }

        bean.`set$title`("播放页")
        bean.setPage_type("播放页")
        bean.setBusiness_module("直播")
        bean.setItem_type("zhibo")
        bean.setItem_id(chatRoomId.toString())

        if (originData != null) {
            bean.setOrigin_module(originData!!.getOrigin_module())
            bean.setOrigin_id(originData!!.getOrigin_id())
            bean.setOrigin_page(originData!!.getOrigin_page())
            bean.setOrigin_terms(originData!!.getOrigin_terms())
        } else {
            OriginTracker.fillViewScreenOrigin(bean, jumpUrlBean)
        }
        bean.`set$screen_name`("com.dramerex.live.controller.activity.VideoLiveActivity")
        SensorsDataAPI.sharedInstance().trackViewScreen(
            null,
            JSONObject(JSON.toJSONString(bean, true))
        )
    }

    //音轨选择界面
    private fun showAudioTrackDialog(audioTrackInfoList: List<TrackInfo>) {
        // A new dialog is built on each tap and kept in trackDialog so the track-changed callbacks
        // can close it. The current audio track is marked as selected.
        trackDialog = PlayerDialog(this)
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(audioTrackInfoList)
        val info: TrackInfo? =
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).currentTrack(TrackInfo.Type.TYPE_AUDIO)
        trackInfoView.setCurrentTrackInfo(info)
        trackDialog!!.setContentView(trackInfoView)
        trackDialog!!.show()
        trackInfoView.setOnAudioChangedListener { selectTrackInfo: TrackInfo ->
            if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                findViewById<AliyunVodPlayerView>(R.id.videoplayer).selectTrack(selectTrackInfo)
            }
        }
    }

    //清晰度(码率)选择界面
    private fun showBitrateDialog(bitrateTrackInfoList: List<TrackInfo>) {
        // The auto_bitrate option switches to adaptive selection; any other choice selects that
        // track. The dialog stays open until a track-changed callback closes it.
        trackDialog = PlayerDialog(this)
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(bitrateTrackInfoList)
        val info =
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).currentTrack(TrackInfo.Type.TYPE_VIDEO)
        trackInfoView.setCurrentTrackInfo(info)
        trackDialog!!.setContentView(trackInfoView)
        trackDialog!!.show()
        trackInfoView.setOnBitrateChangedListener(
            { selectTrackInfo: TrackInfo, checkedId: Int ->
                if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                    if (checkedId == R.id.auto_bitrate) {
                        findViewById<AliyunVodPlayerView>(R.id.videoplayer).selectAutoBitrateTrack()
                    } else {
                        findViewById<AliyunVodPlayerView>(R.id.videoplayer).selectTrack(
                            selectTrackInfo
                        )
                    }
                }
            })
    }

    //视频清晰度选择界面
    private fun showDefinitionDialog(definitionTrackInfoList: List<TrackInfo>) {
        // The current definition is marked. Choosing one selects it and dismisses the dialog
        // straight away, without waiting for the change callback.
        trackDialog = PlayerDialog(this)
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(definitionTrackInfoList)
        val current =
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).currentTrack(TrackInfo.Type.TYPE_VOD)
        trackInfoView.setCurrentTrackInfo(current)
        if (trackDialog != null) {
            trackDialog!!.setContentView(trackInfoView)
        }
        if (trackDialog != null) {
            trackDialog!!.show()
        }
        trackInfoView.setOnDefinitionChangedListener(
            TrackInfoView.OnDefinitionChangedListener { selectTrackInfo: TrackInfo ->
                if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer).selectTrack(
                        selectTrackInfo
                    )
                    if (trackDialog != null) {
                        trackDialog!!.dismiss()
                    }
                }
            })
    }

    //选择字幕
    private fun showSubtitleDialog(subtitleTrackInfoList: List<TrackInfo>) {
        // Cancelling a subtitle only shows a toast and does not deselect any track; choosing one
        // selects that track.
        trackDialog = PlayerDialog(this)
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(subtitleTrackInfoList)
        val info =
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).currentTrack(TrackInfo.Type.TYPE_SUBTITLE)
        trackInfoView.setCurrentTrackInfo(info)
        trackDialog!!.setContentView(trackInfoView)
        trackDialog!!.show()
        trackInfoView.setOnSubtitleChangedListener(object :
            TrackInfoView.OnSubtitleChangedListener {
            override fun onSubtitleCancel() {
                Toast.makeText(
                    this@LivePlayActivity, R.string.alivc_player_cancel_subtitle,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

            override fun onSubtitleChanged(selectTrackInfo: TrackInfo) {
                if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer).selectTrack(
                        selectTrackInfo
                    )
                }
            }
        })
    }

    /**
     * Called from TipsBackListener, so the tips view's back button leaves the screen.
     */
    private fun closePage() {
        finish()
    }

    /**
     * Runs on any non-null player error. onVideoPrepared makes the button visible again.
     */
    private fun hideBackButton() {
        findViewById<ImageView>(R.id.image_back).visibility = View.GONE
    }

    // 出错后重新获取播放凭证或直接重试
    private fun retryPlay() {
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
            GetAuthInformation().getVideoPlayStsInfo(object : GetAuthInformation.OnGetStsInfoListener {
                override fun onGetStsError(msg: String?) {
                }

                override fun onGetStsSuccess(dataBean: AliyunSts.StsBean?) {
                    if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                        findViewById<AliyunVodPlayerView>(R.id.videoplayer).reTry()
                    }
                }
            })
        } else if (GlobalPlayerConfig.mCurrentPlayType != GlobalPlayerConfig.PLAYTYPE.AUTH
            && GlobalPlayerConfig.mCurrentPlayType != GlobalPlayerConfig.PLAYTYPE.MPS
        ) {
            if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                findViewById<AliyunVodPlayerView>(R.id.videoplayer).reTry()
            }
        }
    }

    /**
     * Both configuration changes and focus changes re-run the layout switch, so the full-screen
     * flags are applied again whenever the window gains or loses focus.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustOrientation()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        adjustOrientation()
    }

    /**
     * Landscape makes the player fill the parent, hides the top bar and keyboard, shows the time
     * view, and, when there are slide ads, shows the product button and auto-opens the dialog
     * once. Portrait reverses all this, using coverHeight as the player height.
     */
    private fun adjustOrientation() {
        if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
            val orientation = resources.configuration.orientation
            when (orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // The window flags and immersive system UI flags are applied only when
                    // isStrangePhone is false; the layout changes below apply in every case.
                    if (!isStrangePhone) {
                        window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                        findViewById<AliyunVodPlayerView>(R.id.videoplayer).setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
                    }
                    // The existing params object is changed in place, to full width and full
                    // height in landscape.
                    val param = findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .layoutParams as RelativeLayout.LayoutParams
                    param.height = ViewGroup.LayoutParams.MATCH_PARENT
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT
                    fullScreen = true
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer).setTitleBarCanShow(true)

                    findViewById<RelativeLayout>(R.id.topbarlayout).visibility = View.GONE
                    val view: View? = currentFocus
                    if (view != null) {
                        val inputManager: InputMethodManager =
                            this@LivePlayActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        // Hiding the keyboard is wrapped so that a failure only prints its stack
                        // trace and does not stop the rest of the landscape setup.
                        try {
                            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    findViewById<View>(R.id.view_time).visibility = View.VISIBLE
                    if (!adContents.isEmpty()) {
                        findViewById<ImageView>(R.id.img_product).visibility = View.VISIBLE
                        if (productShown) {
                            // The dialog opens 1000 ms after entering landscape and is closed
                            // after 10000 ms if it is still showing. productShown is cleared at
                            // once, so a second landscape callback does not schedule it again.
                            findViewById<ImageView>(R.id.img_product).postDelayed(showProductRunnable, 1000)
                            findViewById<ImageView>(R.id.img_product).postDelayed(Runnable {
                                if (contentDialog != null && contentDialog!!.isShowing()) {
                                    contentDialog!!.dismiss()
                                }
                            }, 10000)
                            productShown = false
                        }
                    }
                }

                Configuration.ORIENTATION_PORTRAIT -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
                    val param = findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .layoutParams as RelativeLayout.LayoutParams
                    param.height = coverHeight
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT
                    fullScreen = false
                    findViewById<RelativeLayout>(R.id.topbarlayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_time).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_product).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_product).removeCallbacks(showProductRunnable)
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer).setTitleBarCanShow(false)
                    // Leaving landscape closes an open product dialog and re-arms the auto-open
                    // for the next landscape visit.
                    if (contentDialog != null && contentDialog!!.isShowing()) {
                        if (contentDialog != null) {
                            contentDialog!!.dismiss()
                        }
                    }
                    productShown = true
                }
            }
        }
    }

    /**
     * Back while the player is in Full mode and fullScreen is set requests portrait and consumes
     * the key. Any other key, or Back in the normal layout, falls through to the default handling.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Log.e("onKeyDown", "---")
            if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                val mode =
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer).getScreenMode()
                if (mode == AliyunScreenMode.Full && fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sent from the completion listener, so is_finish is always true and duration comes from the
     * prepared media. For example, 183500 becomes 183. Title, guests and tags come from
     * liveDetails when loaded, and the live flag and child fields depend on playType.
     */
    private fun reportPlayEnd() {
        Log.e("onAliyunVodCompletion", "播放结束")
        val bean = MediaPlayEventsBean()
        bean.setBusiness_module("直播")
        bean.setPage_type("播放页")
        bean.setItem_type("zhibo")
        bean.setItem_id(chatRoomId.toString())
        bean.setIs_auto(true)
        bean.setDuration(videoDuration / 1000)
        bean.setIs_finish(true)
        if (liveDetails != null) {
            bean.setItem_title(liveDetails!!.getTitle())
            val modules = liveDetails!!.getModules()
            if (modules != null) {
                val guests: ArrayList<LiveDetailsResponse.GuestBean> = ArrayList()
                for (m in modules) {
                    val gLists = m.getGuestList()
                    if (m.getType().equals("guest") && gLists != null) {
                        guests.addAll(gLists)
                    }
                }
                if (!guests.isEmpty()) {
                    val strings = arrayOfNulls<String>(guests.size)
                    for (j in strings.indices) {
                        strings[j] = guests[j].getTitle()
                    }
                    bean.setItem_provider(strings)
                }
            }
            bean.setItem_title(liveDetails!!.getTitle())
            //标签
            val tags = liveDetails!!.getTags()
            if (tags != null) {
                val keys = arrayOfNulls<String>(tags.size)
                val names = arrayOfNulls<String>(tags.size)
                for (x in tags.indices) {
                    val tgbean: LiveDetailsResponse.LiveTag = tags[x]
                    keys[x] = tgbean.getGlobalTagKey()
                    names[x] = tgbean.getGlobalTagTitle()
                }
                bean.setItem_tag(names)
                bean.setItem_tag_key(keys)
            }
        }
        if (playType == 1) {
            bean.setIs_on_live(true)
        } else {
            bean.setIs_on_live(false)
            if (playbackInfo != null) {
                bean.setChild_id(playbackInfo!!.getVid())
                bean.setChild_title(playbackInfo!!.getTitle())
            }
        }

        if (originData != null) {
            val origin_id = originData!!.getOrigin_id()
            val origin_module = originData!!.getOrigin_module()
            val origin_page = originData!!.getOrigin_page()
            val origin_tag = originData!!.getOrigin_tag()
            val origin = originData!!.getOrigin()
            val utm = originData!!.getUtm()
            if (!TextUtils.isEmpty(origin_id)) {
                bean.setOrigin_id(origin_id)
            }
            if (!TextUtils.isEmpty(origin_module)) {
                bean.setOrigin_module(origin_module)
            }
            if (!TextUtils.isEmpty(origin_page)) {
                bean.setOrigin_page(origin_page)
            }
            // origin_tag is checked only for null, unlike the text fields, so an empty value is
            // still copied.
            if (origin_tag != null) {
                bean.setOrigin_tag(origin_tag)
            }
            if (!TextUtils.isEmpty(origin)) {
                bean.setOrigin(origin)
            }
            if (!TextUtils.isEmpty(utm)) {
                bean.setUtm(utm)
            }
        }
        AnalyticsTracker.getInstance().trackMediaPlay(bean)
    }

    /**
     * Shows the back button that an earlier error may have hidden. It also sets videoPrepared,
     * which the destroy report requires, and stores the media duration in milliseconds.
     */
    private fun onVideoPrepared() {
        findViewById<ImageView>(R.id.image_back).visibility = View.VISIBLE
        Log.e("onAliyunVodPrepared", "视频准备成功")
        videoPrepared = true
        val mediaInfo: MediaInfo? =
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).mediaInfo
        if (mediaInfo != null) {
            videoDuration = mediaInfo.getDuration()
        }
    }

    /**
     * Forwards the activity lifecycle to the player view so it can resume its own state.
     */
    override fun onResume() {
        super.onResume()
        if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).onResume()
        }
    }

    /**
     * Forwards the stop event to the player view.
     */
    override fun onStop() {
        super.onStop()
        if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).onStop()
        }
    }

    /**
     * Stop events are only logged; no state is changed here.
     */
    private fun onPlayStopped() {
        Log.e("直播onStopped", "播放暂停")
    }

    /**
     * The destroy report runs before the player is destroyed because it reads playing state,
     * position and duration from it. Removing the runnable and zeroing the interval ends the
     * join-count polling.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportPlayOnDestroy()
        if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
            findViewById<AliyunVodPlayerView>(R.id.videoplayer).onDestroy()
        }

        findViewById<TextView>(R.id.tv_joincount).removeCallbacks(joinCountRunnable)
        findViewById<ImageView>(R.id.img_product).removeCallbacks(showProductRunnable)
        joinCountInterval = 0
    }

    //销毁统计
    private fun reportPlayOnDestroy() {
        if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null
            && (findViewById<AliyunVodPlayerView>(
                R.id.videoplayer
            ).isPlaying() || findViewById<AliyunVodPlayerView>(R.id.videoplayer).getPlayerState() > 3)
        ) {
            if (!videoPrepared) {
                return
            }
            val bean = MediaPlayEventsBean()
            bean.setBusiness_module("直播")
            bean.setPage_type("播放页")
            if (liveDetails != null) {
                bean.setItem_title(liveDetails!!.getTitle())
                val modules = liveDetails!!.getModules()
                if (modules != null) {
                    val guests: ArrayList<LiveDetailsResponse.GuestBean> = ArrayList()
                    for (m in modules) {
                        val gLists = m.getGuestList()
                        if (m.getType().equals("guest") && gLists != null) {
                            guests.addAll(gLists)
                        }
                    }
                    if (!guests.isEmpty()) {
                        val strings = arrayOfNulls<String>(guests.size)
                        for (j in strings.indices) {
                            strings[j] = guests[j].getTitle()
                        }
                        bean.setItem_provider(strings)
                    }
                }
                bean.setItem_title(liveDetails!!.getTitle())
                //标签
                val tags = liveDetails!!.getTags()
                if (tags != null) {
                    val keys = arrayOfNulls<String>(tags.size)
                    val names = arrayOfNulls<String>(tags.size)
                    for (x in tags.indices) {
                        val tgbean: LiveDetailsResponse.LiveTag = tags[x]
                        keys[x] = tgbean.getGlobalTagKey()
                        names[x] = tgbean.getGlobalTagTitle()
                    }
                    bean.setItem_tag(names)
                    bean.setItem_tag_key(keys)
                }
            }
            bean.setItem_type("zhibo")
            bean.setItem_id(chatRoomId.toString())
            bean.setIs_auto(true)
            val currentPosition =
                findViewById<AliyunVodPlayerView>(R.id.videoplayer).getCurrentPosition()
            bean.setDuration((currentPosition / 1000).toInt())
            bean.setIs_finish(
                (playType == 2
                        && (findViewById<AliyunVodPlayerView>(
                    R.id.videoplayer
                ).getDuration() * 0.9 < currentPosition))
            )
            if (playType == 1) {
                bean.setIs_on_live(true)
            } else {
                if (playbackInfo != null) {
                    bean.setChild_id(playbackInfo!!.getVid())
                    bean.setChild_title(playbackInfo!!.getTitle())
                }
                bean.setIs_on_live(false)
            }
            if (originData != null) {
                val origin_id = originData!!.getOrigin_id()
                val origin_module = originData!!.getOrigin_module()
                val origin_page = originData!!.getOrigin_page()
                val origin_tag = originData!!.getOrigin_tag()
                val origin = originData!!.getOrigin()
                val utm = originData!!.getUtm()
                if (!TextUtils.isEmpty(origin_id)) {
                    bean.setOrigin_id(origin_id)
                }
                if (!TextUtils.isEmpty(origin_module)) {
                    bean.setOrigin_module(origin_module)
                }
                if (!TextUtils.isEmpty(origin_page)) {
                    bean.setOrigin_page(origin_page)
                }
                if (origin_tag != null) {
                    bean.setOrigin_tag(origin_tag)
                }
                if (!TextUtils.isEmpty(origin)) {
                    bean.setOrigin(origin)
                }
                if (!TextUtils.isEmpty(utm)) {
                    bean.setUtm(utm)
                }
            }
            AnalyticsTracker.getInstance().trackMediaPlay(bean)
        }
    }

    /**
     * No extra properties are supplied to the base class's tracking.
     */
    override fun getTrackProperties(): JSONObject? {
        return null
    }

    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * Holds the activity through a WeakReference so the player's listener field does not keep a
     * finished activity reachable. Each event is dropped once the activity has been collected. The
     * four kinds of track list are routed to the matching picker dialog.
     */
    private class TrackInfoClickListener(activity: LivePlayActivity) :
        ControlView.OnTrackInfoClickListener {
        private val activityRef: WeakReference<LivePlayActivity>

        init {
            activityRef = WeakReference<LivePlayActivity>(activity)
        }

        override fun onAudioClick(audioTrackInfoList: List<TrackInfo>) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.showAudioTrackDialog(audioTrackInfoList)
            }
        }

        override fun onSubtitleClick(subtitleTrackInfoList: List<TrackInfo>) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.showSubtitleDialog(subtitleTrackInfoList)
            }
        }

        override fun onDefinitionClick(definitionTrackInfoList: List<TrackInfo>) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.showDefinitionDialog(definitionTrackInfoList)
            }
        }

        override fun onBitrateClick(bitrateTrackInfoList: List<TrackInfo>) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.showBitrateDialog(bitrateTrackInfoList)
            }
        }
    }


    /**
     * Applies a brightness change to the window first and then to the player view, the same two
     * steps the brightness slider in the more-panel takes.
     */
    private class BrightnessListener(activity: LivePlayActivity) :
        AliyunVodPlayerView.OnScreenBrightnessListener {
        private val activityRef: WeakReference<LivePlayActivity>

        init {
            activityRef = WeakReference<LivePlayActivity>(activity)
        }

        override fun onScreenBrightness(brightness: Int) {
            val activity = activityRef.get()
            if (activity != null) {
                //系统亮度关联
                activity.setWindowBrightness(brightness)
                //与控件亮度关联
                if (activity.findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                    activity.findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .setScreenBrightness(brightness)
                }
            }
        }
    }


    /**
     * FastClickUtil's check drops rapid repeat taps, so quick taps do not stack several
     * more-panels.
     */
    private class ShowMoreListener(activity: LivePlayActivity) :
        ControlView.OnShowMoreClickListener {
        private var activityRef: WeakReference<LivePlayActivity>

        init {
            activityRef = WeakReference<LivePlayActivity>(activity)
        }

        override fun showMore() {
            val activity = activityRef.get()
            if (activity != null) {
                if (FastClickUtil.isFastClick()) {
                    return
                }
                activity.showMorePanel(activity)
            }
        }
    }

    /**
     * Converts a percentage to the window's 0 to 1 brightness scale, so 60 becomes 0.6f. The
     * caller is expected to pass values from 0 to 100.
     */
    private fun setWindowBrightness(brightness: Int) {
        val window: Window = window
        val lp: WindowManager.LayoutParams = window.getAttributes()
        val f = brightness / 100.0f
        lp.screenBrightness = f
        window.setAttributes(lp)
    }

    /**
     * The panel starts with the player's current speed, volume and brightness. Unknown speed
     * options are ignored. Volume progress is divided by 100, so 75 becomes 0.75f. Brightness
     * progress goes to the window and the player, just as in BrightnessListener.
     */
    private fun showMorePanel(activity: LivePlayActivity) {
        val playerDialog = PlayerDialog(activity)
        val moreValue = AliyunShowMoreValue()
        moreValue.setSpeed(findViewById<AliyunVodPlayerView>(R.id.videoplayer).currentSpeed)
        moreValue.setVolume(findViewById<AliyunVodPlayerView>(R.id.videoplayer).currentVolume.toInt())
        moreValue.setScreenBrightness(findViewById<AliyunVodPlayerView>(R.id.videoplayer).screenBrightness)

        val showMoreView: ShowMoreView = ShowMoreView(activity, moreValue)

        playerDialog.setContentView(showMoreView)
        playerDialog.show()
        showMoreView.setOnSpeedCheckedChangedListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_speed_normal -> {
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .changeSpeed(SpeedValue.One)
                }

                R.id.rb_speed_onequartern -> {
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .changeSpeed(SpeedValue.OneQuartern)
                }

                R.id.rb_speed_onehalf -> {
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .changeSpeed(SpeedValue.OneHalf)
                }

                R.id.rb_speed_twice -> {
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .changeSpeed(SpeedValue.Twice)
                }
                else -> {}
            }
        })
        // The sliders are set from the player's current values after the content view is attached,
        // so the panel opens at the live settings.
        if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
            showMoreView.setVoiceVolume(findViewById<AliyunVodPlayerView>(R.id.videoplayer).currentVolume)
            showMoreView.setBrightness(findViewById<AliyunVodPlayerView>(R.id.videoplayer).screenBrightness)
        }
        showMoreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {}
            override fun onProgress(seekBar: SeekBar, progress: Int, touch: Boolean) {
                findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                    .currentVolume = (progress / 100.0f)
            }

            override fun onStop(seekBar: SeekBar) {}
        })
        showMoreView.setOnLightSeekChangeListener(object :
            ShowMoreView.OnLightSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {}
            override fun onProgress(seekBar: SeekBar, progress: Int, touch: Boolean) {
                //系统亮度关联
                setWindowBrightness(progress)
                //与控件亮度关联
                if (findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                    findViewById<AliyunVodPlayerView>(R.id.videoplayer)
                        .setScreenBrightness(progress)
                }
            }

            override fun onStop(seekBar: SeekBar) {}
        })
    }


    /**
     * Routes the tips view's back button to closePage through a weak reference.
     */
    private class TipsBackListener(videoLiveActivity: LivePlayActivity) :
        OnTipsViewBackClickListener {
        private val activityRef: WeakReference<LivePlayActivity>

        init {
            activityRef = WeakReference<LivePlayActivity>(videoLiveActivity)
        }

        override fun onBackClick() {
            val activity = activityRef.get()
            if (activity != null) {
                activity.closePage()
            }
        }
    }

    /**
     * Only retry and exit do anything; the other callbacks are left empty. A loading timeout
     * retries the player directly, and every other error code goes through retryPlay, which picks
     * a path from the global play type.
     */
    private class TipClickListener(videoLiveActivity: LivePlayActivity) :
        TipsView.OnTipClickListener {
        private val activityRef: WeakReference<LivePlayActivity>

        init {
            activityRef = WeakReference<LivePlayActivity>(videoLiveActivity)
        }

        override fun onContinuePlay() {
        }

        override fun onStopPlay() {
        }

        override fun onRetryPlay(code: Int) {
            val activity = activityRef.get()
            if (activity != null) {
                if (activity.findViewById<AliyunVodPlayerView>(R.id.videoplayer) != null) {
                    if (code == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                        activity.findViewById<AliyunVodPlayerView>(R.id.videoplayer).reTry()
                    } else {
                        activity.retryPlay()
                    }
                }
            }
        }

        override fun onExit() {
            val activity = activityRef.get()
            if (activity != null) {
                activity.finish()
            }
        }

        override fun onWait() {
        }

        override fun onReplay() {
        }

        override fun onRefreshSts() {
        }
    }

    /**
     * Forwards track-change results to the activity and drops them once the activity has been
     * collected.
     */
    private class TrackChangedListener(livePlayActivity: LivePlayActivity) :
        IPlayer.OnTrackChangedListener {
        private val activityRef: WeakReference<LivePlayActivity>

        init {
            activityRef = WeakReference<LivePlayActivity>(livePlayActivity)
        }

        override fun onChangedSuccess(trackInfo: TrackInfo?) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.onTrackChangeSucceeded(trackInfo)
            }
        }

        override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.onTrackChangeFailed(trackInfo, errorInfo)
            }
        }
    }

    /**
     * The picker is closed if it is showing. The error toast, with the code and message, appears
     * only when both the track and the error are non-null.
     */
    private fun onTrackChangeFailed(info: TrackInfo?, error: ErrorInfo?) {
        if (trackDialog != null) {
            if (trackDialog!!.isShowing()) {
                trackDialog!!.dismiss()
            }
        }
        if (info != null && error != null) {
            ToastUtils.show(
                getString(
                    R.string.alivc_player_track_change_error,
                    error.getCode(),
                    error.getMsg()
                ),
                0
            )
        }
    }

    /**
     * A null track is ignored entirely. Otherwise the picker is closed, and the message depends on
     * the type: video shows the bitrate, VOD shows the definition, and any other type shows the
     * description.
     */
    private fun onTrackChangeSucceeded(info: TrackInfo?) {
        if (info == null) {
            return
        }
        if (trackDialog != null) {
            if (trackDialog!!.isShowing()) {
                trackDialog!!.dismiss()
            }
        }
        when (info.getType()) {
            TrackInfo.Type.TYPE_VIDEO -> ToastUtils.show(
                getString(
                    R.string.alivc_player_track_bitrate_change_success,
                    info.getVideoBitrate().toString() + ""
                )
            )

            TrackInfo.Type.TYPE_VOD -> ToastUtils.show(
                getString(
                    R.string.alivc_player_track_definition_change_success,
                    info.getVodDefinition()
                )
            )

            else -> ToastUtils.show(
                getString(
                    R.string.alivc_player_track_change_success,
                    info.getDescription()
                )
            )
        }
    }


    /**
     * Created once with the adContents list and jumpUrlBean as they are at the first call, then
     * reused for every later opening.
     */
    private fun showContentDialog() {
        if (contentDialog == null) {
            contentDialog = LiveProductDialog(this, adContents, jumpUrlBean)
        }
        if (contentDialog != null) {
            contentDialog!!.show()
        }
    }


    /**
     * Only a non-null response changes state. The returned string becomes the cancelId used by
     * confirmCancelFollow, and the count grows by one, for example 120 to 121.
     */
    private fun subscribe(theme: LiveThemeInfoResponse) {
        val lecturedId = theme.getId().toString()
        val lecturerTag = "zhibo_theme"
        CoreApi.getInstance()
            .subscribeAll(lecturedId, lecturerTag, jumpUrlBean, object : HttpCallBack<String?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: String?, code: Int) {
                    if (response != null) {
                        ToastUtils.show("订阅成功")
                        findViewById<TextView>(R.id.tv_lecturer_focus).text = "已订阅"
                        findViewById<TextView>(R.id.tv_lecturer_focus).setTextColor(
                            ContextCompat.getColor(
                                this@LivePlayActivity,
                                UiR.color.c9color
                            )
                        )
                        findViewById<TextView>(R.id.tv_lecturer_focus).setBackgroundResource(
                            UiR.drawable.shape_c6_cor20
                        )
                        theme.setUserSubscribe(true)
                        theme.setCancelId(response)
                        theme.setRealNumber(theme.getRealNumber() + 1)
                        findViewById<TextView>(R.id.tv_lecturerdes).text =
                            theme.getRealNumber().toString() + "人订阅"
                    }
                }
            })
    }

    /**
     * Does nothing without a cancelId, which only loadFollowStatus and subscribe set. After
     * confirmation the delete request is sent, and a true result resets the button and lowers the
     * count by one, for example 121 to 120.
     */
    private fun confirmCancelFollow(response: LiveThemeInfoResponse) {
        if (!TextUtils.isEmpty(response.getCancelId())) {
            val dialog: CancelFocusDialog =
                CancelFocusDialog(this, "是否确定取消该订阅？")
            dialog.setKnowListener { view ->
                CoreApi.getInstance().deleteAllFocus(
                    response.getCancelId(),
                    jumpUrlBean,
                    object : HttpCallBack<Boolean?>() {
                        @SuppressLint("SetTextI18n")
                        override fun onResponse(result: Boolean?, code: Int) {
                            if (result != true) {
                                return
                            }
                            findViewById<TextView>(R.id.tv_lecturer_focus).text = "+ 订阅"
                            findViewById<TextView>(R.id.tv_lecturer_focus).setTextColor(
                                ContextCompat.getColor(
                                    this@LivePlayActivity,
                                    UiR.color.c1color
                                )
                            )
                            findViewById<TextView>(R.id.tv_lecturer_focus).setBackgroundResource(
                                UiR.drawable.shape_c1_white_cor20
                            )
                            response.setUserSubscribe(false)
                            response.setRealNumber(response.getRealNumber() - 1)
                            findViewById<TextView>(R.id.tv_lecturerdes).text =
                                response.getRealNumber().toString() + "人订阅"
                        }
                    })
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            dialog.show()
        }
    }
}
