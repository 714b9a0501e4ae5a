/*
 * Lists the user's own live sessions with pull-to-refresh and paging when scrolled to the end.
 * parseIntentParams reads the tracking beans from the intent and gives originBean a fixed origin,
 * and originBean is then handed to the list adapter. Refresh resets pageIndex to 1 and loadMode to
 * 0. Reaching the bottom while hasMore is true sets loadMode to 2. Both paths call initData, which
 * replaces or appends the page, advances pageIndex and toggles the empty view.
 */
package com.dramerex.newlive.controller.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.data.newlive.response.MineLiveResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.adapter.LiveMultiTypeAdapter
import com.dramerex.live.api.LiveApiClient
import com.example.dramerex.R

import kotlinx.android.synthetic.main.activity_mine_live.*

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/mine/live")
class MineLiveActivity : BaseBarActivity() {
    // 数据列表
    private val liveList = ArrayList<LiveInfoResponse>()


    // 分页加载相关
    private var pageIndex = 1
    /**
     * True only after a load returned at least 15 items. It is cleared before each scroll load so
     * that a later idle event cannot start a second request while one is pending.
     */
    private var hasMore = false

    // 加载模式: 0-刷新, 2-上拉加载
    private var loadMode = 0

    // 埋点用
    private var extraBean: JumpUrlBean? = null
    private var filterBean: JumpUrlBean? = null
    /**
     * Passed to the list adapter; its module, page and spm are set last in parseIntentParams.
     */
    private val originBean = JumpUrlBean()

    /**
     * Origin fields from filterBean are applied first, then those from extraBean when present, so
     * extraBean's fields are written last.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = AppViewScreenBean()
        properties.`$title` = "我的直播"
        properties.page_type = "列表页"
        properties.page_terms = "我的直播"
        OriginTracker.fillViewScreenOrigin(properties, this.filterBean)
        this.extraBean?.let {
            OriginTracker.fillViewScreenOrigin(properties, it)
        }
        properties.business_module = "直播"
        val jsonPropertyString = JSON.toJSONString(properties, true)
        return JSONObject(jsonPropertyString)
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_live)
        parseIntentParams()
        initView()
        initData()
    }


    private fun parseIntentParams() {
        // Two extras are read: filterBean under the literal key and extraBean under
        // JumpRouter.filterBeanKey. extraBean is null when its extra is missing.
        this.filterBean = this.intent.getSerializableExtra("filterBean") as JumpUrlBean?
        this.extraBean = if ((this.intent.getSerializableExtra(JumpRouter.filterBeanKey) != null)) this.intent.getSerializableExtra(
            JumpRouter.filterBeanKey
        ) as JumpUrlBean? else null
        this.extraBean?.let {
            OriginTracker.fillOriginAndUtm(this.filterBean, it)
        }
        this.filterBean?.let {
            OriginTracker.fillOriginAndUtm(it, this.originBean)
        }
        // Set after the fillOriginAndUtm calls so that these fixed values replace any origin
        // copied into originBean.
        this.originBean.origin_module = "b10"
        this.originBean.origin_page = "p9"
        this.originBean.origin_spm = "b10.p9"
    }

    private fun initView() {
        setTitleText("我的直播")
        showLoading()

        this.swipe_target!!.layoutManager = LinearLayoutManager(this)
        this.swipe_target!!.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dp2px(this, 15f),
                DensityUtils2.dp2px(this, 15f),
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c11color),
                1,
                true
            )
        )

        val adapter = LiveMultiTypeAdapter(this, this.liveList, this.originBean)
        this.swipe_target!!.adapter = adapter

        // The layout's own load-more is off; paging is driven by the scroll listener below
        // instead.
        swipeToLoadLayout!!.isLoadMoreEnabled = false
        swipeToLoadLayout!!.setOnRefreshListener { this.onRefresh() }

        // 添加滚动监听，处理上拉加载
        this.swipe_target!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads the next page only when scrolling has stopped, more pages may exist, and
                // the list cannot scroll further down, meaning the end is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !ViewCompat.canScrollVertically(
                        recyclerView,
                        1
                    )
                ) {
                    loadMode = 2
                    hasMore = false
                    this@MineLiveActivity.initData()
                }
            }
        })
    }

    /**
     * Starts again from page 1; hasMore is then recomputed from that page's size.
     */
    private fun onRefresh() {
        this.loadMode = 0
        this.pageIndex = 1
        this.initData()
    }

    private fun initData() {
        // Requests page pageIndex with the fixed arguments "" and true. A null response does
        // nothing, so the loading and refresh indicators stay as they are.
        LiveApiClient.getInstance().fetchMineLives(pageIndex, "", true, object : HttpCallBack<MineLiveResponse>() {
            override fun onResponse(response: MineLiveResponse?, total: Int) {
                if (response != null) {
                    dismissLoading()
                    val data = response.data
                    if (data != null) {
                        // 非上拉加载时重置数据
                        if (loadMode != 2) {
                            liveList.clear()
                        }
                        liveList.addAll(data)
                        // For example, a page of 15 items keeps paging on, while 9 items turns it
                        // off.
                        hasMore = data.size >= 15
                    }
                    // Advanced after every non-null response, so after page 1 loads, the next
                    // scroll load asks for page 2.
                    pageIndex++
                    // 刷新列表
                    swipe_target!!.adapter?.notifyDataSetChanged()
                    // 结束刷新状态
                    swipeToLoadLayout!!.isRefreshing = false
                    // 空数据显示
                    if (liveList.isEmpty()) {
                        // The empty view reflects the whole accumulated list, not only the last
                        // page.
                        ly_empty!!.visibility = View.VISIBLE
                    } else {
                        ly_empty!!.visibility = View.GONE
                    }
                }
            }
        })
    }
}
