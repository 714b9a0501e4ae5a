/*
 * Builds the boss-member channel screen: a pull-to-refresh list whose header holds an advert
 * banner and three entry tiles with "new" dots, followed by content rows from the index response.
 * onCreate registers for bus events, reads launch extras into the origin-tracking bean, builds the
 * views, then starts the advert request and the index request. These run independently, and the
 * index callback chains into user info, which may chain into company info and a verify-state
 * request. Callbacks share state through fields: indexResponse, userInfo, adList, contentList and
 * scrollRange. Dialogs are queued on a DialogManager created in initView and shown through
 * showCurrent.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.adapter.BossIndexAdapter
import com.dramerex.bossdialog.BossDialogType
import com.dramerex.bossdialog.BossFeedbackDialog
import com.dramerex.bossdialog.DialogManager
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.customview.AutoScrollRecyclerView
import com.dramerex.data.bossmember.response.BossCompanyInfoResponse
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.data.bossmember.response.BossMemberIndexResponse
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R

import okhttp3.Call

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject
import com.dramerex.module_personal.data.response.VerifyStateResponse

/**
 * 老板会员首页 - 频道页面
 */
@Route(path = "/bossmember/index")
class BossMemberIndexActivity : BaseActivity(), LoginStateChangeListener, BossRightStateChangeListener {

    /**
     * Last successful index payload, null until the first load. Click handlers and
     * updateNewMarkers read it, so the activity tile does nothing and no dot changes until it
     * arrives.
     */
    private var indexResponse: BossMemberIndexResponse? = null
    /**
     * Written by every user-info callback, even with null; onMemberCardClick ignores taps while it
     * is null.
     */
    private var userInfo: BossUserinfoResponse? = null
    /**
     * Launch bean from the intent, possibly null; only getTrackProperties reads it, through
     * fillViewScreenOrigin.
     */
    private var jumpUrlBean: JumpUrlBean? = null
    /**
     * Intent extra, default 0. A positive value is consumed once by loadCompanyInfo and then reset
     * to 0, so the feedback dialog appears at most once per screen instance.
     */
    private var uniMpStatus = 0
    /**
     * Running sum of vertical scroll deltas, only accumulated while ads exist; refresh does not
     * reset it.
     */
    private var scrollY = 0
    private var headViewHeight = 0
    /**
     * Toolbar height plus status bar height, measured 500 ms after initView; while it is 0 the
     * scroll listener leaves the toolbar alone.
     */
    private var scrollRange = 0
    /**
     * Origin source for every outgoing JumpUrlBean built here, and the same instance is handed to
     * BossIndexAdapter.
     */
    private var originBean: JumpUrlBean = JumpUrlBean()

    /**
     * Created in initView; all member and rights dialogs are queued on this one instance.
     */
    private var popupHelper: DialogManager? = null

    // 内容列表
    private val contentList = ArrayList<BossIndexContentBean>()

    // 广告列表
    private val adList = ArrayList<ContentsBean>()

    // 按位置缓存的自动滚动列表
    private var bannerViews = HashMap<Int, AutoScrollRecyclerView>()

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_member_home)

        // Registers before any request starts so login and rights events are delivered while data
        // loads; onDestroy unregisters.
        RxBus.getDefault().register(this)

        // Order matters: initView fills the header view fields that the data callbacks write into,
        // so initData must come after it or those safe calls would silently skip.
        readIntentExtras()

        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        // Stops scrolling for every cached list whose key falls in 0 until contentList.size.
        stopAllAutoScroll()
    }

    // ==================== 数据初始化 ====================

    private fun readIntentExtras() {
        if (intent.hasExtra(JumpRouter.filterBeanKey)) {
            // The extra is cast to a nullable bean; when present, its origin and UTM values are
            // copied into originBean.
            jumpUrlBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
            jumpUrlBean?.let { OriginTracker.fillOriginAndUtm(it, originBean) }
        }
        uniMpStatus = intent.getIntExtra("uniMpStatus", 0)
        // Module and page are set after the copy, so these literals always win; the spm becomes
        // their dot-joined value, e.g. "b30.p23".
        originBean.origin_module = "b30"
        originBean.origin_page = "p23"
        originBean.origin_spm = "${originBean.origin_module}.${originBean.origin_page}"
    }

    private fun initData() {
        // Adverts load in parallel with the index, and either callback may arrive first.
        loadAdvertisement()

        // A null response skips the whole body except dismissing the loading view and the refresh
        // indicator.
        BossMemberApi.getLazyInstance().getBossIndex(object : HttpCallBack<BossMemberIndexResponse>() {
            override fun onResponse(response: BossMemberIndexResponse?, code: Int) {
                if (response != null) {
                    indexResponse = response
                    dismissLoadingView()

                    val latestActive = response.lastActive
                    // With no latest activity, only the activity title gets the fallback text; the
                    // intelligence text keeps its previous value.
                    if (latestActive == null) {
                        tvActTitle?.text = "点击查看更多活动"
                    } else {
                        tv_intelli_new?.text = latestActive.title
                        tvActTitle?.text = latestActive.activeTitle
                    }

                    // indexResponse is assigned above first, because updateNewMarkers and later
                    // clicks read it.
                    loadUserInfo()
                    updateNewMarkers()
                    updateContentList(response.lastContent)

                    // Ends the pull-to-refresh spinner started by the refresh listener in
                    // initView.
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)?.isRefreshing = false
                } else {
                    dismissLoadingView()
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)?.isRefreshing = false
                }
            }

            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                dismissLoadingView()
                findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)?.isRefreshing = false
            }
        })
    }

    private fun loadUserInfo() {
        BossMemberApi.getLazyInstance().getUserInfo(object : HttpCallBack<BossUserinfoResponse>() {
            override fun onResponse(response: BossUserinfoResponse?, code: Int) {
                // Stored before it is read back, so onMemberCardClick sees the same object that
                // this check used.
                setUserInfo(response)
                val info = getUserInfo()
                if (info != null && UserManager.getInstance().isLogin()) {
                    val cardStatus = info.cardStatus
                    // Any card status other than 1 triggers the company-info lookup, which may
                    // show the feedback or rights dialog.
                    if (cardStatus != 1) {
                        loadCompanyInfo()
                    }

                    val remainDays = info.days
                    // Stored day count, defaulting to 365 when nothing has been saved.
                    val expiredDays = UserManager.getInstance().getInt("boss_member_pop_not_normal", 365)

                    var experienceDays = 365
                    val bossConfigJson = UserManager.getInstance().getString("system_config_info")
                    if (!TextUtils.isEmpty(bossConfigJson)) {
                        val configResponse = JsonUtils.parseClass(bossConfigJson, AppUpdateResponse::class.java)
                        if (configResponse != null) {
                            // Derived from config when present, e.g. bossExperienceDay 30 and days
                            // 28 give 30 - 28 + 1 = 3; an empty or unparsable config leaves 365.
                            experienceDays = configResponse.bossConfig.bossExperienceDay - remainDays + 1
                        }
                    }

                    // For a stored value in [23,31) the popup needs remainDays in [29,31) and the
                    // stored value below 29. So stored 25 with 30 days left shows it, and stored
                    // 30 shows nothing. Otherwise, e.g. with the default 365, any remainDays in
                    // [23,31) shows it.
                    if (23 <= expiredDays && expiredDays < 31) {
                        if (29 <= remainDays && remainDays < 31 && 23 <= expiredDays && expiredDays < 29) {
                            showExperiencePopup(info, experienceDays)
                        }
                    } else if (23 <= remainDays && remainDays < 31) {
                        showExperiencePopup(info, experienceDays)
                    }
                }
            }
        })
    }

    private fun showExperiencePopup(userinfo: BossUserinfoResponse, experienceDays: Int) {
        // Only starts the verify-state request; the user info, this activity and experienceDays
        // are handed to its callback.
        BossMemberApi.getLazyInstance().getVerifyState(VerifyStateCallBack(userinfo, this, experienceDays))
    }

    private fun loadCompanyInfo() {
        BossMemberApi.getLazyInstance().getCompanyInfo(object : HttpCallBack<BossCompanyInfoResponse>() {
            override fun onResponse(response: BossCompanyInfoResponse?, code: Int) {
                if (response != null) {
                    // A pending launch status takes precedence, so the rights-effect dialog is not
                    // queued in the same callback.
                    if (uniMpStatus > 0) {
                        // Status 997 opens the dialog with type 2 and empty text. Any other
                        // positive status is passed as the type with the activation text. The
                        // click listener closes the screen.
                        val content = if (uniMpStatus == 997) {
                            BossFeedbackDialog(this@BossMemberIndexActivity, 2, "")
                        } else {
                            BossFeedbackDialog(this@BossMemberIndexActivity, uniMpStatus, "会员已激活")
                        }
                        content.setClickListener(View.OnClickListener {
                            finish()
                        })
                        if (!this@BossMemberIndexActivity.isDestroyed()) {
                            content.show()
                        }
                        // Cleared so later user-info reloads after login or rights events do not
                        // show the dialog again.
                        uniMpStatus = 0
                    } else if (response.isPass && !this@BossMemberIndexActivity.isDestroyed()) {
                        val jumpUrlBean = JumpUrlBean()
                        jumpUrlBean.origin_module = originBean.origin_module
                        jumpUrlBean.origin_page = originBean.origin_page
                        jumpUrlBean.business_module = "付费会员"
                        jumpUrlBean.page_type = "老板会员频道页"
                        jumpUrlBean.title = "企业认证用户的会员权益生效弹窗"
                        // The dialog is queued first, then the manager's current dialog is shown.
                        getPopupHelper()?.addDialog(this@BossMemberIndexActivity, BossDialogType.RIGHTS_EFFECT, jumpUrlBean, null)
                        getPopupHelper()?.showCurrent()
                    }
                }
            }
        })
    }

    private fun loadAdvertisement() {
        // Requests adverts for the "app_boss_index" slot; the result decides between the banner
        // layout and the plain toolbar layout.
        CoreApi.getInstance().getAdvertSystem("app_boss_index", "", "", object : HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(response: AdvertisSystemResponse?, code: Int) {
                if (response != null) {
                    val oldDatas = response.data
                    // Cleared only on a non-null response; a null response keeps the previous
                    // list, and its emptiness then picks the layout.
                    adList.clear()
                    if (oldDatas != null && oldDatas.isNotEmpty()) {
                        // All returned ads go to AdvertSelector, and only its selection fills
                        // adList.
                        val schedule = SystemAdRequest("rotation", "", 1125.0, 633.0, oldDatas)
                        val scheduledAds = AdvertSelector.selectContents(schedule)
                        adList.addAll(scheduledAds)
                    }
                }

                // 处理空列表
                if (adList.isEmpty()) {
                    // No ads: the banner is hidden, the top spacers are shown and the toolbar is
                    // fully opaque, since the scroll listener skips fading when adList is empty.
                    banner?.visibility = View.GONE
                    findViewById<View>(R.id.viewtop)?.visibility = View.VISIBLE
                    viewspace?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.toolbar).alpha = 1f
                    StatusBarUtils.setStatusBarColor(this@BossMemberIndexActivity, Color.BLACK, 0f, true)
                } else {
                    banner?.visibility = View.VISIBLE
                    findViewById<View>(R.id.viewtop)?.visibility = View.GONE
                    viewspace?.visibility = View.GONE
                    StatusBarUtils.setStatusBarColor(this@BossMemberIndexActivity, Color.BLACK, 0f, false)
                    // Binds the banner only on this path, so it is rebound on every refresh that
                    // returns ads.
                    setupBanner()
                }
            }

            // Same layout as the empty case, except the status bar is left unchanged and adList
            // keeps its contents.
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                banner?.visibility = View.GONE
                findViewById<View>(R.id.viewtop)?.visibility = View.VISIBLE
                viewspace?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.toolbar).alpha = 1f
            }
        })
    }

    // ==================== 轮播图 ====================

    private fun setupBanner() {
        if (adList.isNotEmpty()) {
            // Passes the current list with no tip texts; adList itself is the data source.
            banner?.setData(adList, null)
            banner?.setAdapter(object : BGABanner.Adapter<ImageView, ContentsBean> {
                override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: ContentsBean?, position: Int) {
                    // Loads each ad image centre-cropped into its item view, with the holder image
                    // as placeholder and error image.
                    val options = GlideManager.with(this@BossMemberIndexActivity)
                        .load(model?.imgUrl)
                        .centerCrop()
                        .placeholder(com.pelvador.uilibs.R.mipmap.holder)
                        .error(com.pelvador.uilibs.R.mipmap.holder)
                    options.into(itemView!!)
                }
            })
            banner?.setDelegate(object : BGABanner.Delegate<ImageView, ContentsBean> {
                override fun onBannerItemClick(banner: BGABanner?, itemView: ImageView?, model: ContentsBean?, position: Int) {
                    // A tap builds a fresh origin bean tagged as the top banner, stamps the spm
                    // through copyWithSpm and hands action, sub image and link to
                    // GeneralClickUtils; a null model is ignored.
                    if (model != null) {
                        val bean = JumpUrlBean()
                        bean.origin_module = originBean.origin_module
                        bean.origin_page = originBean.origin_page
                        bean.origin_terms = "顶部banner"
                        val copyWithSpm = OriginTracker.copyWithSpm(bean)
                        GeneralClickUtils.buttonClick(
                            this@BossMemberIndexActivity,
                            model.action,
                            model.subImgUrl,
                            model.linkUrl,
                            copyWithSpm,
                            null
                        )
                    }
                }
            })
            // A single ad gets no autoplay.
            if (adList.size == 1) {
                banner?.setAutoPlayAble(false)
            } else {
                // setData above started no autoplay while the flag was off from a single-ad load.
                banner?.setAutoPlayAble(true)
                banner?.startAutoPlay()
            }
        }
    }

    // ==================== 视图初始化 ====================

    private fun initView() {
        // Stays visible until the first index reply, success or failure, calls dismissLoadingView.
        showLoadingView()

        popupHelper = DialogManager()

        findViewById<ImageView>(R.id.iv_back_white).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Load-more is off; pulling down reruns initData, refreshing both adverts and index.
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setLoadMoreEnabled(false)
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener {
            initData()
        }
        // The wrapper shares contentList by reference, so updateContentList mutates that list in
        // place and notifies the wrapper.
        val adapter = HeaderFooterAdapter(BossIndexAdapter(this, contentList, originBean))
        val headView = layoutInflater.inflate(R.layout.head_boss_index_top, null)
        val footView = layoutInflater.inflate(R.layout.footview_boss_index, null)
        // Header view fields are bound before initData starts, because its callbacks write into
        // them.
        initHeadView(headView)
        adapter.addHeader(headView)
        adapter.addFooter(footView)
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 只有在有广告时才处理滚动逻辑
                if (adList.isNotEmpty()) {
                    scrollY += dy
                    if (scrollRange > 0) {
                        // Fade ratio, e.g. scrollRange 200 and scrollY 100 give 0.5. abs means
                        // negative sums fade as well, and a sum of 0 restores the transparent
                        // toolbar and white status bar.
                        val alpha: Float = abs(scrollY).toFloat() / scrollRange.toFloat()
                        if (alpha > 0) {
                            findViewById<LinearLayout>(R.id.toolbar).alpha = alpha
                            StatusBarUtils.setStatusBarColor(this@BossMemberIndexActivity, Color.BLACK, 0f, true)
                        } else {
                            findViewById<LinearLayout>(R.id.toolbar).alpha = 0f
                            StatusBarUtils.setStatusBarColor(this@BossMemberIndexActivity, Color.WHITE, 0f, false)
                        }
                    }
                }
            }
        })

        // Delayed 500 ms so the header and toolbar have been laid out and report real heights;
        // until then scrollRange stays 0.
        findViewById<RecyclerView>(R.id.swipe_target).postDelayed({
            headViewHeight = headView.height
            scrollRange = findViewById<LinearLayout>(R.id.toolbar).height
            scrollRange += StatusBarUtils.getStatusBarHeight(this)
        }, 500)
    }

    /**
     * Header views, null until initHeadView binds them from the inflated header.
     */
    private var banner: BGABanner? = null
    private var llIntelligence: RelativeLayout? = null
    private var rlActivity: LinearLayout? = null
    private var rlHelp: RelativeLayout? = null
    private var ivIntelNew: ImageView? = null
    private var ivActivityNew: ImageView? = null
    private var ivInterviewNew: ImageView? = null
    private var viewFlipper: ViewFlipper? = null
    private var tv_intelli_new: TextView? = null
    private var tvActTitle: TextView? = null
    private var viewspace: View? = null

    private fun initHeadView(headview: View) {
        banner = headview.findViewById<BGABanner>(R.id.myBanner)
        llIntelligence = headview.findViewById<RelativeLayout>(R.id.llIntelligence)
        rlActivity = headview.findViewById<LinearLayout>(R.id.rlActivity)
        rlHelp = headview.findViewById<RelativeLayout>(R.id.rlHelp)
        ivIntelNew = headview.findViewById<ImageView>(R.id.ivIntelNew)
        ivActivityNew = headview.findViewById<ImageView>(R.id.ivActivityNew)
        ivInterviewNew = headview.findViewById<ImageView>(R.id.ivInterviewNew)
        tv_intelli_new = headview.findViewById<TextView>(R.id.tv_intelli_new)
        tvActTitle = headview.findViewById<TextView>(R.id.tvActTitle)
        viewFlipper = headview.findViewById<ViewFlipper>(R.id.viewFlipper)
        viewspace = headview.findViewById<View>(R.id.viewspace)
        // Always navigates to the report page. Only when the index has a document id is that id
        // stored as seen and the markers redrawn, which hides its dot.
        llIntelligence?.setOnClickListener {
            //点击今日情报
            val jumpUrlBean = JumpUrlBean()
            jumpUrlBean.origin_module = originBean.origin_module
            jumpUrlBean.origin_page = originBean.origin_page
            jumpUrlBean.origin_terms = "顶部_老板报告"

            var journeyBean = OriginTracker.copyWithSpm(jumpUrlBean)

            ARouter.getInstance().build("/bossmember/bossreport").withSerializable(JumpRouter.filterBeanKey, journeyBean).navigation(this)
            if (indexResponse != null && !TextUtils.isEmpty(indexResponse?.getLatestDocumentId())) {
                UserManager.getInstance()
                    .putString("latestIntelligenceId", indexResponse?.latestDocumentId)
                updateNewMarkers()
            }
        }
        rlActivity?.setOnClickListener {
            // Does nothing until the index has loaded. It navigates only when a link exists, but
            // marks the activity as seen whenever an id exists.
            indexResponse?.let {
                val jumpUrlBean = JumpUrlBean()
                jumpUrlBean.origin_module = originBean.origin_module
                jumpUrlBean.origin_page = originBean.origin_page
                jumpUrlBean.origin_terms = "顶部_会员活动"

                var journeyBean = OriginTracker.copyWithSpm(jumpUrlBean)

                if (!TextUtils.isEmpty(it.activityLinkUrl)) {
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", it.activityLinkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, journeyBean).navigation(this)
                }
                if (!TextUtils.isEmpty(indexResponse?.latestActivityId)) {
                    UserManager.getInstance()
                        .putString("latestActivityId", indexResponse?.latestActivityId)
                    updateNewMarkers()
                }
            }
        }
        // Always navigates to the interview page, then marks the latest article as seen when an id
        // exists.
        rlHelp?.setOnClickListener {
            //老板专访
            val jumpUrlBean = JumpUrlBean()
            jumpUrlBean.origin_module = originBean.origin_module
            jumpUrlBean.origin_page = originBean.origin_page
            jumpUrlBean.origin_terms = "顶部_老板专访"

            var journeyBean = OriginTracker.copyWithSpm(jumpUrlBean)

            ARouter.getInstance().build("/bossmember/interview").withSerializable(JumpRouter.filterBeanKey, journeyBean).navigation(this)
            if (!TextUtils.isEmpty(indexResponse?.getLastArticleId())) {
                UserManager.getInstance().putString("latestInterviewId", indexResponse?.lastArticleId)
                updateNewMarkers()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateContentList(list: List<BossIndexContentBean>?) {
        if (list != null) {
            contentList.clear()
            contentList.addAll(list)
            findViewById<RecyclerView>(R.id.swipe_target)?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Redraws all three dots from indexResponse and the ids stored when each tile was tapped.
     */
    private fun updateNewMarkers() {
        indexResponse?.let { response ->
            val latestIntelId = UserManager.getInstance().getString("latestIntelligenceId")
            val latestActivityId = UserManager.getInstance().getString("latestActivityId")
            val latestInterviewId = UserManager.getInstance().getString("latestInterviewId")

            // A dot shows when the response has an id that differs from the stored one. For
            // example, stored "a" and latest "b" show the dot, and tapping stores "b" and hides
            // it. Before any tap the stored value differs from any id, so the dot shows.
            if (!TextUtils.isEmpty(response.getLatestDocumentId()) && latestIntelId != response.getLatestDocumentId()) {
                ivIntelNew?.visibility = View.VISIBLE
            } else {
                ivIntelNew?.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(response.getLatestActivityId()) && latestActivityId != response.getLatestActivityId()) {
                ivActivityNew?.visibility = View.VISIBLE
            } else {
                ivActivityNew?.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(response.getLastArticleId()) && latestInterviewId != response.getLastArticleId()) {
                ivInterviewNew?.visibility = View.VISIBLE
            } else {
                ivInterviewNew?.visibility = View.GONE
            }
        }
    }

    // ==================== 轮播图控制 ====================

    fun stopAllAutoScroll() {
        // Visits only the keys 0 until contentList.size in bannerViews; keys with no view are
        // skipped by the safe call.
        for (i in 0 until contentList.size) {
            val view = bannerViews[i]
            view?.stopAutoScroll()
        }
    }

    fun startAutoScroll(position: Int) {
        // A position with no cached view does nothing.
        val view = bannerViews[position]
        view?.startAutoScroll()
    }

    // ==================== 事件处理 ====================

    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        // A login change reloads only user info and its popups, not the index or adverts.
        loadUserInfo()
    }

    @Subscribe
    override fun onStateChange(state: BossRightStateChangeListener.BossRightState?) {
        // Reacts only to SUCCESS on a screen that is not finishing, and waits 2 s before reloading
        // user info.
        if (state == BossRightStateChangeListener.BossRightState.SUCCESS && !isFinishing()) {
            findViewById<ViewGroup>(R.id.mSwipeToLoadLayout)?.postDelayed({
                loadUserInfo()
            }, 2000)
        }
    }

    /**
     * Logged-out users go to login. Otherwise userInfo.cardStatus picks the action: 1 opens the
     * adviser link from the loaded index, 2, 3 and 4 queue their member dialogs, and any other
     * value or a null userInfo does nothing.
     */
    fun onMemberCardClick() {
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(this)
            return
        }
        userInfo?.also { userinfo ->
            when (userinfo.cardStatus) {
                1 -> {
                    // Nothing happens for status 1 until the index response has loaded.
                    val response = getIndexResponse()
                    if (response != null) {
                        val bean = JumpUrlBean()
                        bean.origin_module = originBean.origin_module
                        bean.origin_page = originBean.origin_page
                        bean.origin_terms = "出海帮忙"
                        val copyWithSpm = OriginTracker.copyWithSpm(bean)
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", response.adviserLinkUrl)
                            .withSerializable(JumpRouter.filterBeanKey, copyWithSpm).navigation(this)
                    }
                }

                2 -> {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = "出海帮忙"
                    jumpUrlBean.business_module = "付费会员"
                    jumpUrlBean.page_type = "老板会员频道页"
                    jumpUrlBean.title = "体验会员认证提醒弹窗"
                    getPopupHelper()?.addDialog(this@BossMemberIndexActivity, BossDialogType.EXPERIENCE_MEMBER, jumpUrlBean, null)
                    getPopupHelper()?.showCurrent()
                }

                3 -> {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = "出海帮忙"
                    jumpUrlBean.business_module = "付费会员"
                    jumpUrlBean.page_type = "老板会员频道页"
                    jumpUrlBean.title = "体验到期用户认证提醒弹窗"
                    getPopupHelper()?.addDialog(this@BossMemberIndexActivity, BossDialogType.EXPERIENCE_MEMBER_EXPIRE, jumpUrlBean, null)
                    getPopupHelper()?.showCurrent()
                }

                4 -> {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = "出海帮忙"
                    jumpUrlBean.business_module = "付费会员"
                    jumpUrlBean.page_type = "老板会员频道页"
                    jumpUrlBean.title = "非会员弹窗"
                    getPopupHelper()?.addDialog(this@BossMemberIndexActivity, BossDialogType.MEMBER_NOT, jumpUrlBean, null)
                    getPopupHelper()?.showCurrent()
                }
            }
        }
    }

    // ==================== SensorsData ====================

    override fun getScreenUrl(): String {
        // Reports the activity's class name as the screen URL.
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Page type and business module reuse the same literals as originBean's page and module,
        // and the launch bean's origin is merged in.
        val bean = AppViewScreenBean()
        bean.`$title` = "示例平台老板会员"
        bean.page_type = "p23"
        bean.business_module = "b30"
        val properties = bean
        OriginTracker.fillViewScreenOrigin(bean, jumpUrlBean)
        // Serialized with fastjson and reparsed into an org.json object; the parse can throw
        // JSONException, which the method declares.
        val string = JSON.toJSONString(properties, true)
        return JSONObject(string)
    }

    // ==================== Setters & Getters ====================

    fun getIndexResponse(): BossMemberIndexResponse? = indexResponse

    fun setIndexResponse(response: BossMemberIndexResponse?) {
        indexResponse = response
    }

    fun getUserInfo(): BossUserinfoResponse? = userInfo

    /**
     * Called by the user-info callback with whatever it received, including null.
     */
    fun setUserInfo(response: BossUserinfoResponse?) {
        userInfo = response
    }

    fun getPopupHelper(): DialogManager? = popupHelper

    /**
     * Returns the field itself, so views a caller puts into this map are the ones startAutoScroll
     * and stopAllAutoScroll find.
     */
    fun getBannerViews(): HashMap<Int, AutoScrollRecyclerView> = bannerViews

    fun getScrollY(): Int = scrollY

    /**
     * The next scroll event adds its delta to this value before computing the toolbar fade.
     */
    fun setScrollY(scrollY: Int) {
        this.scrollY = scrollY
    }

    fun getScrollRange(): Int = scrollRange

    /**
     * Handles the verification-state reply for the member index screen. It acts only when the card
     * status is 2 and the state is "notPass" or "init". In that case it records an event and copies
     * the screen's origin module and page into a new JumpUrlBean. It then queues and shows the
     * experience-member popup through the activity's popup helper.
     */
    class VerifyStateCallBack(
        private val userInfo: BossUserinfoResponse,
        private val activity: BossMemberIndexActivity,
        private val position: Int,
    ) : HttpCallBack<VerifyStateResponse?>() {
        override fun onResponse(response: VerifyStateResponse?, id: Int) {
            // Any other card status, or a null response, leaves the screen unchanged.
            if (userInfo.cardStatus == 2 && response != null) {
                response.status?.let {
                    if (it == "notPass" || it == "init") {
                        // 非正常状态
                        // 体验卡非正常状态弹窗
                        UserManager.getInstance().recordEvent("boss_member_pop_not_normal", userInfo.days)
                        val bean = JumpUrlBean()
                        val originBean = activity.originBean
                        bean.origin_module = originBean.origin_module
                        bean.origin_page = originBean.origin_page
                        // The reply can arrive after the activity is destroyed, and in that case
                        // no dialog is queued.
                        if (!activity.isDestroyed) {
                            // The state is stored against position before the dialog is queued,
                            // and the dialog is shown only after both steps.
                            activity.popupHelper?.setVerifyState(position, it)
                            activity.popupHelper?.addDialog(
                                activity,
                                BossDialogType.EXPERIENCE_MEMBER_POPSHOW,
                                bean,
                                null
                            )
                            activity.popupHelper?.showCurrent()
                        }
                    }
                }
            }
        }
    }
}
