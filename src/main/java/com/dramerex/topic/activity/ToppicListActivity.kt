/*
 * Paged list of all topics with pull-to-refresh and loading on scroll to the end. hasMore,
 * pageIndex, refreshing and topics are shared between the request callback, the scroll listener
 * and the public accessors. initView must run before initData, because the response callback
 * notifies headerAndFooterWrapper, which is assigned only in initView. A refresh sets refreshing
 * and resets the page, so the next response replaces the list; scroll paging clears refreshing, so
 * responses are appended.
 */
package com.dramerex.topic.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.CommonTitleView
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.TopicListResponse
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.topic.adapter2.DiscoveryTopicAdapter
import com.dramerex.topic.network.TopicApi
import com.example.dramerex.R

import kotlinx.android.synthetic.main.activity_discovery_toppic.*

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/discovery/toppic")
class ToppicListActivity : BaseActivity(), OnRefreshListener {
    /**
     * False until a response shows the server has more items than are loaded.
     */
    private var hasMore = false
    private var pageIndex: Int = UrlConfig.firstPage
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var headerAndFooterWrapper: HeaderFooterAdapter<DiscoveryTopicAdapter>
    private var intentJumpUrl: JumpUrlBean? = null
    /**
     * The same list instance is given to DiscoveryTopicAdapter and is changed in place, so the
     * adapter sees changes once notified.
     */
    private val topics = ArrayList<TopicInfo>()

    fun isHasMore(): Boolean {
        return hasMore
    }

    fun getTopics(): ArrayList<TopicInfo> {
        return topics
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun getHeaderAndFooterWrapper(): HeaderFooterAdapter<DiscoveryTopicAdapter> {
        return headerAndFooterWrapper
    }

    fun getIntentJumpUrl(): JumpUrlBean? {
        return intentJumpUrl
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setHeaderAndFooterWrapper(
        wrapper: HeaderFooterAdapter<DiscoveryTopicAdapter>
    ) {
        headerAndFooterWrapper = wrapper
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    private val trackJumpUrl = JumpUrlBean()
    /**
     * When true, the next response clears topics before adding. It stays true until the scroll
     * listener sets it to false.
     */
    private var refreshing:Boolean = false
    /**
     * Advanced on each refresh; a response from an earlier generation is dropped.
     */
    private var loadGeneration = 0
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean().apply {
            business_module = "话题"
            page_type = "列表页"
            `$title` = "全部话题"
        }
        // With no incoming jump data, the page view is sent with only the fixed properties.
        if (intentJumpUrl != null) {
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, intentJumpUrl)
        }
        return JSONObject(com.alibaba.fastjson.JSON.toJSONString(appViewScreenBean, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    private var titleView: CommonTitleView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discovery_toppic)
        intentJumpUrl = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(intentJumpUrl, trackJumpUrl)
        // Set after fillOriginAndUtm, so these fixed origin values take precedence for the
        // adapter's tracking.
        trackJumpUrl.apply {
            origin_module = "b44"
            origin_page = "p1"
        }

        // The order matters: initData's callback uses headerAndFooterWrapper, which initView
        // creates.
        initView()
        initData()
    }

    fun initData() {
        // Every full load restarts from the first page.
        pageIndex = UrlConfig.firstPage
        loadTopics()
    }

    private fun loadTopics() {
        val generation = loadGeneration
        TopicApi.instance.getTopicList(pageIndex, object : HttpCallBack<TopicListResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: TopicListResponse?, requestId: Int) {
                if (generation != loadGeneration) {
                    return
                }
                response?.run {
                    mSwipeToLoadLayout.isRefreshing = false
                    // A refresh replaces the list; a page load appends to it.
                    if (isRefreshing()) {
                        topics.clear()
                    }

                    topics.addAll(data)
                    // Compares the server total with the items held so far. Example: count 45, two
                    // pages of 20 give 40 < 45 and more to load; a third page of 5 reaches 45 and
                    // stops paging.
                    hasMore = count > topics.size
                    mSwipeToLoadLayout.isRefreshing = false
                    // A full-set notify is used because a refresh may have removed every item.
                    headerAndFooterWrapper.notifyDataSetChanged()
                }
            }
        })
    }

    fun initView() {
        titleView = findViewById<CommonTitleView>(com.pelvador.uilibs.R.id.title_view)
        titleView?.let {
            titleView?.setTitle("全部话题")
            titleView?.setOnTitleItemClickListener(object : CommonTitleView.CommonTitleClickListener {
                override fun onLeftClick() {
                    this@ToppicListActivity.finish();
                }

                override fun onRightClick(v: View?) {

                }

                override fun onTitleClick() {
                }

                override fun onSubRightClick(v: View?) {

                }
            })
        }


        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.setOnRefreshListener(this)


        swipe_target.layoutManager = LinearLayoutManager(this)
        val adapter = DiscoveryTopicAdapter(this, trackJumpUrl, topics)
        // The wrapper adds a footer view that closes the list after the last topic.
        headerAndFooterWrapper = HeaderFooterAdapter<DiscoveryTopicAdapter>(adapter).apply {
            val inflate = layoutInflater.inflate(R.layout.footview_empty_end, null)
            inflate.findViewById<View>(R.id.viewempty).setBackgroundResource(com.pelvador.uilibs.R.color.c42color)
            this.addFooterView(inflate)
        }
        swipe_target.adapter = headerAndFooterWrapper

        swipe_target.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically with direction 1 being false means the list is at its
                // bottom; this check runs only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    if (hasMore) {
                        // Clearing refreshing makes the coming response append to the list instead
                        // of replacing it.
                        setRefreshing(false)
                        // hasMore is cleared before the request, so further idle events at the
                        // bottom do nothing while the page is loading; the response sets it again.
                        hasMore = false
                        pageIndex++
                        loadTopics()
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        // Marks the coming response as a replacement; initData also resets the page index.
        refreshing = true
        loadGeneration++
        pageIndex = UrlConfig.firstPage
        initData()
    }
}
