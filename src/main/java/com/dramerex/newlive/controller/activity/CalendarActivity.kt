/*
 * Shows a live-stream calendar as a horizontal strip of day tabs above a vertical list of day
 * groups, both filled from the same server response. On create it reads the origin arguments and
 * builds the views and adapters. If the user is logged in, it then fetches their booked live ids
 * before loading the calendar, so the list adapter sees them. Tab taps and list scrolling keep
 * each other in step through the programmaticScroll flag, which stops the scroll listener from
 * overriding a tap-driven scroll. onResume refreshes a banner that asks the user to enable
 * notifications.
 */
package com.dramerex.newlive.controller.activity

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.data.newlive.response.CalendarLiveListResponse
import com.dramerex.data.newlive.response.ClendarListResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.customview.recycler.CenterSmoothScroller
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.share.ShareLauncher
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.live.adapter.CalendarTabAdapter
import com.dramerex.live.adapter.LiveCalendarGroupAdapter
import com.dramerex.live.api.LiveApiClient
import com.example.dramerex.R
import okhttp3.Call
import org.json.JSONObject

/**
 * 直播日历
 */
@Route(path = "/app/live/calendar")
class CalendarActivity : BaseBarActivity() {
    /** 加载状态 */
    var loadStatus = 0
    /** 是否可加载更多 */
    var canLoadMore = false
    /** Tab 滚动跟随 */
    var tabLayoutManager: CenterLayoutManager? = null
        /**
         * Only this activity assigns the tab layout manager; initView sets it before any tap can
         * use it.
         */
        private set
    /** 程序化滚动标记 */
    var programmaticScroll = false

    /**
     * Jump arguments from the launching intent; null when none were passed, in which case tracking
     * gets no origin fields.
     */
    private var filterBean: JumpUrlBean? = null


    /** 页码 */
    private var pageIndex: Int=1
    /**
     * tabList and dataList always hold the same days in the same order, so a tab index is also a
     * list index; idList holds booked ids shared by reference with the list adapter.
     */
    val tabList: java.util.ArrayList<ClendarListResponse> = ArrayList()
    val dataList: java.util.ArrayList<ClendarListResponse> = ArrayList()
    /** 跳转模块参数 */
    private val originBean = JumpUrlBean()
    /** 预约号 */
    val idList: java.util.ArrayList<Int> = ArrayList()

    /**
     * Builds the page-view tracking payload from fixed title and page labels, adds origin fields
     * from filterBean when present, and serialises it through fastjson into an org.json object.
     */
    override fun getTrackProperties(): JSONObject {
        val viewScreenBean = AppViewScreenBean()
        viewScreenBean.`set$title`("直播日历")
        viewScreenBean.page_type = "其他"
        viewScreenBean.page_terms = "直播日历"
        viewScreenBean.business_module = "直播"
        filterBean?.let { OriginTracker.fillViewScreenOrigin(viewScreenBean, it) }
        return JSONObject(JSON.toJSONString(viewScreenBean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        // Order matters: readFilterArgs fills originBean before the adapters are built, and
        // initView attaches the adapters before the data load, whose callback only notifies
        // adapters that are already set.
        readFilterArgs()
        initView()
        loadFollowThenData()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume so the banner reflects changes the user made in system
        // settings meanwhile.
        updateNotifyBar()
    }

    private fun updateNotifyBar() {
        // In-app push preference; it defaults to true when it was never stored.
        val isPushOpen = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        // The banner shows when system notifications are off, or when they are on but in-app push
        // is off; it hides only when both are enabled.
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            findViewById<RelativeLayout>(R.id.rl_notify).visibility = View.VISIBLE
        } else {
            if (isPushOpen) {
                findViewById<RelativeLayout>(R.id.rl_notify).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rl_notify).visibility = View.VISIBLE
            }
        }

        // The listener is reinstalled on each resume and captures this call's isPushOpen. With
        // system notifications off, a tap opens the system settings. Otherwise, with in-app push
        // off, it routes to the account information page. With both on, a tap does nothing.
        findViewById<TextView>(R.id.tv_opennotify).setOnClickListener { v ->
            if (!PushNotificationHelper.isNotificationEnabled(this)) {
                AppLauncher.openNotificationSettings(this)
            } else {
                if (!isPushOpen) {
                    // 应用内推送关闭时跳转账户信息页面
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/account/information").navigation(this)
                }
            }
        }
    }


    /**
     * 按日期刷新顶部标题
     */
    private fun updateDayHeader(position: Int) {
        // Out-of-range positions, such as -1 or any index into an empty list, leave the header
        // unchanged.
        if (position >= 0 && position < dataList.size) {
            val liveDate = dataList[position]
            // Joins year, month and day with hyphens and no zero padding, parses the result as
            // yyyy-MM-dd into millis, then formats those millis for display.
            findViewById<TextView>(R.id.tv_day).text = DateUtils.formatMillis(DateUtils.parseToMillis("${liveDate.year}-${liveDate.month}-${liveDate.day}","yyyy-MM-dd"))
        }
    }


    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * 加载日历直播列表
     */
    private fun initData() {
        // A null response leaves the loading indicator showing. A response with null data keeps
        // the old lists but still dismisses loading.
        LiveApiClient.getInstance().fetchLiveCalendar(object : HttpCallBack<CalendarLiveListResponse>() {
            override fun onResponse(response: CalendarLiveListResponse?, requestId: Int) {
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        // Both lists are cleared and refilled from the same data so tab and list
                        // positions stay aligned; each adapter is notified only if one is
                        // attached.
                        tabList.clear()
                        dataList.clear()
                        dataList.addAll(data)
                        tabList.addAll(data)
                        if (findViewById<RecyclerView>(R.id.recyclerview).adapter != null) {
                            findViewById<RecyclerView>(R.id.recyclerview).adapter!!.notifyDataSetChanged()
                        }
                        if (findViewById<RecyclerView>(R.id.recyclerviewtab).adapter != null) {
                            findViewById<RecyclerView>(R.id.recyclerviewtab).adapter!!
                                .notifyDataSetChanged()
                        }
                    }
                    dismissLoading()
                }
            }
        })
    }

    /**
     * 初始化基础视图
     */
    private fun initView() {
        // 设置基础视图
        initTitleBar()
        setBarTitle("直播日历")
        val shareImageUrl= UrlConfig.shareImageUrl
        // The cast to BitmapDrawable lets the icon's bitmap go into the share model; it throws if
        // the resource is not a bitmap drawable.
        val iconImg=ContextCompat.getDrawable(this, R.mipmap.icon_share_livecalendar) as BitmapDrawable
        var onclickLister = (View.OnClickListener { v ->
            val title = "跨境直播日历"
            // The share model bundles a mini-program path, the title (passed twice), a web page,
            // the share image URL and the icon bitmap, in the constructor's argument order.
            val shareModel = ShareWithBitmapExtra(
                "/pages/calendar/calendar",
                title,
                "https://www.portal.example/",
                shareImageUrl,
                title,
                iconImg.bitmap
            )
            shareModel.setExtra("YOUR_MINI_PROGRAM_ID")
            ShareLauncher.launch(this@CalendarActivity, shareModel)
        })

        setRightIcon(com.pelvador.uilibs.R.mipmap.btn_platform_share,onclickLister)
        // Until calendar data arrives and the list scrolls, the header shows today's date.
        findViewById<TextView>(R.id.tv_day).text = DateUtils.formatMillis(System.currentTimeMillis())

        // 日期Tab 列表
        tabLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The tab strip shares tabList with its adapter, so refills in initData appear after
        // notifyDataSetChanged.
        findViewById<RecyclerView>(R.id.recyclerviewtab).layoutManager = tabLayoutManager
        val hlvadapter = CalendarTabAdapter(this, tabList)
        findViewById<RecyclerView>(R.id.recyclerviewtab).adapter = hlvadapter
        // 数据列表
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager
        // The list adapter is wrapped so a footer follows the day groups; since no header is
        // added, list position n is still day n.
        var headerAndFooterWrapper = HeaderFooterAdapter(
            LiveCalendarGroupAdapter(
                this,
                dataList,
                originBean,
                idList
            )
        )
        // Inflated with a null parent, so the inflater applies no layout params from a parent to
        // the footer root.
        headerAndFooterWrapper.addFooterView(
            layoutInflater.inflate(
                R.layout.foot_answerdetails_empty,
                null
            )
        )
        findViewById<RecyclerView>(R.id.recyclerview).adapter = headerAndFooterWrapper

        hlvadapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Set before scrolling so onScrolled does not reselect tabs from the first visible
                // item while the tap-driven scroll runs; onScrollStateChanged clears it once the
                // list goes idle.
                programmaticScroll = true
                val liveDate = tabList[position]

                // Days whose lives list is null or empty cannot be selected: nothing scrolls and
                // the header stays as it is.
                if (liveDate.lives != null && liveDate.lives!!.isNotEmpty()) {
                    hlvadapter.selectedPosition = position
                    // The tab strip and the list are both moved to the same index, which works
                    // only because the two lists stay aligned.
                    tabLayoutManager?.smoothScrollToPosition(
                        findViewById<RecyclerView>(
                            R.id.recyclerviewtab
                        ), RecyclerView.State(), position
                    )

                    // A new scroller is created for each tap and aimed at the day group; the
                    // header updates immediately instead of waiting for the scroll to finish.
                    var customSmoothScroller = CenterSmoothScroller(this@CalendarActivity)
                    customSmoothScroller.targetPosition = (position);
                    linearLayoutManager.startSmoothScroll(customSmoothScroller)
                    updateDayHeader(position)
                }
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })

        findViewById<RecyclerView>(R.id.recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At the bottom with canLoadMore set, it sets loadStatus to 2 and clears the
                    // flag so this fires once. initData then replaces the lists rather than
                    // appending to them.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1) && canLoadMore) {
                        loadStatus = 2
                        canLoadMore = false
                        initData()
                    }
                    // Ending the tap-driven window here lets later user scrolls drive tab
                    // selection again.
                    programmaticScroll = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findFirstVisibleItemPosition returns -1 when nothing is visible, which the check
                // below skips.
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItemPosition >= 0) {
                    if (!programmaticScroll && firstVisibleItemPosition >= 0) {
                        // Syncs the strip to the topmost visible day: if day group 4 is on top,
                        // tab 4 is selected, the strip jumps there without animation, and the
                        // header shows day 4.
                        hlvadapter.selectedPosition = firstVisibleItemPosition
                        findViewById<RecyclerView>(R.id.recyclerviewtab).scrollToPosition(firstVisibleItemPosition)
                        updateDayHeader(firstVisibleItemPosition)
                    }
                }
            }
        })
    }

    private fun readFilterArgs() {
        // A missing extra yields null, which the nullable cast allows.
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(filterBean, originBean)
        // These fixed origin values are written after the intent values are merged, so they
        // replace anything already in these fields.
        originBean.origin_module = "b10"
        originBean.origin_page = "p3"
        originBean.origin_spm = "b10.p3"
    }

    /**
     * 已登录时先拉取预约 ID 列表再请求日历数据
     */
    private fun loadFollowThenData() {
        // Logged-out users skip the booking fetch and load the calendar directly.
        if (UserManager.getInstance().isLogin()) {
            LiveApiClient.getInstance().fetchYuyueLiveIds(object : HttpCallBack<List<Int>>() {
                override fun onResponse(rsp: List<Int>?, requestId: Int) {
                    // A null body keeps the previous id list; either way the calendar loads next.
                    if (rsp != null) {
                        idList.clear()
                        idList.addAll(rsp)
                    }
                    initData()
                }

                // On failure the calendar still loads, with idList left as it was.
                override fun onError(httpCall: Call?, e: Exception?, requestId: Int) {
                    super.onError(httpCall, e, requestId)
                    initData()
                }
            })
        } else {
            initData()
        }
    }

}
