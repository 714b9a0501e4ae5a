/*
 * Shows a paged list of intelligence items for the column passed in the launching intent, and lets
 * the user like items. onCreate reads the intent, wraps BossIntelligenceListAdapter in a
 * HeaderFooterAdapter, and requests the first page. Pull-to-refresh and scrolling to the bottom
 * call loadData again after adjusting page, refreshing and canLoadMore. Only loadData's callback
 * fills the shared intelligenceItems list, updates the header count and decides whether more pages
 * exist, and every change is followed by notifyDataSetChanged on the wrapper.
 */
package com.dramerex.bossmember.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.adapter.BossIntelligenceListAdapter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.boss.intelligence.IntelligenceListener
import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.base.bean.ListItemType
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl

import customview.CustomGridLayoutManager
import customview.click.ClickDebounceUtil

import org.json.JSONException
import org.json.JSONObject

@SensorsDataAutoTrackAppViewScreenUrl
@Route(path = "/bossmember/intelligence/list")
class IntelligenceListActivity : BaseActivity(), OnRefreshListener {
    // 原始跳转过来的数据
    private var jumpUrlBean: JumpUrlBean? = null
    /**
     * Read from the "columnId" extra, 0 when absent, and sent with every list request.
     */
    private var columnId = 0
    /**
     * Assigned in onCreate before loadData runs, because the load callback and onRefresh use it
     * without a check.
     */
    lateinit var footerHolder: FooterViewHolder
    lateinit var memberAdapter: BossIntelligenceListAdapter
    lateinit var headerAndFooterWrapper: HeaderFooterAdapter<BossIntelligenceListAdapter>
    /**
     * Handed to the adapter and copied for each like request; filled from jumpUrlBean and then
     * given fixed module and page values in onCreate.
     */
    var trackBean = JumpUrlBean()
    var headTitleView: TextView? = null

    /**
     * Shared by reference with memberAdapter; after the last page it ends with one sentinel item
     * marked NOMOREDATA.
     */
    val intelligenceItems =
        ArrayList<BossIntelliGenceListResponse.IntelligenceDataBean>()
    private var title: String? = "";

    /**
     * Both handlers send a like request and, on a non-null response, flip the item's isLike and
     * store the returned string as likeCount; they differ only in whether the title is sent.
     */
    private val itemListener = object : IntelligenceListener {
        override fun onIntelligenceItemClick(
            contentId: String?,
            contentType: String?,
            position: Int,
            v: BossIntelliGenceListResponse.IntelligenceDataBean
        ) {
            var mBean = OriginTracker.copyWithSpm(trackBean)

            BossMemberApi.getLazyInstance().giveLike(contentId,contentType,mBean,object : HttpCallBack<String?>(){
                override fun onResponse(response: String?, id: Int) {
                    if (response != null) {
                        // The reply can arrive after the screen has closed, so returning here
                        // avoids touching the adapter of a destroyed activity.
                        if (isDestroyed) {
                            return
                        }
                        // The toggle is local and follows the server reply: a liked item becomes
                        // unliked and the reverse, with the count taken from the response.
                        v.likeModel.isLike = !v.likeModel.isLike()
                        v.likeModel.likeCount = response
                        headerAndFooterWrapper.notifyDataSetChanged()
                    }
                }

            } )

        }

        override fun onIntelligenceItemAction(
            contentId: String?,
            contentType: String?,
            title: String?,
            position: Int,
            v: BossIntelliGenceListResponse.IntelligenceDataBean
        ) {
            var mBean = OriginTracker.copyWithSpm(trackBean)

            BossMemberApi.getLazyInstance().giveLikeWithTitle(contentId,title,contentType,mBean,object : HttpCallBack<String?>(){
                override fun onResponse(response: String?, id: Int) {
                    if (response != null) {
                        if (isDestroyed) {
                            return
                        }
                        v.likeModel.isLike = !v.likeModel.isLike()
                        v.likeModel.likeCount = response
                        headerAndFooterWrapper.notifyDataSetChanged()
                    }
                }

            } )

        }

    }

    /**
     * 加载数据
     */
    private fun loadData() {
        //请求接口
        BossMemberApi.getLazyInstance().getIntelligenceList(
            page,
            columnId,
            object : HttpCallBack<BossIntelliGenceListResponse?>() {
                // Reopened on any response, even a null one, so one failed page does not block
                // later scroll loads; a short page closes it again below.
                override fun onResponse(response: BossIntelliGenceListResponse?, id: Int) {
                    canLoadMore = true
                    if (response != null) {
                        // Only a pull-to-refresh clears old rows, while load-more appends;
                        // refreshing stays true until the next scroll load sets it false.
                        if (refreshing) {
                            intelligenceItems.clear()
                        }
                        var count = response.count
                        // Shows the server's total count, not the number of rows loaded.
                        headTitleView?.text="${count.toString()}篇内容"
                        intelligenceItems.addAll(response.data)
                        // A short page counts as the last one: with a page size of 20 and 7 rows
                        // returned, the list gets those 7 rows plus one sentinel row, and
                        // load-more stops.
                        if (response.data.size < UrlConfig.pageSize) {
                            footerHolder.setLoadingStatus(0)
                            var BossIntelliGenceListResponse = BossIntelliGenceListResponse.IntelligenceDataBean()
                            BossIntelliGenceListResponse.typeNoMore=ListItemType.NOMOREDATA
                            BossIntelliGenceListResponse.mapResource=com.pelvador.uilibs.R.mipmap.logo_yuguo_bottom
                            intelligenceItems.add(BossIntelliGenceListResponse)
                            canLoadMore = false
                        }
                       headerAndFooterWrapper.notifyDataSetChanged()
                    } else if (page > UrlConfig.firstPage) {
                        page = page - 1
                    }
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
                    // Runs even when response is null, so the loading view shown in onCreate is
                    // dismissed whenever a response arrives.
                    dismissLoadingView()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        setContentView(R.layout.activity_boss_intelligence_list)
        StatusBarUtils.setStatusBar(this, Color.WHITE, 0f, true)
        showLoadingView()
        // Origin and UTM data are copied into trackBean only when the launcher passed a
        // JumpUrlBean.
        if (intent.hasExtra(JumpRouter.filterBeanKey)) {
            jumpUrlBean =
                intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
            if (jumpUrlBean != null) {
                OriginTracker.fillOriginAndUtm(jumpUrlBean!!, trackBean)
            }
        }

        columnId = intent.getIntExtra("columnId", 0)
        title = intent.getStringExtra("intelliGenceName")
        findViewById<TextView>(R.id.tv_title).text = title

        // Set after fillOriginAndUtm, so these values win over anything that call wrote to the
        // same fields.
        trackBean.origin_module = "b30"
        trackBean.origin_page = "p6"

        //上拉加载 和下拉刷新监听
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setLoadMoreEnabled(true)
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener(this)
        memberAdapter = BossIntelligenceListAdapter(
            this,
            intelligenceItems,
            trackBean,
            R.mipmap.icon_boss_end_logo,
            columnId,
            itemListener
        )
        // The header and footer live in this wrapper, so RecyclerView positions are offset from
        // the indexes in intelligenceItems.
        headerAndFooterWrapper = HeaderFooterAdapter<BossIntelligenceListAdapter>(memberAdapter)
        val headView = LayoutInflater.from(this)
            .inflate(R.layout.head_boss_intelligence, null)

        val footerView = LayoutInflater.from(this)
            .inflate(com.pelvador.uilibs.R.layout.footerview, null)

        //添加headView
        initHeadView(headView)
        footerHolder = FooterViewHolder(footerView)
            footerHolder.setLoadingStatus(1)
        headerAndFooterWrapper.addHeaderView(headView)
        headerAndFooterWrapper.addFooterView(footerView)

        // swipe_target
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = CustomGridLayoutManager(this)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = headerAndFooterWrapper

        // Must run after initHeadView and the footerHolder setup, because the response callback
        // uses headTitleView and footerHolder.
        loadFirstPage()

        setupListeners()

    }


    /**
     * 加载第一页数据
     */
    fun loadFirstPage() {
        loadData()
    }



    var refreshing = false
    var page = UrlConfig.firstPage
    var canLoadMore = true


    override fun onRefresh() {
        footerHolder.setLoadingStatus(1)
        refreshing = true
        // Blocks scroll-triggered loads while the refresh request is in flight; the response
        // reopens it.
        canLoadMore = false
        page = UrlConfig.firstPage
        loadData()
    }

    override fun getScreenUrl(): String {
        return IntelligenceListActivity::class.java.getSimpleName()
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val mBean =
            AppViewScreenBean()
        mBean.device_type = "android"
        mBean.business_module = "付费会员"
        mBean.page_type = "列表页"
        mBean.page_terms = "情报性质页"
        mBean.`$title` = title

        OriginTracker.fillViewScreenOrigin(mBean, jumpUrlBean)
        // fastjson writes the bean as text, which is then parsed into an org.json JSONObject; a
        // parse failure surfaces as the declared JSONException.
        val JSONString: String = JSON.toJSONString(mBean, true)
        return JSONObject(JSONString)

    }


    private fun setupListeners() {
        //头部返回
        val backView = findViewById<ImageView>(R.id.iv_back)
        backView.setOnClickListener {
            // 防止1秒内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // The click time is recorded only when a tap is accepted, so a second tap within 1000
            // ms of the last accepted one does nothing.
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(backView) > 1000L || backView is Checkable) {
                ClickDebounceUtil.setLastClickTime(backView, currentTimeMillis)
                finish()
            }
        }

        //列表加载更多
        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires once scrolling stops at the bottom of the list, where it can no longer
                // scroll down, and no request is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !findViewById<RecyclerView>(R.id.swipe_target).canScrollVertically(
                        1
                    ) && canLoadMore
                ) {
                    refreshing = false
                    // Cleared before the request so repeated idle events at the bottom don't fetch
                    // the same page twice; starting from firstPage, two bottom loads request
                    // firstPage+1 and then firstPage+2.
                    canLoadMore = false
                    footerHolder.setLoadingStatus(1)
                    page = page + 1
                    loadData()
                }
            }
        })
    }

    private fun initHeadView(headview: View) {
        // Kept so loadData can write the total count into the header; it is nullable, so a missing
        // view only skips that update.
        headTitleView=headview.findViewById<TextView?>(R.id.tv_head_title)
    }


}
