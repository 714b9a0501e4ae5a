/*
 * Shows the "observer" search results in a RecyclerView and adds further pages when the list is
 * scrolled to its bottom. onCreate reads the navigates bean and keyword that newInstance stored in
 * the arguments, and takes the default filter bean when the host is a SearchContentActivity.
 * initUi then builds the adapter over the shared items list. loadData asks for the page in
 * pageIndex, and its callback updates items, pageIndex and hasMore; the scroll listener reads
 * hasMore to decide whether to call loadData again. loadMode tells the first load, which replaces
 * the list and sends a view-screen event, apart from later appends.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.adapter.ObserverSearchAdapter
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R
import org.json.JSONObject
import java.util.Locale

class ObserverSearchFragment : BaseFragment() {
    private var navigates: SearchHotResponse.NavigatesBean? = null
    private var keyword: String = ""
    /**
     * Page number sent in the next request. It starts at 1 and goes up by one after each non-null
     * response.
     */
    private var pageIndex = 1

    //0.首次加载  2.加载更多
    private var loadMode = 0
    /**
     * Cleared by the scroll listener before a load-more request, so repeated idle events at the
     * bottom start no second request until the callback sets it again.
     */
    private var hasMore = false
    private var adapter: ObserverSearchAdapter? = null
    /**
     * Stays null unless the host activity is a SearchContentActivity, and is passed to the adapter
     * as it is.
     */
    private var jumpUrl: JumpUrlBean? = null

    override fun initUi() {

        showLoadingView()
        val swipeToLoadLayout = getRootView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        val recyclerView = getRootView().findViewById<RecyclerView>(R.id.swipe_target)
        swipeToLoadLayout.setRefreshEnabled(false)
        swipeToLoadLayout.setLoadMoreEnabled(false)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        activity?.run {
            // The adapter gets the same items list that loadData changes in place, so the callback
            // only needs notifyDataSetChanged. No adapter is set while the fragment has no
            // activity.
            adapter = ObserverSearchAdapter(this, items, keyword, jumpUrl)
            recyclerView.adapter = adapter
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A false result for direction 1 means the list cannot scroll further down, so
                    // the last row is in view.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            // loadMode must be 2 before loadData runs, so the callback appends the
                            // page instead of clearing the list.
                            loadMode = 2
                            hasMore = false
                            loadData()
                        }
                    }
                }
            }
        })
    }

    /**
     * 观点页埋点统计
     */
    @SuppressLint("DefaultLocale")
    private fun trackViewScreen5(resultCount: Int) {
        // Builds the page-view bean, turns it into JSON with fastjson, parses that into an
        // org.json JSONObject and hands it to SensorsDataAPI.
        val bean = AppViewScreenBean()
        bean.`$title` = "搜索_$keyword"
        bean.page_type = "搜索结果页"
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(bean, (activity as SearchContentActivity).getFilterBean())
            bean.origin = (activity as SearchContentActivity).getOrigin()
        }
        // With an empty keyword, item_id, item_title and page_terms are not set and keep the
        // bean's own values.
        if (keyword.isNotEmpty()) {
            bean.item_id = keyword.lowercase(Locale.getDefault())
            bean.item_title = keyword.lowercase(Locale.getDefault())
            //搜索词_模块名称_频道
            bean.page_terms = keyword +"_article_信息流"
        }
        bean.item_type = "search"
        bean.child_title = "observer"
        bean.business_module = "搜索"
        bean.result_count = resultCount
        bean.`$screen_name` = "com.dramerex.search.controller.activity.SearchContentActivity"
        // Passing true to toJSONString asks fastjson for its formatted output, which JSONObject
        // then parses back into properties.
        val properties = JSONObject(JSON.toJSONString(bean, true))
        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
    }

    /**
     * Created with the fragment, so it already exists when initUi hands it to the adapter.
     */
    private val items = arrayListOf<SearchContenAllResponse.ListBean>()

    companion object {
        fun newInstance(
            navigates: SearchHotResponse.NavigatesBean,
            searchContent: String
        ) = ObserverSearchFragment().apply {
            // The keys "navigates" and "searchtitle" are the ones onCreate reads back.
            arguments = Bundle().apply {
                putSerializable("navigates", navigates)
                putString("searchtitle", searchContent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is to a non-null type, so the arguments must contain a "navigates" entry.
            navigates = it.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            keyword = it.getString("searchtitle","")
        }
        activity?.run {
            if (this is SearchContentActivity){
                jumpUrl = this.getDefaultFilterBean()
            }
        }
    }

    override fun loadData() {
        // If navigates is null, no request is sent.
        navigates?.run {
            val request = SearchTypeRequest(
                "observer",
                keyword,
                "",
                15,
                pageIndex,
                "",
                ""
            )
            SearchService.getInstance().searchType(request, object : HttpCallBack<SearchContentResponse>(){
                override fun onResponse(response: SearchContentResponse?, code: Int) {
                    dismissLoadingView()
                    // A null reply or a failure lets the next scroll ask for the same page again.
                    if (response == null && loadMode == 2) {
                        hasMore = true
                    }
                    response?.run {
                        // pageIndex goes up for any non-null response, even one whose data is
                        // null.
                        pageIndex ++
                        data?.run {
                            // For the first load (mode 0) the list is replaced, and for mode 2 the
                            // new rows are appended.
                            if (loadMode != 2){
                                items.clear()
                            }
                            items.addAll(this)
                            // Compares the rows shown with the response's count. Example: count
                            // 40 with a 15-item first page gives hasMore true. A page of 15 with
                            // count 15 gives false.
                            hasMore = items.size < count
                        }
                        adapter?.notifyDataSetChanged()
                        // The event is sent only on the first load, with the number of rows then
                        // shown.
                        if (loadMode == 0){
                            trackViewScreen5(items.size)
                        }
                    }
                }

                override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    // Sending the failure through onResponse(null) dismisses the loading view and,
                    // in load-more mode, sets hasMore again.
                    onResponse(null, code)
                }
            })

        }

    }
    val views = mutableMapOf<Int, View>()

    /**
     * Called from onDestroyView so the map keeps no View objects after the fragment's view is
     * gone.
     */
    fun clearViews() = views.clear()
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
