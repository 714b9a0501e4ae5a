/*
 * Shows an observer's personal center: a header with avatar and trend counts, a rotating ad
 * banner, an unlockable-rights grid, category tabs in a ViewPager and a switchable task area, plus
 * counters for unanswered questions and unread notices. onCreate wires the views and loads the
 * banner. Each onResume restarts a one-second timer and re-checks author status; only a confirmed
 * author triggers initData and the counter requests, and anyone else is sent to another page and
 * the activity finishes. initData renders the header and then the level info, which builds the
 * task fragments that the tab listener and the timer read afterwards. About 800 ms later the
 * positions of two sections are measured so a requested scroll target from the intent can be
 * honoured.
 */
package com.dramerex.observers.controller.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.observers.response.NavbarTitleBean
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.data.observers.response.ReplyQuestionResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.UnReadCountResponse
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.events.ObserverTabselectListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.mine.api.MineApi
import com.dramerex.observers.adapter.NavbarTitleAdapter
import com.dramerex.observers.adapter.RightsAdapter
import com.dramerex.observers.controller.fragment.ObserverGroupFragment
import com.dramerex.observers.fragment.ObserverTaskFragment
import com.dramerex.observer.dialog.ObserverDialogBuilder
import com.dramerex.observers.api.ObserverApi
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R
import com.google.android.material.appbar.AppBarLayout
import app.dialog.ReplyNoPassDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_observer_center.*
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Registered under this ARouter path so other screens can open it by route instead of by class.
 */
@Route(path = "/observers/center")
class ObserverCenterActivity : BaseActivity() {
    /**
     * Origin bean read from the "jumpurldata" extra; used both for screen tracking and to fill
     * defaultJumpUrl.
     */
    private var locationType:JumpUrlBean?=null
    /**
     * Pending scroll request taken from the "locationType" int extra: 1 targets the rights area, 2
     * the update area, 0 means none. It is reset to 0 once handled, so a data reload on a later
     * resume does not scroll again.
     */
    private var scrollAction: Int = 0
    /**
     * Starts as the logged-in user id and is replaced by response.key once center data arrives;
     * click handlers read it at click time, so they pick up whichever value is current.
     */
    private var observerKey: String? = UserManager.getInstance().getUserId().toString()
    /**
     * Shown in the toolbar title only while the app bar is collapsed; it stays empty until the
     * header is rendered.
     */
    private var observerName: String? = ""
    private var observerAdapter: RightsAdapter? = null
    private var navbarAdapter: NavbarTitleAdapter? = null
    private var navbarLayoutManager: CenterLayoutManager? = null
    /**
     * Toggled by the more-rights button and passed to RightsAdapter.setShowAll; also decides
     * whether updateLocation is shifted down or back up.
     */
    private var isShowAll = false /*点击全部展开来权益，*/
    /**
     * Key into taskFragments for the visible task page; it survives reloads, so renderTaskGroups
     * re-selects the same index after a refresh.
     */
    private var currentTabPosition = 0
    var observerDialogManager: ObserverDialogBuilder? = null
    var disposable: Disposable? = null
    /**
     * Elapsed-realtime mark taken when center data arrives; the timer reports seconds passed since
     * this point.
     */
    var startTime = 0L

    private var tabTitles = ArrayList<String>()
    private var tabFragments = ArrayList<Fragment>()

    /**
     * Window coordinates filled by getLocationInWindow; index 1, the y value, is what
     * scrollAppBarTo uses.
     */
    private var updateLocation = IntArray(2)
    private var leaveRightLocation = IntArray(2)
    private val inspireInfos = arrayListOf<ObserverCenterResponse.InspireInfo>()
    private val horiTabList = arrayListOf<NavbarTitleBean>()
    /**
     * Task fragments keyed by their position in the navbar, rebuilt on every renderTaskGroups call
     * and read by both the tab listener and the timer.
     */
    private var taskFragments: HashMap<Int, Fragment> = HashMap()
    /**
     * Filled from the intent origin in readIntentExtras and passed along with every banner click.
     */
    var defaultJumpUrl: JumpUrlBean = JumpUrlBean()

    /**
     * Runs when a navbar title is tapped. It hides the current task fragment and shows the chosen
     * one, adding it to fl_content on first use, then centres that title in the navbar.
     */
    private val tabSelectListener = ObserverTabselectListener { position ->
        if (taskFragments.size > position) {
            val curFragment = taskFragments[currentTabPosition]
            val willFragment = taskFragments[position]
            if (curFragment != null && willFragment != null) {
                // A fragment already added only needs show, since adding it a second time to the
                // same container would fail.
                if (willFragment.isAdded) {
                    supportFragmentManager.beginTransaction().hide(curFragment).show(willFragment)
                        .commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction().hide(curFragment)
                        .add(R.id.fl_content, willFragment).commitAllowingStateLoss()
                }
                // Updated only after a successful switch, so the timer and the next switch hide
                // the right fragment.
                currentTabPosition = position
                navbarLayoutManager?.apply {
                    smoothScrollToPosition(
                        rl_task_navbar,
                        RecyclerView.State(),
                        position
                    )
                }
            }
        }
    }

    override fun getScreenUrl() ="com.dramerex.observers.controller.activity.ObserverCenterActivity"

    /**
     * Builds page-view properties as an AppViewScreenBean, adds origin fields when the intent
     * carried an origin bean, and converts it to JSON text with fastjson before parsing it into an
     * org.json JSONObject.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val map = AppViewScreenBean()
        map.`$title` = "观察员中心"
        map.page_type = "合作伙伴页"
        map.page_terms = "首页"
        map.business_module = "观察员"
        if (locationType!=null)
            OriginTracker.fillViewScreenOrigin(map,locationType!!)
        return JSONObject(JSON.toJSONString(map, true))
    }

    /**
     * Order matters: the layout must be set before initView touches the synthetic view fields, and
     * the extras must be read before the first reload so scrollAction is already known.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        setContentView(R.layout.activity_observer_center)
        readIntentExtras()
        observerDialogManager = ObserverDialogBuilder(this)
        initView()
        loadTopAds()

    }
    /**
     * If the "jumpurldata" extra is absent, locationType stays null and tracking skips the origin
     * fields; scrollAction defaults to 0, meaning no automatic scroll.
     */
    private fun readIntentExtras() {
        locationType = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        scrollAction = intent.getIntExtra("locationType",0)
        OriginTracker.fillOriginAndUtm(
            locationType,
            defaultJumpUrl)
    }

    /**
     * Starts with the loading view, which stays up until initData receives a non-null response,
     * then wires toolbar behaviour, navigation clicks and the rights grid.
     */
    private fun initView() {
        showLoadingView()
        img_page_back.setOnClickListener { finish() }
        // The AppBarStateListener handed to applayout.b switches toolbar styling for three states:
        // expanded, collapsed and in between.
        applayout.addOnOffsetChangedListener(object : AppBarStateListener() {

            private var b: Boolean = false
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateListener.State) {
                Log.e("STATE", state.name)

                when (state) {
                    // Fully expanded: transparent toolbar, light back and notice icons over the
                    // header, and the title cleared because the header already shows the name.
                    AppBarStateListener.State.EXPANDED //展开状态
                      -> {
                        b = false
                        rl_toolbar.setBackgroundColor(Color.TRANSPARENT)
                        img_page_back.setImageResource(R.mipmap.ic_white_back)
                        img_toast.setImageResource(R.mipmap.observer_btn_tz)
                        StatusBarUtils.setStatusBarColor(
                            this@ObserverCenterActivity,
                            0, 0.2f,
                            false
                        )
                        titleview.text=""
                    }
                    // Fully collapsed: white toolbar with dark status bar icons, and the observer
                    // name moved into the title.
                    AppBarStateListener.State.COLLAPSED //折叠状态
                      -> {
                        Log.e("onScrollStateChanged", "-------------------折叠")
                        rl_toolbar.setBackgroundColor(Color.WHITE)
                        img_page_back.setImageResource(R.mipmap.ic_audio_back)
                        StatusBarUtils.setStatusBarColor(
                            this@ObserverCenterActivity,
                            Color.WHITE, 0f,
                            true
                        )
                        // Keeps the previous title when the name has not arrived yet.
                        if (!TextUtils.isEmpty(observerName))
                        titleview.text = observerName

                    }
                    else  //中间状态
                      -> {
                        // The intermediate state uses the same white styling as scrollAppBarTo but
                        // clears the title.
                        Log.e("onScrollStateChanged", "-------------------中间")
                        titleview.text =""
                        rl_toolbar.setBackgroundColor(Color.WHITE)
                        img_page_back.setImageResource(R.mipmap.ic_audio_back)
                        img_toast.setImageResource(R.mipmap.observer_btn_tzh)
                        StatusBarUtils.setStatusBarColor(
                            this@ObserverCenterActivity,
                            Color.WHITE,
                            0.9f, true
                        )
                    }
                }

            }
        })
        // Each of these routes passes observerKey under the extra name that its target expects,
        // spelled in different ways ("observerkey", "observersKey", "observersKeyorGid").
        rl_content.setOnClickListener {
            ARouter.getInstance().build("/observers/minecontent")
                .withString(
                    "observerkey",
                    observerKey
                )
                .navigation(this@ObserverCenterActivity)

        }
        rl_question.setOnClickListener {
            ARouter.getInstance().build("/observers/questionmanagement").withString(
                "observerkey", observerKey
            )
                .navigation(this@ObserverCenterActivity)
        }
        ly_read.setOnClickListener {
            ARouter.getInstance()
                .build("/exposure/details").withString("observerkey", observerKey)
                .navigation(this@ObserverCenterActivity)
        }
        ly_fans.setOnClickListener {
            ARouter.getInstance()
                .build("/exposure/details").withString("observerkey", observerKey)
                .navigation(this@ObserverCenterActivity)
        }
        // Shows the data-explanation dialog with type TypeData and no rights item.
        tv_data_des.setOnClickListener {
            observerDialogManager?.addDialog(
                ObserverDialogBuilder.TYPE_DATA,
                0,
                null
            )
            observerDialogManager?.showAll()
        }
        tv_today_score.setOnClickListener {
            ARouter.getInstance().build("/app/observer/creatvalue")
                .withString("observersKey", observerKey)
                .navigation(this)
        }
        tv_curpoint.setOnClickListener {
            ARouter.getInstance().build("/app/observer/creatvalue")
                .withString("observersKey", observerKey)
                .navigation(this)
        }
        ly_content.setOnClickListener {
            ARouter.getInstance().build("/observers/minecontent")
                .withString(
                    "observerkey",
                    observerKey
                )
                .navigation(this)
        }
        // Opening the notice list hides the unread dot right away, without waiting for a new
        // unread-count request.
        img_toast.setOnClickListener {
            ARouter.getInstance().build("/notice/list")
                .navigation(this)
            tv_indicator.visibility = View.INVISIBLE
        }
        tv_center.setOnClickListener {
            ARouter.getInstance()
                .build("/observers/home").withString("observersKeyorGid", observerKey)
                .navigation(this@ObserverCenterActivity)
        }

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Switching category pages collapses the header so the list content gets the screen.
            override fun onPageSelected(position: Int) {

                applayout.setExpanded(false)
            }
        })
        // Same action as an intent request with scrollAction 2.
        tv_update.setOnClickListener {
            scrollAppBarTo(2)

        }

        // Four columns; renderLevelInfo relies on this count when it works out how much taller the
        // grid gets once expanded.
        receiveview.layoutManager = GridLayoutManager(this, 4)
        observerAdapter = RightsAdapter(
            this@ObserverCenterActivity,
            inspireInfos
        )
        receiveview.adapter = observerAdapter
        // Opens the inspire dialog for the tapped item; the position indexes inspireInfos, the
        // same list the adapter shows.
        observerAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                observerDialogManager?.addDialog(
                    ObserverDialogBuilder.TYPE_INSPIRE,
                    0,
                    inspireInfos[position]
                )
                observerDialogManager?.showAll()
            }

            override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * Applies white toolbar styling first, then hands the AppBarLayout.Behavior an offset built
     * from the measured y of the target section. Nothing moves when the behavior is not an
     * AppBarLayout.Behavior.
     */
    private fun scrollAppBarTo(scrollType: Int) {
        rl_toolbar.setBackgroundColor(Color.WHITE)
        img_page_back.setImageResource(R.mipmap.ic_audio_back)
        img_toast.setImageResource(R.mipmap.observer_btn_tzh)

        StatusBarUtils.setStatusBarColor(
            this@ObserverCenterActivity,
            Color.WHITE,
            0.9f, true
        )
        // 1 selects the rights section; any other value selects the update section.
        if (scrollType == 1) { // 滚动到权益区域
            if (leaveRightLocation.isNotEmpty()) {
                val behavior =
                    (applayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
                if (behavior is AppBarLayout.Behavior) {
                    // Offset is -(y - status bar height - 70dp). Example: y = 900 px, status bar
                    // 60 px and 70dp = 210 px at density 3 give -(900 - 60 - 210) = -630 passed to
                    // behavior.setTopAndBottomOffset.
                    behavior.setTopAndBottomOffset(
                        -(leaveRightLocation[1]
                                - StatusBarUtils.getStatusBarHeight(this) - DensityUtils.dp2px(
                            this,
                            70f
                        ))
                    )
                }
            }
        } else {
            if (updateLocation.isNotEmpty()) {  // 滚动更新区域
                val behavior =
                    (applayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
                if (behavior is AppBarLayout.Behavior) {
                    behavior.setTopAndBottomOffset(
                        -(updateLocation[1]
                                - StatusBarUtils.getStatusBarHeight(this) - DensityUtils.dp2px(
                            this,
                            70f
                        ))
                    )
                }
            }
        }
    }

    /**
     * Requests ads for the "observer_center" slot. If either the response or its data is null,
     * nothing changes, so the cover image keeps its layout visibility.
     */
    private fun loadTopAds() {
        // 获取系统广告
        CoreApi.getInstance()
            .getAdvertSystem("observer_center", "", "", object : HttpCallBack<AdvertisSystemResponse>() {
                override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
                    if (response != null) {
                        val data = response.data
                        if (data != null) {
                            // AdvertSelector narrows the raw data using the "rotation" type and
                            // the two sizes given; only its result list is used here.
                            val contentsBeans = AdvertSelector.selectContents(
                                SystemAdRequest(
                                    "rotation",
                                    "", 1125.0, 750.0,
                                    data
                                )
                            )
                            // An empty selection shows the static cover image instead of the
                            // banner.
                            if (contentsBeans.isNotEmpty()){
                                imgcover?.visibility=View.GONE
                                showTopBanner( contentsBeans)
                            }else{
                                imgcover?.visibility=View.VISIBLE
                            }
                        }
                    }
                }
            })
    }

    /**
     * Binds the ads to the banner, loads each image into its item view with Glide centre-crop, and
     * routes taps through GeneralClickUtils before recording an ad-click event.
     */
    private fun showTopBanner(list: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        // 滚动广告
        banner_observer?.setData(list, null)
        // With one item or none, auto-play is turned off so a single slide does not keep cycling.
        if (list.size<=1){
            banner_observer?.setAutoPlayAble(false)
        }
        banner_observer?.setAdapter(object :
            BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> {
            override fun fillBannerItem(
                banner: BGABanner?,
                itemView: ImageView?,
                model: AdvertisSystemResponse.AdvertisData.ContentsBean?,
                position: Int
            ) {
                if (itemView != null) {
                    GlideManager.with(this@ObserverCenterActivity)
                        .load(model?.imgUrl).centerCrop()
                        .into(itemView)
                }
            }
        })

        // A null model is ignored; otherwise the ad's action, sub image and link go to the shared
        // click handler together with defaultJumpUrl, then the click is tracked under the
        // top-carousel element name.
        banner_observer?.setDelegate(object : BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> {
            override fun onBannerItemClick(
                banner: BGABanner?,
                itemView: ImageView?,
                model: AdvertisSystemResponse.AdvertisData.ContentsBean?,
                position: Int
            ) {
                if (model != null) {
                    GeneralClickUtils.buttonClick(
                        this@ObserverCenterActivity,
                        model.action, model.subImgUrl, model.linkUrl, defaultJumpUrl, null)
                    val systemAdBean = SystemAdBean()
                    systemAdBean.business_module = "观察员"
                    systemAdBean.page_type = "合作伙伴页"
                    systemAdBean.`$title` = "观察员中心"
                    systemAdBean.`$element_name` = "顶部轮播"
                    AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
                }
            }
        })
    }

    /**
     * Fetches center data for the logged-in user. It runs on every resume through checkAuthor, so
     * each rendering step clears and rebuilds its own lists rather than appending.
     */
    private fun initData() {
        ObserverApi.getInstance()
            .getObserverCenter(UserManager.getInstance().getUserId().toString(),
                object : HttpCallBack<ObserverCenterResponse>() {
                    override fun onResponse(
                        response: ObserverCenterResponse?,
                        id: Int
                    ) {
                        // A null response keeps the loading view on screen, because
                        // dismissLoadingView is only reached here.
                        if (response != null) {
                            dismissLoadingView()
                            // Resets the task timer's base on every reload, so the reported
                            // seconds count from the latest data.
                            startTime = SystemClock.elapsedRealtime()
                            startTimer()
                            // renderHeader must run before renderLevelInfo: both write tv_des, and
                            // the level title is meant to replace the description when level info
                            // exists; renderHeader also sets the observerKey used to build task
                            // fragments.
                            renderHeader(response)
                            renderLevelInfo(response)
                            checkPushDialog()
                            val groupList = response.groupList
                            // With no groups, the pager keeps whatever adapter it had before.
                            if (groupList != null && groupList.isNotEmpty()) {
                                tabTitles.clear()
                                tabFragments.clear()
                                for (i in groupList.indices) { //观察员分类设置
                                    tabTitles.add(groupList[i].name)
                                    tabFragments.add(ObserverGroupFragment.newInstance(groupList[i].id))
                                }

                                viewpager.adapter =
                                    TabPagerAdapter(
                                        this@ObserverCenterActivity,
                                        tabFragments,
                                        tabTitles,
                                        supportFragmentManager
                                    )
                                tablayout.setViewPager(viewpager)
                                // Bolds the first tab title, which is selected after setViewPager;
                                // this index assumes the list is not empty, which the check above
                                // guarantees.
                                tablayout.getTitleView(0).paint.isFakeBoldText = true
                            }
                            // Positions are read after the header, rights and tabs have been
                            // filled so the measured y values match the final layout.
                            scheduleUpdateLocation()
                            scheduleLeaveRightLocation()
                        }
                    }
                })
    }

    /**
     * Asks for system notices of the listed text and image content types addressed to observers.
     */
    private fun loadUnreadCount() {
        val typeGroup =
            "SYS_NOTICE"
        val acceptType =
            "OBSERVER"
        val contentType =
            "SYS_TEXT,SYS_IMG"
        CoreApi.getInstance().getCommentUnReadCount(
            typeGroup,
            acceptType,
            contentType,
            object : HttpCallBack<List<UnReadCountResponse>>() {

                override fun onResponse(response: List<UnReadCountResponse>?, id: Int) {
                    // The dot depends only on whether any entries come back, not on the counts
                    // inside them; a null response hides it.
                    if (response != null && response.isNotEmpty()) {
                        tv_indicator.visibility = View.VISIBLE
                    } else {
                        tv_indicator.visibility = View.INVISIBLE
                    }
                }
            })
    }

    /**
     * 加载待回复数据
     */
    private fun loadQuestionCount() {
        // Requests page 1 of questions with status "NOREPLY", using observerKey as it stands when
        // called; only response.count is read.
        ObserverApi.getInstance().getReplyQuestions(
            observerKey, 1, "NOREPLY", "",
            object : HttpCallBack<ReplyQuestionResponse>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: ReplyQuestionResponse?, id: Int) {
                    if (response != null) {
                        if (response.count > 0) {
                            tab_tip.visibility = View.VISIBLE //红点
                            // Counts above 99 are capped in the label: 150 shows "99+", 7 shows
                            // "7", and 0 hides the badge.
                            if (response.count > 99) {
                                tab_tip.text = "99+"
                            } else {
                                tab_tip.text = response.count.toString() + ""
                            }
                        } else {
                            tab_tip.visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Waits 800 ms so the freshly bound content has been laid out before rl_update is measured,
     * then performs a pending scroll to the update section.
     */
    private fun scheduleUpdateLocation() {
        rl_update.postDelayed({
            rl_update.getLocationInWindow(updateLocation)
            // Reset before scrolling, so a later reload cannot trigger the same scroll again.
            if (scrollAction == 2) {
                scrollAction = 0
                scrollAppBarTo(2)
            }
        }, 800)
    }

    /**
     * Fills the header from the response; the Glide load is skipped once the activity is
     * destroyed, because Glide refuses a destroyed activity.
     */
    private fun renderHeader(response: ObserverCenterResponse) {
        if (!isDestroyed) {
            GlideManager.with(this).load(response.avatar)
                .circleCrop().into(img_head)
        }
        // From here on, every navigation click and new task fragment uses the server's key instead
        // of the user id.
        observerKey = response.key
        observerName = response.name
        tv_title.text = observerName
        tv_des.text = response.description
        tv_redcount.text = TimeUtils.formatCount(response.contentCount)
        // The same three-way rule holds for content, read and fan changes: positive shows an up
        // arrow, zero shows "0" with no icon, negative shows a down arrow beside the number with
        // its minus sign, e.g. -3 shows "-3".
        if (response.upContentCount > 0) {
            val up = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_up)
            tv_up_count.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null)
            tv_up_count.text = response.upContentCount.toString()

        } else if (response.upContentCount == 0) {
            tv_up_count.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tv_up_count.text = "0"

        } else {
            val down = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_down)
            tv_up_count.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null)
            tv_up_count.text = response.upContentCount.toString()
        }

        tv_lookcount.text = TimeUtils.formatCount(
            response.readCount
        )

        if (response.upReadCount > 0) {
            val up = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_up)
            tv_up_look.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null)
            tv_up_look.text = response.upReadCount.toString()

        } else if (response.upReadCount == 0) {
            tv_up_look.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tv_up_look.text = "0"

        } else {
            val down = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_down)
            tv_up_look.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null)
            tv_up_look.text = response.upReadCount.toString()
        }

        tv_fanscount.text = response.fansCount.toString()
        if (response.upFansCount > 0) {
            val up = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_up)
            tv_up_fans.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null)
            tv_up_fans.text = response.upFansCount.toString()

        } else if (response.upFansCount == 0) {
            tv_up_fans.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tv_up_fans.text = "0"

        } else {
            val down = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_down)
            tv_up_fans.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null)
            tv_up_fans.text = response.upFansCount.toString()
        }
        // An empty or null notice hides the whole notice row; otherwise tapping it opens the
        // notice list and clears the unread dot, like the toolbar notice icon.
        val noticeContent = response.noticeContent
        if (!TextUtils.isEmpty(noticeContent)) {
            ly_notice.visibility = View.VISIBLE
            tv_notice.text = noticeContent
            rl_notice.setOnClickListener {
                ARouter.getInstance()
                    .build("/notice/list")
                    .navigation(this)
                tv_indicator.visibility = View.INVISIBLE
            }
        } else {
            ly_notice.visibility = View.GONE
        }
    }

    /**
     * Same 800 ms delay and reset-then-scroll rule as scheduleUpdateLocation, applied to the
     * rights section and scroll request 1.
     */
    private fun scheduleLeaveRightLocation() {
        ly_leaveright.postDelayed({
            ly_leaveright.getLocationInWindow(leaveRightLocation)
            if (scrollAction == 1) {
                scrollAction = 0
                scrollAppBarTo(1)
            }
        }, 800)
    }

    /**
     * Rebuilds the rights grid, unlocked count and level progress from levelInfo. A null levelInfo
     * leaves all of them unchanged, including the task area.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun renderLevelInfo(response: ObserverCenterResponse) {
        // Cleared even when the new data has no rights, so stale items never linger in the
        // adapter's list.
        inspireInfos.clear()
        val levelInfoDto = response.levelInfo;
        if (levelInfoDto != null) {
            tv_curpoint.text = levelInfoDto.level
            tv_nextpoint.text = levelInfoDto.nextLevel
            // Overwrites the description set by renderHeader with the level title.
            tv_des.text = levelInfoDto.levelTitle
            progressbar.progress = levelInfoDto.rate
            val inspireInfoList = levelInfoDto.inspireList
            if (inspireInfoList != null && inspireInfoList.isNotEmpty()) { // 判断权益
                inspireInfos.addAll(inspireInfoList)
                observerAdapter?.notifyDataSetChanged()
                // The grid shows at most 8 items, two rows of four, until expanded, so the more
                // button appears only above 8.
                if (inspireInfos.size > 8) {
                    var showLocation = 0
                    rl_morerights.visibility = View.VISIBLE
                    // showLocation is assigned after this listener is created, but Kotlin captures
                    // the variable rather than its value, so taps see the computed height.
                    rl_morerights.setOnClickListener {
                        isShowAll =
                            !isShowAll
                        observerAdapter?.setShowAll(isShowAll)
                        if (isShowAll) { // 展开
                            tv_showmore.text =
                                "收起"
                            val drawable =
                                ContextCompat.getDrawable(
                                    this@ObserverCenterActivity,
                                    R.mipmap.icon_live_notice_up
                                )
                            if (drawable != null) {
                                drawable.setBounds(
                                    0,
                                    0,
                                    drawable.minimumWidth,
                                    drawable.minimumHeight
                                )
                                tv_showmore.setCompoundDrawables(null, null, drawable, null)
                            }
                            // Expanding pushes the update section down by the extra rows, so its
                            // stored y is shifted to keep scrollAppBarTo accurate without
                            // measuring again.
                            if (updateLocation.isNotEmpty())
                                updateLocation[1] = updateLocation[1] + showLocation
                        } else {
                            tv_showmore.text = "展开"
                            val drawable =
                                ContextCompat.getDrawable(
                                    this@ObserverCenterActivity,
                                    R.mipmap.icon_live_notice_down
                                )
                            if (drawable != null) {
                                drawable.setBounds(
                                    0,
                                    0,
                                    drawable.minimumWidth,
                                    drawable.minimumHeight
                                )
                                tv_showmore.setCompoundDrawables(null, null, drawable, null)
                            }
                            if (updateLocation.isNotEmpty())
                                updateLocation[1] = updateLocation[1] - showLocation

                        }
                    }
                    // Extra rows beyond the first 8 items are rounded up at 110dp each. Example:
                    // 13 items leave 5 extra, 5 % 4 != 0, so (1 + 1) * 110dp = 220dp; 16 items
                    // leave 8, giving 2 * 110dp.
                    if (((inspireInfos.size - 8) % 4) == 0) {
                        showLocation =
                            (((inspireInfos.size - 8) / 4) * DensityUtils.dp2px(
                                this,
                                110f
                            ))
                    } else {
                        showLocation =
                            ((((inspireInfos.size - 8) / 4) + 1) * DensityUtils.dp2px(
                                this,
                                110f
                            ))
                    }
                } else {
                    rl_morerights.visibility = View.GONE
                }
                // Any status other than 0 counts as unlocked.
                var number = 0
                for (i in inspireInfos.indices) {
                    if (inspireInfos[i].status != 0) {
                        number += 1
                    }
                }
                val hintStr =
                    "已解锁$number" + "项"
                val span = SpannableStringBuilder(hintStr)
                // The prefix "已解锁" is three characters, so the span runs from index 3 to just
                // before the final "项" and colours only the number. Example: 12 gives "已解锁12项"
                // with length 6 and span 3..5, covering "12".
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            com.pelvador.uilibs.R.color.yellow
                        )
                    ),
                    3,
                    hintStr.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv_unlock.text = span
            } else {
                // With no rights at all, the whole rights section is hidden.
                ly_leaveright.visibility = View.GONE
            }
            tv_rule.setOnClickListener {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", levelInfoDto.levelUrl).navigation(
                        this@ObserverCenterActivity
                    )
            }
            // Task groups are built only when level info exists.
            renderTaskGroups(levelInfoDto)
        }
    }

    /**
     * Shows or hides the task module, sets the score label, replaces every task fragment with new
     * ones built from the groups, adds the one at currentTabPosition to fl_content, and installs a
     * fresh navbar adapter wired to tabSelectListener.
     */
    @SuppressLint("CommitTransaction")
    private fun renderTaskGroups(
        levelInfoDto: ObserverCenterResponse.LevelInfoDto?
    ) {
        // The module is hidden for a null or empty group list.
        if (levelInfoDto?.taskGroupList == null || levelInfoDto.taskGroupList.size == 0) {
            ll_task_module.visibility = View.GONE
        } else {
            ll_task_module.visibility = View.VISIBLE
        }
        if (levelInfoDto != null) {
            // A score of zero or less shows a plain label instead of a formatted score.
            if (levelInfoDto.todayScore <= 0) {
                tv_today_score.text = "创作分记录"
            } else {
                tv_today_score.text =
                    resources.getString(R.string.today_create_score, levelInfoDto.todayScore)
            }
            val taskGroup = levelInfoDto.taskGroupList
            // Old fragments are removed before the map entries are overwritten, so repeated
            // reloads do not stack fragments in fl_content.
            for (f in taskFragments.values) {
                supportFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
            }
            horiTabList.clear()
            var position = 0;
            for (taskGroupQueryDtoinfo in taskGroup) {
                val horiTabBean = NavbarTitleBean()
                // The title at the preserved currentTabPosition is marked selected, keeping the
                // navbar consistent with the fragment added below.
                horiTabBean.setSelect(position == currentTabPosition)

                horiTabBean.setNavbarTitle(taskGroupQueryDtoinfo.groupName)
                horiTabList.add(horiTabBean)
                val fragment = ObserverTaskFragment.newInstance(observerKey, taskGroupQueryDtoinfo.list)
                // Keys run 0..n-1 in group order; tabSelectListener relies on this when it
                // compares a position against the map size.
                taskFragments[position] = fragment
                position++

            }
            // 添加当前选中的任务页
            if (taskFragments[currentTabPosition] != null && isActivityAlive()) {
                // Only the current page is added now; the others are added on demand when their
                // title is tapped.
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_content, taskFragments[currentTabPosition]!!)
                    .commitAllowingStateLoss()
            }
            // A new layout manager replaces the old one on every reload, and tabSelectListener
            // always reads the latest.
            navbarLayoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
            rl_task_navbar.layoutManager = navbarLayoutManager

            navbarAdapter =
                NavbarTitleAdapter(
                    this,
                    horiTabList,
                    tabSelectListener
                )
            rl_task_navbar.adapter = navbarAdapter
        }
    }

    /**
     * Unregisters from RxBus to match the register call in onCreate, and stops the timer so its
     * callbacks no longer touch fragments.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        taskFragments.clear()
        disposeTimer()
    }

    /**
     * Every resume re-checks authorship, which in turn reloads all center data and counters.
     */
    override fun onResume() {
        super.onResume()
        startTimer()
        checkAuthor()
    }

    override fun onStop() {
        super.onStop()
        startTimer()
    }

    /**
     * Emits every second on the main thread and passes the seconds elapsed since startTime to the
     * visible task fragment. It disposes any earlier subscription first, so at most one interval
     * runs.
     */
    private fun startTimer() {
        // The subscription is stored in onSubscribe, which is what makes this call able to stop
        // it.
        disposeTimer() // 每秒刷新一次任务页计时
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(aLong: Long) {
                    val dt =
                        SystemClock.elapsedRealtime() - startTime
                    // Fragments that are not yet attached are skipped. Example: 65 400 ms since
                    // startTime reports 65 seconds.
                    if (dt > 0 && taskFragments[currentTabPosition] != null) { // 刷新任务页
                        val fragment = taskFragments[currentTabPosition] as ObserverTaskFragment
                        if (fragment.isAdded) {
                            fragment.updateCountdown(dt / 1000)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    disposeTimer()
                }

                override fun onComplete() {
                    disposeTimer()
                }
            })
    }

    /**
     * Disposing an already disposed subscription is harmless, so this can be called from several
     * places.
     */
    fun disposeTimer() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * Skipped when the stored "observerCenterPush" flag is true; the request's response is
     * ignored.
     */
    private fun registerObserverPush() {
        if (!UserManager.getInstance().getBoolean("observerCenterPush", false)) {
            ObserverApi.getInstance().getPushSettings(object : HttpCallBack<String>() {
                override fun onResponse(response: String?, id: Int) {
                }
            })
        }
    }

    /**
     * 检测上次弹框的时间
     */
    private fun checkPushDialog() {
        // The day count uses whole 24-hour periods: last shown 30 hours ago gives 30/24 = 1.
        val observerPushDiaTime =
            UserManager.getInstance().getLong("observerpushtime", 0L)
        val day = (System.currentTimeMillis() - observerPushDiaTime) / (24 * 60 * 60 * 1000)
        val pushgranted = PushNotificationHelper.isNotificationEnabled(this)
        // The dialog appears only while notifications are off and either it was never shown
        // (stored time 0) or it was last shown at least 24 hours ago (day 1 or more).
        if ((observerPushDiaTime == 0L || day >= 1L) && !pushgranted) {
            val pushDialog = ReplyNoPassDialog(
                this,
                "通知未开启", "不要错过小助理和粉丝对你作品的互动噢~", "马上开启"
            )
            pushDialog.setConfirmListener {
                AppLauncher.openNotificationSetting(this)
            }
            pushDialog.show()
            // The time is stored right after showing, so it drives the next call's day count.
            UserManager.getInstance().putLong("observerpushtime", System.currentTimeMillis())
        }
    }

    /**
     * 非作者跳转到作者计划页
     */
    private fun checkAuthor() {
        // The server's boolean decides the path: true loads all center data, false leaves the
        // center.
        MineApi.getInstance().getBeObserver(object : HttpCallBack<Boolean>() {
            override fun onResponse(response: Boolean?, id: Int) {
                // A null response is treated as not an author.
                if (response != null && response) {
                    initData()
                    registerObserverPush()
                    loadQuestionCount()
                    loadUnreadCount()
                } else {
                    // Non-authors are routed through the link filter to a fixed page and this
                    // activity is finished, so Back does not return here.
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", "https://www.news-portal.example/authorplan")
                        .navigation(this@ObserverCenterActivity)
                    finish()
                }
            }
        })
    }
}
