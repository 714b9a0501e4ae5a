/*
 * Shows the live-streaming home screen: an advert banner (or a fallback image), a four-column menu
 * grid, and a vertical list of live modules ending in a footer with navigation links. Loading runs
 * as a chain of callbacks: loadData starts the advert request and the reserved-id request side by
 * side; the ids feed loadHome, which rebuilds the modules and menu and then calls loadFocusList,
 * which fetches followed themes before loadMineLive and loadRecommend run. homeDataList, menuList
 * and recommendList are shared by reference with the adapters, and page, loadMode and hasMore
 * coordinate recommendation paging. RxBus events re-run parts of the chain; registration happens
 * in onCreate and is undone in onDestroy.
 */
package com.dramerex.live.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.live.bean.LiveHomeData
import com.dramerex.data.live.bean.LiveHomeDelegateKey
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse.AllRecome
import com.dramerex.data.newlive.response.LiveHomeResponse
import com.dramerex.data.newlive.response.LiveHomeResponse.HomeMenu
import com.dramerex.data.newlive.response.LiveHomeResponse.HomeModuleInfo
import com.dramerex.data.newlive.response.LiveHomeResponse.SignUpBean
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.data.newlive.response.MineLiveResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean
import com.dramerex.lib_coremodel.dialog.OpenPushDialog
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.LiveSubscribeRefreshListener
import com.dramerex.lib_coremodel.events.LiveYuyueSuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.live.adapter.HomeMenuAdapter
import com.dramerex.live.adapter.LiveHomeAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.dialog.LivePlayingToastDialog
import app.dialog.LiveSubscribeDialog
import okhttp3.Call

/**
 * Routed fragment that also listens for subscription, login, reservation and message-refresh
 * events through RxBus; every network callback writes into the lists below and then notifies the
 * adapters.
 */
@Route(path = "/app/fragment/chat_room_index")
class LiveHomeFragment : BaseFragment2(), LiveSubscribeRefreshListener, LoginStateChangeListener,
    LiveYuyueSuccessListener, FreshMessListener {
    /**
     * Next recommendation page to request. It is reset to 1 by pull-to-refresh and by
     * loadFocusList, and is incremented only after a non-empty recommendation response.
     */
    var page = 1
    /**
     * In mode 2 loadRecommend appends to recommendList instead of clearing it, and a failed
     * request sets hasMore back to true so that scrolling can retry.
     */
    var loadMode = 0 //0 首次进入 1 下拉刷新 2 加载更多
    var recyclerView: RecyclerView? = null
    var gridRecyclerView: RecyclerView? = null
    /**
     * Read from the arguments; it decides whether users with nothing followed are sent to the
     * subscribe index page or shown the theme picker dialog.
     */
    private var isActivity = false
    /**
     * Kept so that a login state change can dismiss the picker before the data reloads.
     */
    var themeDialog: LiveSubscribeDialog? = null
    /**
     * True when the last recommendation page returned at least 15 items. The scroll listener
     * clears it before requesting, so repeated idle events at the bottom do not send duplicate
     * requests.
     */
    var hasMore = false
    private var appBarLayout: AppBarLayout? = null
    /**
     * Subscribe bar in the list footer, shown or hidden by updateSubscribeBar.
     */
    var subscribeLayout: LinearLayout? = null
    var adImage: ImageView? = null
    private var banner: BGABanner? = null
    var swipeLayout: SwipeToLoadLayout? = null
    /**
     * Tab data from the arguments; onFreshMessaeg compares its title with the event message.
     */
    private var navData: MessageNavResponse? = null
    /**
     * Set on login change so the reload chain skips loadMineLive and its prompts. Within this
     * class only pull-to-refresh clears it.
     */
    var reloadPending = false
    /**
     * Origin data handed to both adapters and attached to every route this fragment opens;
     * onCreate fills it through applyOrigin.
     */
    var jumpBean = JumpUrlBean()


    /**
     * Backing list of LiveHomeAdapter. fillHomeData puts at most one module from latest first,
     * then the sign-up module, and loadRecommend appends the recommendation entry last.
     */
    val homeDataList = ArrayList<LiveHomeData>()
    val focusList = ArrayList<MineFocusResponse>()
    val themeList = ArrayList<LiveThemeInfoResponse>()
    /**
     * Backing list of HomeMenuAdapter, replaced on each home response.
     */
    val menuList = ArrayList<HomeMenu>()
    /**
     * The same list object is wrapped into every ITEM_SUBSCRIBE entry, so appending a page here
     * changes the content of the entry that is already in the list.
     */
    val recommendList = ArrayList<AllRecome>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_home
    }

    override fun initUi() {
        // The loading view stays up until loadHome gets either a response or an error.
        showLoadingView()
        //初始化swipLayout
        swipeLayout = rootView.findViewById(R.id.swipeLayout)
        // The layout's own load-more is turned off because paging is driven by the scroll listener
        // at the end of initUi.
        swipeLayout?.isLoadMoreEnabled = false
        // Pull-to-refresh resets paging and the pending-reload flag, then restarts the whole
        // loading chain.
        swipeLayout?.setOnRefreshListener {
            loadMode = 1
            page = 1
            reloadPending = false
            loadData()
        }

        adImage = rootView.findViewById(R.id.iv_banner)
        banner = rootView.findViewById(R.id.bga_banner)
        gridRecyclerView = rootView.findViewById(R.id.grid_recyclerView)
        recyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)

        appBarLayout = rootView.findViewById(R.id.appbar)
        appBarLayout?.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded, so the
                // gesture does not compete with collapsing the header.
                swipeLayout?.setRefreshEnabled(state == AppBarStateListener.State.EXPANDED)
            }
        })

        if (activity != null) {
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            val liveAdapter = LiveHomeAdapter(requireActivity(), homeDataList, jumpBean)
            // The wrapper adds the footer after the module rows, and updateSubscribeBar notifies
            // this wrapper rather than the inner adapter.
            val headerFooterAdapter = HeaderFooterAdapter(liveAdapter)
            val footView: View = layoutInflater.inflate(R.layout.footview_live_home, null)
            bindFooterView(footView)
            headerFooterAdapter.addFooterView(footView)
            recyclerView?.adapter = headerFooterAdapter

            // Menu entries are laid out four per row.
            gridRecyclerView?.layoutManager = GridLayoutManager(activity, 4)
            if (activity != null) {
                gridRecyclerView?.addItemDecoration(
                    DividerItemDecoration(
                        activity,
                        2,
                        DensityUtils2.dp2px(activity, 17f),
                        ContextCompat.getColor(requireActivity(),
                            com.pelvador.uilibs.R.color.c9color)
                    )
                )
                gridRecyclerView?.adapter = HomeMenuAdapter(requireActivity(), menuList, jumpBean)
            }

        }
        // Loads the next recommendation page when scrolling stops and the list can no longer
        // scroll down.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val canScrollVertical = ViewCompat.canScrollVertically(recyclerView, 1)
                    if (!canScrollVertical && hasMore) {
                        loadMode = 2
                        // Cleared here; the recommendation callback sets it again from the size of
                        // the page.
                        hasMore = false
                        loadRecommend()
                    }
                }
            }
        })
    }

    /**
     * The advert and the home chain load independently, so the banner and the list can finish in
     * either order.
     */
    override fun loadData() {
        loadAdvert()
        loadYuyueIds()
    }

    private fun loadAdvert() {
        //广告
        val advertRequest = AdvertRequest()
        // The key selects which advert slot the server returns for this screen.
        advertRequest.setKey("app_live_index")
        CoreApi.getInstance()
            .getAdvertIfValid(advertRequest, object : HttpCallBack<AdvertisSystemResponse?>() {
                override fun onResponse(advertisSystemResponse: AdvertisSystemResponse?, i: Int) {
                    if (advertisSystemResponse != null && advertisSystemResponse.getData() != null) {
                        val selectContents: List<ContentsBean?>? = AdvertSelector.selectContents(
                            SystemAdRequest("rotation",
                                "",
                                1125.0,
                                450.0,
                                advertisSystemResponse.getData()))
                        // An empty selection shows the static image and leaves the banner unbound.
                        // If the response or its data is null, neither view changes.
                        if (selectContents == null || selectContents.isEmpty()) {
                            adImage?.visibility = View.VISIBLE
                        } else {
                            adImage?.visibility = View.GONE
                            bindBanner(selectContents)
                        }
                    }
                }
            })
    }

    /**
     * Wires the three footer targets. Each opens a route carrying jumpBean, and each click is
     * reported to Sensors analytics.
     */
    private fun bindFooterView(footView: View?) {
        if (footView == null) return
        footView.findViewById<TextView>(R.id.tv_alllive)
            .setOnClickListener { v: View ->
                ARouter.getInstance().build("/live/alllive")
                    .withSerializable("filterbean", jumpBean)
                    .navigation(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        footView.findViewById<TextView>(R.id.tv_leave)
            .setOnClickListener { v: View ->
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpBean)
                    .withString("linkUrl", UrlConfig.formUrl4457)
                    .navigation(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        // Stored so updateSubscribeBar can toggle it after every list change.
        subscribeLayout = footView.findViewById(R.id.ly_subscribe_boom)
        subscribeLayout?.setOnClickListener { v: View ->
            ARouter.getInstance().build("/app/livesubscribe")
                .withSerializable("OriginBean", jumpBean)
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Resets paging to page 1 in first-load mode and empties focusList before the request, so a
     * refresh, a login change or a new subscription all rebuild recommendations from scratch. When
     * logged in, the chain is: followed themes, then loadMineLive (unless reloadPending), then
     * loadRecommend. A failed request still loads recommendations, with an empty focus list.
     */
    private fun loadFocusList() {
        page = 1
        loadMode = 0
        focusList.clear()
        if (UserManager.getInstance().isLogin()) {
            MineApi.getInstance()
                .getFocus("zhibo_theme", object : HttpCallBack<List<MineFocusResponse>?>() {
                    override fun onResponse(data: List<MineFocusResponse>?, id: Int) {
                        if (data != null) {
                            focusList.addAll(data)
                        }
                        // After a login change the mine-live prompts are skipped, but
                        // recommendations still reload.
                        if (!reloadPending) {
                            loadMineLive()
                        }
                        loadRecommend()
                    }

                    override fun onError(call: Call?, e: Exception?, statusCode: Int) {
                        super.onError(call, e, statusCode)
                        loadRecommend()
                    }
                })
        } else {
            // When logged out there are no followed themes, so recommendations are requested
            // without theme ids.
            loadRecommend()
            updateSubscribeBar()
            showPrompts(null)
        }
    }

    /**
     * Overwrites the module, page and spm origin fields with this screen's values; the same values
     * are used for jumpBean and for each banner click bean.
     */
    private fun applyOrigin(bean: JumpUrlBean) {
        bean.origin_module = "b10"
        bean.origin_page = "p1"
        bean.origin_spm = "b10.p1"
    }

    // 同步外部传入的来源
    fun updateOrigin(bean: JumpUrlBean?) {
        if (bean != null) {
            jumpBean.origin = bean.origin
        }
    }

    /**
     * Joins the relationId of each followed theme with commas. For relation ids 3, 8 and 12 this
     * gives "3,8,12"; with no followed themes it stays empty.
     */
    private fun loadRecommend() {
        var ids = ""
        if (focusList.isNotEmpty()) {
            for (i in focusList.indices) {
                ids = ids + focusList[i].relationId
                if (i != focusList.size - 1) {
                    ids = "$ids,"
                }
            }
        }
        LiveApiClient.getInstance().fetchLiveHomeRecommend(ids,
            page,
            object : HttpCallBack<LiveHomeRecomeResponse?>() {
                override fun onResponse(data: LiveHomeRecomeResponse?, id: Int) {
                    if (data != null) {
                        val datas: List<AllRecome>? = data.getData()
                        if (datas != null && datas.isNotEmpty()) {
                            // Marks the recommended theme items that the user already follows: the
                            // first matching focus record supplies the cancel id, and the theme is
                            // flagged as subscribed.
                            if (focusList.isNotEmpty()) {
                                for (homeReco in datas) {
                                    val type = homeReco.getType()
                                    // Only items whose type contains "theme" carry theme data that
                                    // can be matched.
                                    if (!TextUtils.isEmpty(type) && type.contains("theme")) {
                                        val themeInfoResponse = homeReco.getData() as LiveThemeInfoResponse?
                                        if (themeInfoResponse == null) {
                                            continue
                                        }
                                        for (focusResponse in focusList) {
                                            if (themeInfoResponse.getId() == focusResponse.getRelationId()) {
                                                homeReco.setCancelId(focusResponse.getId())
                                                themeInfoResponse.setUserSubscribe(true)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            //移除上一次记录的推荐页
                            if (!homeDataList.isEmpty()) {
                                val homeDatum: LiveHomeData =
                                    homeDataList.get(homeDataList.size - 1)
                                // Removing the old entry before adding the new one keeps at most
                                // one recommendation entry, always at the tail.
                                if (homeDatum.getKey() == LiveHomeDelegateKey.ITEM_SUBSCRIBE) {
                                    homeDataList.remove(homeDatum)
                                }
                            }
                            // The page advances only when items arrived; an empty page leaves it
                            // where it was.
                            page++
                            if (loadMode != 2) {
                                recommendList.clear()
                            }
                            recommendList.addAll(datas)
                            // For example, a page of 15 items allows another load-more, while a
                            // page of 14 ends paging.
                            hasMore = datas.size >= 15
                            homeDataList.add(LiveHomeData(LiveHomeDelegateKey.ITEM_SUBSCRIBE,
                                recommendList))
                        } else {
                            // The recommendation entry and the page number are left untouched when
                            // nothing came back.
                            hasMore = false
                        }
                        // Not reached when the response object itself is null, so the bar and the
                        // list then keep their previous state.
                        updateSubscribeBar()
                    }
                }

                override fun onError(call: Call?, e: Exception?, statusCode: Int) {
                    super.onError(call, e, statusCode)
                    // Restores the flag that the scroll listener cleared, so the user can retry by
                    // scrolling again.
                    if (loadMode == 2) {
                        hasMore = true
                    }
                    updateSubscribeBar()
                }
            })
    }

    /**
     * Fetches the ids of reserved lives before the home modules are built, so those modules can be
     * flagged. Logged-out users and failed requests pass null, and the home modules still load.
     */
    private fun loadYuyueIds() {
        if (UserManager.getInstance().isLogin()) {
            LiveApiClient.getInstance().fetchYuyueLiveIds(object : HttpCallBack<List<Int>?>() {
                override fun onResponse(data: List<Int>?, id: Int) {
                    loadHome(data)
                }

                override fun onError(call: Call?, e: Exception?, statusCode: Int) {
                    super.onError(call, e, statusCode)
                    loadHome(null)
                }
            })
        } else {
            loadHome(null)
        }
    }

    /**
     * Picks one prompt from the user's own lives, and only while the fragment is visible to the
     * user. With no own lives: users with nothing followed get the subscribe onboarding, and the
     * others get a notification reminder at most once per formatted day. With own lives: a list
     * dialog appears when it has not been shown today and the ids differ from those stored last
     * time.
     */
    private fun showPrompts(mineLiveResponse: MineLiveResponse?) {
        if (!userVisibleHint) {
            return
        }
        val liveInfos: List<LiveInfoResponse>? =
            if (mineLiveResponse == null) null else mineLiveResponse.getData()
        // A null response, null data and an empty list are all treated as having no own lives.
        if (mineLiveResponse == null || liveInfos == null || liveInfos.isEmpty()) {
            if (focusList.isEmpty()) {
                if (isActivity) {
                    // Request code 10 is matched in onActivityResult to reload after the user
                    // subscribes.
                    ARouter.getInstance().build("/app/live/subscribeindex")
                        .withSerializable("fliterBean", jumpBean)
                        .navigation(activity, 10)
                } else {
                    LiveApiClient.getInstance()
                        .fetchIndexThemes(object : HttpCallBack<List<LiveThemeClassyfyResponse>?>() {
                            override fun onResponse(data: List<LiveThemeClassyfyResponse>?,
                                i: Int) {
                                if (data != null) {
                                    themeList.clear()
                                    for (liveThemeClassyfyResponse in data) {
                                        val themes: List<LiveThemeInfoResponse>? =
                                            liveThemeClassyfyResponse.getThemes()
                                        if (themes == null) {
                                            continue
                                        }
                                        themeList.addAll(themes)
                                    }
                                    // Themes flagged for default selection are passed to the
                                    // dialog as preselected ids.
                                    if (!themeList.isEmpty()) {
                                        val selectIds: MutableList<Int> =
                                            ArrayList<Int>()
                                        for (themeIndex in themeList.indices) {
                                            val childInfoResponse: LiveThemeInfoResponse =
                                                themeList[themeIndex]
                                            if (childInfoResponse.isDefaultSelect()) {
                                                selectIds.add(childInfoResponse.getId())
                                            }
                                        }
                                        if (activity != null) {
                                            themeDialog = LiveSubscribeDialog(activity,
                                                themeList,
                                                selectIds)
                                            if (themeDialog != null) {
                                                themeDialog?.show()
                                            }
                                        }
                                    }
                                }
                            }
                        })
                }
            } else {
                //通知权限提醒
                val pushTime: Long = UserManager.getInstance().getLong("liveOpenPushTime", 0L)
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    //检测手机通知总开关
                    if (!PushNotificationHelper.isNotificationEnabled(fragmentActivity)) {
                        //第一次和每天提示一次通知权限
                        if (pushTime == 0L || DateUtils.formatDate(pushTime) != DateUtils.formatDate(
                                System.currentTimeMillis())
                        ) {
                            if (isAdded) {
                                OpenPushDialog(fragmentActivity,
                                    "开启通知，及时提醒您直播开始时间，接收最新热门直播提醒，精彩直播不再错过~",
                                    null,
                                    true,
                                    "liveOpenPushTime").show()
                            }
                        }
                    } else {
                        // Even when system notifications are on, the reminder appears if the
                        // in-app "OpenPushMessage" setting, which defaults to true, has been
                        // turned off.
                        val openPush: Boolean =
                            UserManager.getInstance().getBoolean("OpenPushMessage", true)
                        if (!openPush) {
                            if (pushTime == 0L || DateUtils.formatDate(pushTime) != DateUtils.formatDate(
                                    System.currentTimeMillis())
                            ) {
                                if (isAdded) {
                                    OpenPushDialog(fragmentActivity,
                                        "开启通知，及时提醒您直播开始时间，接收最新热门直播提醒，精彩直播不再错过~",
                                        null,
                                        true,
                                        "liveOpenPushTime").show()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            val lastTime: Long = UserManager.getInstance().getLong(
                "liveCalendarTime",
                0L)
            // Comparing formatted dates limits this dialog to one per calendar day.
            if (lastTime != 0L && DateUtils.formatDate(lastTime) == DateUtils.currentDate()) { //当天显示过则跳过
                return
            }
            // Comma-separated ids of the lives shown the last time this dialog appeared.
            val ids =
                UserManager.getInstance().getString("liveCalendarIds", "")
            val buffer = StringBuilder()
            var idList: List<String>? = null
            val sA: MutableList<LiveInfoResponse> =
                ArrayList<LiveInfoResponse>()
            if (!TextUtils.isEmpty(ids)) {
                idList = ids.split(",")
            }
            // The buffer collects all current ids, and sA collects the lives not in the stored
            // list. With stored "5,7" and current lives 5, 7 and 9, the buffer becomes "5,7,9" and
            // sA holds only live 9.
            for (i in liveInfos.indices) {
                val info: LiveInfoResponse = liveInfos.get(i)
                buffer.append(info.getId())
                if (i != liveInfos.size - 1) {
                    buffer.append(",")
                }
                if (idList != null && !idList.contains(info.getId().toString())) {
                    sA.add(info)
                }
            }
            //两次记录跨天并且id不同则弹出弹窗
            if (activity != null) {
                // On the first run (nothing stored) all lives are shown. Later, the dialog shows
                // only new lives, by replacing the response data with sA. The ids and the time are
                // saved only when a dialog was shown.
                if (TextUtils.isEmpty(ids)) {
                    LivePlayingToastDialog(activity, mineLiveResponse).show()
                    UserManager.getInstance().putString("liveCalendarIds", buffer.toString())
                    UserManager.getInstance()
                        .putLong("liveCalendarTime", System.currentTimeMillis())
                } else if (!sA.isEmpty()) {
                    mineLiveResponse.setData(sA)
                    LivePlayingToastDialog(activity, mineLiveResponse).show()
                    UserManager.getInstance().putString("liveCalendarIds", buffer.toString())
                    UserManager.getInstance()
                        .putLong("liveCalendarTime", System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * 绑定banner
     *
     * @param stringList
     */
    private fun bindBanner(stringList: List<ContentsBean?>?) {
        // Binds the banner models, loads each image with Glide using centre crop, and routes each
        // click to the model's link.
        if (banner != null) {
            banner!!.setData(stringList, null)
        }
        if (banner != null) {
            banner!!.setAdapter(BGABanner.Adapter<ImageView, ContentsBean> { banner, itemView, model, position ->
                if (model != null) {
                    GlideManager.with(this).load(model.getImgUrl())
                        .centerCrop().into(itemView!!)
                }
            })
        }
        if (banner != null) {
            banner!!.setDelegate(BGABanner.Delegate<ImageView, ContentsBean> { banner, itemView, model, position ->
                if (model != null) {
                    // A new bean is built for each click, so the per-click terms and spm are never
                    // written into the shared jumpBean.
                    val clickTracker: JumpUrlBean = JumpUrlBean()
                    applyOrigin(clickTracker)
                    OriginTracker.fillOriginAndUtm(jumpBean, clickTracker)
                    clickTracker.origin_terms = "直播轮播"
                    // If origin_spm is still "b10.p1" at this point, it becomes "b10.p1.m直播轮播".
                    clickTracker.origin_spm = "${clickTracker.origin_spm}.m${clickTracker.origin_terms}"
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", model.getLinkUrl())
                        .withSerializable("filterbean", clickTracker)
                        .navigation(activity)
                }
            })
        }
    }

    /**
     * The footer subscribe bar is hidden only when the last list entry is the recommendation
     * block, so it shows when the list is empty or holds only modules.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateSubscribeBar() {
        if (homeDataList.isEmpty()) {
            subscribeLayout?.visibility = View.VISIBLE
        } else {
            if (homeDataList[homeDataList.size - 1].key == LiveHomeDelegateKey.ITEM_SUBSCRIBE) {
                subscribeLayout?.visibility = View.GONE
            } else {
                subscribeLayout?.visibility = View.VISIBLE
            }
        }
        //延迟刷新列表
        recyclerView?.postDelayed({
            if (recyclerView != null && recyclerView!!.adapter != null) {
                recyclerView!!.adapter!!.notifyDataSetChanged()
            }
        }, 500)
    }

    /**
     * Rebuilds the module entries from scratch, which also removes any earlier recommendation
     * entry; loadRecommend adds it back later. The type of latest picks one delegate: 1 for
     * newest, 2 for hottest, anything else for starting soon. Only the starting-soon and sign-up
     * lives get their reservation flags set.
     */
    private fun fillHomeData(latestIndexResponse: LiveHomeResponse, userAdds: List<Int>?) {
        homeDataList.clear()
        val homeEntity: HomeModuleInfo? = latestIndexResponse.latest
        if (homeEntity != null && homeEntity.getData() != null) {
            val data: List<LiveInfoResponse>? = homeEntity.getData()
            when (homeEntity.getType()) {
                //最新
                1 -> homeDataList.add(LiveHomeData(LiveHomeDelegateKey.ITEM_NEW, homeEntity))
                //最热直播
                2 -> homeDataList.add(LiveHomeData(LiveHomeDelegateKey.ITEM_LIVEING_MOST,
                    homeEntity))
                else -> {
                    if (userAdds != null) {
                        // The non-null check on getData above is what lets this assertion pass.
                        for (info in data!!) {
                            if (userAdds.contains(info.getId())) { //标记已预约
                                info.setUserYuyue(true)
                            }
                        }
                    }
                    //即将开始
                    homeDataList.add(LiveHomeData(LiveHomeDelegateKey.ITEM_BESTARTING, homeEntity))
                }
            }
        }
        //报名中
        val signUpHom: SignUpBean? = latestIndexResponse.pre
        if (signUpHom != null) {
            val data: List<LiveInfoResponse>? = signUpHom.getData()
            // An empty sign-up list adds no module at all, rather than an empty one.
            if (data != null && !data.isEmpty()) {
                if (userAdds != null) {
                    for (info in data) {
                        if (userAdds.contains(info.getId())) { //标记已预约
                            info.setUserYuyue(true)
                        }
                    }
                }
                homeDataList.add(LiveHomeData(LiveHomeDelegateKey.ITEM_SIGNUP, signUpHom))
            }
        }
    }

    /**
     * Rebuilds the modules and the menu grid, dismisses the loading and refresh indicators, and
     * then continues the chain with loadFocusList. A null body skips only the rebuild.
     */
    private fun loadHome(buffer: List<Int>?) {
        LiveApiClient.getInstance().fetchLiveHome(object : HttpCallBack<LiveHomeResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: LiveHomeResponse?, id: Int) {
                if (data != null) { //模块
                    fillHomeData(data, buffer)
                    //九宫格
                    val homeMenuResponses: List<HomeMenu>? = data.grid
                    // The menu is cleared even when the response has no grid, so a stale menu is
                    // not kept.
                    menuList.clear()
                    if (homeMenuResponses != null) {
                        menuList.addAll(homeMenuResponses)
                    }
                    if (gridRecyclerView != null && gridRecyclerView!!.adapter != null) {
                        gridRecyclerView!!.adapter!!.notifyDataSetChanged()
                    }
                }
                dismissLoadingView()
                swipeLayout?.isRefreshing = false
                //加载我的关注代码
                loadFocusList()
            }

            // Even when the request fails, the followed themes and recommendations still load. The
            // loading view is dismissed as well.
            override fun onError(call: Call?, e: Exception?, statusCode: Int) {
                super.onError(call, e, statusCode)
                dismissLoadingView()
                //加载我的关注代码
                loadFocusList()
                swipeLayout?.isRefreshing = false
            }
        })
    }

    /**
     * Only a non-null response triggers showPrompts here, while an error calls it with null, which
     * the prompts treat as having no own lives.
     */
    private fun loadMineLive() {
        LiveApiClient.getInstance()
            .fetchMineLives(1, "3", false, object : HttpCallBack<MineLiveResponse?>() {
                override fun onResponse(data: MineLiveResponse?, id: Int) {
                    if (data != null) {
                        showPrompts(data)
                    }
                }

                override fun onError(call: Call?, e: Exception?, statusCode: Int) {
                    super.onError(call, e, statusCode)
                    showPrompts(null)
                }
            })
    }

    /**
     * Dismisses the theme picker and reloads everything, with reloadPending set so the reload does
     * not open own-live prompts. The reload runs only while the fragment is attached.
     */
    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        if (themeDialog != null) {
            themeDialog!!.dismiss()
        }
        if (isAdded) {
            reloadPending = true
            loadData()
        }
    }

    /**
     * Reloads followed themes and recommendations when the subscribe index page, opened with
     * request code 10, reports that the user subscribed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == 10 && data.getBooleanExtra("beSubscribe", false)) {
                if (isAdded) {
                    loadFocusList()
                }
            }
        }
    }

    /**
     * Runs only when the event message equals this tab's nav title: the app bar expands (which
     * also re-enables pull-to-refresh), the list scrolls to the top, and refreshing is set on the
     * layout after 500 ms.
     */
    @Subscribe
    override fun onFreshMessaeg(event: FreshMessListener.FreshMessageEvent?) {
        val data: MessageNavResponse? = navData
        if (isAdded && swipeLayout != null && event != null && data != null) {
            if (event.message == data.getTitle()) {
                appBarLayout?.setExpanded(true)
                if (!homeDataList.isEmpty()) {
                    recyclerView?.scrollToPosition(0)
                }
                swipeLayout?.postDelayed({ swipeLayout?.setRefreshing(true) }, 500)
            }
        }
    }

    /**
     * Refetches the reserved ids and flags the matching lives inside the existing starting-soon
     * and sign-up entries, without rebuilding the list. Flags are only set to true here, never
     * cleared, and a null id list changes nothing.
     */
    @Subscribe
    override fun reloadSuccess(event: LiveYuyueSuccessListener.LiveReservationSuccessEvent?) {
        LiveApiClient.getInstance().fetchYuyueLiveIds(object : HttpCallBack<List<Int>?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: List<Int>?, id: Int) {
                if (data != null) {
                    for (homeData in homeDataList) {
                        if (homeData.key != LiveHomeDelegateKey.ITEM_BESTARTING && homeData.key !=
                                LiveHomeDelegateKey.ITEM_SIGNUP
                        ) {
                            continue
                        }
                        var homeModuleInfo: HomeModuleInfo? = null
                        if (homeData.key == LiveHomeDelegateKey.ITEM_BESTARTING) {
                            // The entry content is cast by key: starting-soon entries hold a
                            // HomeModuleInfo, and sign-up entries hold a SignUpBean.
                            homeModuleInfo = homeData.content as HomeModuleInfo?
                            if (homeModuleInfo != null && homeModuleInfo.getData() != null) {
                                for (info in homeModuleInfo.getData()) {
                                    if (data.contains(info.getId())) { //标记已预约
                                        info.setUserYuyue(true)
                                    }
                                }
                            }
                        }
                        if (homeData.key == LiveHomeDelegateKey.ITEM_SIGNUP) {
                            val signUpBean: SignUpBean? = homeData.content as SignUpBean?
                            if (signUpBean == null) {
                                continue
                            }
                            val signUpLives: List<LiveInfoResponse>? = signUpBean.getData()
                            if (signUpLives == null) {
                                continue
                            }
                            for (info in signUpLives) {
                                if (data.contains(info.getId())) {
                                    info.setUserYuyue(true)
                                }
                            }
                        }
                    }
                    if (recyclerView != null && recyclerView!!.adapter != null) {
                        recyclerView!!.adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Any subscription change reloads followed themes and recommendations while the fragment is
     * attached.
     */
    @Subscribe
    override fun refreshSubscribe(event: LiveSubscribeRefreshListener.LiveSubscribeRefreshEvent?) {
        if (isAdded) {
            loadFocusList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in onCreate so that events stop reaching a destroyed fragment.
        RxBus.getInstance().unregister(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Registered in onCreate, before any data loads, so the @Subscribe handlers above can
        // receive events.
        RxBus.getInstance().register(this)
        if (arguments != null) {
            navData = arguments.getSerializable("navData") as MessageNavResponse?
            isActivity = arguments.getBoolean("isActivity", false)
        }
        // Origin values are applied once here, before initUi passes jumpBean to the adapters.
        applyOrigin(jumpBean)
    }


    companion object {
        /**
         * Stores both values under the keys that onCreate reads back.
         */
        fun newInstance(navData: MessageNavResponse?, isActivity: Boolean): LiveHomeFragment {
            val fragment = LiveHomeFragment()
            val bundle = Bundle()
            bundle.putBoolean("isActivity", isActivity)
            bundle.putSerializable("navData", navData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
