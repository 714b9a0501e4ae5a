/*
 * Lists "guoyuan" platform search results for the navigates bean's category and adds pages of 20
 * when the list is scrolled to its bottom. onCreate restores the navigates bean and keyword from
 * the arguments written by newInstance, and takes the default filter bean from a
 * SearchContentActivity host. initUi attaches an adapter over the shared items list and a scroll
 * listener that calls loadData when hasMore is set. The callback advances pageIndex, replaces or
 * appends rows depending on loadMode, and sets hasMore from the size of the page just received.
 * The first load also sends a view-screen analytics event.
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
import com.dramerex.search.adapter.PlatformSearchAdapter
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R
import org.json.JSONObject
import java.util.Locale

class PlatformSearchFragment : BaseFragment() {
    private var navigates: SearchHotResponse.NavigatesBean? = null
    private var keyword: String = ""
    /**
     * Page number for the next request. It starts at 1 and goes up once for each non-null
     * response.
     */
    private var pageIndex = 1

    //0.首次加载  2.加载更多
    private var loadMode = 0
    /**
     * Set from the size of each received page and cleared by the scroll listener while a load-more
     * request is running.
     */
    private var hasMore = false
    private var adapter: PlatformSearchAdapter? = null
    /**
     * Filled only when the host is a SearchContentActivity, and null otherwise.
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
            // The adapter shares the items list with loadData, so changes made in the callback
            // appear after notifyDataSetChanged.
            adapter = PlatformSearchAdapter(this, items, keyword, jumpUrl)
            recyclerView.adapter = adapter
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 is downward, so this branch runs only when the last row is
                    // visible and the list is idle.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            // Switching to mode 2 first makes the callback keep the rows already
                            // shown and add the new page after them.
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
     * 平台页埋点统计
     */
    @SuppressLint("DefaultLocale")
    private fun trackViewScreen6(resultCount: Int) {
        // Fills the bean for the platform tab, then converts it through fastjson and org.json into
        // the properties that SensorsDataAPI sends.
        val bean = AppViewScreenBean()
        bean.`$title` = "搜索_$keyword"
        bean.page_type = "搜索结果页"
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(bean, (activity as SearchContentActivity).getFilterBean())
            bean.origin = (activity as SearchContentActivity).getOrigin()
        }

        // An empty keyword leaves item_id, item_title and page_terms unset.
        if (keyword.isNotEmpty()) {
            bean.item_id = keyword.lowercase(Locale.getDefault())
            bean.item_title = keyword.lowercase(Locale.getDefault())
            //搜索词_模块名称_频道
            bean.page_terms = keyword +"_platform_信息流"
        }
        bean.item_type = "search"
        bean.child_title = "platform"
        bean.business_module = "搜索"
        bean.result_count = resultCount
        bean.`$screen_name` = "com.dramerex.search.controller.activity.SearchContentActivity"
        val properties = JSONObject(JSON.toJSONString(bean, true))
        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
    }


    /**
     * Built with the fragment and handed to the adapter, which reads the same instance.
     */
    private val items = arrayListOf<SearchContenAllResponse.ListBean>()

    companion object {
        fun newInstance(
            navigates: SearchHotResponse.NavigatesBean,
            searchContent: String
        ) = PlatformSearchFragment().apply {
            // onCreate reads these keys back, so the names must match on both sides.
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
            // The non-null cast needs the "navigates" argument to be present.
            navigates = it.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            keyword = it.getString("searchtitle","")
        }
        activity?.run {
            if (this is SearchContentActivity){
               jumpUrl =  this.getDefaultFilterBean()
            }
        }
    }

    override fun loadData() {
        // request stays null when navigates.category is null, and that null is still passed to
        // searchType.
        var request: SearchTypeRequest? = null
        navigates?.run {
            // The category is sent as the third argument together with the keyword, a page size of
            // 20 and the current pageIndex.
            request = this.category?.let {
                SearchTypeRequest(
                    "guoyuan",
                    keyword,
                    it,
                    20,
                    pageIndex,
                    "",
                    ""
                )
            }
            SearchService.getInstance().searchType(request, object : HttpCallBack<SearchContentResponse>(){
                override fun onResponse(response: SearchContentResponse?, code: Int) {
                    dismissLoadingView()
                    // A null reply or a failure lets the next scroll ask for the same page again.
                    if (response == null && loadMode == 2) {
                        hasMore = true
                    }
                    response?.run {
                        // Any non-null response moves to the next page, even one whose data is
                        // null.
                        pageIndex ++
                        data?.run {
                            // A first load (mode 0) drops the old rows before adding the new page.
                            if (loadMode != 2){
                                items.clear()
                            }
                            // A full page of 20 sets hasMore and a shorter one, say 13, clears it.
                            // A last page of exactly 20 therefore leads to one more request, whose
                            // short or empty result then clears hasMore.
                            if (this.size < 20){
                                hasMore = false
                            }else{
                                hasMore = true
                            }
                            items.addAll(this)
                        }
                        adapter?.notifyDataSetChanged()
                        // Only the first load reports a view-screen event, with the count of rows
                        // then in the list.
                        if (loadMode == 0){
                            trackViewScreen6(items.size)
                        }
                    }
                }

                override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    // Routing the failure through onResponse(null) hides the loading view and,
                    // during load-more, turns hasMore back on so a later scroll can retry.
                    onResponse(null, code)
                }
            })
        }
    }
    val views = mutableMapOf<Int, View>()

    /**
     * Run from onDestroyView so no View objects stay in the map after the fragment's view is
     * destroyed.
     */
    fun clearViews() = views.clear()
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
