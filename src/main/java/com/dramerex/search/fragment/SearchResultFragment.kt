/*
 * Shows search results of the "activity" type in a list that fetches the next page when the user
 * scrolls to the bottom. newInstance packs the navigates bean and the search text into arguments,
 * and onCreate reads them back along with the host activity's filter bean. initUi builds the list
 * over the shared items list, then loadData requests the leave-message link and the first page.
 * The page callback replaces or appends items, sets hasMore, shows or hides the empty layout and
 * reports a view-screen event while loadState is still 0. The link from the config call decides
 * whether tapping tv_leave opens the filter screen.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ConfigResponse
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.adapter.SearchHomeRecommendAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.Locale

/**
 * Description:活动展览的搜索
 */
class SearchResultFragment : BaseFragment2() {
    private var navigates: SearchHotResponse.NavigatesBean? = null
    /**
     * Stays 0 until the first scroll-triggered load, then stays 2 for good; 2 makes responses
     * append instead of replacing items and skips the view-screen event.
     */
    private var loadState = 0
    /**
     * Cleared before each scroll load, so a second idle event at the bottom cannot start another
     * request while one is still pending.
     */
    private var hasMore = false
    private var adapter: SearchHomeRecommendAdapter? = null
    private var filterBean: JumpUrlBean? = null
    private var emptyLayout: RelativeLayout? = null
    private var linkUrl: String? = null

    private var searchTitle = ""
    /**
     * One-based; it advances only on a non-null response, so a failed page is requested again with
     * the same number.
     */
    private var page = 1
    /**
     * The adapter holds this same list, so it is changed in place and then refreshed with
     * notifyDataSetChanged.
     */
    private var items: ArrayList<SearchContenAllResponse.ListBean> = ArrayList()
    override fun onCreate(savedInstaneState: Bundle?) {
        super.onCreate(savedInstaneState)
        val bundle = arguments
        if (bundle != null) {
            // The arguments are expected to come from newInstance; a bundle without "navigates"
            // makes this non-null cast throw.
            navigates = bundle.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            searchTitle = bundle.getString("searchtitle", "")
        }
        val activity = activity
        // When the host is not a SearchContentActivity, filterBean stays null for both the adapter
        // and the filter route.
        if (activity is SearchContentActivity) {
            filterBean = activity.getFilterBean()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_search_activity

    override fun initUi() {
        showLoadingView()
        emptyLayout = rootView.findViewById(R.id.nullstudylayout)
        rootView.findViewById<TextView>(R.id.tv_leave)
            .setOnClickListener { openFilter(it) }

        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        val recyclerView = rootView.findViewById<RecyclerView>(com.pelvador.uilibs.R.id.swipe_target)
        // Pull-to-refresh and built-in load-more are off, so paging comes only from the scroll
        // listener below.
        swipeToLoadLayout.isRefreshEnabled = false
        swipeToLoadLayout.isLoadMoreEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dp2px(AppContext.getContext(), 15.0f),
                DensityUtils2.dp2px(AppContext.getContext(), 15.0f),
                ContextCompat.getColor(AppContext.getContext(), com.pelvador.uilibs.R.color.c11color),
                1,
                true
            )
        )
        // Without an attached activity the adapter stays null, and the later adapter?. refresh
        // does nothing.
        activity?.let {
            adapter = SearchHomeRecommendAdapter(it, items, searchTitle, filterBean)
            recyclerView.adapter = adapter
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 means downward, so this is true once the list rests at its last
                    // row.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            loadState = 2
                            hasMore = false
                            initData()
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        // Nothing is requested without navigates; the page size of 20 here must match the hasMore
        // check below.
        if (navigates != null) {
            val bean = SearchTypeRequest(
                "activity",
                searchTitle,
                "",
                20,
                page,
                "",
                ""
            )
            SearchService.getInstance().searchType(bean, object :
                HttpCallBack<SearchContentResponse>() {
                override fun onResponse(t: SearchContentResponse?, status: Int) {
                    val data = t
                    dismissLoadingView()
                    // A null reply or a failure lets the next scroll ask for the same page again.
                    if (data == null && loadState == 2) {
                        hasMore = true
                    }
                    if (data != null) {
                        // Example: the first reply moves page from 1 to 2, so the next scroll asks
                        // for page 2.
                        page++
                        val list = data.data

                        // The first load replaces the current items, and scroll loads add to them.
                        if (loadState != 2) {
                            items.clear()
                        }
                        if (list != null) {
                            items.addAll(list)
                            // Example: 20 rows sets hasMore true and 19 sets it false. A null list
                            // leaves hasMore false, so paging stops.
                            hasMore = (list.size >= 20)
                        }
                        adapter?.notifyDataSetChanged()
                        if (loadState == 0) {
                            trackViewScreen3(items.size)
                        }

                        // Because it is judged on all items, the empty layout shows only when no
                        // page has produced any rows.
                        if (emptyLayout != null) {
                            if (items.isEmpty()) {
                                emptyLayout?.visibility = View.VISIBLE
                            } else {
                                emptyLayout?.visibility = View.GONE
                            }
                        }
                    }
                }

                // Failures reuse the null path in onResponse, so the loading view is dismissed and
                // a scroll load can be retried.
                override fun onError(call: okhttp3.Call?, e: Exception?, status: Int) {
                    super.onError(call, e, status)
                    onResponse(null, status)
                }
            })
        }
    }

    /**
     * linkUrl stays null until this reply arrives with a body, and until then openFilter does
     * nothing.
     */
    private fun loadLeaveMessageLink() {
        ActivityApi.getInstance().getActivityConfig(object : HttpCallBack<ConfigResponse>() {
            override fun onResponse(t: ConfigResponse?, status: Int) {
                if (t != null) {
                    linkUrl = t.leaveMessageLinkUrl
                }
            }
        })
    }

    companion object {
        /**
         * The two argument keys here must match the ones onCreate reads.
         */
        fun newInstance(navigates: SearchHotResponse.NavigatesBean, searchContent: String): SearchResultFragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle()
            bundle.putSerializable("navigates", navigates)
            bundle.putString("searchtitle", searchContent)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("DefaultLocale")
    private fun trackViewScreen3(resultCount: Int) {
        val bean = AppViewScreenBean()
        // title :搜索_【关键字】
        bean.`set$title`("搜索_$searchTitle")
        bean.page_type = "搜索结果页"
        val activity = activity
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(bean, activity.getFilterBean())
            bean.origin = activity.getOrigin()
        }

        // The keyword fields are set only for a non-empty search, and the id and title are
        // lowercased with the device locale.
        if (searchTitle.isNotEmpty()) {
            bean.item_id = searchTitle.lowercase(Locale.getDefault())
            bean.item_title = searchTitle.lowercase(Locale.getDefault())
            // page_terms : 【关键字_activity_信息流】
            bean.page_terms = "${searchTitle}_activity_信息流"
        }

        bean.item_type = "search"
        bean.child_title = "activity"
        bean.business_module = "搜索"
        bean.setResult_count(resultCount)
        bean.`set$screen_name`("com.dramerex.search.controller.activity.SearchContentActivity")
        // fastjson turns the bean into a JSON string, which is then parsed into the org.json
        // object that the Sensors SDK takes.
        SensorsDataAPI.sharedInstance()
            .trackViewScreen(null, JSONObject(JSON.toJSONString(bean, true)))
    }

    /**
     * Both calls are asynchronous, so the first page can arrive before or after the link.
     */
    override fun loadData() {
        loadLeaveMessageLink()
        initData()
    }

    private fun openFilter(v: View) {
        // The filter screen opens only once a non-empty link has loaded, and it receives
        // filterBean, which may be null.
        if (!TextUtils.isEmpty(linkUrl)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", linkUrl)
                .withSerializable("filterbean", filterBean)
                .navigation(activity)
        }
    }
}
