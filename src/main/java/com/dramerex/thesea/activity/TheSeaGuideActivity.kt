/*
 * Drives a guide home screen: a banner, a menu strip, a horizontal tab strip and a vertical list
 * of sections, where each section has one tab at the same index. Loading is chained. onCreate
 * requests banner ads, then initData runs on success or failure. For logged-in users it first
 * fetches followed guides, then loads the home payload, which fills infoList and tabTitles in a
 * fixed order: hot, widely, live, then one section per classify tab once its follow state is
 * known. Tab clicks scroll the content list, and content scrolling moves the tab highlight, with
 * isTabClickScrolling keeping the two from fighting. RxBus events for login changes and guide
 * unlocks rerun the loading or subscribe to a guide.
 */
package com.dramerex.thesea.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.guide.adapter.GuideHomeAdapter
import com.dramerex.guide.adapter.GuideMenuAdapter
import com.dramerex.guide.adapter.GuideTabAdapter
import com.dramerex.thesea.api.GuideHomeType
import com.dramerex.thesea.api.OutSeaApi
import com.dramerex.outsea.guide.BaseClassifyHolder
import com.dramerex.outsea.guide.ClassifyGuideSimpleView
import com.dramerex.outsea.guide.GuideClassifyHolder
import com.dramerex.outsea.guide.GuideItemView
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.bean.data.response.LikeResponse
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideHomeInfo
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideInfoBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaGuideHomeResponse
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.customview.recycler.CenterSmoothScroller
import com.dramerex.lib_coremodel.events.GuideLockSuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import okhttp3.Call
import org.json.JSONObject

/**
 * Screen reached through the router at "/thesea/guide". It receives login-change and guide-lock
 * events through the RxBus subscriber methods below.
 */
@Route(path = "/thesea/guide")
class TheSeaGuideActivity : BaseActivity(), LoginStateChangeListener, GuideLockSuccessListener {

    /**
     * Tracks whether a tab click is driving the content scroll. It is set in onItemClick and
     * cleared when the content list goes idle, so onScrolled does not retarget the tab strip
     * during that animation.
     */
    var statusFlag: Boolean = false
    // true while a tab click drives the content list scroll
    var isTabClickScrolling = false
    /**
     * Lazy, so it binds tabTitles after the field initializers have run; the adapter shares the
     * same list instance that loadGuideHome and buildClassifyList fill.
     */
    private val tabAdapter: GuideTabAdapter by lazy { GuideTabAdapter(this, tabTitles) }
    /**
     * Index of the highlighted tab. Both the click handler and onScrolled keep it equal to the
     * last selection, so onScrolled only redraws when the first visible section changes.
     */
    private var selectedTabPosition = 0
    /**
     * Routing bean from the launching intent, used only to fill origin fields for screen tracking;
     * it may be null.
     */
    private var jumpUrl: JumpUrlBean? = null
    /**
     * lateinit because it is created in initView; the scroll listener and the tab click handler
     * both read it after that.
     */
    private lateinit var contentLayoutManager: LinearLayoutManager
    /**
     * Lazy manager for the horizontal tab strip, used both as its layout manager and to
     * smooth-scroll the strip to a selected tab.
     */
    private val centerLayoutManager: CenterLayoutManager by lazy { CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }


    /**
     * Titles of the top tabs
     */
    val tabTitles = ArrayList<String>()

    /**
     * Menu entries
     */
    val menuList = ArrayList<OutSeaGuideHomeResponse.Menu>()

    /**
     * Sections of the content list
     */
    val infoList = ArrayList<GuideHomeInfo>()

    /**
     * Guides the user follows
     */
    val focusList = ArrayList<MineFocusResponse>()

    /**
     * Lazy so that it wraps menuList and originParams once both exist; loadGuideHome refills
     * menuList in place and notifies the adapter.
     */
    private val menuAdapter: GuideMenuAdapter by lazy{ GuideMenuAdapter(this, menuList, originParams) }

    /**
     * The content view built for each classify section, keyed by section index; GuideClassifyDelegate
     * reuses it on rebind.
     */
    val classifyViews: HashMap<Int, View> = HashMap()

    /**
     * Section holders keyed by section index; guideLockSuccess looks one up by lockFragmentIndex
     * to find the guide to unlock.
     */
    val classifyHolders: HashMap<Int, BaseClassifyHolder> = HashMap()

    /**
     * Origin parameters passed to adapters, navigation and subscribe calls; readIntentParams fills
     * it before any of those run.
     */
    private val originParams: JumpUrlBean = JumpUrlBean()

    /**
     * Set from the home payload in loadGuideHome; footLinkUrl is the footer click target, and an
     * empty value makes the footer click do nothing.
     */
    var subscribeImageUrl = ""
    var footLinkUrl = ""

    /**
     * Section index and item index of a pending guide unlock; -1 means none is pending, and a
     * child index of -10 selects a GuideItemView's own category guide.
     */
    var lockFragmentIndex = -1
    var lockChildIndex = -1

    /** Whether the customised guides show all rows, not only the first five; the "more" bar sets it. */
    private var customizeExpanded = false

    fun isCustomizeExpanded(): Boolean = customizeExpanded

    fun setCustomizeExpanded(expanded: Boolean) {
        customizeExpanded = expanded
    }

    fun isShowAll(): Boolean = customizeExpanded

    /** The guide categories of the page, with the user's subscription to each. */
    fun getSubscribeData(): List<GuideClassifyBean> = infoList.mapNotNull { it.classify }

    /** The adapters and holders record the guide that a form is to unlock under these names. */
    fun setGroupPosition(position: Int) {
        lockFragmentIndex = position
    }

    fun setChildPosition(position: Int) {
        lockChildIndex = position
    }

    fun setClickGroupPosition(position: Int) = setGroupPosition(position)

    fun setClickChildPosition(position: Int) = setChildPosition(position)

    fun setAppointGroupPosition(position: Int) = setGroupPosition(position)

    fun setAppointPosition(position: Int) = setChildPosition(position)

    /**
     * Order matters: origin parameters must exist before initView builds adapters that hold them,
     * and the views must exist before loadAdvertisement's callbacks touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_the_sea_guide)
        // Registration lets the @Subscribe methods receive login and guide-lock events until
        // onDestroy unregisters.
        RxBus.getInstance().register(this)
        readIntentParams()
        initView()
        // Starts the loading chain; the banner decision is made before the home data arrives,
        // which the menu-visibility check in loadGuideHome relies on.
        loadAdvertisement()
    }

    /**
     * Unregisters from RxBus, the counterpart of the registration in onCreate, so events stop
     * reaching a finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * Reads the page parameters
     */
    private fun readIntentParams() {
        // The cast to a nullable type yields null when the extra is absent.
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?

        originParams.origin_module = "b42"
        originParams.origin_page = "p1"
        // Builds the spm as module, a dot, then page, here "b42.p1".
        originParams.origin_spm = originParams.origin_module + "." + originParams.origin_page
    }

    /**
     * Logged-in users get followed guides fetched first so loadGuideHome can mark them. Anonymous
     * users go straight to the home request.
     */
    private fun initData() {
        if (UserManager.getInstance().isLogin) {
            // load the followed guides first
            loadFocusList()
        } else {
            focusList.clear()
            loadGuideHome()
        }
    }

    /**
     * Fetches followed guides of type "category" into focusList, which loadGuideHome matches
     * against tab guide ids by relationId.
     */
    private fun loadFocusList() {
        MineApi.getInstance().getFocus("category", object : HttpCallBack<List<MineFocusResponse>>() {
            override fun onResponse(body: List<MineFocusResponse>?, code: Int) {
                // focusList is replaced only on a non-null body; the home load continues either way.
                if (body != null) {
                    focusList.clear()
                    focusList.addAll(body)
                }
                loadGuideHome()
            }

            // On failure the home still loads, just with focusList left as it was, so no guides
            // get marked as followed from this request.
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                loadGuideHome()
            }
        })
    }

    @SuppressLint("MissingInflatedId")
    private fun initView() {
        // The loading view stays until the first home response is handled in loadGuideHome.
        showLoadingView()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }

        // Horizontal strip for the menu entries; its adapter is menuAdapter and its visibility
        // follows whether the payload has menu items.
        val receiveviewmenu = findViewById<RecyclerView>(R.id.receiveviewmenu)
        receiveviewmenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        val tabRecyclerView = findViewById<RecyclerView>(R.id.recyclerview_tab)
        tabRecyclerView.layoutManager = centerLayoutManager

        // Vertical list of sections; item position n matches infoList[n] and tab n because only a
        // footer, not a header, is added.
        val recyclerView: RecyclerView = findViewById(R.id.recyclecontent)
        contentLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = contentLayoutManager

        // The section adapter is wrapped so a footer can follow the sections; it reads infoList
        // directly, so refreshes only need a notify.
        val baseRecyclerAdapter = HeaderFooterAdapter(GuideHomeAdapter(this, infoList, originParams))
        // Inflated with no parent; the footer's click target is read at click time, so a URL set
        // later by loadGuideHome still applies.
        val footView = layoutInflater.inflate(R.layout.footview_guide_end, null)
        footView.findViewById<LinearLayout>(R.id.ly_diycontent).setOnClickListener {
            if (!TextUtils.isEmpty(footLinkUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", footLinkUrl)
                    .withSerializable(JumpRouter.filterBeanKey, originParams)
                    .navigation(this)
            }
        }
        // Adds the footer after the sections, so section positions stay equal to infoList indices.
        baseRecyclerAdapter.addFooterView(footView)
        recyclerView.adapter = baseRecyclerAdapter
        receiveviewmenu.adapter = menuAdapter

        // Recolors the back icon, title and status bar as the app bar collapses or expands, but
        // only while the banner is showing.
        findViewById<AppBarLayout>(R.id.applayout).addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                state?.let {
                    // Without a banner the header keeps its default look, so state changes are
                    // ignored.
                    if (findViewById<BGABanner>(R.id.banner_main_alpha).isShown) {

                        // Expanded over the banner uses the white back icon and the same status
                        // bar call loadAdvertisement makes when a banner appears. Collapsed
                        // switches to the black icon and passes true as the last argument.
                        if (state === AppBarStateListener.State.EXPANDED) {
                            findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.ic_white_back)
                            findViewById<TextView>(R.id.tv_page_title).setTextColor(ContextCompat.getColor(this@TheSeaGuideActivity, com.pelvador.uilibs.R.color.c9color))
                            StatusBarUtils.setStatusBar(this@TheSeaGuideActivity, 0, 0.2f, false)
                        } else if (state === AppBarStateListener.State.COLLAPSED) {
                            findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.icon_btn_back_black)
                            findViewById<TextView>(R.id.tv_page_title).setTextColor(ContextCompat.getColor(this@TheSeaGuideActivity, com.pelvador.uilibs.R.color.c3color))
                            StatusBarUtils.setStatusBar(this@TheSeaGuideActivity, 0, 0.2f, true)
                        }
                    }
                }
            }
        })

        // Tab click: highlight the tab, center it in the strip, and scroll the content list to the
        // section with the same index.
        tabRecyclerView.adapter = tabAdapter
        tabAdapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Set before the content scroll starts so onScrolled, which ignores clicks while
                // isTabClickScrolling is true, doesn't move the highlight elsewhere.
                selectedTabPosition = position
                isTabClickScrolling = true
                tabAdapter.selectedPosition = position
                // Redraws the whole strip so the previous tab loses its highlight.
                tabAdapter.notifyDataSetChanged()

                // Scrolls the tab strip itself so the clicked tab moves into view.
                centerLayoutManager.smoothScrollToPosition(
                    findViewById(R.id.recyclerview_tab),
                    RecyclerView.State(),
                    position
                )
                // A fresh scroller per click; its target is the section index, which equals the
                // tab index. For example, tab 3 scrolls to the first classify section when hot,
                // widely and live are all present.
                val topSmoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(this@TheSeaGuideActivity)
                topSmoothScroller.targetPosition = position
                contentLayoutManager.startSmoothScroll(topSmoothScroller)

            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

        })
        // Keeps the tab highlight in step with user scrolling of the content list.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle ends a click-driven scroll, so later manual scrolls update the tabs again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isTabClickScrolling = false
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Skipped during click-driven scrolls; otherwise tabs passed on the way would
                // flash as selected.
                if (!isTabClickScrolling) {
                    val firstVisibleItem: Int = contentLayoutManager.findFirstVisibleItemPosition()

                    // Only acts when the top section changes. For example, scrolling so section 2
                    // is first selects tab 2, centers it, and records 2 so further scrolling
                    // inside that section does nothing.
                    if (selectedTabPosition != firstVisibleItem) {
                        tabAdapter.selectedPosition = firstVisibleItem
                        tabAdapter.notifyDataSetChanged()

                        centerLayoutManager.smoothScrollToPosition(
                            findViewById(R.id.recyclerview_tab),
                            RecyclerView.State(),
                            firstVisibleItem
                        )
                        selectedTabPosition = firstVisibleItem
                    }
                }
            }
        })
    }

    /**
     * Rebuilds menu, sections and tabs from the home payload. Hot, widely and live sections are
     * added now. Classify sections are appended later by buildClassifyList after the follow-state
     * request, so the notify here shows only the first part.
     */
    private fun loadGuideHome() {
        OutSeaApi.getInstance().getGuideHome(object : HttpCallBack<OutSeaGuideHomeResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(body: OutSeaGuideHomeResponse?, code: Int) {
                if (body != null) {
                    footLinkUrl = body.getFootLinkUrl()
                    subscribeImageUrl = body.getSubscribeImg()

                    // With no menu the strip is hidden, and the top container too unless the
                    // banner is showing.
                    if (body.menu == null || body.menu.isEmpty()) {
                        findViewById<RecyclerView>(R.id.receiveviewmenu)?.visibility = View.GONE
                        // The banner check is reliable here because loadAdvertisement ran first
                        // and chains into this load.
                        if (!findViewById<BGABanner>(R.id.banner_main_alpha).isShown) {
                            findViewById<LinearLayout>(R.id.viewtop).visibility = View.GONE
                        }
                    } else {
                        findViewById<RecyclerView>(R.id.receiveviewmenu)?.visibility = View.VISIBLE
                        menuList.clear()
                        menuList.addAll(body.menu)
                        findViewById<RecyclerView>(R.id.receiveviewmenu).adapter?.notifyDataSetChanged()
                    }

                    // Both lists are cleared together, so after a reload from onLoginStateChange
                    // each section index still matches its tab index.
                    infoList.clear()
                    tabTitles.clear()

                    // Each optional block appends one section and one tab title, so the order hot,
                    // widely, live fixes the first tab indices.
                    val hotBean = body.hot
                    hotBean?.let { bean ->
                        val info = GuideHomeInfo()
                        info.type = GuideHomeType.HOT.value
                        info.hotBean = bean
                        infoList.add(info)
                        tabTitles.add(bean.title)
                    }

                    // Widely gets a fixed tab title and triggers a like-state request for its
                    // guides.
                    val widely = body.widely
                    widely?.let { it1 ->
                        val info = GuideHomeInfo()
                        info.type = GuideHomeType.WIDELY.value
                        info.widely = it1
                        infoList.add(info)
                        tabTitles.add("\u5b9a\u5236\u6307\u5357")

                        // Joins guide ids with commas and no trailing comma, e.g. ids 4, 8, 15
                        // give "4,8,15".
                        val categoryIdBuilder: StringBuilder = StringBuilder()
                        for (index in it1.indices) {
                            categoryIdBuilder.append(it1[index].id)
                            if (index != it1.size - 1) {
                                categoryIdBuilder.append(",")
                            }
                        }

                        val relationId = categoryIdBuilder.toString()
                        // infoList.size - 1 is this section's index at this moment: 1 if hot was
                        // added, else 0. loadWidelyLikes updates that entry when the likes arrive.
                        loadWidelyLikes(relationId, infoList.size - 1)
                    }

                    // Live adds a section with a fixed tab title after widely.
                    val live = body.live
                    live?.let {
                        val info = GuideHomeInfo()
                        info.type = GuideHomeType.ZHIBO.value
                        info.live = it
                        infoList.add(info)
                        tabTitles.add("\u54c1\u7c7b\u51fa\u6d77\u76f4\u64ad")
                    }
                    // Classify tabs: build the comma-joined category keys and mark followed guides
                    // before asking for group follow state.
                    val tabList = body.tab
                    if (!tabList.isNullOrEmpty()) {
                        val categoryIdBuilder: StringBuilder = StringBuilder()
                        for (index in tabList.indices) {
                            val bean = tabList[index]
                            categoryIdBuilder.append(bean.categoryKey)
                            if (index != tabList.size - 1) {
                                categoryIdBuilder.append(",")
                            }
                            // mark guides the logged-in user already follows
                            if (focusList.isNotEmpty()) {
                                bean.list?.let {
                                    for (guideInfo in it) {
                                        for (focus in focusList) {
                                            if (guideInfo.id == focus.relationId) {
                                                guideInfo.isUserAppoint = true
                                                guideInfo.cancelId = focus.id
                                                // A match sets userAppoint and cancelId and adds the
                                                // follow's fansCount to count, e.g. count 10 with
                                                // fansCount 5 becomes 15.
                                                guideInfo.count = guideInfo.count + focus.fansCount
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Keys joined the same way as the widely ids, e.g. "a,b,c"; the classify
                        // sections get appended from loadClassifyFollow's callback path.
                        val lCategoryIds = categoryIdBuilder.toString()
                        loadClassifyFollow(lCategoryIds, tabList)
                    }
                    // Refreshes tabs and sections with what is built so far and drops the loading
                    // view. This runs before any classify sections arrive.
                    findViewById<RecyclerView>(R.id.recyclerview_tab).adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recyclecontent).adapter?.notifyDataSetChanged()
                    dismissLoadingView()

                }
            }
        })
    }


    /**
     * Loads the subscribe state of the categories before adding them to the list
     */
    private fun loadClassifyFollow(categoryIds: String, tabList: MutableList<GuideClassifyBean>) {
        // Logged-in users get each tab's haveSubscribe and cancelId filled from the follow-state
        // response. Every path, success, error or logged out, ends in buildClassifyList so the
        // sections are always appended.
        if (UserManager.getInstance().isLogin) {
            CoreApi.getInstance().isFocusObserver(categoryIds, "category_group", object : HttpCallBack<MutableList<IsFocusObserverResponse>>() {
                override fun onResponse(
                    body: MutableList<IsFocusObserverResponse>?,
                    code: Int
                ) {
                    // Matches tabs to responses by categoryKey. cancelId is set only for followed
                    // entries, and a null body leaves the tabs unchanged.
                    body?.let {
                        for (bean in tabList) {
                            for (focusResponse in it) {
                                if (bean.categoryKey == focusResponse.key) {
                                    bean.isHaveSubscribe = focusResponse.isIsFollow
                                    if (focusResponse.isIsFollow) {
                                        bean.cancelId = focusResponse.id
                                    }
                                }
                            }

                        }
                    }
                    // Runs even when the body is null, so tabs appear without follow state.
                    buildClassifyList(tabList)
                }

                override fun onError(call: Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    // On a request failure the sections are still built, without follow state.
                    buildClassifyList(tabList)

                }

            })
        } else {
            // Logged-out users skip the request; no follow state applies.
            buildClassifyList(tabList)
        }
    }

    /**
     * Loads the like state of the customized guides
     *
     * @param categoryIds comma separated guide ids
     */
    private fun loadWidelyLikes(categoryIds: String, infoPosition: Int) {
        // Marks each widely guide's like state and like count, matching bean.id as text against
        // the response relationId.
        CoreApi.getInstance().getLikeList("widelycategory", categoryIds, object : HttpCallBack<List<LikeResponse>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(body: List<LikeResponse>?, code: Int) {
                if (body != null) {
                    // infoPosition was captured when the widely section was added; it still points
                    // there because later sections are only appended after it.
                    val info = infoList[infoPosition]

                    info.widely?.let {
                        for (bean in it) {
                            for (likeResponse in body) {
                                // Ids are compared as strings, e.g. id 42 matches relationId "42".
                                if (bean.id.toString() == likeResponse.relationId) {
                                    bean.isLikeLook = likeResponse.isLike
                                    bean.selectCount = likeResponse.likeCount
                                }
                            }

                        }
                        findViewById<RecyclerView>(R.id.recyclecontent).adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Loads the banner ads, then the page data
     */
    private fun loadAdvertisement() {
        // Requests banner ads for this page. A non-empty selection shows the banner and hides the
        // top container. Either outcome then continues to initData.
        CoreApi.getInstance().getAdvertSystem("app_category_index", "", "", object : HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(body: AdvertisSystemResponse?, code: Int) {
                if (body != null) {
                    body.data?.let { data ->
                        val advertisementList = AdvertSelector.selectContents(SystemAdRequest("rotation", "", 1125.0, 690.0, data))
                        // With nothing selected the banner's visibility is left unchanged and the
                        // header keeps its default colors.
                        if (advertisementList.isNotEmpty()) {
                            findViewById<BGABanner>(R.id.banner_main_alpha).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.viewtop).visibility = View.GONE

                            setupBanner(advertisementList)
                            findViewById<ImageView>(R.id.img_back)
                                .setImageResource(R.mipmap.ic_white_back)
                            findViewById<TextView>(R.id.tv_page_title).setTextColor(ContextCompat.getColor(this@TheSeaGuideActivity, com.pelvador.uilibs.R.color.c9color))
                            StatusBarUtils.setStatusBar(this@TheSeaGuideActivity, 0, 0.2f, false)
                        }
                    }
                }
                // Called after the banner decision on every non-error response, even with a null
                // body, so page data always loads.
                initData()
            }

            // An ad failure does not block the page; the data load still starts.
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                initData()
            }
        })
    }

    /**
     * Feeds image URLs to the banner, loads each with Glide, and routes clicks to the ad's link.
     * The click handler indexes advertisementList by the banner position, which lines up with
     * imageUrlList because both keep the same order.
     */
    private fun setupBanner(advertisementList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        val imageUrlList = ArrayList<String>()
        for (bean in advertisementList) {
            imageUrlList.add(bean.imgUrl)
        }
        findViewById<BGABanner>(R.id.banner_main_alpha).setAdapter(object : BGABanner.Adapter<ImageView, String> {
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: String?, position: Int) {
                itemView?.let {
                    GlideManager.with(this@TheSeaGuideActivity).load(model).fitCenter().into(it)
                }
            }
        })
        // position is the index into the same list the URLs came from, so
        // advertisementList[position] is the clicked ad.
        findViewById<BGABanner>(R.id.banner_main_alpha).setDelegate { banner, itemView, model, position ->
            val bean = advertisementList[position]
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", bean.linkUrl)
                .withSerializable("filterbean", originParams)
                .navigation(this@TheSeaGuideActivity)
        }

        // Turns auto-play off when there are fewer than two images: one image stays still, while
        // three rotate.
        findViewById<BGABanner>(R.id.banner_main_alpha).setData(imageUrlList, null)
        if (imageUrlList.size < 2) {// a single image does not rotate
            findViewById<BGABanner>(R.id.banner_main_alpha).setAutoPlayAble(false)
        }
    }

    /**
     * Reloads the page when the login state changes so the follow state is refreshed
     *
     * @param state
     */
    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        // Reruns the whole data chain, which refetches follows when logged in and clears and
        // rebuilds the sections and tabs.
        initData()
    }

    /**
     * Appends one classify section and one tab per category, in list order, after the hot, widely
     * and live entries, then refreshes both lists.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun buildClassifyList(list: MutableList<GuideClassifyBean>) {
        for (bean in list) {
            var childList = bean.child
            // prepend an "all" entry to non-empty child lists
            if (!childList.isNullOrEmpty()) {
                // The new head entry copies the parent's id and indexStyleM and has a fixed title.
                // A parent with children [x, y] gets child [head, x, y], while an empty or null
                // child list is left as is.
                val tempList = ArrayList<GuideClassifyBean>()
                val beanAll = GuideClassifyBean()
                beanAll.title = "\u5168\u90e8"
                beanAll.id = bean.id
                beanAll.indexStyleM = bean.indexStyleM
                tempList.add(beanAll)
                tempList.addAll(childList)
                bean.child = tempList
            }

            // The section is added together with its tab title, so the tab index keeps matching
            // the section index.
            val info = GuideHomeInfo()
            info.type = GuideHomeType.CLASSIFY.value
            info.classify = bean
            infoList.add(info)

            tabTitles.add(bean.title)

        }

        // Safe-call lookups keep the refresh from crashing if a view is missing from the layout.
        findViewById<RecyclerView>(R.id.recyclerview_tab)?.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.recyclecontent)?.adapter?.notifyDataSetChanged()
    }

    /**
     * Subscribes to the guide at path with a callback that updates the holder's items, then
     * records a collect for the category id with origin fields copied from originParams.
     */
    private fun handleGuideClick(path: String, id: Int, fragment: BaseClassifyHolder?) {
        CoreApi.getInstance().subscribeAll(path, "category", originParams, GuideSubscribeCallBack(fragment, this))
        // This local shadows the field, so the lines below read the field through
        // this.originParams while filling the OriginData copy.
        val originParams = OriginData()
        originParams.origin_module = this.originParams.origin_module
        originParams.origin_page = this.originParams.origin_page
        originParams.origin_spm = this.originParams.origin_spm
        originParams.origin = this@TheSeaGuideActivity.originParams.origin
        CoreApi.getInstance().collect(id, "category", originParams, null)
    }

    /**
     * The screen is identified by the activity's local class name.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Builds view tracking properties with fixed page labels and origin data from jumpUrl. The
     * bean is serialized by fastjson and then parsed into an org.json object.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.`set$title`("\u54c1\u7c7b\u51fa\u6d77\u6307\u5357")
        bean.page_type = "\u9996\u9875"
        bean.setBusiness_module("\u51fa\u6d77\u6307\u5357")
        OriginTracker.fillViewScreenOrigin(bean, this.jumpUrl)
        // The second argument asks fastjson for pretty-formatted output; the text is parsed
        // straight back into a JSONObject.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    /**
     * Handles a guide-unlock event. It reads the pending guide from classifyHolders, asks the server
     * to unlock it, and on a true result subscribes to it through handleGuideClick.
     */
    @Subscribe
    override fun guideLockSuccess(event: GuideLockSuccessListener.GuideLockSuccessEvent?) {
        // Returns early when no unlock is pending (either index -1) or the section index is past
        // the end of infoList.
        if (lockFragmentIndex == -1 || infoList.size <= lockFragmentIndex || lockChildIndex == -1) {
            return
        }
        // No holder is registered for that index means nothing happens.
        val fragment: BaseClassifyHolder? = classifyHolders[lockFragmentIndex]
        fragment?.let {
            var path = ""
            var type = ""
            var categoryId = 0
            if (it is GuideClassifyHolder) {
                if (it.dataList.size > lockChildIndex) {
                    val guideInfoBean: GuideInfoBean = it.dataList[lockChildIndex]
                    path = guideInfoBean.path
                    type = guideInfoBean.showType
                    categoryId = guideInfoBean.id
                }
            } else if (it is ClassifyGuideSimpleView) {
                if (it.dataList.size > lockChildIndex) {
                    val guideInfoBean: GuideInfoBean = it.dataList[lockChildIndex]
                    path = guideInfoBean.path
                    type = guideInfoBean.showType
                    categoryId = guideInfoBean.id
                }
            } else if (it is GuideItemView) {
                if (it.dataList.size > lockChildIndex) {

                    // For GuideItemView, -10 passes the size check (size is never negative) and
                    // selects categoryGuideInfoBean instead of a list item.
                    var guideInfoBean: GuideInfoBean?
                    // -10 selects the holder's own category guide instead of a list item
                    if (lockChildIndex == -10) {
                        guideInfoBean = it.guideInfo
                    } else {
                        guideInfoBean = it.dataList[lockChildIndex]
                    }

                    if (guideInfoBean != null) {
                        path = guideInfoBean.path
                        type = guideInfoBean.showType
                        categoryId = guideInfoBean.id
                    }
                }

            }
            // An empty path means no guide was found, and then no request is sent.
            if (!TextUtils.isEmpty(path)) {
                val fragment1: BaseClassifyHolder? = fragment
                // The unlock request is sent with the guide's path and showType; the result only
                // matters when it is true.
                OutSeaApi.getInstance().lockGuide("category", path, type, object : HttpCallBack<Boolean>() {
                    override fun onResponse(body: Boolean?, code: Int) {
                        if (body != null) {
                            // Only a true body proceeds, subscribing to and collecting the guide.
                            // False or null leaves the state as it was.
                            if (body) {
                                handleGuideClick(path, categoryId, fragment1)
                            }
                        }
                    }
                })
            }
        }


    }
}
