/*
 * Shows a paged list of interview articles in a pull-to-refresh RecyclerView that has a footer
 * view. onCreate fills the tracking origin first, then builds the views, then requests page 1.
 * Each response either replaces the shared articles list (first page) or appends to it. It then
 * recomputes hasMorePages from the server count. Reaching the bottom while idle requests the next
 * page, and pull-to-refresh resets to page 1.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.adapter.BossInterviewArticleDelegate
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.data.bossmember.response.BossInterviewResponse
import com.dramerex.data.bossmember.response.CommonArticleBean
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/bossmember/interview")
class BossInterviewActivity : BaseActivity() {

    /**
     * Read from the intent in initOriginTrack and reused by getTrackProperties, so tracking
     * reflects the routing extras only after onCreate has run initOriginTrack.
     */
    private var jumpUrlBean: JumpUrlBean? = null

    /**
     * True only while the server count exceeds the loaded articles. It is cleared before each
     * next-page request, so repeated idle events at the bottom cannot request the same page twice
     * while one is in flight.
     */
    private var hasMorePages = false
    /**
     * The delegate receives this same list instance, so it is only ever changed in place with
     * clear and addAll; replacing it would leave the adapter showing the old list.
     */
    private val articles: ArrayList<CommonArticleBean> = arrayListOf()
    /**
     * Filled in initOriginTrack, which onCreate runs before initView hands this bean to the
     * delegate.
     */
    private val originBean = JumpUrlBean()

    // 分页参数
    var isFirstPage = true
    /**
     * Page number sent to the API, starting at 1. Load-more increments it and refresh resets it.
     */
    var page = 1

    /**
     * Points into the footer inflated in initView and stays null until then.
     */
    var endLogoLayout: RelativeLayout? = null
        private set

    /**
     * Requests the current page. The callback merges results into articles, refreshes the adapter
     * and stops the refresh spinner whether the call succeeds or fails.
     */
    private fun initData() {
        BossMemberApi.getLazyInstance().getInterviewArticles(page, object : HttpCallBack<BossInterviewResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: BossInterviewResponse?, id: Int) {
                dismissLoadingView()
                if (data != null) {
                    // On a refresh the old items are dropped first, so page 1 replaces the list
                    // instead of being appended.
                    if (isFirstPage) {
                        articles.clear()
                    }
                    if (data.data != null) {
                        articles.addAll(data.data!!)
                    }
                    // Example: count 12 and a first page of 10 gives 12 > 10, so more pages
                    // remain. A second page of 2 gives 12 > 12, which is false, so loading stops.
                    hasMorePages = data.count > articles.size
                    (findCachedView(R.id.swipe_target) as RecyclerView?)?.adapter?.notifyDataSetChanged()
                    // With 6 or more articles the footer's logo layout is shown and the separate
                    // image is hidden. With 5 or fewer it is the other way round.
                    if (articles.size > 5) {
                        (findCachedView(R.id.imgEndLogo) as ImageView?)?.visibility = View.GONE
                        endLogoLayout?.visibility = View.VISIBLE
                    } else {
                        endLogoLayout?.visibility = View.GONE
                        (findCachedView(R.id.imgEndLogo) as ImageView?)?.visibility = View.VISIBLE
                    }
                }
                (findCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)?.isRefreshing = false
            }

            // hasMorePages was already cleared before a failed load-more, so further scrolling
            // does not retry; only tapping the error view calls initData again, with the same
            // page.
            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                super.onError(call, e, id)
                dismissLoadingView()
                showErrorView(R.mipmap.icon_boss_error_bg, R.drawable.shape_boss_menu_conner40)
                (findCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)?.isRefreshing = false
            }
        })
    }

    @SuppressLint("MissingInflatedId")
    private fun initView() {
        // Stays visible until the first response or error calls dismissLoadingView.
        showLoadingView()
        (findCachedView(R.id.iv_back) as ImageView).setOnClickListener {
            finish()
        }
        (findCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)?.isLoadMoreEnabled = false
        (findCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)?.setOnRefreshListener {
            // Resetting both values makes the next response clear the list and start again from
            // page 1.
            isFirstPage = true
            page = 1
            initData()
        }
        (findCachedView(R.id.swipe_target) as RecyclerView).layoutManager = LinearLayoutManager(this)
        val headerFooterAdapter = HeaderFooterAdapter<CommonArticleBean>(BossInterviewArticleDelegate(this, articles, originBean))
        // Inflated without a parent and then handed to the wrapper adapter as its footer.
        val footView = layoutInflater.inflate(R.layout.footview_boss_index, null)
        endLogoLayout = footView.findViewById(R.id.rlEndLogo)
        headerFooterAdapter.addFooterView(footView)
        (findCachedView(R.id.swipe_target) as RecyclerView).adapter = headerFooterAdapter
        (findCachedView(R.id.swipe_target) as RecyclerView?)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling has stopped, so a single fling cannot trigger several
                // requests.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // canScrollVertically(1) being false means the list is already at its bottom edge.
                if (!(findCachedView(R.id.swipe_target) as RecyclerView).canScrollVertically(1)) {
                    if (hasMorePages) {
                        isFirstPage = false
                        hasMorePages = false
                        page++
                        initData()
                    }
                }
            }
        })
        // Retries with the current page and isFirstPage unchanged, so a failed load-more is
        // retried as an append.
        setOnRetryClickListener {
            initData()
        }
    }

    private fun initOriginTrack() {
        jumpUrlBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrlBean, originBean)
        // The spm is joined as module.page, giving "b30.p21" from the two values set here.
        originBean.origin_module = "b30"
        originBean.origin_page = "p21"
        originBean.origin_spm = originBean.origin_module + "." + originBean.origin_page
    }

    override fun getScreenUrl(): String {
        return this.localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`("老板专访")
        appViewScreenBean.page_type = "p21"
        appViewScreenBean.business_module = "b30"
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean)
        // Serialised with fastjson and then reparsed into an org.json object; a parse failure
        // surfaces as the declared JSONException.
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    /**
     * Order matters: origin tracking fills originBean before initView passes it on, and initView
     * installs the adapter and listeners before initData can deliver results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_interview)
        initOriginTrack()
        initView()
        initData()
    }
    private val viewCache = mutableMapOf<Int, View>()

    // Looks up a view by id and caches it once found
    fun findCachedView(id: Int): View? {
        // Only successful lookups are cached, so an id that is not found is searched for again on
        // the next call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
