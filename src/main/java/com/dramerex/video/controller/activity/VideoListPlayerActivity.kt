/*
 * Shows a swipeable list of videos. It reads a video id and caller origin from the intent and
 * fetches that video's details. It then adds the video's default play URL to the list player as
 * position 0 and pages recommended videos into the same player. A SparseArray maps each list
 * position to a random UUID, which the player uses as the source id, and is handed to the view
 * after every page. The page counter and hasMore decide whether the player's load-more callback
 * fetches again. Lifecycle methods move the player between foreground and background, start and
 * stop a network watchdog, and release the player on destroy.
 */
package com.dramerex.video.controller.activity

import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.aliyun.player.aliyunlistplayer.view.AliyunListPlayerView
import com.aliyun.player.aliyunplayerbase.util.NetWatchdog
import com.dramerex.customview.VideoListPlayerView
import com.dramerex.data.video.response.VideoDetaislResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.data.video.response.VideoRecomeResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.widgets.StatusBar
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.PostCommentListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.video.api.VideoApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import okhttp3.Call
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * 视频详情页(下滑播放)
 */
@Route(path = "/app/videolist/play")
@SensorsDataIgnoreTrackAppViewScreen
class VideoListPlayerActivity : BaseActivity(), LoginStateChangeListener, PostCommentListener {
    /**
     * Origin info passed by the caller in the "OriginBean" extra; when null, getTrackProperties
     * adds no origin fields.
     */
    private var originBean: JumpUrlBean ?= null

    /**
     * Read from the "videoId" extra in initParams; used for the detail request, for every
     * recommendation page and as the tracked item_id.
     */
    private var videoId: String? = ""

    //视频基本数据
    private var videoDetail: VideoDetaislResponse? = null

    //推荐视频列表
    private val videoList = ArrayList<VideoIntroduceResponse>()

    //列表播放器数据源表
    private val correlationTable = SparseArray<String>()

    //本页的来源埋点信息
    private var defaultOriginBean = JumpUrlBean()

    /**
     * Created in initView, started in onStart and stopped in onStop, so it only watches while the
     * activity is visible.
     */
    private var netWatchdog: NetWatchdog? = null

    /**
     * Delivered through RxBus after initParams registers this activity; reloads author info in the
     * player view so login-dependent state is refreshed.
     */
    @Subscribe
    override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
        (findViewCached(R.id.list_player_view) as VideoListPlayerView?)?.loadAuthorInfo()
    }

    /**
     * Only a non-null event reaches the player view's commentData read; the event's own fields are
     * not used.
     */
    @Subscribe
    override fun commentSubscribe(event: PostCommentListener.PostCommentEvent?) {
        event?.run {
            (findViewCached(R.id.list_player_view) as VideoListPlayerView?)?.getCommentData()
        }
    }

    /**
     * Starts true and is cleared on first use, so the manual view-screen event is sent at most
     * once per activity instance, after the first successful detail response. The class annotation
     * opts the page out of automatic screen tracking.
     */
    private var screenTracked = true
    private fun trackScreenOnce() {
        if (screenTracked) {
            screenTracked = false
            SensorsDataAPI.sharedInstance().trackViewScreen(this)
        }
    }

    /**
     * Uses the activity's local class name as the page URL reported with screen tracking.
     */
    override fun getScreenUrl(): String = localClassName

    /**
     * Fixed page labels are always set; item fields are added only once known. Before the detail
     * arrives, videoDetail is null, so only the labels and item_id are filled.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`$title` = "视频详情"
        bean.page_type = "详情页"
        bean.page_terms = "竖屏"
        bean.business_module = "视频"
        videoId?.let {
            bean.item_id = it
        }
        videoDetail?.let {
            bean.item_title = it.title
            bean.item_type = "video"
            // The observer is reported as one-element arrays for both name and key.
            it.observer?.run {
                bean.item_observer = arrayOf(this.name)
                bean.item_observer_key = arrayOf(this.key)
            }
            // The two arrays run in parallel: index i of item_tag and item_tag_key describe the
            // same tag, so two tags give two two-element arrays. An empty tag list leaves both
            // fields unset.
            it.tags?.let {
                if (it.isNotEmpty()) {
                    val tagKey = Array(it.size) { "" }
                    val tagTitle = Array(it.size) { "" }
                    it.forEachIndexed { index, vGlobalTag ->
                        run {
                            tagKey[index] = vGlobalTag.globalTagKey
                            tagTitle[index] = vGlobalTag.globalTagTitle
                        }
                    }
                    bean.item_tag = tagTitle
                    bean.item_tag_key = tagKey
                }
            }
            bean.item_create_time = it.publishTime
        }

        originBean?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }

        // Serializes the bean with fastjson in pretty format and reparses it as an org.json
        // object, which is why JSONException is declared.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    /**
     * The order matters: initParams registers RxBus and reads videoId before initView wires the
     * callbacks and initData sends the detail request that needs that id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list_player)
        initParams()
        initView()
        initData()
    }

    //控件缓存
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Caches view lookups by resource id. A null result is not stored, so a missing view is
     * searched again on every call.
     */
    fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    private fun initParams() {
        RxBus.getInstance().register(this)
        StatusBarUtils.setStatusBarAlpha(this, 0, 0.2f, false)
        videoId = intent.getStringExtra("videoId")
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(originBean,defaultOriginBean)
        defaultOriginBean.origin_module = "b7"
        defaultOriginBean.origin_page = "p2"
        defaultOriginBean.origin_item = "t6"
        defaultOriginBean.origin_id = videoId
        defaultOriginBean.origin_spm = OriginTracker.buildSpmWithResource(defaultOriginBean)
    }

    /**
     * 把当前视频加入播放列表
     */
    private fun addCurrentVideo() {
        // Does nothing while videoDetail is null. Clearing the table keeps the current video at
        // key 0. An empty play list shows a toast, finishes the activity and returns from this
        // method.
        val video = VideoIntroduceResponse()
        videoDetail?.run {
            //当前需要播放的视频源路径加入详情页预设的推荐视频里面
            correlationTable.clear()
            val list = this.playInfoList
            if (list == null || list.isEmpty()) {
                ToastUtils.showToast("视频地址不存在")
                finish()
                return
            }
            // Scans every entry, so when several are marked default the last one wins.
            var playUrl: String = ""
            list.forEach {
                if (it.isDefaultPlayUrl) {
                    playUrl = it.playUrl
                }
            }
            // The same UUID is given to the player and stored at key 0, which ties that player
            // source to videoList[0].
            val index = UUID.randomUUID().toString()
            (findViewCached(R.id.list_player_view) as VideoListPlayerView).addUrl(playUrl, index)
            correlationTable.put(0, index)

            //详情页第一个推荐视频播放基本信息已经拿到，需要手动添加到集合中，
            val observer = this.observer
            video.vid = vid
            video.id = videoId
            video.title = title
            video.coverUrl = coverUrl
            video.duration = duration
            video.durationFormat = durationFormat
            video.observer = observer
            // The author name prefers guoyuan over observer: when both are present, guoyuan's name
            // is used.
            val teacher = this.guoyuan ?: null
            video.guoyuan = teacher
            video.share = share
            video.description = description
            video.isVertical = isVertical
            video.width = width
            video.height = height
            video.playInfoList = playInfoList
            video.publishTime = publishTime
            if (teacher != null) {
                video.authorName = teacher.name
            } else if (observer != null) {
                video.authorName = observer.name
            }
            videoList.add(video)
        }
    }

    /**
     * 获取推荐视频
     */
    private var page = 1
    /**
     * Stays false until a page response reports more items, so onLoadMore does nothing until then.
     */
    private var hasMore = false
    /**
     * New items are keyed by their position in videoList. For example, with the current video
     * alone and a page of three videos, the keys are 1, 2 and 3. An item without a
     * default play URL gets no player source and no table entry.
     */
    private fun loadRecommendations() {
        VideoApi.getInstance().getVideoRecome(videoId, page, object : HttpCallBack<VideoRecomeResponse?>() {
            public override fun onResponse(response: VideoRecomeResponse?, id: Int) {
                response?.run run1@{
                    this.videoList?.run {
                        if (this.isNotEmpty()) {
                            this@VideoListPlayerActivity.videoList.addAll(this)
                            val listSize = this@VideoListPlayerActivity.videoList.size - this.size
                            val size = this.size
                            for (index in 0 until size) {
                                //获得每一条数据，查询它是否有播放地址
                                val list = this[index].playInfoList
                                if (!list.isNullOrEmpty()) {
                                    //查找默认使用的播放地址
                                    list.find { it.isDefaultPlayUrl }?.let {
                                        //这个index标识就是添加到播放器时，视频源的ID。这样我们就能一一对应视频源给到每个视频数据
                                        val identification = UUID.randomUUID().toString()
                                        (findViewCached(R.id.list_player_view) as VideoListPlayerView).addUrl(
                                            it.playUrl,
                                            identification
                                        )
                                        correlationTable.put(index + listSize, identification)
                                    }
                                }
                            }
                        }
                    }

                    // 更新视频源对照表
                    (findViewCached(R.id.list_player_view) as VideoListPlayerView).setCorrelationTable(correlationTable)
                    // The first page gives the view a copy of the whole list (current video plus
                    // recommendations). Later pages append only the newly returned items.
                    if (page == 1) {
                        val oldVideoList = ArrayList<VideoIntroduceResponse>()
                        oldVideoList.addAll(this@VideoListPlayerActivity.videoList)
                        (findViewCached(R.id.list_player_view) as VideoListPlayerView).setData(oldVideoList,defaultOriginBean)
                    } else {
                        (findViewCached(R.id.list_player_view) as VideoListPlayerView).appendData(this.videoList)
                    }

                    // Advances only when the response is non-null; hasMore is then taken from the
                    // response.
                    page++
                    hasMore = this.isHasMore
                }
            }

            // Stops further paging. If the first page fails, the player is still given the list
            // and the table, so the current video alone can play.
            override fun onError(e: Call?, exception: Exception?, id: Int) {
                super.onError(e, exception, id)
                hasMore = false
                if (page == 1) {
                    val oldVideoList = ArrayList<VideoIntroduceResponse>()
                    oldVideoList.addAll(videoList)
                    (findViewCached(R.id.list_player_view) as VideoListPlayerView).setData(oldVideoList,defaultOriginBean)
                    (findViewCached(R.id.list_player_view) as VideoListPlayerView).setCorrelationTable(
                        correlationTable
                    )
                }
            }
        })
    }

    /**
     * 详情数据初始化
     */
    private fun initData() {
        // A successful detail response runs addCurrentVideo, loadRecommendations and
        // trackScreenOnce in that order; a null response only hides the loading state. An error
        // shows a toast and closes the page.
        VideoApi.getInstance()
            .getVideoDetails(videoId, object : HttpCallBack<VideoDetaislResponse?>() {
                public override fun onResponse(response: VideoDetaislResponse?, id: Int) {
                    hideLoading()
                    response?.run {
                        this@VideoListPlayerActivity.videoDetail = response
                        addCurrentVideo()
                        loadRecommendations()
                        trackScreenOnce()
                    }
                }

                override fun onError(e: Call?, exception: Exception?, id: Int) {
                    super.onError(e, exception, id)
                    ToastUtils.showErrorToast("视频加载出错了")
                    finish()
                }
            })
    }

    /**
     * 初始化视图控件
     */
    private fun initView() {
        (findViewCached(R.id.iv_back) as ImageView).setOnClickListener { finish() }
        // Watchdog and player listeners are small nested classes holding weak references, so those
        // objects do not keep the activity reachable.
        netWatchdog = NetWatchdog(this)
        netWatchdog?.setNetChangeListener(NetChangeCallback(this))
        netWatchdog?.setNetConnectedListener(NetConnectedCallback(this))
        val playerView = findViewCached(R.id.list_player_view) as VideoListPlayerView?
        playerView!!.setOnRefreshDataListener(RefreshDataCallback(this))
        playerView.setOnScreenBrightness(ScreenBrightnessCallback(this))
        playerView.keepScreenOn = true
    }

    //视频无限滚动监听
    private class RefreshDataCallback(activity: VideoListPlayerActivity) : AliyunListPlayerView.OnRefreshDataListener {
        //持有弱引用VideoListPlayerActivity,GC回收时会被回收掉.
        private val activityRef: WeakReference<VideoListPlayerActivity> = WeakReference(activity)
        /**
         * Forwards to the activity if it is still reachable; after it has been collected, the call
         * does nothing.
         */
        override fun onLoadMore() {
            activityRef.get()?.onLoadMore()
        }

        override fun onRefresh() {
            activityRef.get()?.onRefresh()
        }

    }

    /**
     * Forwards network-type changes; the activity methods that receive them have empty bodies.
     */
    private class NetChangeCallback(activity: VideoListPlayerActivity) : NetWatchdog.NetChangeListener {
        private val activityRef: WeakReference<VideoListPlayerActivity> = WeakReference(activity)
        override fun on4GToWifi() {
            activityRef.get()?.on4GToWifi()
        }

        override fun onNetDisconnected() {
            activityRef.get()?.onNetDisconnected()
        }

        override fun onWifiTo4G() {
            activityRef.get()?.onWifiTo4G()
        }

    }

    /**
     * Of the two forwarded events, only losing the connection has a visible effect (a toast).
     */
    private class NetConnectedCallback(activity: VideoListPlayerActivity) : NetWatchdog.NetConnectedListener  {
        private val activityRef: WeakReference<VideoListPlayerActivity> = WeakReference(activity)
        override fun onNetUnConnected() {
            activityRef.get()?.onNetUnConnected()
        }

        override fun onReNetConnected(isReconnect: Boolean) {
            activityRef.get()?.onReNetConnected(isReconnect)
        }

    }

    /**
     * 加载更多
     */
    private var loadingMore: Boolean = false
    /**
     * Returns early when the last page reported no more items. Otherwise it sets loadingMore,
     * which onRefresh clears, and requests the next page.
     */
    private fun onLoadMore() {
        if (!hasMore) {
            return
        }
        loadingMore = true
        loadRecommendations()
    }

    private fun onNetUnConnected() {
        ToastUtils.showToast("无网络")
    }

    private fun onReNetConnected(isReconnect: Boolean) {

    }

    private fun onNetDisconnected() {

    }

    private fun onWifiTo4G() {

    }

    private fun on4GToWifi() {

    }

    private fun onRefresh() {
        loadingMore = false
    }

    /**
     * Marks the player as backgrounded, locks full screen and stops the watchdog. onStart and
     * onResume undo these steps; onPause also sets the background flag.
     */
    override fun onStop() {
        super.onStop()
        val videoListPlayerView = findViewCached(R.id.list_player_view) as VideoListPlayerView?
        videoListPlayerView?.setOnBackground(true)
        (findViewCached(R.id.list_player_view) as VideoListPlayerView?)?.fullScreenLocked = true
        netWatchdog?.stopWatch()
    }

    /**
     * Clears the background flag and resumes network watching; full-screen unlocking waits for
     * onResume.
     */
    override fun onStart() {
        super.onStart()
        val videoListPlayerView = findViewCached(R.id.list_player_view) as VideoListPlayerView?
        videoListPlayerView?.setOnBackground(false)
        netWatchdog?.startWatch()
    }

    /**
     * Restores the player's orientation handling and unlocks the full-screen lock set in onStop.
     */
    override fun onResume() {
        super.onResume()
        (findViewCached(R.id.list_player_view) as VideoListPlayerView?)?.resumeOrientation()
        (findViewCached(R.id.list_player_view) as VideoListPlayerView?)?.setOnBackground(false)
        (findViewCached(R.id.list_player_view) as VideoListPlayerView?)?.fullScreenLocked = false
    }

    override fun onPause() {
        super.onPause()
        val videoListPlayerView = findViewCached(R.id.list_player_view) as VideoListPlayerView?
        videoListPlayerView?.setOnBackground(true)
    }


    private class ScreenBrightnessCallback(activity: VideoListPlayerActivity) :
            VideoListPlayerView.OnScreenBrightnessListener {
        private val activityRef: WeakReference<VideoListPlayerActivity> = WeakReference(activity)
        override fun onScreenBrightness(brightness: Int) {
            activityRef.get()?.setScreenBrightness(brightness)
        }

    }

    /**
     * GONE hides the back button and also removes it from the layout, rather than leaving an empty
     * space.
     */
    public fun setBackButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            (findViewCached(R.id.iv_back) as ImageView?)?.visibility = View.VISIBLE
        } else {
            (findViewCached(R.id.iv_back) as ImageView?)?.visibility = View.GONE
        }
    }

    /**
     * Treats the value as a percentage of window brightness, so 60 becomes 0.6f. The attributes
     * are assigned back to the window so the change takes effect.
     */
    private fun setScreenBrightness(brightness: Int) {
        val window = window
        val attributes = window.attributes
        attributes.screenBrightness = brightness.toFloat() / 100.0f
        window.attributes = attributes
    }

    /**
     * Unregisters from RxBus so the login and comment subscribers stop receiving events, then
     * releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
        (findViewCached(R.id.list_player_view) as VideoListPlayerView?)?.releasePlayer()
    }

    /**
     * Landscape hides the status bar view and portrait shows it; any other orientation value
     * leaves it unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                (findViewCached(R.id.statusbarView) as StatusBar?)?.visibility = View.GONE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                (findViewCached(R.id.statusbarView) as StatusBar?)?.visibility = View.VISIBLE
            }
        }
    }
}
