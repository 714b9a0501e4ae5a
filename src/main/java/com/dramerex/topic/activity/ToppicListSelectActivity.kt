/*
 * Shows a paged, pull-to-refresh list of topics and hands the tapped topic back to the calling
 * screen. onCreate reads the incoming jump bean, copies its origin and utm data into originJumpUrl
 * and overrides module and page, then initView wires the layout, list and adapters before initData
 * fetches the first page. loadTopics adds each response to topicList, which the adapter holds by
 * reference, so notifying the header/footer wrapper is what redraws the rows. Refresh and
 * scroll-to-bottom share pageIndex, hasMore and isRefreshing to decide whether a response replaces
 * the list or extends it.
 */
package com.dramerex.topic.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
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
import com.dramerex.topic.adapter2.TopicListSelectAdapter
import com.dramerex.topic.network.TopicApi
import com.example.dramerex.R
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * 名称：话题列表选择页面
 */
@Route(path = "/topic/listselect")
class ToppicListSelectActivity : BaseActivity(),OnRefreshListener {

    private var titleView:CommonTitleView? = null
    ///上拉下拉刷新
    var isRefreshing = false
    /**
     * Wraps the topic adapter; every data change is announced through this wrapper rather than
     * through the inner adapter.
     */
    lateinit var headerAndFooterWrapper: HeaderFooterAdapter<TopicInfo>
    var jumpUrlBean: JumpUrlBean? = null
    /**
     * Origin data for this screen: filled from jumpUrlBean in onCreate, then tagged with module
     * b33 and page p2.
     */
    private var originJumpUrl:JumpUrlBean = JumpUrlBean()
    var pageIndex = UrlConfig.firstPage//页数
    /**
     * Cleared before each next-page request and set true again only when a response arrives, so
     * repeated scroll events cannot send a second request while one is pending.
     */
    var hasMore = true;//是否还有更多数据
    /**
     * Shared with TopicListSelectAdapter by reference; positions in the click callback index
     * straight into this list.
     */
    var topicList:ArrayList<TopicInfo> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discovery_toppic)
        // The cast yields null when the caller passed no "jumpurldata" extra, and that null is
        // what the tracker calls receive.
        jumpUrlBean = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrlBean, originJumpUrl)
        // Set after the copy so these fixed values replace whatever the caller supplied.
        originJumpUrl.origin_module = "b33"
        originJumpUrl.origin_page = "p2"
        // initView must run first because the load callback uses the lateinit
        // headerAndFooterWrapper.
        initView()
        initData()
    }


    fun initData(){
        pageIndex = UrlConfig.firstPage
        loadTopics()
    }

    private fun loadTopics() {
        // pageIndex is read when the request is built, so the scroll listener increments it before
        // calling here.
        TopicApi.instance.getTopicList(pageIndex,object : HttpCallBack<TopicListResponse>(){
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: TopicListResponse?, code: Int) {
                // A null response or a failure leaves the list and the spinner as they were; after
                // a next-page request it steps pageIndex back so scrolling asks for that page again.
                if (data!=null){
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
                    hasMore = true
                    // Only pull-to-refresh sets isRefreshing, so only then are old rows dropped;
                    // later pages are appended.
                    if (isRefreshing){
                        topicList.clear()
                    }
                    topicList.addAll(data.getData())
                    // Example: if pageSize were 20, a page of 12 topics marks the end and stops
                    // scroll loading, while a full page of 20 keeps hasMore true and allows one
                    // more request.
                    if (data.getData().size<UrlConfig.pageSize){
                        hasMore = false
                    }
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
                    headerAndFooterWrapper.notifyDataSetChanged()

                } else if (!isRefreshing && pageIndex > UrlConfig.firstPage) {
                    pageIndex--
                    hasMore = true
                }
            }

            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                onResponse(null, code)
            }
        })
    }

    fun initView(){

        titleView =  findViewById<CommonTitleView>(com.pelvador.uilibs.R.id.title_view)
        titleView?.apply {
            setTitle("所有话题")
            setOnTitleItemClickListener(object :CommonTitleView.CommonTitleClickListener{
                override fun onTitleClick() {

                }

                // Closes without calling setResult, so the caller receives no topic.
                override fun onLeftClick() {
                    finish()
                }

                override fun onRightClick(v: View?) {

                }

                override fun onSubRightClick(v: View?) {

                }

            })
        }
        // Next pages are actually requested by the scroll listener below; only the refresh
        // listener is registered on this layout.
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setLoadMoreEnabled(true)
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener(this)
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setBackgroundResource(com.pelvador.uilibs.R.color.c9color)
        // The adapter gets a fresh bean that carries only module and page, not the utm data held
        // in originJumpUrl.
        var bean = JumpUrlBean()
        bean.origin_module = originJumpUrl.origin_module
        bean.origin_page = originJumpUrl.origin_page
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)
        val topAdapter:BaseRecyclerAdapter2<TopicInfo> = TopicListSelectAdapter(this,bean,topicList)
        headerAndFooterWrapper = HeaderFooterAdapter(topAdapter)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = headerAndFooterWrapper
        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val canScrollVertically = findViewById<RecyclerView>(R.id.swipe_target).canScrollVertically(1)
                // Runs when scrolling stops and the list cannot move further down, meaning the
                // last row is on screen.
                if (newState==RecyclerView.SCROLL_STATE_IDLE && !findViewById<RecyclerView>(R.id.swipe_target).canScrollVertically(1)){
                    //加载更多的逻辑
                    if (hasMore){
                        // Marks the load as an append and clears hasMore first, so later idle
                        // events at the bottom do not advance pageIndex again before a response
                        // arrives.
                        isRefreshing = false
                        hasMore = false
                        pageIndex++
                        loadTopics()
                    }

                }
            }
        })

        topAdapter.setOnItemClickListener(object :BaseRecyclerAdapter2.OnItemClickListener{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // The position comes from the inner adapter, so it matches topicList indexes
                // directly.
                val info:TopicInfo = topicList[position]
                var intent:Intent = Intent()
                intent.putExtra("topicData",info)
                // The caller reads result code 2 and the TopicInfo stored under "topicData".
                setResult(2,intent)
                finish()
            }

            override fun onItemLongClick(
                view: View?,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                return false
            }

        })

    }
    /**
     * Pull-to-refresh: isRefreshing set to true makes the next response replace the list instead
     * of adding to it.
     */
    override fun onRefresh() {
        isRefreshing = true
        hasMore = false
        pageIndex = UrlConfig.firstPage
        initData()
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean: AppViewScreenBean = AppViewScreenBean()
        bean.business_module = "话题"
        bean.page_type = "列表页"
        bean.`$title` = "全部话题"
        // Origin fields are added to the tracking bean only when the screen was opened with a jump
        // bean.
        if (jumpUrlBean != null) {
            OriginTracker.fillViewScreenOrigin(bean, jumpUrlBean)
        }
        // Serialises the bean with fastjson and parses the text back into an org.json object for
        // the tracker.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }
}
