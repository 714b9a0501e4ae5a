/*
 * Shows an intelligence page with a header of up to three column summaries from the boss index
 * request and a paged list of intelligence items below it. onCreate fills the tracking origin
 * bean, wires the views and the adapter, and then loadIndexData starts both requests. Each list
 * response appends to intelligenceItems, which the adapter holds by reference, and inserts the
 * "today_top" and "today_bottom" markers at most once across pages. Pull-to-refresh resets paging
 * and clears the list when the answer arrives, while scrolling the NestedScrollView to its bottom
 * asks for the next page; canLoadMore lets only one next-page request run at a time.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.adapter.BossIntelligenceListAdapter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.boss.intelligence.IntelligenceListener
import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse
import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse.IntelligenceDataBean
import com.dramerex.data.bossmember.response.BossMemberIndexResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import okhttp3.Call
import org.json.JSONObject

/**
 * 情报社页面
 */
@Route(path = "/bossmember/intelligence")
class BossMemberIntelligenceActivity : BaseActivity() {

    /** 页面来源 */
    private var intentBean: JumpUrlBean? = null

    /** 适配器 */
    private lateinit var memberAdapter:BossIntelligenceListAdapter

    /**
     * These flags record whether the "today_top" and "today_bottom" markers are already in
     * intelligenceItems, so later pages don't add them again; they are reset only by a list
     * response that arrives while refreshing is true.
     */
    var todayTopAdded = false
    var todayBottomAdded = false

    /**
     * When true, the next list response clears intelligenceItems before appending, so a pulled
     * refresh replaces the list rather than extending it; scrolling to the bottom sets it back to
     * false.
     */
    private var refreshing = false

    /**
     * Header views are looked up in initView and stay null until then; bindIndexColumns writes to
     * them with safe calls.
     */
    private var dynamicCountView: TextView? = null
    private var dynamicTitleView: TextView? = null
    private var businessCountView: TextView? = null
    private var businessTitleView: TextView? = null
    private var viewpointCountView: TextView? = null
    private var viewpointTitleView: TextView? = null
    private var column1Layout: LinearLayout? = null
    private var column2Layout: LinearLayout? = null
    private var column3Layout: LinearLayout? = null

    /**
     * The origin bean built in initIntentData; the adapter, the like calls and the column clicks
     * all read from it or copy it.
     */
    private var originBean = JumpUrlBean()
    /**
     * The adapter gets this same list object in initView, so every change here reaches the screen
     * only after notifyDataSetChanged in initData.
     */
    private val intelligenceItems = ArrayList<IntelligenceDataBean>()

    /**
     * Current page for the list request; it goes up by one per bottom scroll and is set back to 1
     * on refresh.
     */
    private var pageNum = UrlConfig.firstPage

    /**
     * Holds the beforeRemark of the last response that placed the "today_top" marker.
     */
    var beforeRemark = ""

    /** 列表请求完服务器数据 */
    private var canLoadMore = true

    /**
     * Both item callbacks send a like request for the item's type and id with a fresh spm copy of
     * originBean and pass the activity and the tapped bean to the result callback; position is not
     * used.
     */
    private val itemListener = object : IntelligenceListener {
            override fun onIntelligenceItemClick(type: String?, id: String?, position: Int, itemBean: IntelligenceDataBean) {
                BossMemberApi.getLazyInstance().giveLike(type, id, OriginTracker.copyWithSpm(originBean), LikeResultCallback(this@BossMemberIntelligenceActivity, itemBean))
            }

            // Same as the click path but also sends the item title, and takes a different result
            // callback.
            override fun onIntelligenceItemAction(type: String?, title: String?, id: String?, position: Int, itemBean: IntelligenceDataBean) {
                BossMemberApi.getLazyInstance().giveLikeWithTitle(type, id, title, OriginTracker.copyWithSpm(originBean), LikeResultCallbackAlt(this@BossMemberIntelligenceActivity, itemBean))
            }
        }

    override fun getScreenUrl(): String {
        return this.localClassName
    }

    /**
     * Builds the page-view tracking bean with fixed page and module codes, adds origin fields from
     * the incoming intent bean, then serializes it with fastjson and parses it back as an org.json
     * object.
     */
    override fun getTrackProperties(): JSONObject {
        val pageBean = AppViewScreenBean()
        pageBean.`set$title`("示例跨境情报")
        pageBean.page_type = "p1"
        pageBean.business_module = "b30"
        pageBean.page_terms = "情报列表页"
        OriginTracker.fillViewScreenOrigin(pageBean, intentBean)
        return JSONObject(JSON.toJSONString(pageBean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_member_intelligence)
        // Order matters: the origin bean must be filled before initView hands it to the adapter,
        // and the views must exist before loadIndexData, whose callbacks write to them.
        this.initIntentData()
        this.initView()
        this.loadIndexData()
    }

    /**
     * Reads the optional JumpUrlBean from the intent (it may be null), copies its origin and UTM
     * data into originBean, then replaces the module and page with this page's codes, so
     * origin_spm ends up as "b30.p1".
     */
    private fun initIntentData() {
        intentBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(intentBean, originBean)
        originBean.origin_module = "b30"
        originBean.origin_page = "p1"
        originBean.origin_spm = originBean.origin_module + "." + originBean.origin_page
    }

    /**
     * Starts the list request for the current pageNum and, alongside it, the index request for the
     * header; the two answers are handled independently.
     */
    private fun loadIndexData() {
        initData()

        BossMemberApi.getLazyInstance().getBossIndex(object : HttpCallBack<BossMemberIndexResponse>() {
            override fun onResponse(response: BossMemberIndexResponse?, code: Int) {
                // A null index response leaves the header as it is.
                if(null != response){
                    bindIndexColumns(response)
                }
            }
        })

    }

    /**
     * Fills the three header columns from the first entries of intelligenceColumns, and gives each
     * filled column a click that opens the column list route with its id and title.
     */
    private fun bindIndexColumns(response: BossMemberIndexResponse) {
        // A null column list returns at once, leaving texts and click handlers untouched.
        val intelligenceColumns = response.intelligenceColumns ?: return
        // The count picks the branch: 0 clears all six texts, 1 and 2 fill only that many columns
        // and leave the rest as they were, and 3 or more fill three and ignore any further
        // columns.
        when (intelligenceColumns.size) {
            0 -> {
                dynamicCountView?.text = ""
                dynamicTitleView?.text = ""
                businessCountView?.text = ""
                businessTitleView?.text = ""
                viewpointCountView?.text = ""
                viewpointTitleView?.text = ""
            }
            1 -> {
                dynamicCountView?.text = intelligenceColumns[0].count
                dynamicTitleView?.text = intelligenceColumns[0].title
                column1Layout?.setOnClickListener {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = intelligenceColumns[0].title
                    // The local originBean shadows the field from here on, so the route gets the
                    // new copy whose origin_terms is the column title, while module and page were
                    // taken from the field above.
                    val originBean = OriginTracker.copyWithSpm(jumpUrlBean)
                    ARouter.getInstance().build("/bossmember/intelligence/list")
                            .withSerializable(JumpRouter.filterBeanKey,originBean)
                            .withInt("columnId", intelligenceColumns[0].id)
                            .withString("intelliGenceName", intelligenceColumns[0].title)
                            .navigation(this)
                }
            }
            2 -> {
                dynamicCountView?.text = intelligenceColumns[0].count
                dynamicTitleView?.text = intelligenceColumns[0].title
                businessCountView?.text = intelligenceColumns[1].count
                businessTitleView?.text = intelligenceColumns[1].title
                column1Layout?.setOnClickListener {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = intelligenceColumns[0].title
                    val originBean = OriginTracker.copyWithSpm(jumpUrlBean)
                    ARouter.getInstance().build("/bossmember/intelligence/list")
                            .withSerializable(JumpRouter.filterBeanKey,originBean)
                            .withInt("columnId", intelligenceColumns[0].id)
                            .withString("intelliGenceName", intelligenceColumns[0].title)
                            .navigation(this)
                }
                column2Layout?.setOnClickListener {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = intelligenceColumns[1].title
                    val originBean = OriginTracker.copyWithSpm(jumpUrlBean)
                    ARouter.getInstance().build("/bossmember/intelligence/list")
                            .withSerializable(JumpRouter.filterBeanKey,originBean)
                            .withInt("columnId", intelligenceColumns[1].id)
                            .withString("intelliGenceName", intelligenceColumns[1].title)
                            .navigation(this)
                }
            }
            else -> {
                // With, say, five columns, only indexes 0, 1 and 2 are shown and clickable.
                dynamicCountView?.text = intelligenceColumns[0].count
                dynamicTitleView?.text = intelligenceColumns[0].title
                businessCountView?.text = intelligenceColumns[1].count
                businessTitleView?.text = intelligenceColumns[1].title
                viewpointCountView?.text = intelligenceColumns[2].count
                viewpointTitleView?.text = intelligenceColumns[2].title
                column1Layout?.setOnClickListener {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = intelligenceColumns[0].title
                    val originBean = OriginTracker.copyWithSpm(jumpUrlBean)
                    ARouter.getInstance().build("/bossmember/intelligence/list")
                            .withSerializable(JumpRouter.filterBeanKey,originBean)
                            .withInt("columnId", intelligenceColumns[0].id)
                            .withString("intelliGenceName", intelligenceColumns[0].title)
                            .navigation(this)
                }
                column2Layout?.setOnClickListener {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = intelligenceColumns[1].title
                    val originBean = OriginTracker.copyWithSpm(jumpUrlBean)
                    ARouter.getInstance().build("/bossmember/intelligence/list")
                            .withSerializable(JumpRouter.filterBeanKey,originBean)
                            .withInt("columnId", intelligenceColumns[1].id)
                            .withString("intelliGenceName", intelligenceColumns[1].title)
                            .navigation(this)
                }
                column3Layout?.setOnClickListener {
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = originBean.origin_module
                    jumpUrlBean.origin_page = originBean.origin_page
                    jumpUrlBean.origin_terms = intelligenceColumns[2].title
                    val originBean = OriginTracker.copyWithSpm(jumpUrlBean)
                    ARouter.getInstance().build("/bossmember/intelligence/list")
                            .withSerializable(JumpRouter.filterBeanKey,originBean)
                            .withInt("columnId", intelligenceColumns[2].id)
                            .withString("intelliGenceName", intelligenceColumns[2].title)
                            .navigation(this)
                }
            }
        }
    }

    /**
     * Loads the next page once the scroll offset reaches the very end of the content, as long as
     * no earlier next-page request is still waiting.
     */
    private fun onScrolledToBottom(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The end is where scrollY equals the child height minus the viewport height; for example,
        // with a 3000 px child in a 2000 px view the request fires only at scrollY 1000. It reads
        // the first child, so the view needs one.
        if (v != null && scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
            if (canLoadMore) {
                refreshing = false
                // canLoadMore goes false before the request and only a successful response sets it
                // true again, so after an error paging stays stopped until a retry succeeds.
                canLoadMore = false
                pageNum++
                initData()
            }
        }
    }

    /**
     * Repeats the list request for the current pageNum, whichever page failed.
     */
    private fun onRetryClick(view: View) {
        initData()

    }

    private fun onBackClick(view: View) {
        finish()

    }

    /**
     * Marks the next list response as a replacement, restarts at page 1 and reloads both the
     * header and the list.
     */
    private fun onRefresh() {
        refreshing = true
        pageNum = 1
        loadIndexData()
    }

    /**
     * Requests one page of intelligence items and merges it into intelligenceItems, then ends the
     * swipe refresh and redraws the list; on error it shows the error view instead.
     */
    private fun initData() {
        BossMemberApi.getLazyInstance().getIntelligenceList(pageNum, 0, object : HttpCallBack<BossIntelliGenceListResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: BossIntelliGenceListResponse?, code: Int) {
                // Set before the null check, so even a null response lets paging continue.
                canLoadMore = true
                hideLoadingView()

                if (null != response) {
                    // The list is cleared only now, when the answer arrives, so the old items stay
                    // visible while a refresh is loading.
                    if (refreshing) {
                        todayTopAdded = false
                        todayBottomAdded = false
                        intelligenceItems.clear()
                        refreshing = false
                    }
                    for (bean in response.data) {
                        // Example: a page of A (in time), B (in time) and C (not in time) becomes
                        // A marked "today_top" with beforeRemark, then B, then a new
                        // "today_bottom" marker bean carrying afterRemark, then C. Because the
                        // flags persist, later pages add no markers, and a bottom marker is only
                        // added after a top one.
                        if (bean.isInTime && !todayTopAdded) {
                            bean.itemType = "today_top"
                            bean.beforeRemark = response.beforeRemark
                            beforeRemark = response.beforeRemark

                            intelligenceItems.add(bean)
                            todayTopAdded = true
                            continue
                        } else if (!bean.isInTime && !todayBottomAdded && todayTopAdded) {
                            var todayBottomBean = IntelligenceDataBean()
                            todayBottomBean.itemType = "today_bottom"
                            todayBottomBean.afterRemark = response.afterRemark

                            intelligenceItems.add(todayBottomBean)
                            todayBottomAdded = true
                        }
                        // Every response bean is added once; the top bean is added by its own
                        // branch and skips this line through continue.
                        intelligenceItems.add(bean)
                    }
                    // When no item was in time, no marker exists, so the first list item is
                    // relabelled "today_top" instead.
                    if (!todayTopAdded && !todayBottomAdded && intelligenceItems.size>0) {
                        val bean = intelligenceItems[0]
                        bean.itemType = "today_top"
                    }

                    // The notify goes to whatever adapter the RecyclerView holds, which is the
                    // HeaderFooterAdapter set in initView.
                    val swipe: SwipeToLoadLayout = findViewById(R.id.mSwipeToLoadLayout)
                    swipe.isRefreshing = false
                    findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
                } else {
                    showErrorView(R.mipmap.icon_boss_error_bg, R.drawable.shape_boss_menu_conner40)
                    val swipe: SwipeToLoadLayout? = findViewById(R.id.mSwipeToLoadLayout)
                    swipe?.isRefreshing = false
                }
            }

            // On failure the loading view is swapped for the error view and the refresh spinner is
            // stopped; the list and canLoadMore are left unchanged.
            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                hideLoadingView()
                showErrorView(R.mipmap.icon_boss_error_bg, R.drawable.shape_boss_menu_conner40)

                val swipe: SwipeToLoadLayout? = findViewById(R.id.mSwipeToLoadLayout)
                swipe?.isRefreshing = false
            }
        })

    }

    /**
     * Shows the loading view until the first list answer, wires back, retry and pull-to-refresh,
     * and builds the list with a fixed footer. The swipe layout's own load-more is off, because
     * paging comes from the scroll listener below.
     */
    private fun initView() {
        showLoadingView()
        setOnRetryClickListener(View.OnClickListener {
            onRetryClick(it)
        })
        val backIv = findViewById<ImageView>(R.id.iv_back)
        backIv.setOnClickListener {
            onBackClick(it)
        }
        val swipe: SwipeToLoadLayout? = findViewById(R.id.mSwipeToLoadLayout)
        swipe?.isLoadMoreEnabled = false
        swipe?.setOnRefreshListener {
            onRefresh()
        }

        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = LinearLayoutManager(this)

        // The adapter gets intelligenceItems and originBean as the same objects this activity
        // keeps changing, and the zeros match the 0 sent in the list request.
        memberAdapter = BossIntelligenceListAdapter(this, intelligenceItems, originBean,0, 0, itemListener)
        val headerFooterAdapter = HeaderFooterAdapter(memberAdapter)
        val footView = layoutInflater.inflate(R.layout.footview_boss_index,null)
        headerFooterAdapter.addFooterView(footView)
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = headerFooterAdapter

        column1Layout = findViewById(R.id.ll_column1)
        column2Layout = findViewById(R.id.ll_column2)
        column3Layout = findViewById(R.id.ll_column3)
        dynamicCountView = findViewById(R.id.tvDynamic)
        dynamicTitleView = findViewById(R.id.tvDynamicTitle)
        businessCountView = findViewById(R.id.tvBusiness)
        businessTitleView = findViewById(R.id.tvBusinessTitle)
        viewpointCountView = findViewById(R.id.tvViewpoint)
        viewpointTitleView = findViewById(R.id.tvViewpointTitle)

        // Bottom detection is done on the NestedScrollView with id swipe_target, which wraps the
        // header and the list, not on the RecyclerView itself.
        findViewById<NestedScrollView>(R.id.swipe_target).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrolledToBottom(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }
}
