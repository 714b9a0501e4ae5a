/*
 * Shows a paged list of notice replies fetched from MineApi, with a title and right-hand bar
 * action that depend on whether the screen was opened from the chat list. onCreate reads the
 * intent extras and builds originBean from the incoming JumpUrlBean plus fixed module and page
 * codes. It then calls initView, initData and loadNotices in that order. initView hands
 * contentList by reference to a NoticeAdapter, so initData only appends to that list. A scroll
 * listener raises pageIndex and calls initData again when the list reaches its bottom while
 * hasMore is true.
 */
package com.dramerex.observers.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.mine.response.ReplyResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.api.MineApi
import com.dramerex.observers.adapter.NoticeAdapter
import com.example.dramerex.R
import org.json.JSONObject

@Route(path = "/notice/list")
class ObserverAssistantActivity: BaseBarActivity() {
    /**
     * Set from the "fromChatList" intent extra in onCreate; initView uses it to choose the bar
     * title and the right-hand action.
     */
    private var fromChatList: Boolean = false
    /**
     * NoticeAdapter receives this same list in initView, so each loaded page is appended to it and
     * never replaces it.
     */
    private var contentList: ArrayList<ReplyResponse.ContentData> = ArrayList()
    /**
     * One-based page number sent with each request; the scroll listener increments it before every
     * follow-up load.
     */
    private var pageIndex = 1
    /**
     * The scroll listener clears this before requesting a page, so repeated idle events at the
     * bottom do not start overlapping loads; onResponse then recomputes it from the server count.
     */
    private var hasMore = true
    /**
     * Only non-null lookups are stored, so an id that is absent from the layout is searched for
     * again on every call.
     */
    private var viewCache: MutableMap<Int, android.view.View> = mutableMapOf()
    /**
     * The incoming origin bean from the intent, which may be null; it is only used for view-screen
     * tracking.
     */
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Origin data attached to every screen this activity navigates to; onCreate fills it before
     * initView builds the click handlers.
     */
    private val originBean: JumpUrlBean = JumpUrlBean()

    private fun initData() {
        MineApi.getInstance().getRepliesBySource("OBSERVER", pageIndex,"SYS_NOTICE", "SYS_TEXT,SYS_IMG",object : HttpCallBack<ReplyResponse>() {

            override fun onResponse(data: ReplyResponse?, id: Int) {
                if (data != null) {
                    // A null data list counts as an empty page.
                    contentList.addAll(data.data ?: emptyList())
                    (findCachedView(R.id.recyclerView) as RecyclerView).adapter?.notifyDataSetChanged()
                    // Example: with a count of 25 and 20 items loaded, hasMore becomes true; once
                    // the next page brings the total to 25 it becomes false.
                    hasMore = data.count > contentList.size
                    // The empty placeholder is decided against all pages loaded so far, not just
                    // the latest response.
                    if (contentList.isEmpty()) {
                        (findCachedView(R.id.rl_message_empty) as RelativeLayout?)?.visibility = View.VISIBLE
                    } else {
                        (findCachedView(R.id.rl_message_empty) as RelativeLayout).visibility = View.GONE
                    }
                } else if (pageIndex > 1) {
                    // A follow-up page that returned no data is requested again on the next
                    // scroll to the bottom.
                    pageIndex -= 1
                    hasMore = true
                }
                // Runs even when data is null, so the loading indicator shown in initView is
                // dismissed whenever a response arrives.
                hideLoading()
            }
        })
    }

    private fun initView() {
        // The chat-list entry links to the observer center, while the other entry opens a feedback
        // form through the filter route.
        if (fromChatList) {
            setBarTitle("观察员公告")
            setRightColorText("观察员中心", ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c1color)) {
                ARouter.getInstance().build("/observers/center")
                    .withSerializable("jumpurldata", originBean).navigation(this@ObserverAssistantActivity)
            }
        } else {
            setBarTitle("观察员小助理")
            setRightText("反馈") {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable(JumpRouter.filterBeanKey, originBean)
                    .withString("linkUrl", "https://www.news.example/form/goldData?formCode=LwbAA9")
                    .navigation(this@ObserverAssistantActivity)
            }
        }
        // initData's response hides this indicator, so initView must run before initData.
        showLoading()
        (findCachedView(R.id.rl_askassistant) as RelativeLayout).setOnClickListener {
            ARouter.getInstance().build("/chat/conversation")
                .withSerializable(JumpRouter.filterBeanKey, originBean).withString("toUserId", "1000871368")
                .navigation(this@ObserverAssistantActivity)
        }

        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findCachedView(R.id.recyclerView) as RecyclerView).addItemDecoration(
                DividerItemDecoration(this@ObserverAssistantActivity, 0, DensityUtils2.dp2px(
                        AppContext.getContext(), 20f),
                        ContextCompat.getColor(this@ObserverAssistantActivity,com.pelvador.uilibs.R.color.c8color)))

        // NoticeAdapter is wrapped so that a 10dp header spacer and a 15dp footer spacer surround
        // the notices.
        val headerFooterAdapter = HeaderFooterAdapter(NoticeAdapter(this, originBean, contentList))
        val header = TextView(this)
        header.layoutParams =  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(this, 10F))

        headerFooterAdapter.addHeaderView(header)
        val footView = TextView(this)
        headerFooterAdapter.addFooterView(footView)
        footView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(
                this, 15F))

        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = headerFooterAdapter
        (findCachedView(R.id.recyclerView) as RecyclerView?)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checked only when scrolling settles; canScrollVertically with direction 1
                // returning false means the list cannot scroll further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        hasMore = false
                        pageIndex += 1
                        initData()
                    }
                }
            }
        })

    }

    @Override
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "观察员小助理"
        appViewScreenBean.page_type = "合作伙伴页"
        appViewScreenBean.business_module = "观察员"

        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrl)
        return JSONObject(com.alibaba.fastjson.JSON.toJSONString(appViewScreenBean, true))
    }

    @Override
    override fun getScreenUrl(): String {
        // Reports the activity's class name relative to the application package.
        return localClassName
    }

    @Override
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView (R.layout.activity_observer_assistant)
        fromChatList = getIntent().getBooleanExtra("fromChatList", false)
        // The extra may be missing, which leaves jumpUrl null.
        jumpUrl = getIntent().getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrl, originBean)
        // These fixed codes overwrite whatever fillOriginAndUtm copied into the two fields;
        // origin_spm joins them with a dot, giving "b8.p6".
        originBean.origin_module = "b8"
        originBean.origin_page = "p6"
        originBean.origin_spm = originBean.origin_module + "." + originBean.origin_page
        initView()
        initData()
        // Clears the unread count for the same source, type and content types that initData
        // requests, and ignores the result.
        loadNotices()
    }

    private fun loadNotices() {
        CoreApi.getInstance().clearUnReadCountByType("SYS_NOTICE", "OBSERVER", "SYS_TEXT,SYS_IMG",
                EmptyCallback())
    }

    /**
     * Returns the view for viewId, calling findViewById only until a non-null view has been
     * stored; returns null when the id is not in the layout.
     */
    public fun findCachedView(viewId: Int): android.view.View? {
        if (!viewCache.containsKey(viewId)) {
            val view = this.findViewById<android.view.View?>(viewId)
            view?.also {
                viewCache[viewId] = it
            }
            return view
        }
        return viewCache[viewId]
    }
}
