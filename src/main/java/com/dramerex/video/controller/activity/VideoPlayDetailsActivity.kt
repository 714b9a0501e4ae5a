/*
 * Plays one on-demand video from its id: it fetches the video's details, builds the intro and
 * comment tabs, gets STS play credentials for the player view, and then loads ads and the theme
 * column the video belongs to. The player view reports prepare, completion, track changes,
 * position and button taps through small listener classes that hold the activity only weakly and
 * call private methods here. Shared flags tie the steps together. firstLaunch limits the portrait
 * lock and the screen-view event to the first details response, and refreshAfterLogin makes a
 * reload after a login change skip playback, analytics and ads. playbackEnded decides which end
 * panel adjustLayoutForOrientation shows after a rotation. Like, collection and follow taps on the
 * end panel and the player overlay are passed to the intro fragment, and the public update methods
 * redraw those controls from the responses they receive.
 */
package com.dramerex.video.controller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.alivcplayerexpand.listener.LockPortraitListener
import com.aliyun.player.alivcplayerexpand.listener.OnStoppedListener
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView
import com.aliyun.player.alivcplayerexpand.view.quality.QualityLanguage
import com.aliyun.player.alivcplayerexpand.view.trailers.TrailersView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.VidSts
import com.aliyun.svideo.common.utils.FastClickUtil
import com.aliyun.svideo.common.utils.ScreenUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.RouterKeys
import com.dramerex.data.platform.response.FocusInfoResponse
import com.dramerex.data.video.response.VideoDetaislResponse
import com.dramerex.data.yuke.response.PlayAuthResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.GlideApp
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AdvertScreenInfo
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.MediaPlayEventsBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.request.BelongToInformationRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean
import com.dramerex.lib_coremodel.bean.data.response.BelongToResponse
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.dialog.CancelSubscribeDialog
import com.dramerex.lib_coremodel.dialog.LoginPromptDialog
import com.dramerex.lib_coremodel.dialog.SubscribeNoticeDialog
import com.dramerex.lib_coremodel.dialog.SubscribeToMineFocusDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.live.model.ShowMoreView
import com.dramerex.module_personal.dialog.VoteRecommendDialog
import com.dramerex.focus.ui.VideoLandContentAdapter
import com.dramerex.video.api.VideoApi
import com.dramerex.video.evaluation.VideoEvaluationFragment
import com.dramerex.video.evaluation.VideoIntroduceFragment
import com.dramerex.yuke.api.YukeApi
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dialog.PlayerDialog
import kotlinx.android.synthetic.main.activity_video_play_details.*
import okhttp3.Call
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject

/**
 * 视频播放详情页
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/videoplay/details")
class VideoPlayDetailsActivity : BaseActivity(), LoginStateChangeListener {

    // 弹窗
    private var settingsDialog: PlayerDialog? = null
    /**
     * Created on the first share and reused afterwards, so each share shows the same dialog and
     * only its data is replaced.
     */
    private var shareDialog: ShareDialog? = null

    // Tab页面
    private val fragments = ArrayList<Fragment>()


    // 核心数据
    var videoId: String? = ""
    /**
     * Latest details response. It stays null until the first request succeeds, and every reader
     * checks for that. Its recommend list's first item is what playNextVideo, trackPlayEvent and
     * the portrait end panel treat as the next video.
     */
    var detailsResponse: VideoDetaislResponse? = null
    /**
     * Theme column returned by loadBelongInfo. While it is null, subscribing, cancelling and the
     * subscribe-state refresh all do nothing.
     */
    private var belongBean: BelongToResponse.BelongBean? = null

    // 事件与来源
    private var originInfo: JumpUrlBean = JumpUrlBean()
    /**
     * Origin passed in by the opener. initView merges it into originInfo, and reportPageEvents and
     * reportMediaPlay copy its origin and utm into their events.
     */
    private var originBean: JumpUrlBean? = null
    /**
     * Passed unchanged to the intro fragment on every renderTabs call, both when the fragment is
     * created and when it is updated.
     */
    private var operationalKey: String? = ""

    // 状态标记
    private var firstLaunch = true
    /**
     * Set on completion and cleared when a source is prepared. While it is true, every rotation
     * makes adjustLayoutForOrientation hide one end panel and show the one for the new
     * orientation.
     */
    private var playbackEnded = false
    /**
     * Armed each time play credentials arrive and cleared by showLoginPopup, so the login prompt
     * appears at most once per credential response even though position updates keep arriving.
     */
    private var loginPopupPending = false
    /**
     * Set by onLoginStateChange. The next details response then only rebinds tabs, end views and
     * the theme row, skips play credentials, page events and ads, and clears the flag.
     */
    private var refreshAfterLogin = false
    /**
     * True only when the first response is a portrait-shaped video. In that case
     * showDefinitionTracks opens its dialog in small-screen mode.
     */
    private var portraitLocked = false
    /**
     * Prepared by showSubscribeSuccessDialog but shown only when showSubscribeDialog is called.
     * While it is null, showSubscribeDialog shows a success toast instead.
     */
    private var subscribeDialog: VoteRecommendDialog? = null

    // 数据上报
    private var shareEvents: ShareEventsBean? = null

    // 横屏结束页的点赞、收藏按钮
    private var likeView: TextView? = null
    /**
     * Together with likeView, this is looked up once in initView inside the landscape end panel
     * and redrawn by updateLikeState and updateCollectionState. The safe calls keep those updates
     * harmless if a lookup found nothing.
     */
    private var collectionView: TextView? = null

    // 记录作者信息，方便切全屏时临时赋值
    private var uploaderName: String? = ""
    private var uploaderAvatar: String? = ""

    /**
     * Extras are read before initView because initView stamps videoId into originInfo. The player
     * is configured before initData, so every listener is attached before loadPlayAuth gives the
     * player a source.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play_details)
        // Registers for the @Subscribe login-state callback. onDestroy unregisters it.
        RxBus.getInstance().register(this)

        StatusBarUtils.setStatusBarColor(this, 0, 0.2f, false)
        videoId = intent.getStringExtra("videoId")
        // With no extra the cast yields null, and every later use of originBean checks for null.
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        operationalKey = intent.getStringExtra("operationalKey")

        configurePlayer()
        initView()
        initData()
    }

    override fun onDestroy() {
        RxBus.getInstance().unregister(this)
        // A non-finished media-play event is sent only while the player is playing, paused or
        // stopped. In any other state, leaving the page sends no media-play event.
        if (aliyunvodplayerview.isPlaying || aliyunvodplayerview.playerState == IPlayer.paused || aliyunvodplayerview.playerState == IPlayer.stopped) {
            reportMediaPlay(false)
        }
        if (aliyunvodplayerview != null) aliyunvodplayerview.onDestroy()
        super.onDestroy()
    }

    /**
     * Reuses this instance for another video. The extras are replaced and the details are fetched
     * again. Because the fragments already exist, renderTabs updates them in place instead of
     * building a new pager.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            showLoadingView()
            videoId = intent.getStringExtra("videoId")
            originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
            operationalKey = intent.getStringExtra("operationalKey")
            initData()
        }
    }

    /**
     * Rotation, resume and window focus all end in adjustLayoutForOrientation, which reads the
     * current configuration, so the layout always matches whichever orientation is in effect.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutForOrientation()
    }

    override fun onResume() {
        super.onResume()
        adjustLayoutForOrientation()
        // The player is resumed and stopped with the page only when background play is off. With
        // background play on, these lifecycle calls leave the player alone.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (aliyunvodplayerview != null) aliyunvodplayerview.onResume()
            GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType
        }
    }

    override fun onStop() {
        super.onStop()
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground) {
            if (aliyunvodplayerview != null) aliyunvodplayerview.onStop()
            GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.mCurrentPlayType
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        adjustLayoutForOrientation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * Builds the screen-view properties from whatever is loaded so far. Item fields are filled
     * only after a details response has arrived, and origin fields only when an origin was passed
     * in. The bean is serialized by fastjson into a formatted string and parsed back into an
     * org.json object, which is where the declared JSONException can come from.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val userViewScreenBean = AppViewScreenBean()
        userViewScreenBean.`set$title`("视频详情")
        userViewScreenBean.setPage_type("详情页")
        userViewScreenBean.setPage_terms("横屏")
        userViewScreenBean.setBusiness_module("视频")
        if (videoId != null) userViewScreenBean.setItem_id(videoId)

        detailsResponse?.let {
            userViewScreenBean.setItem_title(it.title)
            userViewScreenBean.setItem_type("video")

            it.observer?.let { obs ->
                userViewScreenBean.setItem_observer(arrayOf(obs.name))
                userViewScreenBean.setItem_observer_key(arrayOf(obs.key))
            }

            it.tags?.let { tags ->
                if (tags.isNotEmpty()) {
                    // Keys and names are indexed the same way, so tag i's key and title sit at the
                    // same position in the two arrays sent as item_tag_key and item_tag.
                    val keys = arrayOfNulls<String>(tags.size)
                    val names = arrayOfNulls<String>(tags.size)
                    for (i in tags.indices) {
                        keys[i] = tags[i].globalTagKey
                        names[i] = tags[i].globalTagTitle
                    }
                    userViewScreenBean.setItem_tag(names)
                    userViewScreenBean.setItem_tag_key(keys)
                }
            }
            userViewScreenBean.setItem_create_time(it.publishTime)
        }

        originBean?.let {
            OriginTracker.fillScreenBean(userViewScreenBean, it)
        }

        return JSONObject(JSON.toJSONString(userViewScreenBean, true))
    }

    /*****************************************************************************************/

    /**
     * 初始化视图及事件监听
     */
    private fun initView() {
        // The loading view stays up until the details response, or a non-null ad response,
        // dismisses it.
        showLoadingView()
        // In full screen, the back arrow first drops to the small player. Only when the player is
        // already small does it close the page.
        findViewById<ImageView>(R.id.image_back).setOnClickListener { view: View ->
            if (aliyunvodplayerview!!.screenMode == AliyunScreenMode.Full) {
                exitFullScreen()
            } else {
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<ImageView>(R.id.img_share).setOnClickListener { view: View ->
            shareVideo()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<ImageView>(R.id.img_closead).setOnClickListener { view: View ->
            findViewById<RelativeLayout>(R.id.rl_adiamgelayout).setVisibility(View.GONE)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Both buttons sit inside the landscape end panel, so they are found through that view
        // rather than the activity root.
        likeView = findViewById<View>(R.id.landEndView).findViewById<TextView?>(R.id.tvLandGood)
        collectionView = findViewById<View>(R.id.landEndView).findViewById<TextView?>(R.id.tvLandCollection)

        // Fixed module, page and item codes. With videoId 123 the spm becomes b7.p2.t6.i123.
        // fillOriginAndUtm then takes the caller's origin and the utm into this bean.
        originInfo.setOrigin_module("b7")
        originInfo.setOrigin_page("p2")
        originInfo.setOrigin_item("t6")
        originInfo.setOrigin_id(videoId)
        originInfo.setOrigin_spm(getOriginSpm())
        OriginTracker.fillOriginAndUtm(originBean, originInfo)
    }

    /**
     * 请求视频详情
     */
    fun initData() {
        // On any request error the page shows a toast and closes. On success the end views, tabs
        // and theme row are always rebound, while credentials, page events and ads are fetched
        // only when this is not a post-login refresh. A null body does nothing beyond hiding the
        // loading view.
        VideoApi.getInstance().getVideoDetails(videoId, object : HttpCallBack<VideoDetaislResponse?>() {
            public override fun onResponse(body: VideoDetaislResponse?, id: Int) {
                this@VideoPlayDetailsActivity.dismissLoadingView()
                if (body != null) {
                    detailsResponse = body
                    this@VideoPlayDetailsActivity.bindLandscapeEndViews()
                    // renderTabs has to run before reportPageEvents. Both test firstLaunch, and
                    // only reportPageEvents clears it, so the portrait-lock check still sees the
                    // first response as first.
                    this@VideoPlayDetailsActivity.renderTabs(body)
                    if (!refreshAfterLogin) {
                        this@VideoPlayDetailsActivity.loadPlayAuth(body)
                        this@VideoPlayDetailsActivity.reportPageEvents(body)
                        this@VideoPlayDetailsActivity.loadAdvertData(body)
                    } else {
                        refreshAfterLogin = false
                    }
                    // The theme column is fetched again even after a login refresh, so the
                    // subscribe button reflects the newly logged-in user.
                    this@VideoPlayDetailsActivity.loadBelongInfo()
                }
            }

            public override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                super.onError(call, e, id)
                ToastUtils.showMessage("视频出错了")
                this@VideoPlayDetailsActivity.finish()
            }
        })
    }

    /**
     * Enables accurate seek globally, autoplay and keep-screen-on, and hides the danmaku view.
     * Each player event is then connected to a small adapter class that holds this activity
     * through a WeakReference and does nothing once it is gone.
     */
    private fun configurePlayer() {
        GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = true
        aliyunvodplayerview.setKeepScreenOn(true)
        aliyunvodplayerview.hideDanmakuView()
        aliyunvodplayerview.enableNativeLog()
        aliyunvodplayerview.setAutoPlay(true)
        aliyunvodplayerview.setOnShowMoreClickListener(ShowMoreListener(this))
        aliyunvodplayerview.setOnPreparedListener(PreparedCallback(this))
        aliyunvodplayerview.setOnCompletionListener(CompletionListener(this))
        aliyunvodplayerview.setOnPlayStateBtnClickListener(PlayStateListener(this))
        aliyunvodplayerview.setOnStoppedListener(StoppedListener(this))
        aliyunvodplayerview.setTitleBarCanShow(false)
        aliyunvodplayerview.setOnErrorListener(PlayError(this))
        aliyunvodplayerview.setOnTrackInfoClickListener(TrackInfoCallback(this))
        aliyunvodplayerview.setOnTrailerViewClickListener(TrailersListener(this))
        aliyunvodplayerview.setOnTipClickListener(TipClickListener(this))
        aliyunvodplayerview.setOrientationChangeListener(OrientationListener(this))
        aliyunvodplayerview.setOnTipsViewBackClickListener(TipsBackCallback(this))
        aliyunvodplayerview.setOnTrackChangedListener(TrackChangedCallback(this))
        aliyunvodplayerview.setOnScreenBrightness(BrightnessCallback(this))
        aliyunvodplayerview.setOnInfoListener(InfoCallback(this))
        aliyunvodplayerview.setShowVideoUserInfo(true)
        // This handler only records the tap, but having a click listener also makes the panel
        // consume taps so they do not reach the views beneath it.
        findViewById<View>(R.id.landEndView).setOnClickListener { view: View ->
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Adapts the page to a details response: it may lock the player to portrait and then either
     * builds the tab pager or refreshes the existing tabs.
     */
    private fun renderTabs(body: VideoDetaislResponse) {
        val width = body.width
        val height = body.height
        // A video taller than it is wide, such as 720x1280, on the first response leaves the
        // activity orientation unspecified and puts the player into portrait-lock mode. A later
        // video does not change this.
        if (firstLaunch && width < height) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            findViewById<AliyunVodPlayerView>(R.id.aliyunvodplayerview).setLockPortraitMode(PortraitLockCallback(this))
            portraitLocked = true
        }
        // The two tabs are created once, with index 0 for the intro and index 1 for comments.
        // Later responses push the new id and data into those same fragments, and other methods
        // rely on index 0 being VideoIntroduceFragment.
        if (fragments.isEmpty()) {
            fragments.add(VideoIntroduceFragment.create(videoId, body, originInfo, operationalKey))
            fragments.add(VideoEvaluationFragment.newInstance(videoId, originInfo))
            val titles = arrayListOf<String?>("介绍", "评论")
            val pagerAdapter = TabPagerAdapter(this, fragments, titles, this.supportFragmentManager)
            findViewById<ViewPager>(R.id.viewpager).setAdapter(pagerAdapter)
            findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        } else {
            val fragmentOne = fragments.get(0)
            if (fragmentOne is VideoIntroduceFragment) {
                fragmentOne.setData(videoId, body, originInfo, operationalKey)
            }
            val fragmentTwo = fragments.get(1)
            if (fragmentTwo is VideoEvaluationFragment) {
                fragmentTwo.setArgsAndLoad(videoId, originInfo)
            }
        }
    }

    /**
     * Binds the landscape end panel. The uploader comes from guoyuan when present, otherwise from
     * observer, and the VIP badge is shown only for an observer. The chosen name and avatar are
     * cached for updateFocusState and the full-screen user hint. If neither uploader exists, the
     * previous cache is kept.
     */
    private fun bindLandscapeEndViews() {
        findViewById<ImageView?>(R.id.imgLandEndBack)?.setOnClickListener { view: View ->
            if (aliyunvodplayerview!!.screenMode == AliyunScreenMode.Full) {
                exitFullScreen()
            } else {
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Shrinks to the small player without closing the page.
        findViewById<ImageView?>(R.id.imgSmall)?.setOnClickListener { view: View ->
            aliyunvodplayerview?.changeScreenMode(AliyunScreenMode.Small, false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        detailsResponse?.let { d ->
            findViewById<TextView?>(R.id.tvLandVideoTitle)?.setText(detailsResponse?.title)
            val observer = d.observer
            val guoyuan = d.guoyuan

            if (guoyuan != null) {
                findViewById<ImageView?>(R.id.imgLandObserverVip)?.setVisibility(View.GONE)
                uploaderName = guoyuan.name
                uploaderAvatar = guoyuan.imgUrl
                findViewById<TextView?>(R.id.tvLandUserName)?.setText(guoyuan.name)
                // Glide loads are skipped once the activity is destroyed, because the details
                // response can arrive after the page is gone.
                if (getActivityContext() != null && !this@VideoPlayDetailsActivity.isDestroyed()) {
                    GlideApp.with(getActivityContext()!!).load(guoyuan.imgUrl)
                        .circleCrop().into(findViewById<ImageView>(R.id.imgLandHead))
                }
            } else if (observer != null) {
                findViewById<ImageView?>(R.id.imgLandObserverVip)?.setVisibility(View.VISIBLE)
                uploaderName = observer.name
                uploaderAvatar = observer.avatar
                findViewById<TextView?>(R.id.tvLandUserName)?.setText(observer.name)
                if (getActivityContext() != null && !this@VideoPlayDetailsActivity.isDestroyed()) {
                    GlideApp.with(getActivityContext()!!).load(observer.avatar)
                        .circleCrop().into(findViewById<ImageView>(R.id.imgLandHead))
                }
            }

            // Recommendations fill a horizontal strip. Tapping one opens it as a new page through
            // openVideo, unlike the next button, which reloads this page in place. An empty or
            // missing list shows the empty layout instead.
            val list = d.recommendList
            if (list != null && !list.isEmpty()) {
                findViewById<LinearLayout?>(R.id.lyLandEndNull)?.setVisibility(View.GONE)
                findViewById<RelativeLayout?>(R.id.rlLandHaveNext)?.setVisibility(View.VISIBLE)
                findViewById<RecyclerView?>(R.id.recyclerViewLand)?.setLayoutManager(
                    LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
                val adapter = VideoLandContentAdapter(this, list)
                findViewById<RecyclerView?>(R.id.recyclerViewLand)?.setAdapter(adapter)
                adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(view: View?, position: Int) {
                        this@VideoPlayDetailsActivity.openVideo(list.get(position).id)
                    }
                })
            } else {
                findViewById<LinearLayout?>(R.id.lyLandEndNull)?.setVisibility(View.VISIBLE)
                findViewById<RelativeLayout?>(R.id.rlLandHaveNext)?.setVisibility(View.GONE)
            }

            // Tapping the avatar or the name leaves full screen and has the intro fragment jump to
            // the uploader's source.
            findViewById<ImageView?>(R.id.imgLandHead)?.setOnClickListener { view: View ->
                this@VideoPlayDetailsActivity.resetCommentsPanel()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            findViewById<TextView?>(R.id.tvLandUserName)?.setOnClickListener { view: View ->
                this@VideoPlayDetailsActivity.resetCommentsPanel()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Leaves full screen if needed, then calls jumpToSource on the intro fragment. Before the tabs
     * exist, only the full-screen exit happens.
     */
    private fun resetCommentsPanel() {
        if (aliyunvodplayerview!!.screenMode == AliyunScreenMode.Full) {
            this@VideoPlayDetailsActivity.exitFullScreen()
        }
        if (!fragments.isEmpty()) {
            val fragment = this@VideoPlayDetailsActivity.fragments.get(0)
            if (fragment is VideoIntroduceFragment) {
                fragment.jumpToSource()
            }
        }
    }

    /**
     * The screen-view event is sent once per activity, on the first non-refresh response.
     * shareEvents is rebuilt for every video, so the later play event carries the current id,
     * title and observer, plus the caller's origin and utm when they are non-empty.
     */
    private fun reportPageEvents(body: VideoDetaislResponse) {
        if (firstLaunch) {
            firstLaunch = false
            SensorsDataAPI.sharedInstance().trackViewScreen(this)
        }

        shareEvents = ShareEventsBean()
        shareEvents?.setPage_type("详情页")
        shareEvents?.setBusiness_module("视频")
        if (videoId != null) shareEvents?.setItem_id(videoId)
        shareEvents?.setItem_title(body.title)
        shareEvents?.setItem_type("video")
        body.observer?.let {
            shareEvents?.setItem_observer(arrayOf<String?>(it.name))
            shareEvents?.setItem_observer_key(arrayOf<String?>(it.key))
        }
        originBean?.let {
            if (!TextUtils.isEmpty(it.origin)) shareEvents?.setOrigin(it.origin)
            if (!TextUtils.isEmpty(it.utm)) shareEvents?.setUtm(it.utm)
        }
    }

    /**
     * Requests play credentials for body.vid. A false result only shows the server message, and a
     * null response does nothing, so in both cases the player gets no source. On success the login
     * prompt is armed before the source is handed over.
     */
    fun loadPlayAuth(body: VideoDetaislResponse) {
        YukeApi.getInstance().getPlayAuth(body.vid, object : HttpCallBack<PlayAuthResponse?>() {
            public override fun onResponse(response: PlayAuthResponse?, id: Int) {
                if (response != null) {
                    if (response.isResult) {
                        loginPopupPending = true
                        this@VideoPlayDetailsActivity.setVidSts(body.vid, response)
                    } else {
                        ToastUtils.show(response.message)
                    }
                }
            }
        })
    }

    /**
     * Asks which theme column the video belongs to. A null response or null belong leaves the
     * theme rows untouched. Otherwise both the top row and the floating row get the title, the
     * logo goes into the top row, both rows link to the column, and the subscribe button is
     * refreshed.
     */
    private fun loadBelongInfo() {
        val req = BelongToInformationRequest()
        req.setRelationType("themeColumn")
        req.setItemId(videoId)
        req.setItemType("video")
        CoreApi.getInstance().getBelongToInformation(req, object : HttpCallBack<BelongToResponse?>() {
            public override fun onResponse(body: BelongToResponse?, id: Int) {
                if (body != null) {
                    belongBean = body.belong
                    if (belongBean != null) {
                        findViewById<RelativeLayout?>(R.id.rlThemeLayout)?.setVisibility(View.VISIBLE)

                        findViewById<TextView?>(R.id.tvThemeTitle)?.let { it.setText(belongBean?.title) }
                        findViewById<TextView?>(R.id.tvBoomThemetTitle)?.let { it.setText(belongBean?.title) }

                        if (!this@VideoPlayDetailsActivity.isDestroyed()) {
                            GlideApp.with(this@VideoPlayDetailsActivity).load(
                                if (belongBean != null) belongBean!!.logo else null).transform(CenterCrop(),
                                RoundedCorners(8)).into(findViewById<ImageView>(R.id.imgThemeBg))
                        }

                        // Both theme entries navigate through the filter route with a bean from
                        // copyOrigin, so originInfo itself keeps its own terms. The two entries
                        // differ only in origin_terms, which buildSpm folds into the spm.
                        findViewById<RelativeLayout?>(R.id.rlThemeLayout)?.setOnClickListener { view: View ->
                            val navBean = OriginTracker.copyOriginData(originInfo)
                            navBean.setOrigin_terms("栏目_视频区域")
                            navBean.setOrigin_spm(OriginTracker.buildSpm(navBean))
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable(RouterKeys.JUMP_BEAN, navBean)
                                .withString("linkUrl", belongBean!!.linkUrl).navigation(this@VideoPlayDetailsActivity)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }

                        findViewById<RelativeLayout?>(R.id.rlBoomTheme)?.setOnClickListener { view: View ->
                            val navBean = OriginTracker.copyOriginData(originInfo)
                            navBean.setOrigin_terms("栏目_悬浮弹窗")
                            navBean.setOrigin_spm(OriginTracker.buildSpm(navBean))
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable(RouterKeys.JUMP_BEAN, navBean)
                                .withString("linkUrl", belongBean!!.linkUrl).navigation(this@VideoPlayDetailsActivity)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                        this@VideoPlayDetailsActivity.refreshSubscribeState()
                    }
                }
            }
        })
    }

    // =========================================================================
    // 播放器基础动作与事件处理
    // =========================================================================

    private fun dismissSettings() {
        // Closes whichever track dialog was opened last, because settingsDialog holds only the
        // most recent one. It does nothing when no dialog exists or the dialog is already hidden.
        if (settingsDialog != null) {
            if (settingsDialog!!.isShowing) {
                settingsDialog!!.dismiss()
            }
        }
    }

    private fun exitFullScreen() {
        aliyunvodplayerview.changeScreenMode(AliyunScreenMode.Small, false)
    }

    private fun exitPage() {
        finish()
    }

    /**
     * Opens the chosen video as a new detail page that carries this page's origin, then finishes
     * this one, so pressing back does not come back here.
     */
    private fun openVideo(id: String) {
        ARouter.getInstance().build("/app/videoplay/details")
            .withSerializable("OriginBean", originInfo).withString("videoId", id)
            .navigation(this)
        finish()
    }

    /**
     * Plays the first recommendation in place. videoId is replaced and initData fetches new
     * details and credentials, while both end panels are hidden immediately. Without
     * recommendations it only shows a toast, and without details it does nothing.
     */
    private fun playNextVideo() {
        if (detailsResponse == null) return
        val list = detailsResponse!!.recommendList
        if (list != null && !list.isEmpty()) {
            videoId = list.get(0).id
            initData()
            findViewById<RelativeLayout?>(R.id.rlVideoEnd)?.setVisibility(View.GONE)
            findViewById<View?>(R.id.landEndView)?.setVisibility(View.GONE)
        } else {
            ToastUtils.showMessage("暂无更多视频")
        }
    }

    /**
     * Does nothing until details with share data exist. The data is set after show(), on the
     * dialog that is reused across shares. The attached event uses the fixed t6, b7 and p2 codes
     * rather than the readable values used by reportPageEvents.
     */
    private fun shareVideo() {
        if (detailsResponse == null) return
        val shareBean = detailsResponse!!.share
        if (shareBean != null) {
            if (shareDialog == null) shareDialog = ShareDialog(this)
            shareDialog!!.show()
            shareDialog!!.share(MediaType.PIC_TEXT,
                shareBean.title,
                shareBean.desc,
                shareBean.img,
                shareBean.url,
                shareBean.miniAppUrl,
                "")

            val shareEvent = ShareEventsBean()
            shareEvent.setItem_id(videoId)
            shareEvent.`$title` = detailsResponse?.getTitle()
            shareEvent.setItem_type("t6")
            shareEvent.setBusiness_module("b7")
            shareEvent.setPage_type("p2")
            shareDialog?.setShareEvent(shareEvent)
        }
    }

    /**
     * Called on every position update after 30 seconds, so it guards itself: it runs only for a
     * logged-out user, on a live page, and while loginPopupPending is armed. Choosing login in
     * landscape first drops to the small player and then opens the login route. The dialog's
     * appearance is reported with the video's vid as item id.
     */
    private fun showLoginPopup() {
        if (UserManager.getInstance().isLogin() || this.isDestroyed || !loginPopupPending) return
        loginPopupPending = false
        val loginPrompt = LoginPromptDialog(this, originInfo)
        loginPrompt.setCustomListener { view: View ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullScreen()
            }
            gotoLogin()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        loginPrompt.show()

        val e = SystemAdBean()
        e.setBusiness_module("b7")
        e.setPage_type("p2")
        e.`$title` = "登录弹窗"
        e.setItem_type("t6")
        detailsResponse?.let { e.setItem_id(it.vid) }
        if (!TextUtils.isEmpty(originInfo.origin)) e.setOrigin(originInfo.origin)
        AnalyticsTracker.getInstance().trackAdPresent(e)
    }

    /**
     * Prepares, but does not show, the recommendation dialog. For videoId 123 the spm is
     * b7.p2.i123.m followed by the origin terms. Each call replaces the dialog prepared earlier.
     */
    fun showSubscribeSuccessDialog(bean: AdvertVoteProductBean?) {
        val jumpBean = JumpUrlBean()
        jumpBean.setOrigin("success_popup")
        jumpBean.setOrigin_module("b7")
        jumpBean.setOrigin_page("p2")
        jumpBean.setOrigin_id(videoId)
        jumpBean.setOrigin_terms("关注观察员弹窗")
        jumpBean.setOrigin_spm("b7.p2.i" + videoId + ".m" + jumpBean.getOrigin_terms())
        val promptView = layoutInflater.inflate(R.layout.dialog_subscribe_success, null)
        subscribeDialog = VoteRecommendDialog(this, jumpBean, bean, "/video/" + videoId, promptView)
    }

    /**
     * Opens the more-settings sheet filled with the player's current speed, volume and brightness.
     * The four speed radio ids map to player speed values, and any other id is ignored.
     */
    private fun showMoreSettings(act: VideoPlayDetailsActivity) {
        val dialog = PlayerDialog(act)
        val bean = AliyunShowMoreValue()
        bean.setSpeed(aliyunvodplayerview.getCurrentSpeed())
        bean.setVolume(aliyunvodplayerview.getCurrentVolume().toInt())
        bean.setScreenBrightness(aliyunvodplayerview.getScreenBrightness())
        val settingView = ShowMoreView(act, bean)
        dialog.setContentView(settingView)
        dialog.show()
        settingView.setOnSpeedCheckedChangedListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_speed_normal -> aliyunvodplayerview.changeSpeed(SpeedValue.One)
                R.id.rb_speed_onehalf -> aliyunvodplayerview.changeSpeed(SpeedValue.OneHalf)
                R.id.rb_speed_onequartern -> aliyunvodplayerview.changeSpeed(SpeedValue.OneQuartern)
                R.id.rb_speed_twice -> aliyunvodplayerview.changeSpeed(SpeedValue.Twice)
                else -> {
                }
            }
        }

        if (aliyunvodplayerview != null) {
            settingView.setVoiceVolume(aliyunvodplayerview.getCurrentVolume())
            settingView.setBrightness(aliyunvodplayerview.getScreenBrightness())
        }
        settingView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {
            public override fun onStart(seekBar: SeekBar) {}

            public override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is divided by 100 before it is passed to the player, so a seek value of
                // 50 sets volume 0.5.
                aliyunvodplayerview.setCurrentVolume(progress.toFloat() / 100f)
            }

            public override fun onStop(seekBar: SeekBar) {}
        })

        settingView.setOnLightSeekChangeListener(object : ShowMoreView.OnLightSeekChangeListener {
            public override fun onStart(seekBar: SeekBar) {}

            public override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Brightness goes to both the window and the player, so the next time the sheet
                // opens it reads back the same value from getScreenBrightness.
                this@VideoPlayDetailsActivity.setWindowBrightness(progress)
                if (this@VideoPlayDetailsActivity.aliyunvodplayerview != null) {
                    aliyunvodplayerview.setScreenBrightness(progress)
                }
            }

            public override fun onStop(seekBar: SeekBar) {}
        })
    }

    /**
     * Window brightness is a fraction, so the 0-100 style value is divided by 100. For example, 80
     * becomes 0.8.
     */
    private fun setWindowBrightness(brightness: Int) {
        val window = getWindow()
        val lp = window.getAttributes()
        lp.screenBrightness = brightness.toFloat() / 100.0f
        window.setAttributes(lp)
    }

    /**
     * Portrait shows the normal window, toolbars and share icon, and a 16:9 player. Landscape goes
     * full screen with immersive flags unless isStrangePhone() returns true, hides the toolbars,
     * and lets the player fill the parent. Nothing happens while the player view is missing.
     */
    private fun adjustLayoutForOrientation() {
        if (aliyunvodplayerview != null) {
            val orientation = getResources().getConfiguration().orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                aliyunvodplayerview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
                aliyunvodplayerview.setTitleBarCanShow(false)

                findViewById<RelativeLayout>(R.id.topbarlayout).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.ly_toolbar).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.img_share).setVisibility(View.VISIBLE)

                val lp = aliyunvodplayerview.getLayoutParams() as RelativeLayout.LayoutParams
                // The height follows the screen width at 16:9. For example, a 1080 px wide screen
                // gives 1080 * 9 / 16 = 607.5, which is truncated to 607.
                lp.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT

                // After playback has ended, rotating to portrait hides the landscape panel and
                // rebuilds the portrait one. The landscape branch below does the reverse.
                if (playbackEnded) {
                    findViewById<View?>(R.id.landEndView)?.setVisibility(View.GONE)
                    showPortraitEndPanel()
                }
                // The player's user hint is toggled only after bindLandscapeEndViews has cached an
                // uploader name. It is hidden in portrait and shown in landscape.
                if (!TextUtils.isEmpty(uploaderName)) {
                    aliyunvodplayerview?.setUserViewHint(false)
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    aliyunvodplayerview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
                aliyunvodplayerview.setTitleBarCanShow(true)

                findViewById<RelativeLayout>(R.id.topbarlayout).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ly_toolbar).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.img_share).setVisibility(View.GONE)

                val lp = aliyunvodplayerview.getLayoutParams() as RelativeLayout.LayoutParams
                lp.height = RelativeLayout.LayoutParams.MATCH_PARENT
                lp.width = RelativeLayout.LayoutParams.MATCH_PARENT

                if (playbackEnded) {
                    findViewById<RelativeLayout?>(R.id.rlVideoEnd)?.setVisibility(View.GONE)
                    showLandscapeEndPanel()
                }
                if (!TextUtils.isEmpty(uploaderName)) {
                    aliyunvodplayerview?.setUserViewHint(true)
                }
            }
        }
    }

    /**
     * Only logs the new screen mode. Layout changes come from the configuration callbacks instead.
     */
    private fun onOrientationChanged(mode: AliyunScreenMode?) {
        if (mode != null) {
            Log.e("setOrientationChange", "------" + mode)
        }
    }

    private fun logLiveStopped() {
        Log.e("直播onStopped", "播放暂停")
    }

    /**
     * A newly prepared source clears the ended flag, so rotating during the new playback no longer
     * brings back an end panel.
     */
    private fun onVideoPrepared() {
        Log.e("onAliyunVodPrepared", "视频准备成功")
        playbackEnded = false
    }

    /**
     * On player state 2 the play event is sent with the current time as start_time. This happens
     * only after reportPageEvents has built shareEvents, so it never fires during a post-login
     * refresh of a page that had no events yet.
     */
    private fun onPlayStateChanged(state: Int) {
        Log.e("onPlayBtnClick", "-------" + state)
        if (state == 2) {
            if (shareEvents != null) {
                shareEvents?.setStart_time(System.currentTimeMillis())
                AnalyticsTracker.getInstance().trackEvent("play", shareEvents)
            }
        }
    }

    /**
     * Closes any open track dialog, marks playback as ended, and shows the end panel for the
     * current orientation. It then reports the view as finished regardless of position.
     */
    private fun onPlayCompleted() {
        this.dismissSettings()
        playbackEnded = true
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitEndPanel()
        } else {
            showLandscapeEndPanel()
        }
        reportMediaPlay(true)
    }

    private fun onPlayError(error: ErrorInfo) {
    }

    /**
     * Closes the track dialog and shows a toast that depends on the track type: the bitrate for a
     * video track, the localized definition name for a VOD track, or the track description
     * otherwise. A null track does nothing at all.
     */
    private fun onTrackChangeSuccess(trackInfo: TrackInfo?) {
        if (trackInfo == null) return
        if (settingsDialog != null) {
            if (settingsDialog!!.isShowing) {
                settingsDialog!!.dismiss()
            }
        }
        if (trackInfo.type == TrackInfo.Type.TYPE_VIDEO) {
            ToastUtils.show(getString(R.string.alivc_player_track_bitrate_change_success,
                "" + trackInfo.videoBitrate))
        } else if (trackInfo.type == TrackInfo.Type.TYPE_VOD) {
            ToastUtils.show(getString(R.string.alivc_player_track_definition_change_success,
                QualityLanguage.getSaasLanguage(this, trackInfo.vodDefinition)))
        } else {
            ToastUtils.show(getString(R.string.alivc_player_track_change_success, trackInfo.description))
        }
    }

    /**
     * The dialog is closed even when details are missing. The error toast, with its code and
     * message, needs both the track and the error.
     */
    private fun onTrackChangeFail(trackInfo: TrackInfo?, error: ErrorInfo?) {
        if (settingsDialog != null) {
            if (settingsDialog!!.isShowing) {
                settingsDialog!!.dismiss()
            }
        }
        if (trackInfo != null && error != null) {
            ToastUtils.show(getString(R.string.alivc_player_track_change_error, error.code, error.msg), Toast.LENGTH_SHORT)
        }
    }

    /**
     * For STS playback it fetches fresh STS info before calling reTry, and a failed fetch only
     * shows the error message. AUTH and MPS types are not retried here. Any other type retries at
     * once.
     */
    private fun retryPlay(isHasPlayAuth: Boolean) {
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
            GetAuthInformation().getVideoPlayStsInfo(object : GetAuthInformation.OnGetStsInfoListener {
                override fun onGetStsError(errorMsg: String?) {
                    ToastUtils.show(errorMsg)
                }

                override fun onGetStsSuccess(dataBean: AliyunSts.StsBean?) {
                    if (aliyunvodplayerview != null) {
                        aliyunvodplayerview.reTry()
                    }
                }
            })
        } else if (GlobalPlayerConfig.mCurrentPlayType != GlobalPlayerConfig.PLAYTYPE.AUTH
            && GlobalPlayerConfig.mCurrentPlayType != GlobalPlayerConfig.PLAYTYPE.MPS) {
            if (aliyunvodplayerview != null) {
                aliyunvodplayerview.reTry()
            }
        }
    }

    /**
     * Replaces settingsDialog with a definition list that marks the current VOD track. Picking an
     * entry selects it and closes the dialog. When the player is portrait-locked, the dialog is
     * created in small-screen mode.
     */
    private fun showDefinitionTracks(definitions: List<TrackInfo>) {
        if (portraitLocked) {
            settingsDialog = PlayerDialog(this, AliyunScreenMode.Small)
        } else {
            settingsDialog = PlayerDialog(this)
        }
        val settingView = TrackInfoView(this)
        settingView.setTrackInfoLists(definitions)
        settingView.setCurrentTrackInfo(aliyunvodplayerview.currentTrack(TrackInfo.Type.TYPE_VOD))
        settingsDialog?.setContentView(settingView)
        settingsDialog?.show()
        settingView.setOnDefinitionChangedListener { info ->
            if (aliyunvodplayerview != null) {
                aliyunvodplayerview.selectTrack(info)
                settingsDialog?.dismiss()
            }
        }
    }

    /**
     * Unlike the definition list, this audio dialog stays open after a pick. onTrackChangeSuccess
     * or onTrackChangeFail closes it when the player reports the result.
     */
    private fun showAudioTracks(audioTracks: List<TrackInfo>) {
        settingsDialog = PlayerDialog(this)
        val settingView = TrackInfoView(this)
        settingView.setTrackInfoLists(audioTracks)
        settingView.setCurrentTrackInfo(aliyunvodplayerview.currentTrack(TrackInfo.Type.TYPE_AUDIO))
        settingsDialog!!.setContentView(settingView)
        settingsDialog!!.show()
        settingView.setOnAudioChangedListener { info ->
            if (aliyunvodplayerview != null) {
                aliyunvodplayerview.selectTrack(info)
            }
        }
    }

    /**
     * Picking a subtitle selects it and leaves closing to the track-change callbacks. Cancelling
     * only shows a toast.
     */
    private fun showSubtitleTracks(subtitleTracks: List<TrackInfo>) {
        settingsDialog = PlayerDialog(this)
        val settingView = TrackInfoView(this)
        settingView.setTrackInfoLists(subtitleTracks)
        settingView.setCurrentTrackInfo(aliyunvodplayerview.currentTrack(TrackInfo.Type.TYPE_SUBTITLE))
        settingsDialog!!.setContentView(settingView)
        settingsDialog!!.show()
        settingView.setOnSubtitleChangedListener(object : TrackInfoView.OnSubtitleChangedListener {
            public override fun onSubtitleChanged(selectTrackInfo: TrackInfo) {
                if (aliyunvodplayerview != null) {
                    aliyunvodplayerview.selectTrack(selectTrackInfo)
                }
            }

            public override fun onSubtitleCancel() {
                Toast.makeText(this@VideoPlayDetailsActivity,
                    R.string.alivc_player_cancel_subtitle,
                    Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The auto option switches the player to adaptive bitrate. Any other checked option selects
     * the given track. The dialog stays open until a track-change result arrives.
     */
    private fun showBitrateTracks(bitrateTracks: List<TrackInfo>) {
        settingsDialog = PlayerDialog(this)
        val settingView = TrackInfoView(this)
        settingView.setTrackInfoLists(bitrateTracks)
        settingView.setCurrentTrackInfo(aliyunvodplayerview.currentTrack(TrackInfo.Type.TYPE_VIDEO))
        settingsDialog!!.setContentView(settingView)
        settingsDialog!!.show()
        settingView.setOnBitrateChangedListener { info, checkedId ->
            if (aliyunvodplayerview != null) {
                if (checkedId == R.id.auto_bitrate) {
                    aliyunvodplayerview.selectAutoBitrateTrack()
                } else {
                    aliyunvodplayerview.selectTrack(info)
                }
            }
        }
    }

    /**
     * Shows the portrait end screen. With recommendations, the first one is previewed: its play
     * button loads it in place through playNextVideo, while tapping the title, cover or user line
     * opens it as a new page. Without recommendations, only share and replay are offered. The user
     * line falls back from guoyuan to observer to the formatted publish time.
     */
    private fun showPortraitEndPanel() {
        findViewById<RelativeLayout?>(R.id.rlVideoEnd)?.setVisibility(View.VISIBLE)
        detailsResponse?.let { d ->
            val list = d.recommendList
            if (list != null && !list.isEmpty() && !this@VideoPlayDetailsActivity.isDestroyed) {
                findViewById<LinearLayout?>(R.id.lyEndNull)?.setVisibility(View.GONE)
                findViewById<RelativeLayout?>(R.id.rlEndHaveNext)?.setVisibility(View.VISIBLE)
                val next = list.get(0)
                findViewById<TextView?>(R.id.tvNextTitle)?.setText(next.title)
                GlideApp.with(this@VideoPlayDetailsActivity).load(next.coverUrl)
                    .centerCrop().into(findViewById<ImageView>(R.id.imgNextVideo))
                findViewById<TextView>(R.id.tvNextVidotime).setText(
                    DateUtils.formatDuration(next.duration))

                val guoyuan = next.guoyuan
                val observer = next.observer
                if (guoyuan != null) {
                    findViewById<TextView?>(R.id.tvNextUser)?.setText(guoyuan.name)
                } else if (observer != null) {
                    findViewById<TextView?>(R.id.tvNextUser)?.setText(observer.name)
                } else {
                    findViewById<TextView?>(R.id.tvNextUser)?.setText(
                        DateUtils.formatTime(next.publishTime))
                }
                findViewById<TextView?>(R.id.tvNextPlay)?.setOnClickListener { view: View ->
                    this@VideoPlayDetailsActivity.playNextVideo()
                    this@VideoPlayDetailsActivity.trackPlayEvent("播放下一个")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                findViewById<TextView?>(R.id.tvReplay)?.setOnClickListener { view: View ->
                    aliyunvodplayerview?.rePlay()
                    findViewById<RelativeLayout?>(R.id.rlVideoEnd)?.setVisibility(View.GONE)
                    this@VideoPlayDetailsActivity.trackPlayEvent("重播")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                findViewById<TextView?>(R.id.tvShare)?.setOnClickListener { view: View ->
                    this@VideoPlayDetailsActivity.shareVideo()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                findViewById<TextView>(R.id.tvNextTitle).setOnClickListener { view: View ->
                    this@VideoPlayDetailsActivity.openVideo(next.id)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                findViewById<CardView>(R.id.cardview).setOnClickListener { view: View ->
                    this@VideoPlayDetailsActivity.openVideo(next.id)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                findViewById<TextView>(R.id.tvNextUser).setOnClickListener { view: View ->
                    this@VideoPlayDetailsActivity.openVideo(next.id)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            } else {
                findViewById<LinearLayout?>(R.id.lyEndNull)?.setVisibility(View.VISIBLE)
                findViewById<RelativeLayout?>(R.id.rlEndHaveNext)?.setVisibility(View.GONE)
                findViewById<LinearLayout?>(R.id.lyEndShare)?.setOnClickListener { view: View ->
                    this@VideoPlayDetailsActivity.shareVideo()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            // Replay restarts the current video and hides the panel. It is bound whether or not
            // recommendations exist.
            findViewById<LinearLayout?>(R.id.lyEndReplay)?.setOnClickListener { view: View ->
                aliyunvodplayerview?.rePlay()
                findViewById<RelativeLayout?>(R.id.rlVideoEnd)?.setVisibility(View.GONE)
                this@VideoPlayDetailsActivity.trackPlayEvent("重播")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        // The back arrow on the end screen always closes the page, unlike the top back arrow,
        // which leaves full screen first.
        findViewById<ImageView?>(R.id.imageEndBack)?.setOnClickListener { view: View ->
            this@VideoPlayDetailsActivity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Shows the landscape end panel and rebinds its buttons each time. Replay and next hide the
     * panel. Share first leaves full screen, so the share dialog opens over the small player.
     */
    private fun showLandscapeEndPanel() {
        findViewById<View?>(R.id.landEndView)?.setVisibility(View.VISIBLE)
        findViewById<TextView?>(R.id.tvLandReplay)?.setOnClickListener { view: View ->
            aliyunvodplayerview?.rePlay()
            this@VideoPlayDetailsActivity.trackPlayEvent("重播")
            findViewById<View?>(R.id.landEndView)?.setVisibility(View.GONE)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<TextView?>(R.id.tvLandNext)?.setOnClickListener { view: View ->
            this@VideoPlayDetailsActivity.playNextVideo()
            this@VideoPlayDetailsActivity.trackPlayEvent("播放下一个")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<LinearLayout?>(R.id.lyLandEndReplay)?.setOnClickListener { view: View ->
            aliyunvodplayerview?.rePlay()
            findViewById<View?>(R.id.landEndView)?.setVisibility(View.GONE)
            this@VideoPlayDetailsActivity.trackPlayEvent("重播")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<LinearLayout?>(R.id.lyLandEndShare)?.setOnClickListener { view: View ->
            if (aliyunvodplayerview!!.screenMode == AliyunScreenMode.Full) {
                this@VideoPlayDetailsActivity.exitFullScreen()
            }
            this@VideoPlayDetailsActivity.shareVideo()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // =========================================================================
    // 广告与SDK配置检测
    // =========================================================================

    private fun loadAdvertData(body: VideoDetaislResponse) {
        // Builds the ad request from the video's tags and observer and then uses one response for
        // two placements: the middle image ad and the vote-product dialog.
        val tags = body.tags
        val tagParam = StringBuilder()
        val categorys = ArrayList<String?>()
        val type_id = ArrayList<String?>()
        // Tag keys are joined with commas. For example, keys a and b give a,b. With no tags the
        // string stays empty, and that string is used for the request and both ad selections.
        if (tags != null) {
            for (i in tags.indices) {
                tagParam.append(tags.get(i).globalTagKey)
                if (i != tags.size - 1) {
                    tagParam.append(",")
                }
            }
        }
        val screenInfo = AdvertScreenInfo()
        val observer = body.observer
        // Observer tags supply the category list, and only non-empty category keys are added to
        // the type list. The observer type sets the screen type.
        if (observer != null) {
            val observerTags = observer.tags
            if (observerTags != null) {
                for (e in observerTags) {
                    if (!TextUtils.isEmpty(e.categoryKey)) {
                        type_id.add(e.categoryKey)
                    }
                    categorys.add(e.globalTagKey)
                }
            }
            screenInfo.setType(observer.observerType)
        }
        val middleAd = AdvertRequest()
        middleAd.setKey("app_video_detail")
        middleAd.setTag(tagParam.toString())
        middleAd.setPath("/video/" + videoId)
        // The vote placement is subscribe_platform when the video has a guoyuan uploader,
        // otherwise subscribe.
        val type = if (body.guoyuan != null) "subscribe_platform" else "subscribe"
        screenInfo.setPath(middleAd.getPath())
        screenInfo.setTags(categorys)
        screenInfo.setCategory(type_id)
        CoreApi.getInstance().getAdvert(middleAd, object : HttpCallBack<AdvertisSystemResponse?>() {
            public override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
                // A non-null ad response also dismisses the loading view, in case it is still
                // showing.
                if (response != null) {
                    this@VideoPlayDetailsActivity.dismissLoadingView()
                    val contents = response.data
                    if (contents != null) {
                        // The middle slot shows the first ad AdvertSelector returns, and its show
                        // event is sent right away. An empty selection hides the whole ad row.
                        val middleRequest = SystemAdRequest("middle", tagParam.toString(), 1065.0, 150.0, contents)
                        val list = AdvertSelector.selectContents(middleRequest)
                        Log.i("initSystemAd", "---------" + list.size)
                        if (!list.isEmpty()) {
                            findViewById<RelativeLayout>(R.id.rl_adiamgelayout).setVisibility(View.VISIBLE)
                            val contentBean = list.get(0)
                            GlideApp.with(this@VideoPlayDetailsActivity).load(contentBean.imgUrl)
                                .error(com.pelvador.uilibs.R.mipmap.holder)
                                .centerCrop().into(findViewById<ImageView>(R.id.img_adimage))
                            val middleAdBean = SystemAdBean()
                            applyMiddleAd(list, tagParam.toString(), middleAdBean)
                            bindAdImageClick(middleAdBean, contentBean.linkUrl)
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_adiamgelayout).setVisibility(View.GONE)
                        }
                        screenInfo.setFilterPath(response.filterPath)
                        val voteRequest = SystemAdRequest(type, tagParam.toString(), 1065.0, 150.0, contents)
                        // A vote product with at least one ad prepares the recommendation dialog.
                        // For VOTE_LEADS and a logged-in user, it goes through showVoteProduct
                        // first.
                        val advertVoteProductBean = AdvertSelector.selectVoteProduct(voteRequest, screenInfo)
                        if (advertVoteProductBean.adList.size > 0) {
                            if ("VOTE_LEADS" == advertVoteProductBean.type) {
                                if (UserManager.getInstance().isLogin()) {
                                    this@VideoPlayDetailsActivity.showVoteProduct(advertVoteProductBean)
                                } else {
                                    this@VideoPlayDetailsActivity.showSubscribeSuccessDialog(advertVoteProductBean)
                                }
                            } else {
                                this@VideoPlayDetailsActivity.showSubscribeSuccessDialog(advertVoteProductBean)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Fills the show event for the first selected ad with page and block info, plus origin and utm
     * when they are non-empty, and sends it. bindAdImageClick later reuses the same bean for the
     * click event.
     */
    private fun applyMiddleAd(response: List<ContentsBean>, strTag: String, adBean: SystemAdBean) {
        val firstContent = response.get(0)
        adBean.`$title` = "视频播放页"
        adBean.setBusiness_module("直播")
        adBean.setPage_type("其他")
        adBean.setPage_key("video_play")
        adBean.setPage_tag(strTag)
        adBean.setBlock_key("middle")
        adBean.setItem_type("important")
        if (!TextUtils.isEmpty(originInfo.origin)) adBean.setOrigin(originInfo.origin)
        AnalyticsTracker.getInstance().fillAdInfo(firstContent, adBean)
        if (!TextUtils.isEmpty(originInfo.utm)) adBean.setUtm(originInfo.utm)
        AnalyticsTracker.getInstance().trackAdPresent(adBean)
    }

    /**
     * A tap navigates and records an ad click only when the ad has a link. Otherwise only the view
     * tap itself is logged.
     */
    private fun bindAdImageClick(adBean: SystemAdBean, strLink: String?) {
        findViewById<ImageView>(R.id.img_adimage).setOnClickListener { view: View ->
            if (!TextUtils.isEmpty(strLink)) {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", strLink)
                    .withSerializable("filterbean", originInfo)
                    .navigation(this@VideoPlayDetailsActivity)
                if (!TextUtils.isEmpty(originInfo.utm)) adBean.setUtm(originInfo.utm)
                AnalyticsTracker.getInstance().trackAdClick(adBean)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Fetches the user's vote records; AdListCallback merges them into the product's adverts and
     * then prepares the recommendation dialog.
     */
    private fun showVoteProduct(bean: AdvertVoteProductBean) {
        CoreApi.getInstance().getSignUpRecord("", AdListCallback(bean, this, AtomicReference<Boolean?>()))
    }

    // =========================================================================
    // 点赞与收藏
    // =========================================================================

    fun updateLikeState(body: GiveLikeResponse) {
        // A count of "0" shows no number, and any other string is shown as it is. The end-panel
        // button and the player overlay both pass taps to the intro fragment's like, so the
        // like state is not kept in this activity.
        if ("0" == body.likeCount) {
            likeView?.setText("")
        } else {
            likeView?.setText(body.likeCount)
        }
        if (body.isLike) {
            val drawableTop = ContextCompat.getDrawable(this, R.mipmap.icon_alic_dz_selected)
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its
            // minimum width and height first.
            drawableTop?.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight())
            likeView?.setCompoundDrawables(drawableTop, null, null, null)
        } else {
            val drawableTop = ContextCompat.getDrawable(this, R.mipmap.icon_video_good_normal)
            drawableTop?.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight())
            likeView?.setCompoundDrawables(drawableTop, null, null, null)
        }
        likeView?.setOnClickListener { view: View ->
            if (!fragments.isEmpty()) {
                val fragment = fragments.get(0)
                if (fragment is VideoIntroduceFragment) {
                    fragment.like()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        aliyunvodplayerview?.setLikeInfo(body.likeCount, body.isLike, View.OnClickListener { view: View ->
            if (!fragments.isEmpty()) {
                val fragment = fragments.get(0)
                if (fragment is VideoIntroduceFragment) {
                    fragment.like()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun updateCollectionState(body: CollectionResultResponse) {
        // A count of zero or below leaves the label empty. Taps on either collection control are
        // passed to the intro fragment's collect.
        if (body.count > 0) {
            collectionView?.setText(body.count.toString())
        } else {
            collectionView?.setText("")
        }

        if (body.isResult) {
            val drawableTop = ContextCompat.getDrawable(this, R.mipmap.icon_alic_sc_selected)
            drawableTop?.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight())
            collectionView?.setCompoundDrawables(drawableTop, null, null, null)
        } else {
            val drawableTop = ContextCompat.getDrawable(this, R.mipmap.icon_video_collection_normal)
            drawableTop?.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight())
            collectionView?.setCompoundDrawables(drawableTop, null, null, null)
        }
        collectionView?.setOnClickListener { view: View ->
            if (!fragments.isEmpty()) {
                val fragment = fragments.get(0)
                if (fragment is VideoIntroduceFragment) {
                    fragment.collect()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        aliyunvodplayerview?.setCollectionInfo(body.count, body.isResult, View.OnClickListener { view: View ->
            if (!fragments.isEmpty()) {
                val fragment = fragments.get(0)
                if (fragment is VideoIntroduceFragment) {
                    fragment.collect()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun updateFocusState(response: FocusInfoResponse?, showFocus: Boolean) {
        // A null response counts as not followed.
        val followed: Boolean = if (response != null) response.isIsFollow else false
        if (followed) {
            findViewById<TextView?>(R.id.tvLandFocus)?.setText("已关注")
            findViewById<TextView?>(R.id.tvLandFocus)?.setBackground(
                ContextCompat.getDrawable(this, com.pelvador.uilibs.R.drawable.shape_c6_cor20))
        } else {
            findViewById<TextView?>(R.id.tvLandFocus)?.setText("+ 关注")
            findViewById<TextView?>(R.id.tvLandFocus)?.setBackground(
                ContextCompat.getDrawable(this, com.pelvador.uilibs.R.drawable.c1_conner20_bg))
        }
        findViewById<TextView?>(R.id.tvLandFocus)?.setOnClickListener { view: View ->
            if (!fragments.isEmpty()) {
                val fragment = fragments.get(0)
                if (fragment is VideoIntroduceFragment) {
                    fragment.follow()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The player overlay gets the cached uploader name and avatar. Its avatar tap leaves full
        // screen and opens the source, and its follow tap toggles follow in the intro fragment.
        aliyunvodplayerview?.setUserFocusInfo(showFocus, followed, uploaderName, uploaderAvatar,
            View.OnClickListener { view: View ->
                if (aliyunvodplayerview!!.screenMode == AliyunScreenMode.Full) {
                    exitFullScreen()
                }
                if (!fragments.isEmpty()) {
                    val fragment = fragments.get(0)
                    if (fragment is VideoIntroduceFragment) {
                        fragment.jumpToSource()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            },
            View.OnClickListener { view: View ->
                if (!fragments.isEmpty()) {
                    val fragment = fragments.get(0)
                    if (fragment is VideoIntroduceFragment) {
                        fragment.follow()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
    }

    /**
     * For videoId 123 this gives b7.p2.t6.i123. A null id is appended as the text null.
     */
    fun getOriginSpm(): String {
        return "b7.p2.t6.i" + videoId
    }

    /**
     * For the label 重播 the event names the current video. For any other label it names the first
     * recommendation when one exists, otherwise it keeps videoId with an empty title.
     */
    fun trackPlayEvent(cate: String?) {
        var title: String? = ""
        var id: String? = videoId
        if (detailsResponse != null) {
            if ("重播" == cate) {
                title = detailsResponse!!.title
                id = videoId
            } else {
                val list = detailsResponse!!.recommendList
                if (list != null && !list.isEmpty()) {
                    val next = list.get(0)
                    title = next.title
                    id = next.id
                }
            }
        }
        val e = SystemAdBean()
        e.setBusiness_module("b7")
        e.setPage_type("p2")
        e.`$title` = title
        e.setItem_type("t6")
        e.setItem_id(id)
        e.`$element_position` = "视频区域"
        e.`$element_name` = cate
        if (!TextUtils.isEmpty(originInfo.origin)) e.setOrigin(originInfo.origin)
        AnalyticsTracker.getInstance().trackAdClick(e)
    }

    /**
     * An empty access key id means there are no credentials, so a toast is shown and the player
     * gets no source. Otherwise the vid and the three credential parts form a VidSts at SD
     * quality, and autoplay, enabled in configurePlayer, starts playback once it is prepared.
     */
    private fun setVidSts(vid: String?, bean: PlayAuthResponse) {
        val data = bean.data
        val securityToken = data.securityToken
        val accessKeySecret = data.accessKeySecret
        val accessKeyId = data.accessKeyId
        if (TextUtils.isEmpty(accessKeyId)) {
            ToastUtils.show("视频不存在")
            return
        }
        val vidSts = VidSts()
        vidSts.setVid(vid)
        vidSts.setAccessKeyId(accessKeyId)
        vidSts.setAccessKeySecret(accessKeySecret)
        vidSts.setSecurityToken(securityToken)
        vidSts.setQuality("SD", false)
        aliyunvodplayerview.setVidSts(vidSts)
    }

    private fun reportMediaPlay(finish: Boolean) {
        val bean = MediaPlayEventsBean()
        bean.setPage_type("详情页")
        bean.setBusiness_module("视频")

        if (videoId != null) {
            bean.setItem_id(videoId)
        }
        if (detailsResponse != null) {
            bean.setItem_title(detailsResponse!!.title)
            bean.setItem_type("video")
            val observer = detailsResponse!!.observer
            if (observer != null) {
                bean.setItem_observer(arrayOf<String?>(observer.name))
                bean.setItem_observer_key(arrayOf(observer.getKey()))
            }
        }
        // Positions are in milliseconds and are reduced to whole seconds. For example, with
        // duration 200000 and position 185000, 200 * 0.9 = 180 < 185, so the view counts as
        // finished.
        val curPosition = aliyunvodplayerview.currentPosition
        bean.setDuration(curPosition / 1000)
        if (finish) {
            bean.setIs_finish(finish)
        } else {
            // 播放超过总时长的90%视为看完，两边都按秒比较
            bean.setIs_finish((aliyunvodplayerview.duration / 1000) * 0.9 < curPosition / 1000)
        }
        if (originBean != null) {
            bean.setOrigin(originBean!!.origin)
            bean.setUtm(originBean!!.utm)
        }
        AnalyticsTracker.getInstance().trackMediaPlay(bean)
    }

    // =========================================================================
    // 状态订阅与 EventBus
    // =========================================================================

    private fun gotoLogin() {
        // Opens the login route carrying this page's origin under the key fliterBean.
        ARouter.getInstance().build("/user/login")
            .withSerializable("fliterBean", originInfo).navigation(this)
    }

    /**
     * Any login-state event reloads the details as a refresh. The tabs and theme state then follow
     * the new user, and the current playback keeps running.
     */
    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        refreshAfterLogin = true
        this@VideoPlayDetailsActivity.initData()
    }

    /**
     * Subscribes to the theme column. The response body is stored as cancelId for a later cancel,
     * and the button switches to the subscribed style. Then exactly one dialog follows: a notice
     * when system notifications are off, a different notice when the OpenPushMessage preference
     * (default true) is off, and SubscribeToMineFocusDialog otherwise.
     */
    private fun subscribeTheme() {
        if (belongBean != null) {
            CoreApi.getInstance()
                .subscribeAll(belongBean!!.id.toString(),
                    "theme",
                    originInfo,
                    object : HttpCallBack<String?>() {
                        public override fun onResponse(body: String?, id: Int) {
                            belongBean?.cancelId = body
                            belongBean?.setUserSubscribe(true)
                            findViewById<TextView>(R.id.tv_boom_subscribe).setText("已订阅")
                            findViewById<TextView>(R.id.tv_boom_subscribe)
                                .setTextColor(ContextCompat.getColor(this@VideoPlayDetailsActivity,
                                    com.pelvador.uilibs.R.color.c9color))
                            findViewById<TextView>(R.id.tv_boom_subscribe)
                                .setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)

                            val isOpenTime = UserManager.getInstance()
                                .getBoolean("OpenPushMessage", true)
                            if (!PushNotificationHelper.isNotificationEnabled(this@VideoPlayDetailsActivity)) {
                                val dialog = SubscribeNoticeDialog(this@VideoPlayDetailsActivity, false)
                                dialog.show()
                            } else if (!isOpenTime) {
                                val dialog = SubscribeNoticeDialog(this@VideoPlayDetailsActivity, true)
                                dialog.show()
                            } else {
                                val subscribeDialog = SubscribeToMineFocusDialog(this@VideoPlayDetailsActivity,
                                    originInfo)
                                subscribeDialog.show()
                            }
                        }
                    })
        }
    }

    /**
     * Requires a cancelId, which this class sets only from a subscribe response. The cancel
     * request is sent after the user confirms, and any response, even a false one, restores the
     * unsubscribed button.
     */
    private fun cancelSubscription() {
        if (belongBean != null && !TextUtils.isEmpty(belongBean?.cancelId)) {
            val dialog = CancelSubscribeDialog(this)
            dialog.show()
            dialog.setKnowListener { view: View ->
                CoreApi.getInstance()
                    .deleteAllFocus(belongBean?.cancelId, originInfo, object : HttpCallBack<Boolean?>() {
                        @SuppressLint("SetTextI18n")
                        public override fun onResponse(response: Boolean?, id: Int) {
                            belongBean?.setUserSubscribe(false)
                            refreshSubscribeButton()
                        }
                    })
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * For a logged-in user it fetches the follow state and applies the entry whose key equals the
     * column id. An empty result or no matching entry leaves the button as it is. A logged-out
     * user gets the default button. The click handler toggles the subscription, or opens login for
     * a guest.
     */
    private fun refreshSubscribeState() {
        if (UserManager.getInstance().isLogin() && belongBean != null) {
            CoreApi.getInstance().isFocusObserver(belongBean!!.id, "theme", object : HttpCallBack<List<IsFocusObserverResponse>>() {
                public override fun onResponse(result: List<IsFocusObserverResponse>?, id: Int) {
                    if (result != null && !result.isEmpty()) {
                        for (foType in result) {
                            if (foType.key == belongBean!!.id) {
                                belongBean!!.setUserSubscribe(foType.isIsFollow)
                                if (belongBean!!.isUserSubscribe) {
                                    findViewById<TextView>(R.id.tv_boom_subscribe).setText("已订阅")
                                    findViewById<TextView>(R.id.tv_boom_subscribe)
                                        .setTextColor(ContextCompat.getColor(this@VideoPlayDetailsActivity,
                                            com.pelvador.uilibs.R.color.c9color))
                                    findViewById<TextView>(R.id.tv_boom_subscribe)
                                        .setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                                } else {
                                    refreshSubscribeButton()
                                }
                                break
                            }
                        }
                    }
                }
            })
        } else {
            refreshSubscribeButton()
        }
        findViewById<TextView?>(R.id.tv_boom_subscribe)?.setOnClickListener { view: View ->
            if (UserManager.getInstance().isLogin()) {
                if (belongBean != null) {
                    if (belongBean!!.isUserSubscribe) {
                        cancelSubscription()
                    } else {
                        subscribeTheme()
                    }
                }
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", originInfo).navigation(this)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Shows the floating row and resets the button to its unsubscribed look. The background then
     * changes to the column's main color when that value is non-empty and starts with #.
     * belongBean must be non-null here, and every caller in this class reaches this method only
     * with it set.
     */
    private fun refreshSubscribeButton() {
        findViewById<RelativeLayout?>(R.id.rlBoomTheme)?.setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_boom_subscribe).setText("订阅")
        findViewById<TextView>(R.id.tv_boom_subscribe).setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<TextView>(R.id.tv_boom_subscribe).setBackground(ColorUtils.createRoundDrawable("#0066FF"))
        if (belongBean!!.data != null) {
            belongBean!!.data?.let {
                val colors = it.colorConfig
                if (colors != null && !TextUtils.isEmpty(colors.mainColor) && colors.mainColor.startsWith(
                        "#")) {
                    findViewById<TextView>(R.id.tv_boom_subscribe)
                        .setBackground(ColorUtils.createRoundDrawable(colors.mainColor))
                }
            }
        }
    }

    /**
     * Shows the prepared recommendation dialog, leaving full screen first. If no dialog has been
     * prepared, it only shows a success toast.
     */
    public fun showSubscribeDialog() {
        if (subscribeDialog != null) {
            if (aliyunvodplayerview.getScreenMode() == AliyunScreenMode.Full) {
                exitFullScreen()
            }
            subscribeDialog?.show()
        } else {
            ToastUtils.show("关注成功")
        }
    }

    /**
     * Position updates carry milliseconds in extraValue. Once extraValue / 1000 exceeds 29, which
     * happens from 30000 ms on, every update calls showLoginPopup, and that method's own guards
     * stop repeats.
     */
    private class InfoCallback constructor(activity: VideoPlayDetailsActivity) : IPlayer.OnInfoListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onInfo(infoBean: InfoBean?) {
            if (infoBean != null) {
                val infoAgent = activityRef.get()
                if (infoAgent != null && infoBean.code == InfoCode.CurrentPosition
                    && infoBean.extraValue / 1000 > 29L) {
                    infoAgent.showLoginPopup()
                }
            }
        }
    }

    /**
     * Gesture brightness is applied to both the window and the player, the same way the settings
     * slider applies it.
     */
    private class BrightnessCallback constructor(activity: VideoPlayDetailsActivity) :
        AliyunVodPlayerView.OnScreenBrightnessListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onScreenBrightness(brightness: Int) {
            val brightnessAgent = activityRef.get() ?: return
            brightnessAgent.setWindowBrightness(brightness)
            if (brightnessAgent.aliyunvodplayerview != null) {
                brightnessAgent.aliyunvodplayerview.setScreenBrightness(brightness)
            }
        }
    }

    /**
     * Passes track-switch results to the activity, which closes the open track dialog and shows a
     * toast with the outcome.
     */
    private class TrackChangedCallback constructor(activity: VideoPlayDetailsActivity) :
        IPlayer.OnTrackChangedListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onChangedFail(trackInfo: TrackInfo?, errorInfo: ErrorInfo?) {
            val trackAgent = activityRef.get() ?: return
            trackAgent.onTrackChangeFail(trackInfo, errorInfo)
        }

        public override fun onChangedSuccess(trackInfo: TrackInfo?) {
            val trackAgent = activityRef.get() ?: return
            trackAgent.onTrackChangeSuccess(trackInfo)
        }
    }

    /**
     * The back button on the tips view closes the page.
     */
    private class TipsBackCallback constructor(activity: VideoPlayDetailsActivity) : OnTipsViewBackClickListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onBackClick() {
            val backAgent = activityRef.get() ?: return
            backAgent.exitPage()
        }
    }

    /**
     * Passes the new screen mode on, where it is only logged.
     */
    private class OrientationListener constructor(activity: VideoPlayDetailsActivity) :
        AliyunVodPlayerView.OnOrientationChangeListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode?) {
            val orientationAgent = activityRef.get() ?: return
            orientationAgent.onOrientationChanged(currentMode)
        }
    }

    /**
     * Given to setLockPortraitMode in renderTabs. Its callback does nothing.
     */
    private class PortraitLockCallback constructor(activity: VideoPlayDetailsActivity) : LockPortraitListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onLockScreenMode(screenMode: Int) {
        }
    }

    /**
     * Only exit, replay and retry act on the activity. A loading timeout calls reTry directly, and
     * any other error code goes through retryPlay, whose behaviour depends on the play type.
     */
    private class TipClickListener constructor(activity: VideoPlayDetailsActivity) : TipsView.OnTipClickListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onContinuePlay() {
        }

        public override fun onStopPlay() {
        }

        public override fun onRefreshSts() {
        }

        public override fun onWait() {
        }

        public override fun onExit() {
            val exitAgent = activityRef.get() ?: return
            exitAgent.finish()
        }

        public override fun onReplay() {
            val replayAgent = activityRef.get() ?: return
            replayAgent.aliyunvodplayerview?.rePlay()
        }

        public override fun onRetryPlay(errorCode: Int) {
            val retryAgent = activityRef.get() ?: return
            if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                retryAgent.aliyunvodplayerview.reTry()
            } else {
                retryAgent.retryPlay(false)
            }
        }
    }

    /**
     * Both trailer buttons are handled by doing nothing.
     */
    private class TrailersListener constructor(activity: VideoPlayDetailsActivity) :
        TrailersView.OnTrailerViewClickListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onTrailerPlayAgainClick() {
        }

        public override fun onOpenVipClick() {
        }
    }

    /**
     * Passes player errors to onPlayError.
     */
    private class PlayError constructor(activity: VideoPlayDetailsActivity) : IPlayer.OnErrorListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onError(playError: ErrorInfo) {
            val errorAgent = activityRef.get() ?: return
            errorAgent.onPlayError(playError)
        }
    }

    /**
     * Passes the play button's player state to onPlayStateChanged, which sends the play event on
     * state 2.
     */
    private class PlayStateListener constructor(activity: VideoPlayDetailsActivity) :
        AliyunVodPlayerView.OnPlayStateBtnClickListener {
        private var activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onPlayBtnClick(playerState: Int) {
            val stateAgent = activityRef.get() ?: return
            stateAgent.onPlayStateChanged(playerState)
        }
    }

    /**
     * A stop from the player is only logged.
     */
    private class StoppedListener constructor(activity: VideoPlayDetailsActivity) : OnStoppedListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onStop() {
            val stopAgent = activityRef.get() ?: return
            stopAgent.logLiveStopped()
        }
    }

    /**
     * Completion leads to onPlayCompleted, which shows the end panel for the current orientation
     * and reports the view as finished.
     */
    private class CompletionListener constructor(activity: VideoPlayDetailsActivity) :
        IPlayer.OnCompletionListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onCompletion() {
            val completionAgent = activityRef.get() ?: return
            completionAgent.onPlayCompleted()
        }
    }

    /**
     * Preparation clears playbackEnded through onVideoPrepared.
     */
    private class PreparedCallback constructor(activity: VideoPlayDetailsActivity) :
        IPlayer.OnPreparedListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onPrepared() {
            val preparedAgent = activityRef.get() ?: return
            preparedAgent.onVideoPrepared()
        }
    }

    /**
     * Repeated taps that arrive too quickly are dropped by FastClickUtil before the settings sheet
     * opens.
     */
    private class ShowMoreListener constructor(activity: VideoPlayDetailsActivity) :
        ControlView.OnShowMoreClickListener {
        private var activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun showMore() {
            val moreAgent = activityRef.get() ?: return
            if (FastClickUtil.isFastClick()) {
                return
            }
            moreAgent.showMoreSettings(moreAgent)
        }
    }

    /**
     * Sends each track-type button to the dialog that lists tracks of that type.
     */
    private class TrackInfoCallback constructor(activity: VideoPlayDetailsActivity) :
        ControlView.OnTrackInfoClickListener {
        private val activityRef: WeakReference<VideoPlayDetailsActivity>

        init {
            this.activityRef = WeakReference<VideoPlayDetailsActivity>(activity)
        }

        public override fun onAudioClick(audioTrackInfoList: List<TrackInfo>) {
            val trackAgent = activityRef.get() ?: return
            trackAgent.showAudioTracks(audioTrackInfoList)
        }

        public override fun onBitrateClick(bitrateTrackInfoList: List<TrackInfo>) {
            val trackAgent = activityRef.get() ?: return
            trackAgent.showBitrateTracks(bitrateTrackInfoList)
        }

        public override fun onDefinitionClick(definitionTrackInfoList: List<TrackInfo>) {
            val trackAgent = activityRef.get() ?: return
            trackAgent.showDefinitionTracks(definitionTrackInfoList)
        }

        public override fun onSubtitleClick(subtitleTrackInfoList: List<TrackInfo>) {
            val trackAgent = activityRef.get() ?: return
            trackAgent.showSubtitleTracks(subtitleTrackInfoList)
        }
    }
}
