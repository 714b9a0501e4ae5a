/*
 * Shows a paged list of creative-value records for one observer, plus a total score and a link to
 * the scoring rules. onCreate reads observersKey and wraps the adapter in a HeaderFooterAdapter
 * with a footer row. It then calls loadCreatValues for the current page. Replies are appended to
 * creatValues, the list the adapter renders. Pull-to-refresh resets page to firstPage and sets
 * refreshing, so the next reply replaces the list. Reaching the bottom increments page. hasMore is
 * cleared while a request is pending and set again when the reply arrives, which keeps scrolling
 * from sending duplicate requests.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.observers.response.ObserverCreateValueResponse
import com.dramerex.data.observers.response.ObserverCreateValueResponse.CreatValueBean
import com.dramerex.lib_common.base.bean.ListItemType
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.StatusBarUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.link.UrlConfig.firstPage
import com.dramerex.lib_coremodel.link.UrlConfig.pageSize
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.observers.adapter.ObserverCreateValueAdapter
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.CustomGridLayoutManager
import customview.click.ClickDebounceUtil
import org.json.JSONObject

/**
 * ARouter target. It expects "observersKey" and optionally a JumpUrlBean under
 * JumpRouter.filterBeanKey.
 */
@Route(path = "/app/observer/creatvalue")
class OberverCreativeValueActivity : BaseActivity(), OnRefreshListener {
    lateinit var creatValueAdapter: ObserverCreateValueAdapter
    private var scoreResponse: ObserverCreateValueResponse? = null

    /**
     * Handed to the adapter. It receives origin and UTM data from the incoming jumpUrl when one is
     * present.
     */
    private val defaultJumpUrl = JumpUrlBean()
    lateinit var footerHolder: FooterViewHolder

    /**
     * The page requested next. Scrolling increments it and onRefresh sets it back to firstPage.
     */
    var page = firstPage
    /**
     * The list backing the adapter. It is changed only in loadCreatValues, which then notifies the
     * wrapper rather than the inner adapter.
     */
    val creatValues: java.util.ArrayList<CreatValueBean> =
        java.util.ArrayList<CreatValueBean>()
    lateinit var headerAndFooterWrapper: HeaderFooterAdapter<ObserverCreateValueAdapter>

    private var observersKey:String? = ""
    var hasMore =true
    private var jumpUrl: JumpUrlBean? = null
    /**
     * When true, the next reply clears the list before appending. It is set by onRefresh and
     * cleared by a scroll-triggered load.
     */
    var refreshing:Boolean = false
    private var requestSeq = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_observer_creater_value)
        StatusBarUtils.setStatusBarStyle(this, 0, 0f, true)
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        observersKey = intent.getStringExtra("observersKey")
        // An empty key shows the empty state at once, but the first request is still sent.
        if(TextUtils.isEmpty(observersKey)){
            showEmptyState(true)
        }
        jumpUrl?.let {
            OriginTracker.fillOriginAndUtm(it,defaultJumpUrl)
        }
        // Only the refresh listener is attached. Later pages are requested by the scroll listener
        // in bindListeners.
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).run {
            isLoadMoreEnabled = true
            setOnRefreshListener(this@OberverCreativeValueActivity)
        }
        creatValueAdapter = ObserverCreateValueAdapter(this, creatValues,defaultJumpUrl)
        headerAndFooterWrapper = HeaderFooterAdapter<ObserverCreateValueAdapter>(creatValueAdapter)
        val inflate = LayoutInflater.from(this).inflate(com.pelvador.uilibs.R.layout.footerview, null)
        footerHolder = FooterViewHolder(inflate)
        // The footer is in state 1 while a request is pending and switches to 0 once a short page
        // arrives.
        footerHolder.setState(1)
        headerAndFooterWrapper.addFooterView(inflate)
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = CustomGridLayoutManager(this)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = headerAndFooterWrapper
        // The adapter is attached before the first load, so notifyDataSetChanged in the callback
        // reaches a bound RecyclerView.
        showLoading()
        loadCreatValues()
        bindListeners()
    }


    fun loadCreatValues() {
        val seq = ++requestSeq
        ObserverApi.getInstance().getCreateValueList(page,observersKey, object : HttpCallBack<ObserverCreateValueResponse>() {
            override fun onResponse(response: ObserverCreateValueResponse?, code: Int) {
                if (seq != requestSeq) return
                hideLoading()
                // hasMore is set true again on every reply, including a null one. It is cleared
                // below only when the page comes back short.
                hasMore = true
                if (page == firstPage) {
                    // Emptiness is judged on the first page only, so an empty later page keeps the
                    // list visible.
                    showEmptyState(response == null || response.data == null || response.data.size == 0)
                }
                if (response == null && page > firstPage) {
                    page--
                    footerHolder.setState(0)
                }
                if(response != null){
                    if (refreshing) {
                        creatValues.clear()
                    }
                    // The score text, and the scoreResponse used by the rule button, come from the
                    // first page only.
                    if (page == firstPage) {
                        scoreResponse = response
                        findViewById<TextView>(R.id.tv_score).text = response.scoreCount
                    }
                    response.data?.let { creatValues.addAll(it) }
                    // A page shorter than pageSize ends paging. With a page size of 10, a reply of
                    // 7 items sets the footer to 0, appends a NOMOREDATA marker row and clears
                    // hasMore. An empty list gets no marker.
                    if((response.data?.size ?: 0) < pageSize){
                        footerHolder.setState(0)
                        if(creatValues.size > 0){
                            val valueBean = CreatValueBean()
                            valueBean.typeNoMore = ListItemType.NOMOREDATA
                            creatValues.add(valueBean)
                        }
                        hasMore = false
                    }
                    // Stops the pull-to-refresh spinner after a non-null reply.
                    findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
                    headerAndFooterWrapper.notifyDataSetChanged()
                }
            }
        })
    }

    fun bindListeners() {
        findViewById<ImageView>(R.id.iv_back).let { it.setOnClickListener(FinishClickListener(it,1000,this)) }
        findViewById<TextView>(R.id.tv_rule).let { it.setOnClickListener(ScoreRuleClickListener(it,1000,this)) }
        findViewById<RecyclerView>(R.id.swipe_target).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 滑动到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !findViewById<RecyclerView>(R.id.swipe_target).canScrollVertically(1)&&hasMore) {
                    refreshing = false
                    hasMore = false
                    footerHolder.setState(1)
                    page++
                    loadCreatValues()
                }
            }
        })
    }

    /**
     * Toggles between the empty layout and the list with its score header. The two are never shown
     * together.
     */
    fun showEmptyState(empty: Boolean) {
        if(empty){
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_score).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rl_score).visibility = View.VISIBLE
        }

    }

    /**
     * Closes the activity. A tap counts only when more than interval ms have passed since the last
     * accepted tap on this view, or when the view is Checkable. Every tap is still reported to
     * analytics.
     */
    class FinishClickListener(
        private val view: View,
        private val interval: Long,
        private val activity: OberverCreativeValueActivity
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // 防止重复点击
            if(currentTimeMillis - ClickDebounceUtil.getLastClickTime(view) > interval || view is Checkable){
                ClickDebounceUtil.setLastClickTime(view, currentTimeMillis)
                view as ImageView
                activity.finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
    /**
     * Uses the same debounce as the finish listener. It opens scoreUrl on the activity route only
     * after the first page has loaded and the URL is non-empty.
     */
    class ScoreRuleClickListener(
        private val view: View,
        private val interval: Long,
        private val activity: OberverCreativeValueActivity
    ) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // 防止重复点击
            if(currentTimeMillis - ClickDebounceUtil.getLastClickTime(view) > interval || view is Checkable){
                ClickDebounceUtil.setLastClickTime(view, currentTimeMillis)
                view as TextView
                if(activity.scoreResponse != null){
                    if(!TextUtils.isEmpty(activity.scoreResponse?.scoreUrl)){
                        ARouter.getInstance().build("/app/activity")
                            .withString("activityurl",activity.scoreResponse?.scoreUrl)
                            .navigation(activity)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun getScreenUrl(): String {
        // The plain class name is reported as the screen URL.
        return OberverCreativeValueActivity::class.java.getSimpleName()
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject()
    }

    /**
     * Clearing hasMore stops scroll loads while the refresh is pending. The old items stay on
     * screen until the reply clears them.
     */
    override fun onRefresh() {
        footerHolder.setState(1)
        refreshing = true
        hasMore = false
        page = firstPage
        loadCreatValues()
    }
}
