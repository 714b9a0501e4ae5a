/*
 * Runs the discovery home screen: a pull-to-refresh, paged card list whose header holds a banner
 * carousel, a horizontal topic strip, a horizontal strip of out-sea cards with a dot indicator,
 * two config-driven entry tiles and a publish button for observers. initUi must run before any
 * load, because the card response handler uses headerAndFooterWrapper and footerHolder, which
 * initUi creates. loadData then starts four independent network loads plus an observer check, and
 * each callback fills a shared list or field and refreshes its own views. The paging state
 * (pageIndex, canLoadMore, refreshing) is shared by the scroll listener, onRefresh and the card
 * response handler. RxBus delivers tab-click, like and login events between registration in
 * onCreate and unregistration in onDestroy.
 */
package com.dramerex.discovery.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.discovery.adapter.DiscoveryCardAdapter
import com.dramerex.discovery.adapter.OutSeaCardAdapter
import com.dramerex.discovery.adapter.TopicAdapter
import com.dramerex.discovery.data.DiscoveryApi
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.bean.ListItemType
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.BannerBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoveryCardResponse
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoveryInfoResponse
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaCardResponse
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaConfigResponse
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean
import com.dramerex.lib_coremodel.customview.RecyclerSnapHelper
import com.dramerex.lib_coremodel.customview.recycler.HorizontalRecyclerView
import com.dramerex.lib_coremodel.events.DiscoverCardClickGoodListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.enums.TabType
import com.dramerex.arouter.JumpRouter
import com.dramerex.module_personal.data.response.UserInfoResponse
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.dramerex.thesea.api.OutSeaApi
import com.dramerex.platform.api.PlatformApi
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dialog.GuideViewDialog
import okhttp3.Call
import org.json.JSONObject
import utils.AlilListPlayerUtil

/**
 * 文件描述：发现
 */
@SensorsDataIgnoreTrackAppViewScreen

class DiscoveryHomeFragment : BaseFragment2(), OnRefreshListener, TabClickForRefreshListener,
    LoginStateChangeListener, DiscoverCardClickGoodListener {
    /**
     * Stays null until loadOutSeaConfig gets a response. While it is null, the search click does
     * nothing for a logged-in user, and the two tiles fall back to default titles and a null
     * linkUrl.
     */
    private var seaConfig: OutSeaConfigResponse? = null

    /**
     * Set by onRefresh and cleared when a scroll-triggered page load starts. While true, the card
     * response replaces the list instead of appending to it, and updateIndicator scrolls the sea
     * strip back to its start.
     */
    var refreshing = false

    /**
     * Set on the RecyclerView in initUi. Data changes must be notified through this wrapper, not
     * the inner adapter, because it is the adapter the list actually uses.
     */
    lateinit var headerAndFooterWrapper: HeaderFooterAdapter<DiscoveryCardAdapter>

    /**
     * Status 1 is set whenever a load starts. Status 0 is set when a page comes back shorter than
     * UrlConfig.pageSize.
     */
    lateinit var footerHolder: FooterViewHolder

    private var banner: BGABanner? = null
    private var headBannerLayout: RelativeLayout? = null
    private var topicCard: CardView? = null
    private var holdView: View? = null
    private var topicRecycler: HorizontalRecyclerView? = null
    private var theSeaRecycler: HorizontalRecyclerView? = null
    /**
     * Holds one dot per out-sea card; updateIndicator rebuilds its contents.
     */
    var cardIndicator: LinearLayout? = null
    
    // 跨境选品趋势和全球出海渠道的UI控件
    private var seaImage: ImageView? = null
    private var qushiImage: ImageView? = null
    private var leftName: TextView? = null
    private var leftDes: TextView? = null
    private var rightName: TextView? = null
    private var rightDes: TextView? = null

    /**
     * Keeps the last non-null info response. bindBanners reads it, and so does the click on the
     * topic title.
     */
    private var discoveryInfo: DiscoveryInfoResponse? = null

    // 标志位：是否因页面不可见而跳过了观察员发布引导的显示
    private var observerCheckPending = false

    /**
     * Refreshed on every scroll of the main list from the LinearLayoutManager.
     */
    var firstVisiblePosition: Int = 0
    /**
     * Gate for the scroll listener. It is cleared when a load starts, set true by every card
     * response, and cleared again when the page is short, so at most one page request runs at a
     * time.
     */
    var canLoadMore = true
    /**
     * Starts at the first page. It is incremented before a scroll load and decremented again if a
     * non-refresh load returns null.
     */
    var pageIndex = UrlConfig.firstPage

    /**
     * DiscoveryCardAdapter receives this same list instance in initUi. It must therefore be
     * changed in place and then notified; the private setter keeps the reference fixed.
     */
    var discoveryCards = ArrayList<DiscoveryCardBean>()
        private set
    private var banners = ArrayList<BannerBean>()

    /**
     * Holds the module and page filled in by onCreate. Click handlers copy these into a fresh
     * bean, so click-specific terms never land on this shared instance.
     */
    var jumpUrlBean = JumpUrlBean()
        private set

    private var firstResume = true

    /**
     * One-shot gate for onCardJump. It is set false before the service request is sent, and
     * nothing in this class sets it back to true.
     */
    var requestAllowed = true

    /**
     * OutSeaCardAdapter receives this same list, so loadOutSeaCards refills it in place.
     */
    val outSeaCards = ArrayList<OutSeaCardDataBean>()

    /**
     * Only cards whose type is in this list are kept for the sea strip; every other type is
     * dropped.
     */
    private val cardTypes = listOf("TEMPLATES", "IMAGE_TEXTS", "THEME")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        userVisibleHint = true
        jumpUrlBean.setOrigin_module("b52")
        jumpUrlBean.setOrigin_page("p1")
        jumpUrlBean.setOrigin_spm(jumpUrlBean.origin_module + "." + jumpUrlBean.origin_page)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discovery_home
    }

    /**
     * Builds the list, header and footer, wires the paging scroll listener and sets the click
     * handlers for search and publish.
     */
    override fun initUi() {
        showLoadingView()
        view?.findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)
            ?.isLoadMoreEnabled = true
        view?.findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)
            ?.setOnRefreshListener(this)

        // A copy for the card adapter. It carries the same module, page and spm but is a separate
        // object from jumpUrlBean.
        val bean = JumpUrlBean()
        bean.setOrigin_module(jumpUrlBean.getOrigin_module())
        bean.setOrigin_page(jumpUrlBean.getOrigin_page())
        bean.setOrigin_spm(bean.getOrigin_module() + "." + bean.getOrigin_page())

        // Without an activity this block is skipped, and the lateinit wrapper and footer holder
        // stay unset.
        if (activity != null) {
            val linearLayoutManager = LinearLayoutManager(requireActivity())
            requireView().findViewById<RecyclerView>(R.id.swipe_target)
                .setLayoutManager(linearLayoutManager)
            val discoveryCardAdapter: DiscoveryCardAdapter =
                DiscoveryCardAdapter(requireActivity(), discoveryCards, discoverCardListener, bean)
            headerAndFooterWrapper = HeaderFooterAdapter<DiscoveryCardAdapter>(discoveryCardAdapter)
            // Inflated without a parent; the header and footer are handed to the wrapper, which
            // places them in the list.
            val header =
                LayoutInflater.from(requireActivity())
                    .inflate(R.layout.head_discovery, null)
            val footer = LayoutInflater.from(requireActivity())
                .inflate(com.pelvador.uilibs.R.layout.footerview, null)
            initHeadViews(header)
            footerHolder = FooterViewHolder(footer)
            // Starts in the loading state, since loadData follows.
            footerHolder.setStatus(1)
            headerAndFooterWrapper.addHeaderView(header)
            headerAndFooterWrapper.addFooterView(footer)
            requireView().findViewById<RecyclerView>(R.id.swipe_target)
                .setAdapter(headerAndFooterWrapper)

            // 滑到底部且空闲时加载下一页
            requireView().findViewById<RecyclerView>(R.id.swipe_target)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Requests the next page only when scrolling has stopped, the list cannot
                    // scroll further down and the gate is open. Example: page 1 is shown and the
                    // user flings to the bottom; once idle, pageIndex becomes 2 and canLoadMore
                    // false, so later idle events send nothing until the response arrives.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        val canScrollDown =
                            requireView().findViewById<RecyclerView?>(R.id.swipe_target)!!.canScrollVertically(
                                1
                            )
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !canScrollDown && canLoadMore) {
                            // Clearing refreshing makes the response append to the list instead of
                            // replacing it.
                            refreshing = false
                            canLoadMore = false
                            footerHolder.setStatus(1)

                            pageIndex++
                            loadDiscoveryCards()
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)

                        firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                    }
                })
        }

        // Logged-in users go to the adviser link, but only once the config has loaded; others go
        // to login. The click is reported in both cases.
        view?.findViewById<RelativeLayout?>(R.id.rl_search)
            ?.setOnClickListener { view: View? ->
                if (UserManager.getInstance().isLogin()) {
                    if (seaConfig != null) {
                        val bean = JumpUrlBean()
                        bean.setOrigin_module(jumpUrlBean.getOrigin_module())
                        bean.setOrigin_page(jumpUrlBean.getOrigin_page())
                        bean.setOrigin_terms("顶部顾问")

                        ARouter.getInstance()
                            .build("/app/arouter/filter")
                            .withString("linkUrl", seaConfig?.getAdviserUrl())
                            .withSerializable("filterbean", bean)
                            .navigation(activity)
                    }
                } else {
                    ARouter.getInstance().build("/user/login")
                        .navigation(activity)
                }

                // 点击上报
                trackElementClick("顶部联系顾问")
            }

        // Opens the publish screen. This button is shown only after checkObserverPermission
        // confirms that the user is an observer.
        view?.findViewById<ImageView?>(R.id.img_publish)?.setOnClickListener { view: View? ->
            ARouter.getInstance()
                .build("/topic/releasepoint")
                .navigation(activity)
        }
    }

    /**
     * Card actions from DiscoveryCardAdapter. Each action sends a request, and the callback
     * receives this fragment and the card id.
     */
    val discoverCardListener: DiscoveryCardListener = object : DiscoveryCardListener {
        override fun onCardButtonClick(
            relationKey: String,
            buttonBean: DiscoveryCardBean.ButtonBean,
            cardid: Int,
            subscribeType: String,
            jumpUrlBean: JumpUrlBean
        ) {
            // Subscribes with the type the card supplies; SubscribeCallBack gets the button bean
            // and card id for the result.
            PlatformApi.getInstance().subscribePlatform(
                relationKey,
                subscribeType,
                jumpUrlBean,
                SubscribeCallBack(
                    subscribeType,
                    buttonBean,
                    this@DiscoveryHomeFragment,
                    cardid
                )
            )
        }

        override fun onCardButtonExpose(
            relationKey: String,
            buttonBean: DiscoveryCardBean.ButtonBean,
            cardid: Int,
            jumpUrlBean: JumpUrlBean
        ) {
            // Exposure always subscribes with the fixed type "observer", handled by
            // FollowButtonCallBack.
            PlatformApi.getInstance().subscribePlatform(
                relationKey, "observer", jumpUrlBean, FollowButtonCallBack(
                    buttonBean, this@DiscoveryHomeFragment, cardid
                )
            )
        }

        override fun onCardJump(
            clickJumpUrl: JumpUrlBean,
            productId: String,
            adviserGid: String,
            quest: String,
            answer: String
        ) {
            // Only the first jump passes while the gate is open. productId must be numeric,
            // because toInt throws NumberFormatException otherwise.
            if (requestAllowed) {
                requestAllowed = false

                ServiceApi.getInstance().getServiceOrderDetailsLogin(
                    clickJumpUrl,
                    1,
                    productId.toInt(),
                    adviserGid,
                    ServiceOrderCallBack(
                        quest,
                        this@DiscoveryHomeFragment,
                        adviserGid,
                        answer,
                        productId,
                        clickJumpUrl
                    )
                )
            }
        }
    }

    /**
     * Loads page pageIndex of the cards. The response handler appends the page, or replaces the
     * list when refreshing, and marks the end of the data.
     */
    private fun loadDiscoveryCards() {
        DiscoveryApi.loadCardList(pageIndex, "", object : HttpCallBack<DiscoveryCardResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: DiscoveryCardResponse?, index: Int) {
                // Reopened on every response, including null, so paging can continue after a
                // failed page.
                canLoadMore = true
                // A null load-more response reverts the page number. Example: pageIndex 3 returns
                // null, so it drops back to 2, and the next bottom scroll asks for page 3 again.
                if (response == null && !refreshing && pageIndex > UrlConfig.firstPage) {
                    pageIndex--
                }
                if (response != null) {
                    // A refresh swaps the whole list for page one, so old cards are dropped before
                    // the append.
                    if (refreshing) {
                        discoveryCards.clear()
                    }

                    discoveryCards.addAll(response.getData())
                    // A short page means no more data. Example: if pageSize were 20 and 7 cards
                    // came back, the footer is set to 0, a NOMOREDATA item is appended and paging
                    // stops until the next refresh.
                    if (response.getData().size < UrlConfig.pageSize) {
                        footerHolder.setStatus(0)

                        //隐藏loadmore显示没有数据
                        val noMoreItem = DiscoveryCardBean()
                        noMoreItem.setTypeNoMore(ListItemType.NOMOREDATA)
                        discoveryCards.add(noMoreItem)
                        canLoadMore = false
                    }

                    view?.findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)
                        ?.setRefreshing(false)
                    // A full notify is used because a refresh may have replaced every item.
                    headerAndFooterWrapper.notifyDataSetChanged()
                }
                // Runs even on a null response, so the first-load spinner always ends.
                dismissLoadingView()
            }
        })
    }

    /**
     * Stores the info even when the fragment is detached, but touches no views in that case. It
     * binds the banners and topics, and shows the placeholder view only when there are no banners.
     */
    private fun loadDiscoveryInfo() {
        DiscoveryApi.loadDiscoveryInfo(object : HttpCallBack<DiscoveryInfoResponse>() {
            override fun onResponse(t: DiscoveryInfoResponse?, index: Int) {
                if (t != null) {
                    discoveryInfo = t
                    if ((activity == null) || !isAdded) {
                        return
                    }
                    bindBanners()
                    showTopics(discoveryInfo!!.getTopics())

                    // The placeholder takes the banner's place when the list is null or empty, and
                    // is hidden otherwise.
                    if (discoveryInfo != null && (discoveryInfo!!.getBanners() == null || discoveryInfo!!.getBanners().isEmpty())) {
                        if (holdView != null) holdView!!.visibility = View.VISIBLE
                    } else {
                        if (holdView != null) holdView!!.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 主页海外卡片列加载
     */
    private fun loadOutSeaCards() {
        // Always asks for page 1 of the sea cards, replaces the list with the filtered result and
        // hides the strip when nothing is left.
        OutSeaApi.getInstance().getCards(1, object : HttpCallBack<OutSeaCardResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(body: OutSeaCardResponse?, index: Int) {
                if (body != null) {
                    // Cleared before filtering, so a refresh never keeps stale cards.
                    outSeaCards.clear()
                    val data = body.getData()
                    if (!data.isNullOrEmpty()) {
                        for (card in data) {
                            if (cardTypes.contains(card.getType())) {
                                outSeaCards.add(card)
                            }
                        }
                    }

                    if(outSeaCards.isEmpty()){
                        theSeaRecycler?.visibility = View.GONE
                    }else{
                        theSeaRecycler?.visibility = View.VISIBLE
                    }

                    // The adapter here is the HeaderFooterAdapter set in initHeadViews, so the
                    // spacer footer stays after the cards.
                    theSeaRecycler?.adapter?.notifyDataSetChanged()
                    updateIndicator()
                }
            }
        })
    }

    /**
     * 获取配置
     */
    private fun loadOutSeaConfig() {
        // Stores the config, shows the adviser search only when its URL is non-empty and fills the
        // two entry tiles.
        OutSeaApi.getInstance().getConfig(object : HttpCallBack<OutSeaConfigResponse>() {
            override fun onResponse(t: OutSeaConfigResponse?, index: Int) {
                if (t != null) {
                    seaConfig = t

                    if (TextUtils.isEmpty(seaConfig?.getAdviserUrl())) {
                        // INVISIBLE rather than GONE keeps the layout space of the search area.
                        view?.findViewById<RelativeLayout?>(R.id.rl_search)?.visibility =
                            View.INVISIBLE
                    } else {
                        view?.findViewById<RelativeLayout?>(R.id.rl_search)?.visibility =
                            View.VISIBLE
                    }

                    updatePlatformCards()
                }
            }
        })
    }

    /**
     * For logged-in users, shows the publish button only when the fetched user info says observer,
     * then shows the guide now or later. It is hidden on error, when logged out or for
     * non-observers.
     */
    private fun checkObserverPermission() {
        if (UserManager.getInstance().isLogin()) {
            UserInfoRepository2.getInstance()
                .getUserInfo(object : HttpCallBack<UserInfoResponse>() {
                    override fun onResponse(response: UserInfoResponse?, index: Int) {
                        if (response != null) {
                            if (response.isObserver()) {
                                view?.findViewById<ImageView?>(R.id.img_publish)?.visibility =
                                    View.VISIBLE
                                // While hidden, the guide is deferred to onHiddenChanged instead
                                // of showing over an invisible page.
                                if (isHidden) {
                                    // 页面不可见，延迟到 onHiddenChanged 时展示
                                    observerCheckPending = true
                                } else {
                                    showObserverPublishGuide()
                                }
                            } else {
                                view?.findViewById<ImageView?>(R.id.img_publish)?.visibility =
                                    View.GONE
                            }
                        }
                    }

                    // A failed user-info request leaves the button hidden.
                    override fun onError(call: Call?, exception: Exception?, index: Int) {
                        super.onError(call, exception, index)
                        view?.findViewById<ImageView?>(R.id.img_publish)?.visibility =
                            View.GONE
                    }
                })
        } else {
            view?.findViewById<ImageView?>(R.id.img_publish)?.visibility = View.GONE
        }
    }

    /**
     * The first call ever shows a dialog and sets the flag. Later calls show the inline toast when
     * no time is stored, or when fewer than 3 toasts have been counted and the stored date differs
     * from today. Example: the first later call shows the toast with count 1; a call the same day
     * is skipped; the next two days bring the count to 2 and 3, after which the toast no longer
     * shows.
     */
    private fun showObserverPublishGuide() {
        val firstShowPublish = UserManager.getInstance().getBoolean("observerPublish", false)
        if (isAdded) {
            if (!firstShowPublish) {
                GuideViewDialog(activity).show()
                UserManager.getInstance().putBoolean("observerPublish", true)
            } else {
                val lastShowPublishInput = UserManager.getInstance().getLong("observerPublishTime", 0L)

                val observerPublishCount = UserManager.getInstance().getInt("observerPublishCount", 0)
                if (lastShowPublishInput == 0L || (observerPublishCount < 3 &&
                            DateUtils.getCurrentDate() != DateUtils.formatDate(lastShowPublishInput))
                ) {
                    UserManager.getInstance().putLong("observerPublishTime", System.currentTimeMillis())
                    UserManager.getInstance()
                        .putInt("observerPublishCount", observerPublishCount + 1)
                    // The toast hides itself after 3000 ms through a delayed post on the same
                    // view.
                    view?.findViewById<TextView?>(R.id.tv_publish_toast)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView?>(R.id.tv_publish_toast)
                        ?.postDelayed({
                            view?.findViewById<TextView?>(R.id.tv_publish_toast)?.visibility =
                                View.GONE
                        }, 3000)
                }
            }
        }
    }

    /**
     * Finds the header views, sets up the horizontal sea and topic lists and wires the header
     * click handlers. It runs once, from initUi.
     */
    private fun initHeadViews(header: View) {
        val lySea = header.findViewById<RelativeLayout>(R.id.rl_thesea)
        val lySelection = header.findViewById<RelativeLayout>(R.id.rl_qushi)
        theSeaRecycler = header.findViewById<HorizontalRecyclerView>(R.id.recyclerTheSea)
        val mRlTopic = header.findViewById<RelativeLayout>(R.id.rl_topic_more)
        banner = header.findViewById<BGABanner>(R.id.bannerHolder)
        headBannerLayout = header.findViewById<RelativeLayout>(R.id.head_banner)
        topicCard = header.findViewById<CardView>(R.id.toppic_card)
        
        // 初始化跨境选品趋势和全球出海渠道的UI控件
        seaImage = header.findViewById<ImageView>(R.id.img_thesea)
        qushiImage = header.findViewById<ImageView>(R.id.img_qushi)
        leftName = header.findViewById<TextView>(R.id.tvLeftName)
        leftDes = header.findViewById<TextView>(R.id.tvLeftDes)
        rightName = header.findViewById<TextView>(R.id.tvRightName)
        rightDes = header.findViewById<TextView>(R.id.tvRightDes)
        
        holdView = header.findViewById<View>(R.id.holdView)//占位
        topicRecycler = header.findViewById<HorizontalRecyclerView>(R.id.recyclerviewtopic)
        cardIndicator = header.findViewById<LinearLayout>(R.id.lyCardIndicator)
        val mRlTopicTitle = header.findViewById<RelativeLayout>(R.id.rl_toppic)

        //出海卡片横向列表
        val seaLayoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false
        )
        this.theSeaRecycler?.setLayoutManager(seaLayoutManager)

        val snapHelper = RecyclerSnapHelper()
        // Snaps the sea strip so that scrolling settles on a card.
        snapHelper.attachToRecyclerView(theSeaRecycler)
        val outSeaAdapter = OutSeaCardAdapter(requireActivity(), outSeaCards, jumpUrlBean)
        // A local wrapper just for the sea strip; it shadows the field of the same name.
        val headerAndFooterWrapper = HeaderFooterAdapter(outSeaAdapter)

        // A spacer 15 dp wide and 20 px tall, added as the footer so the last card has a trailing
        // gap.
        val textView = TextView(activity)
        val dp15 = DensityUtils2.dp2px(activity, 15.toFloat())
        textView.layoutParams = LinearLayout.LayoutParams(dp15, 20)
        headerAndFooterWrapper.addFooterView(textView)

        this.theSeaRecycler?.setAdapter(headerAndFooterWrapper)
        // Moves the highlighted dot as the sea strip scrolls.
        theSeaRecycler?.addOnScrollListener(IndicatorScrollListener(seaLayoutManager, this))
        mRlTopic.setOnClickListener { v: View? ->
            ARouter.getInstance()
                .build("/discovery/toppic")
                .withSerializable("jumpurldata", jumpUrlBean)
                .navigation(requireActivity())
        }
        // Opens the topic detail only when the info and its topic are present; otherwise the click
        // does nothing.
        mRlTopicTitle.setOnClickListener { v: View? ->
            if (discoveryInfo != null && discoveryInfo!!.getTopic() != null) {
                ARouter.getInstance()
                    .build("/topic/deetail")
                    .withInt("topicId", discoveryInfo!!.getTopic().getId())
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(context)
            }
        }

        // Uses the config title as origin_terms, or the default when the config or its selection
        // model is missing. The spm is module.page.m<terms>.<resource>, with the resource left
        // unset on this bean.
        lySelection.setOnClickListener { v: View? ->
            val bean = JumpUrlBean()
            bean.setOrigin_module(jumpUrlBean.getOrigin_module())
            bean.setOrigin_page(jumpUrlBean.getOrigin_page())
            bean.setOrigin_terms(
                if (seaConfig != null && seaConfig?.getSelectionModel() != null) seaConfig?.getSelectionModel()!!
                    .getTitle() else "跨境选品趋势"
            )
            bean.setOrigin_spm(
                bean.getOrigin_module() + "." + bean.getOrigin_page() + ".m" + bean.getOrigin_terms() + "." + bean.getOrigin_resource()
            )
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", seaConfig?.getSelectionUrl())
                .withSerializable("filterbean", bean)
                .navigation(activity)

            // 点击上报
            trackElementClick(bean.getOrigin_terms())
        }

        // Same pattern as the selection tile, but uses the platform model's title and the platform
        // URL.
        lySea.setOnClickListener { v: View? ->
            val bean = JumpUrlBean()
            bean.setOrigin_module(jumpUrlBean.getOrigin_module())
            bean.setOrigin_page(jumpUrlBean.getOrigin_page())
            bean.setOrigin_terms(
                if (seaConfig != null && seaConfig?.getPlatformModel() != null) seaConfig?.getPlatformModel()!!
                    .getTitle() else "全球出海渠道"
            )
            bean.setOrigin_spm(
                bean.getOrigin_module() + "." + bean.getOrigin_page() + ".m" + bean.getOrigin_terms() + "." + bean.getOrigin_resource()
            )
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", bean)
                .withString("linkUrl", seaConfig?.getPlatformUrl())
                .navigation(activity)

            trackElementClick(bean.getOrigin_terms())
        }

        this.topicRecycler?.setLayoutManager(
            LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false
            )
        )
    }

    /**
     * Shows the banner block only when banners exist, copies them into the local list and binds
     * the images and clicks.
     */
    private fun bindBanners() {
        if (discoveryInfo != null) {
            if (discoveryInfo!!.getBanners().isNullOrEmpty()) {
                headBannerLayout!!.visibility = View.GONE
            } else {
                headBannerLayout!!.visibility = View.VISIBLE
            }
            banners.clear()
            discoveryInfo!!.getBanners()?.let { banners.addAll(it) }

            // Autoplay is on only with two or more banners, so a single banner stays still.
            if (banners.size <= 1) {
                if (banner != null) {
                    banner!!.setAutoPlayAble(false)
                }
            } else {
                if (banner != null) {
                    banner!!.setAutoPlayAble(true)
                }
            }

            if (banner != null) {
                banner!!.setData(banners, null)

                // Each page loads its image with Glide, using the holder image both as placeholder
                // and on error.
                banner!!.setAdapter(BGABanner.Adapter<ImageView, BannerBean> { bannerView: BGABanner?, itemView: ImageView?, model: BannerBean?, position: Int ->
                    GlideManager.with(requireActivity())
                        .load(model?.getImgUrl())
                        .centerInside()
                        .placeholder(com.pelvador.uilibs.R.mipmap.holder)
                        .error(com.pelvador.uilibs.R.mipmap.holder)
                        .into(itemView!!)
                })

                // Clicks on banners without a link, or while the fragment is detached, are
                // ignored.
                banner!!.setDelegate(BGABanner.Delegate<ImageView, BannerBean> { banner, itemView, model, position ->
                    if (!TextUtils.isEmpty(model?.getLinkUrl())) {
                        if (this@DiscoveryHomeFragment.isAdded) {
                            val bean = JumpUrlBean()
                            bean.setOrigin_module(jumpUrlBean.getOrigin_module())
                            bean.setOrigin_page(jumpUrlBean.getOrigin_page())
                            bean.setOrigin_terms("顶部banner")
                            bean.setOrigin_resource("rka")
                            bean.setOrigin_spm(bean.getOrigin_module() + "." + bean.getOrigin_page() + ".m" + bean.getOrigin_terms() + "." + bean.getOrigin_resource())
                            ARouter.getInstance()
                                .build("/app/arouter/filter")
                                .withString("linkUrl", model?.getLinkUrl())
                                .withSerializable("filterbean", bean)
                                .navigation(
                                    requireActivity()
                                )
                        }
                    }
                })


            }
        }
    }

    /**
     * With more than one card, rebuilds one 8x4 dp dot per card with a 10 px right margin and
     * highlights the first. Example: 3 cards give 3 dots with dot 0 active, while 0 or 1 card
     * hides the indicator.
     */
    private fun updateIndicator() {
        if (!isAdded || activity == null) return
        if (outSeaCards.size > 1) {
            if (cardIndicator != null) {
                cardIndicator!!.visibility = View.VISIBLE
            }
            if (cardIndicator != null) {
                cardIndicator!!.removeAllViews()
            }
            for (i in outSeaCards.indices) {
                val dot: TextView = TextView(activity)
                val params = LinearLayout.LayoutParams(
                    DensityUtils2.dp2px(activity, 8f),
                    DensityUtils2.dp2px(activity, 4f)
                )
                params.setMargins(0, 0, 10, 0)
                dot.layoutParams = params

                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.c1_conner40_bg)
                } else {
                    dot.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c1_trans90_cor20)
                }
                if (cardIndicator != null) {
                    cardIndicator!!.addView(dot)
                }
            }
        } else {
            if (cardIndicator != null) {
                cardIndicator!!.visibility = View.GONE
            }
        }

        // After a refresh the strip returns to the first card, which matches the highlighted first
        // dot.
        if (refreshing && theSeaRecycler?.adapter != null) {
            theSeaRecycler?.scrollToPosition(0)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * The four loads run independently and may return in any order. Only the tile content waits
     * for its own config response.
     */
    override fun loadData() {
        loadOutSeaConfig()
        loadOutSeaCards()
        loadDiscoveryInfo()
        loadDiscoveryCards()

        checkObserverPermission()
    }

    /**
     * Hides the topic card when the list is null or empty; otherwise it sets a new adapter on each
     * call.
     */
    private fun showTopics(result: List<TopicInfo>?) {
        if (result == null || result.isEmpty()) {
            if (topicCard != null) topicCard!!.visibility = View.GONE
        } else {
            if (topicCard != null) topicCard!!.visibility = View.VISIBLE
            if (isAdded && activity != null) {
                if (this.topicRecycler != null) this.topicRecycler!!.setAdapter(
                    TopicAdapter(
                        requireActivity(), result, jumpUrlBean
                    )
                )
            }
        }
    }

    // PV上报 相关
    private fun trackPageView() {
        // Reports a page view to Sensors Data with fixed page properties.
        val properties = JSONObject()
        properties.put("\$title", "跨境出海")
            .put("page_terms", "app首页_出海")
            .put("business_module", "b52")
            .put("page_type", "p1")
            .put("device_type", "android")
        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
    }

    /**
     * Reports a click on the named element through AnalyticsTracker, using the same module, page
     * and title as the page view.
     */
    private fun trackElementClick(element_name: String) {
        val systemAdBean = SystemAdBean()
        systemAdBean.setBusiness_module("b52")
        systemAdBean.setPage_type("p1")
        systemAdBean.`set$title`("跨境出海")
        systemAdBean.`set$element_name`(element_name)
        AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
    }

    /**
     * Fills the left tile from the platform model and the right tile from the selection model. The
     * right texts are set only when its image view also exists.
     */
    private fun updatePlatformCards() {
        if (!isAdded || seaConfig == null || activity == null) return

        val platformModel = seaConfig!!.getPlatformModel()
        if (platformModel != null) {
            if (seaImage != null) {
                GlideManager.with(requireActivity())
                    .load(platformModel.getImgUrl())
                    .centerCrop()
                    .into(seaImage!!)
            }
            leftName?.text = platformModel.getTitle()
            leftDes?.text = platformModel.getSubTitle()
        }

        val selectionModel = seaConfig!!.getSelectionModel()
        if (selectionModel != null && qushiImage != null) {
            GlideManager.with(requireActivity())
                .load(selectionModel.getImgUrl())
                .centerCrop()
                .into(qushiImage!!)
            rightName?.text = selectionModel.getTitle()
            rightDes?.text = selectionModel.getSubTitle()
        }
    }

    /**
     * When the page is shown, it reports a page view and shows a guide that was deferred while
     * hidden. The list player is stopped on every change, hide or show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            trackPageView()
            // 页面从隐藏变为可见时，如果之前跳过了观察员显示，此时补上
            if (observerCheckPending) {
                observerCheckPending = false
                showObserverPublishGuide()
            }
        }
        AlilListPlayerUtil.getInstance().onStop()
    }

    /**
     * Resets paging to the first page and reloads every part of the screen, including the config
     * and the observer state.
     */
    override fun onRefresh() {
        footerHolder.setStatus(1)
        refreshing = true
        canLoadMore = false
        pageIndex = UrlConfig.firstPage
        loadData()
    }

    /**
     * Refreshes the wrapper item at the event's cardId.
     */
    @Subscribe
    override fun clickGood(event: DiscoverCardClickGoodListener.DiscoverCardClickGoodEvent?) {
        event?.let {
            headerAndFooterWrapper.notifyItemChanged(it.cardId)
        }
    }

    /**
     * Reacts only to the community tab: it scrolls to the top and puts the layout into the
     * refreshing state. It returns early if the view is gone.
     */
    @Subscribe
    override fun onTabClick(event: TabClickForRefreshListener.TabClickForRefreshEvent?) {
        event?.let {
            if (it.tabIndex == TabType.TAB_COMMUNITY.index) {
                if (view == null) return

                requireView().findViewById<RecyclerView?>(R.id.swipe_target)
                    ?.scrollToPosition(0)
                requireView().findViewById<SwipeToLoadLayout?>(R.id.swipeToLoadLayout)
                    ?.setRefreshing(true)
            }
        }
    }

    /**
     * On login it checks the observer state again; on logout it hides the publish button at once.
     */
    @Subscribe
    override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
        if (UserManager.getInstance().isLogin()) {
            checkObserverPermission()
        } else {
            view?.findViewById<ImageView?>(R.id.img_publish)?.visibility = View.GONE
        }
    }

    /**
     * Reports a page view only when not hidden; the switch from hidden to shown is reported by
     * onHiddenChanged.
     */
    override fun onResume() {
        super.onResume()

        if (firstResume) {
            firstResume = false
        }

        if (!isHidden) {
            // PV上报
            trackPageView()

        }
    }
}
