/*
 * Shows the user's service orders as a pull-to-refresh list, loaded page by page through
 * ServiceApi. onCreate reads origin beans from the intent, builds the views, then requests the
 * first page. Each response either replaces or extends orderList, which is the list handed to the
 * adapter, depending on loadType, and advances page. Reaching the bottom while isHasMore is set
 * starts the next request. The first response also reports the page view built by
 * getTrackProperties.
 */
package com.dramerex.services.controller.activity

import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.services.response.MyServiceOrderResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.x.adapter.MyServiceOrderAdapter
import com.dramerex.x.api.ServiceApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import org.json.JSONException
import org.json.JSONObject

/**
 * 服务订单列表
 */
@Route(path = "/app/service/myorder")
@SensorsDataIgnoreTrackAppViewScreen
class MineServiceOrderActivity : BaseBarActivity() {
    /**
     * Set true when a response brings a non-empty page or a load-more fails, and cleared before
     * each load-more request, so one idle scroll cannot start a second request while one is
     * pending.
     */
    var isHasMore = false
    private var originBean: JumpUrlBean? =null
    private var extraBean: JumpUrlBean? =null
    /**
     * Next page to request: reset to 1 on refresh and raised after every non-null response,
     * including an empty one. For example, an empty page 3 moves it to 4 while isHasMore stays
     * false.
     */
    var page = 1
    // 1：刷新，2：加载更多
    var loadType = 1

    /** 首次成功回调后上报页面浏览 */
    var isFirstLoad = true

    private val orderList: ArrayList<MyServiceOrderResponse.DataBeanX> = ArrayList()

    private fun initData() {
        ServiceApi.getInstance().getMineServiceOrders(page, object : HttpCallBack<MyServiceOrderResponse?>() {

            override fun onResponse(result: MyServiceOrderResponse?, code: Int) {
                // A null result leaves the list and page as they were.
                val data = result ?: run {
                    dismissLoading()
                    findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false
                    if (loadType == 2) {
                        isHasMore = true
                    }
                    return
                }
                dismissLoading()
                val dataBeans = data.data
                if (loadType != 2 && dataBeans.isNullOrEmpty()) {
                    orderList.clear()
                    findViewById<RecyclerView>(R.id.swipe_target).adapter?.notifyDataSetChanged()
                }
                if (!dataBeans.isNullOrEmpty()) {
                    // Refresh (loadType 1) replaces the list, so 20 shown orders become the 10 of
                    // a new first page. Load-more (2) appends instead.
                    if (loadType != 2) {
                        orderList.clear()
                    }
                    orderList.addAll(dataBeans)
                    val adapter = findViewById<RecyclerView>(R.id.swipe_target).adapter
                    adapter?.notifyDataSetChanged()

                    // An empty page skips this block, so after load-more the flag stays false from
                    // the scroll listener and paging stops.
                    isHasMore = dataBeans.isNotEmpty()
                }
                page++
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false

                // The class opts out of automatic screen tracking, so the view is reported here,
                // once, after the first response.
                if (isFirstLoad) {
                    isFirstLoad = false
                    SensorsDataAPI.sharedInstance()
                        .trackViewScreen(this@MineServiceOrderActivity)
                }
            }

            // A failed request is handled as a null result.
            override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                onResponse(null, code)
            }

        })
    }

    private fun initView() {
        setBarTitle("订单")
        initTitleBar()
        setRightButton("其他订单") {
            ARouter.getInstance().build("/mine/order").navigation(this)
        }

        // The layout's own load-more is off; the scroll listener below does the paging.
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setLoadMoreEnabled(false)

        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener {
            page = 1
            loadType = 1
            initData()
        }

        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)
        // The adapter shows orderList, which initData fills, then refreshes with
        // notifyDataSetChanged.
        findViewById<RecyclerView>(R.id.swipe_target).adapter = MyServiceOrderAdapter(this, orderList)
        findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(
            DividerItemDecoration(
                this,
                0,
                DensityUtils2.dpToPx(this, 10f),
                resources.getColor(com.pelvador.uilibs.R.color.c8color)
            )
        )

        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    if (isHasMore) {
                        // 滑到底部
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            loadType = 2
                            isHasMore = false
                            initData()
                        }
                    }

                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_service_order)
        // originBean always comes from the "OriginBean" extra; extraBean is read only when the
        // filter key is present.
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        if (intent.hasExtra(JumpRouter.FILTER_BEAN_KEY)) {
            extraBean = intent.getSerializableExtra(JumpRouter.FILTER_BEAN_KEY) as JumpUrlBean?
        }

        initView()
        initData()
    }

    /**
     * 构建页面浏览事件上报数据：包含业务相关字段和通用来源字段
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        val bean = AppViewScreenBean().apply {
            `set$title`("订单列表")
            page_type = "列表页"
            business_module = "用户中心"
        }
        // originBean is applied only when present; extraBean is passed as is, after originBean.
        originBean?.let {
            OriginTracker.fillViewScreenOrigin(bean, it)
        }
        OriginTracker.fillViewScreenOrigin(bean, extraBean)

        // fastjson writes the bean in pretty format, then org.json parses it into the returned
        // object.
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }
}
