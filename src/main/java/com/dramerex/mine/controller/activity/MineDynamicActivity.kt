/*
 * Shows a paged list of dynamic cards loaded through MineApi.getDynamics in a RecyclerView inside
 * a swipe-to-refresh layout. onCreate reads the incoming JumpUrlBean, builds the views, then
 * requests page 1. A pull-to-refresh goes back to page 1, and stopping at the bottom of the list
 * requests the next page. The shared fields loadMode, pageNum and hasMore decide whether a
 * response replaces or extends cardList, which the adapter renders directly. Card button callbacks
 * subscribe through PlatformApi and turn the pressed button into a link in place.
 */
package com.dramerex.mine.controller.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.discovery.adapter.DiscoveryCardAdapter
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoveryCardResponse
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.api.MineApi
import com.dramerex.platform.api.PlatformApi
import com.example.dramerex.R
import okhttp3.Call
import org.json.JSONObject

/**
 * @描述: 我的动态
 */
@Route(path = "/mine/dynamic")

class MineDynamicActivity : BaseBarActivity() {
    /**
     * Decides how the next response is merged: 2 appends to cardList, and any other value (0 at
     * start, 1 after a pull-to-refresh) clears the list first.
     */
    var loadMode: Int = 0
    /**
     * True while the server's total count is greater than the cards held. The scroll listener
     * clears it before each request, so one idle event starts at most one page load.
     */
    var hasMore: Boolean = false

    /**
     * Created in initView; the callbacks use it null-safely, so a response that arrives earlier
     * only updates the data.
     */
    var cardAdapter: HeaderFooterAdapter<DiscoveryCardBean>? = null

    /**
     * Origin bean taken from the intent; it may be null and is read only for view-screen tracking.
     */
    private var jumpUrl: JumpUrlBean? = null

    /**
     * Passed to OriginTracker.fillOriginAndUtm together with jumpUrl in onCreate, before initView
     * hands it to the card adapter.
     */
    private var defaultJumpUrl: JumpUrlBean = JumpUrlBean()

    /**
     * Shared by reference with DiscoveryCardAdapter and never reassigned, so changing it in place
     * and notifying is enough to redraw.
     */
    val cardList: ArrayList<DiscoveryCardBean> = ArrayList()

    /**
     * Page that initData requests, starting at 1; reset on refresh and incremented just before
     * each load-more request.
     */
    var pageNum: Int = 1

    /**
     * Incremented for every initData request; only the response of the latest request is applied.
     */
    private var requestSeq: Int = 0

    /**
     * 内容卡片回调
     */
    private val cardListener: DiscoveryCardListener = object : DiscoveryCardListener {
        // Subscribes with the given subscribeType. On a non-empty response it retitles the button
        // by type, switches it to LINK and redraws only that card; an empty or null response
        // leaves the button as it was.
        override fun onCardButtonClick(
            relationKey: String,
            buttonBean: DiscoveryCardBean.ButtonBean,
            position: Int,
            subscribeType: String,
            jumpUrlBean: JumpUrlBean
        ) {
            PlatformApi.getInstance()
                .subscribePlatform(relationKey, subscribeType, jumpUrlBean, object : HttpCallBack<String>() {
                    override fun onResponse(response: String?, id: Int) {
                        if (!TextUtils.isEmpty(response)) {
                            // platform and observer each get their own toast and title; any other
                            // type gets a generic success toast and the same title as observer.
                            when (subscribeType) {
                                "platform" -> {
                                    ToastUtils.showToast("订阅成功")
                                    buttonBean.setTitle("查看果园")
                                }
                                "observer" -> {
                                    ToastUtils.showToast("关注成功")
                                    buttonBean.setTitle("查看主页")
                                }
                                else -> {
                                    ToastUtils.showToast("操作成功")
                                    buttonBean.setTitle("查看主页")
                                }
                            }
                            buttonBean.setType("LINK")
                            cardAdapter?.notifyItemChanged(position)
                        }
                    }
                })
        }

        // Sends the same subscribe request as a click but always with the observer type, and the
        // success handling matches the observer case.
        override fun onCardButtonExpose(
            relationKey: String,
            buttonBean: DiscoveryCardBean.ButtonBean,
            position: Int,
            jumpUrlBean: JumpUrlBean
        ) {
            PlatformApi.getInstance()
                .subscribePlatform(relationKey, "observer", jumpUrlBean, object : HttpCallBack<String>() {
                    override fun onResponse(response: String?, id: Int) {
                        if (!TextUtils.isEmpty(response)) {
                            ToastUtils.showToast("关注成功")
                            buttonBean.setTitle("查看主页")
                            buttonBean.setType("LINK")

                            cardAdapter?.notifyItemChanged(position)
                        }
                    }
                })
        }
        // Card jumps need no extra handling in this screen.
        override fun onCardJump(
            clickJumpUrl: JumpUrlBean,
            productId: String,
            adviserGid: String,
            quest: String,
            answer: String
        ) = Unit
    }

    /**
     * Fetches pageNum and merges it into cardList according to loadMode. Example: with a count of
     * 25 and pages of 10, page 1 leaves 10 cards so hasMore is true, and after page 3 there are 25
     * cards so hasMore becomes false.
     */
    private fun initData() {
        val seq = ++requestSeq
        MineApi.getInstance().getDynamics(pageNum, object : HttpCallBack<DiscoveryCardResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(bean: DiscoveryCardResponse?, id: Int) {
                if (seq != requestSeq) return
                bean?.let {
                    // Only load-more appends; the first load and refreshes replace the list so
                    // repeated refreshes don't duplicate cards.
                    if (loadMode != 2) {
                        cardList.clear()
                    }
                    it.data?.let { it1 -> cardList.addAll(it1) }

                    // 判断是否还有更多
                    hasMore = it.count > cardList.size

                    // The whole list is redrawn because both the clear path and the append path
                    // change many rows.
                    cardAdapter?.notifyDataSetChanged()

                    // The empty view depends on the merged list, not on this page, so a later page
                    // that returns nothing keeps the cards already shown.
                    if (cardList.isEmpty()){
                        findViewById<LinearLayout>(R.id.ly_empty)?.visibility=View.VISIBLE
                    }else{
                        findViewById<LinearLayout>(R.id.ly_empty)?.visibility=View.GONE
                    }

                    // Ends both the initial loading state and the refresh spinner; neither runs
                    // when bean is null.
                    hideLoading()
                    findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.setRefreshing(false)
                }
            }

            // On failure the error view is shown; the retry listener set in initView reloads the
            // same pageNum.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                showErrorView()
            }
        })
    }

    private fun initView() {
        setBarTitle("动态")
        showLoading()

        // Load-more is driven by the scroll listener below, not by the layout's own load-more
        // footer.
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.setLoadMoreEnabled(false)
        // Paging is reset before fetching so the response replaces cardList.
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.setOnRefreshListener {
            loadMode = 1
            pageNum = 1
            initData()
        }
        findViewById<RecyclerView>(R.id.swipe_target)?.layoutManager = LinearLayoutManager(this)

        cardAdapter=HeaderFooterAdapter(DiscoveryCardAdapter(this, cardList, cardListener, defaultJumpUrl))

        // A blank 8dp header gives top spacing above the first card.
        val headview=TextView(this)
        headview.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(this, 8f))
        cardAdapter?.addHeader(headview)

        val footViewEnd=layoutInflater.inflate(R.layout.footview_empty_end,null)
        footViewEnd.findViewById<View>(R.id.viewempty).setBackgroundColor(Color.parseColor("#F7F9FA"))
        cardAdapter?.addFooter(footViewEnd)

        findViewById<RecyclerView>(R.id.swipe_target)?.adapter = cardAdapter
        findViewById<RecyclerView>(R.id.swipe_target)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling stops and the list can't scroll further down while more data
                // exists, the next page is requested in append mode.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1)
                    if (!canScrollDown) {
                        if (hasMore) {
                            loadMode = 2
                            hasMore = false
                            pageNum++
                            initData()
                        }
                    }
                }
            }
        })
        // The empty-state button opens the /discovery/toppic route.
        findViewById<TextView>(R.id.tv_button)?.setOnClickListener {
            ARouter.getInstance().build("/discovery/toppic").navigation(this)
        }
        setOnRetryClickListener {
            showLoading()
            initData()
        }
    }

    /**
     * The screen id for tracking is the activity's local class name.
     */
    override fun getScreenUrl(): String {
        return getLocalClassName()
    }

    /**
     * Builds the view-screen tracking properties, adds origin fields from jumpUrl, and converts
     * the bean to an org.json object through a fastjson string.
     */
    override fun getTrackProperties(): JSONObject {
        val propertiesBean = AppViewScreenBean()
        propertiesBean.setBusiness_module("用户中心")
        propertiesBean.setPage_type("列表页")
        propertiesBean.`$title` = "我的动态"

        OriginTracker.fillViewScreenOrigin(propertiesBean, jumpUrl)
        return JSONObject(JSON.toJSONString(propertiesBean,true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.activity_mine_dynamic)

        // The cast gives null when the extra is absent.
        jumpUrl = intent.getSerializableExtra(JumpRouter.FILTER_BEAN_KEY) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrl, defaultJumpUrl)
        // The views must exist before initData, because the response callback looks them up and
        // notifies cardAdapter.
        initView()
        initData()
    }
}
