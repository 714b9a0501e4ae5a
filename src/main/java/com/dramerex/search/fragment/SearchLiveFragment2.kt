/*
 * Shows the live-content search results for one keyword in a two-column grid and fetches them 20
 * per request. onCreate reads the keyword from the arguments and a filter bean from the host
 * activity, and initUi hands both to the adapter together with resultList. When the grid settles
 * at its bottom while hasMore is set, the scroll listener marks the load as a next-page load and
 * calls loadData. The response callback replaces or appends to resultList depending on loadState,
 * shows or hides the empty view, advances page and refreshes the adapter. A Sensors view-screen
 * event is sent only for responses that arrive while loadState is still 0.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.SearchEmptyListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.adapter.LiveGridAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R
import org.json.JSONObject
import java.util.Locale

class SearchLiveFragment2 : BaseFragment2() {

    /**
     * Filled in place by loadData and handed to LiveGridAdapter in initUi; each change is followed
     * by notifyDataSetChanged.
     */
    private val resultList = ArrayList<SearchContenAllResponse.ListBean>()
    private var adapter: LiveGridAdapter? = null
    private var keyword = ""
    /**
     * One-based page number sent with each request; it only advances after a non-null response, so
     * a failed load asks for the same page again.
     */
    private var page = 1
    /**
     * True only after a response whose list is non-empty; the scroll listener clears it before
     * loading so further idle-at-bottom events cannot start a second request while one is pending.
     */
    private var hasMore = false
    // 0 on the first load, 2 while loading the next page
    private var loadState = 0
    private var emptyView: RelativeLayout? = null
    private var jumpUrl: JumpUrlBean? = null
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object Factory {
        // Stores the bean under "navigates" and the search text under "searchtitle"; onCreate
        // reads the keyword back with an empty-string default.
        fun newInstance(navigates: SearchHotResponse.NavigatesBean?, searchContent: String): SearchLiveFragment2 {
            val fragment = SearchLiveFragment2()
            val arguments = Bundle()
            arguments.putSerializable("navigates", navigates)
            arguments.putString("searchtitle", searchContent)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_live
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            keyword = bundle.getString("searchtitle", "")
        }

        // jumpUrl is set only when the host is SearchContentActivity; otherwise it stays null and
        // the adapter receives null.
        if (activity is SearchContentActivity) {
            val activity = activity as SearchContentActivity
            jumpUrl = (activity).getDefaultFilterBean()
        }
    }

    override fun initUi() {
        showLoadingView()
        val swipeToLoadLayout =
            rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        val swipeTarget = rootView.findViewById<RecyclerView>(R.id.swipe_target)
        emptyView = rootView.findViewById(com.example.dramerex.R.id.nullstudylayout)
        // Both pull gestures are switched off, so paging runs only through the scroll listener
        // below.
        swipeToLoadLayout.isRefreshEnabled = false
        swipeToLoadLayout.isLoadMoreEnabled = false
        val hostActivity = activity
        // The grid and adapter are built only while an activity is attached; if not, adapter stays
        // null and loadData's adapter?.notifyDataSetChanged() does nothing.
        if (hostActivity != null) {
            val layoutManager = GridLayoutManager(hostActivity, 2)
            swipeTarget.layoutManager = layoutManager
            // 15dp converted to pixels for the divider's horizontal padding; 0xFFFFFFFF is opaque
            // white as ARGB.
            val horPad = DensityUtils2.dp2px(AppContext.getContext(), 15f)
            swipeTarget.addItemDecoration(DividerItemDecoration(hostActivity, 2, horPad, 0xFFFFFFFF.toInt()))

            adapter = LiveGridAdapter(requireActivity(), resultList, keyword, jumpUrl)
            swipeTarget.adapter = adapter
        }
        swipeTarget.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 means downward, so false here means the last row is fully shown.
                    // Example: page 1 returns 20 items, the user scrolls to the end, hasMore is
                    // true, so page 2 is requested with loadState 2.
                    val isBottom = !ViewCompat.canScrollVertically(recyclerView, 1)
                    if (isBottom) {
                        if (hasMore) {
                            loadState = 2
                            hasMore = false
                            loadData()
                        }
                    }
                }
            }
        })
    }

    override fun loadData() {
        // Requests type "zhibo" for the keyword, 20 items of the current page, with the other
        // fields left blank.
        val searchTypeRequest = SearchTypeRequest("zhibo", keyword, "", 20, page, "", "")
        SearchService.getInstance().searchType(
            searchTypeRequest,
            object : HttpCallBack<SearchContentResponse?>() {
                override fun onResponse(searchContentResponse: SearchContentResponse?, id: Int) {
                    dismissLoadingView()
                    if (searchContentResponse != null) {
                        val list = searchContentResponse.data
                        // A first load replaces the list; a next-page load appends to what is
                        // already shown.
                        if (loadState != 2) {
                            resultList.clear()
                        }
                        if (list != null) {
                            // Paging stops only when a page comes back empty, so ending a 40-item
                            // result takes a third request that returns nothing.
                            hasMore = list.isNotEmpty()
                            resultList.addAll(list)
                        } else {
                            hasMore = false
                        }
                        // The "live" empty event is posted for every non-null response that leaves
                        // the list with no items.
                        if (resultList.isEmpty()) {
                            RxBus.getInstance().post(SearchEmptyListener.SearchEmptyEvent("live"))
                            emptyView!!.visibility = View.VISIBLE
                        } else {
                            emptyView!!.visibility = View.GONE
                        }
                        adapter?.notifyDataSetChanged()
                        // Advances even when the page carried no items.
                        page++

                        if (loadState==0) {
                            trackSearchView(resultList.size)
                        }
                    } else {
                        // A failed next-page load restores hasMore, so reaching the bottom again
                        // retries the same page.
                        if (loadState == 2) {
                            hasMore = true
                        } else if (resultList.isEmpty()) {
                            emptyView!!.visibility = View.VISIBLE
                        }
                    }
                }

                // A failed request is handled as a null response.
                override fun onError(call: okhttp3.Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    onResponse(null, id)
                }
            })
    }

    @SuppressLint("DefaultLocale")
    private fun trackSearchView(count: Int) {
        // Fills a view-screen bean from the keyword, the host activity's origin and the result
        // count, then turns it into a JSON string with fastjson and into an org.json object for
        // Sensors trackViewScreen with no url.
        val screenBean = AppViewScreenBean()
        screenBean.`set$title`("搜索_$keyword")
        screenBean.page_type = "搜索结果页"
        if (activity is SearchContentActivity){
            OriginTracker.fillViewScreenOrigin(screenBean,(activity as SearchContentActivity).getFilterBean())
            screenBean.origin = (activity as SearchContentActivity).getOrigin()
        }
        if (keyword.isNotEmpty()) {
            // Lowercased with the device locale so the same keyword typed in different case gives
            // one id and title.
            screenBean.item_id = keyword.lowercase(Locale.getDefault())
            screenBean.item_title = keyword.lowercase(Locale.getDefault())
        }
        screenBean.item_type = "search"
        screenBean.child_title = "live"
        screenBean.business_module = "搜索"
        // count is the number of results held in resultList after the load.
        screenBean.result_count = count
        screenBean.page_terms = "${keyword}_live_信息流"
        screenBean.`set$screen_name`("com.dramerex.search.controller.activity.SearchContentActivity")
        SensorsDataAPI.sharedInstance().trackViewScreen(
            null,
            JSONObject(JSON.toJSONString(screenBean, true))
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Empties viewCache; also run from onDestroyView.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
