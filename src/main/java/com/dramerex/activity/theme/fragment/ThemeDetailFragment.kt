/*
 * Shows a paged list of activities for one theme, queried by themeId and the optional tab id as
 * channel, with a footer button that opens the filter route. initUi builds the list, disables
 * swipe refresh and swipe load-more, and attaches a scroll listener that requests the next page.
 * page, pageType and hasMore are shared between that listener and the loadData callbacks. The
 * listener clears hasMore before requesting, so only one load-more runs at a time, and the
 * callbacks either set hasMore from the reply size or roll back page after a failure.
 */
package com.dramerex.activity.theme.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.activity.adapter.HomeRecommendAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.RecomeActivityListResponse
import com.dramerex.data.activity.response.ThemeTabBean
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.link.UrlConfig
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import okhttp3.Call

/**
 * 功能 活动主题详情
 */
class ThemeDetailFragment : BaseFragment2() {
    private var themeTab: ThemeTabBean? = null
    private var filterBean: JumpUrlBean? = null
    var recyclerView: RecyclerView? = null//列表
        private set
    /**
     * Falls back to 0 when the argument is missing.
     */
    private var themeId = 0
    private var emptyView: LinearLayout? = null
    /**
     * The value 2 makes the next reply append to activities; any other value makes it replace
     * them.
     */
    var pageType = 0
    /**
     * Page number sent with the request: incremented before a load-more and decremented again if
     * that load fails.
     */
    var page = 1
    /**
     * True only after a reply with at least 20 items; it gates the scroll listener.
     */
    var hasMore = false
    /**
     * Shared with HomeRecommendAdapter and only changed in place, then notified.
     */
    private val activities = ArrayList<ActivityInfoBean>()

    companion object {
        fun newInstance(tabBean: ThemeTabBean?, themeId: Int, filterBean: JumpUrlBean?): ThemeDetailFragment {
            val activityDetailsFragment = ThemeDetailFragment()
            val arguments = Bundle()
            arguments.putInt("themeId", themeId)//主题id
            arguments.putSerializable("filterbean", filterBean)//来源页
            arguments.putSerializable("tabListBean", tabBean)
            activityDetailsFragment.arguments = arguments
            return activityDetailsFragment
        }
    }

    // 设置底部按钮点击事件
    private fun setupLeaveButton(view: View) {
        view.findViewById<TextView>(R.id.tv_leave).setOnClickListener {
            onLeaveClick(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_articlethemeindex
    }

    //底部按钮点击事件
    @SensorsDataInstrumented
    private fun onLeaveClick(v: View) {
        // Uses the fixed UrlConfig.formUrl4365 link, together with filterBean.
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", UrlConfig.formUrl4365)
            .withSerializable("filterbean", filterBean)
            .navigation(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initUi() {
        showLoadingView()
        val swipeToLoad = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        // Both swipe gestures are off, so paging comes only from the scroll listener.
        swipeToLoad.setRefreshEnabled(false)
        swipeToLoad.setLoadMoreEnabled(false)
        emptyView = rootView.findViewById<LinearLayout>(R.id.rel_empty)
        rootView.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_content).text = "暂无活动~"
        recyclerView = rootView.findViewById(com.pelvador.uilibs.R.id.swipe_target)
        activity?.let {
            recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils2.dp2px(requireActivity(), 15.0f),
                    DensityUtils2.dp2px(requireActivity(), 15.0f),
                    ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c11color),
                    1,
                    true
                )
            )

            var recommendAdapter: HomeRecommendAdapter = HomeRecommendAdapter(requireActivity(), activities, filterBean)
            // The footer with the leave button sits after all activity rows.
            var headerFooterAdapter = HeaderFooterAdapter<HomeRecommendAdapter>(recommendAdapter)
            var view = layoutInflater.inflate(R.layout.footview_activity_themedetails, null)
            view?.let {
                setupLeaveButton(it)
            }
            headerFooterAdapter?.addFooterView(view)
            recyclerView?.adapter = headerFooterAdapter
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Loads more only once scrolling stops, hasMore is true and the list cannot
                    // scroll further down. For example, if page 1 returned 20 items, reaching the
                    // bottom sets page to 2 and keeps hasMore false until the reply arrives.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //判断当前RecycleView状态是否处于闲置
                        if (hasMore) {
                            //判断RecyclerView是否还可以向下滑动
                            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                                pageType = 2
                                hasMore = false
                                page++
                                loadData()
                            }
                        }
                    }
                }
            })
        }

    }

    override fun loadData() {
        // The tab id as a string, or an empty string when there is no tab.
        var channelId = themeTab?.let { it.id.toString() } ?: ""
        ActivityApi.getInstance().getThemeDetailsActivities(themeId, page, channelId, object : HttpCallBack<RecomeActivityListResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: RecomeActivityListResponse?, code: Int) {
                // The loading view is dismissed whenever a response or an error arrives.
                dismissLoadingView()
                if (response != null) {
                    val dataBean = response.data?.let { it }
                    if (pageType != 2) {
                        activities.clear()
                    }
                    dataBean?.let { activities.addAll(it) }
                    // 20 items set hasMore, while 7 items or null data end paging.
                    hasMore = dataBean != null && dataBean.size >= 20
                    recyclerView?.adapter?.notifyDataSetChanged()
                } else if (pageType == 2) {
                    page--
                    hasMore = true
                }
            }

            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                dismissLoadingView()
                // Errors roll back load-more state the same way; a first-page error only dismisses
                // the loading view.
                if (pageType == 2) {
                    page--
                    hasMore = true
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments leave themeId at 0 and both beans null.
            themeId = it.getInt("themeId", 0)
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
            themeTab = it.getSerializable("tabListBean") as ThemeTabBean?
        }
    }

}
