/*
 * Shows a paged list of topics for one operational key, with pull-to-refresh and loading of the
 * next page when a scroll stops at the bottom. Both triggers call loadTopics, and its response
 * either replaces or extends topicList. That list is shared with the adapter behind the
 * header/footer wrapper. The shared flags refreshed, hasMore and pageIndex decide what a response
 * does and whether another page may load. onCreate must run initView before initData, because the
 * response handler uses the lateinit wrapper.
 */
package com.dramerex.operationalbible.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.widgets.CommonTitleView
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoverySupertopicResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.discovery.DiscoverySupretopicBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.TopicAdapter
import com.dramerex.operational.OperationalRepository

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/operational/toppic")
class ToppicListActivity : BaseActivity(), OnRefreshListener {
    private var titleView: CommonTitleView? = null
    /**
     * When true, the next successful response clears topicList before adding the page; onRefresh
     * sets it and scroll paging clears it.
     */
    var refreshed = false
    /**
     * Assigned in initView and the adapter attached to the RecyclerView, so it must exist before
     * any response arrives.
     */
    lateinit var headerAndFooterWrapper: HeaderFooterAdapter<TopicAdapter>
    var jumpUrl: JumpUrlBean? = null
    var config: OperationalConfigResponse? = null
    /**
     * Read from the "operationalKey" extra and passed to every topic request; it stays null when
     * the extra is absent.
     */
    private var operationalKey: String? = ""
    private val originBean = JumpUrlBean()
    var pageIndex = UrlConfig.firstPage
    /**
     * Gate for scroll paging: cleared while a request is in flight and restored by the response
     * unless the page came back short.
     */
    var hasMore = true
    /**
     * The same list instance is handed to TopicAdapter, so mutating it and notifying the wrapper
     * is how the UI updates.
     */
    val topicList = ArrayList<DiscoverySupretopicBean>()

    override fun getScreenUrl(): String {
        return ""
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.business_module = "超话"
        bean.page_type = "列表页"
        bean.`set$title`("全部话题")
        config?.let {
            bean.project_name = it.title
        }
        jumpUrl?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }
        return JSONObject(JSON.toJSONString(bean, true));
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.operational_activity_toppic)
        operationalKey = intent.getStringExtra("operationalKey")
        jumpUrl = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        config =
            intent.getSerializableExtra("configBean") as OperationalConfigResponse?
        OriginTracker.fillOriginAndUtm(jumpUrl, originBean)
        // These fixed module and page values overwrite whatever fillOriginAndUtm copied from
        // jumpUrl.
        originBean.origin_module = "b33"
        originBean.origin_page = "p2"
        initView()
        initData()
    }

    private fun loadTopics() {
        val requestPage = pageIndex
        OperationalRepository.getTopicList(pageIndex, operationalKey, object : HttpCallBack<DiscoverySupertopicResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: DiscoverySupertopicResponse?, position: Int) {
                // A response for a page other than the current one belongs to an outdated request.
                if (requestPage != pageIndex) return
                findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
                // Reset to true first, then cleared if the page is short. For example, 12 items
                // against a pageSize of 20 means no further page is requested.
                hasMore = true
                if (data != null) {
                    // A refresh replaces the list; a scroll-triggered page is appended after the
                    // existing topics.
                    if (refreshed) {
                        topicList.clear()
                    }
                    topicList.addAll(data.data)
                    if (data.data.size < UrlConfig.pageSize)
                        hasMore = false
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false

                    // The wrapper is the RecyclerView's adapter, so it is the one notified;
                    // dismissLoadingView ends the spinner shown in initView.
                    headerAndFooterWrapper.notifyDataSetChanged()
                    dismissLoadingView()
                }
            }
        })
    }

    /**
     * hasMore is cleared so a scroll event cannot start another page while the refresh request is
     * pending.
     */
    override fun onRefresh() {
        refreshed = true
        hasMore = false
        pageIndex = UrlConfig.firstPage
        initData()
    }

    /**
     * Every call restarts from the first page; only the scroll listener advances pageIndex.
     */
    fun initData() {
        pageIndex = UrlConfig.firstPage
        loadTopics()
    }

    fun initView() {
        titleView = findViewById(R.id.title_view)
        showLoadingView()
        titleView?.setTitle("全部话题")
        titleView?.setOnTitleItemClickListener(object : CommonTitleView.CommonTitleClickListener {
            override fun onLeftClick() {
                finish()
            }

            override fun onTitleClick() {}
            override fun onRightClick(v: View?) {
            }
            override fun onSubRightClick(v: View?) {}
        })

        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = true
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener(this)

        // The adapter receives only the origin module and page, not the UTM fields held in
        // originBean.
        val bean = JumpUrlBean()
        bean.origin_module = originBean.origin_module
        bean.origin_page = originBean.origin_page
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager =
            LinearLayoutManager(this)

        //构建适配器
        val mAdapter = TopicAdapter(this, bean, topicList)
        headerAndFooterWrapper =
            HeaderFooterAdapter<TopicAdapter>(mAdapter)

        //添加Footer
        val footer = TextView(this)
        footer.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
        headerAndFooterWrapper.addFooterView(footer)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = headerAndFooterWrapper
        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                scrollState: Int
            ) {
                super.onScrollStateChanged(recyclerView, scrollState)
                val recyclerView = findViewById<RecyclerView>(R.id.swipe_target)

                // canScrollVertically(1) is true while content remains below, so !isBottom means
                // the list has reached its end.
                val isBottom =
                    recyclerView.canScrollVertically(1)

                //停止滑动且无法继续向下滑动时加载下一页
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && !isBottom && hasMore) {
                    // Clearing hasMore before the request stops later idle events from loading the
                    // same next page twice.
                    refreshed = false
                    hasMore = false
                    pageIndex++
                    loadTopics()
                }
            }
        })
    }
}
