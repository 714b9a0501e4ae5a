/*
 * Shows the service results for one search keyword in a two-column grid, fetched page by page from
 * SearchService. onCreate reads the navigation bean and the keyword from the arguments, and initUi
 * builds the grid, its adapter and a bottom-reached scroll listener. loadData asks for pages of 20
 * and merges each reply into resultList, which the adapter shares. The empty layout shows whenever
 * a reply leaves the list empty. The fields page, loadType and hasMore carry the paging state from
 * the listener to the callback, and the first load sends a Sensors page view.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.graphics.Color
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
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.adapter.SearchServiceListAdapter
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R

import java.util.Locale

import org.json.JSONObject

/**
 * 搜索结果页 服务
 */
class SearchServiceFragment : BaseFragment2() {

    private var navigates: SearchHotResponse.NavigatesBean? = null
    /**
     * 0 marks the first load and 2 marks an append from the scroll listener; only 0 clears the
     * list and reports a page view.
     */
    private var loadType: Int = 0
    /**
     * Turned on only after a full page of 20; clearing it before each request keeps repeated
     * bottom scrolls from sending a second request.
     */
    private var hasMore = false
    private var emptyLayout: RelativeLayout? = null
    private var adapter: SearchServiceListAdapter? = null
    private var jumpUrl: JumpUrlBean? = null
    val viewCache = mutableMapOf<Int, View>()

    companion object {
        // Uses the same "navigates" and "searchtitle" keys that onCreate reads back.
        fun newInstance(navigates: SearchHotResponse.NavigatesBean, searchContent: String):
                SearchServiceFragment {
            val fragment = SearchServiceFragment()
            val bundle = Bundle()
            bundle.putSerializable("navigates", navigates)
            bundle.putString("searchtitle", searchContent)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 神策页面浏览埋点
    @SuppressLint("DefaultLocale")
    private fun trackSearchScreen(resultCount: Int) {
        val bean = AppViewScreenBean()
        bean.`set$title`("搜索_" + searchKeyword)
        bean.setPage_type("搜索结果页")
        val activity = activity
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(bean, activity.getFilterBean())
            bean.setOrigin(activity.getOrigin())
        }
        // Only a non-empty keyword fills the item fields: "Spa" gives item_id "spa" and page_terms
        // "Spa_service_信息流".
        if (searchKeyword.isNotEmpty()) {
            bean.setItem_id(searchKeyword.lowercase(Locale.getDefault()))
            bean.setItem_title(searchKeyword.lowercase(Locale.getDefault()))
            bean.setPage_terms(searchKeyword + "_service_信息流")
        }
        bean.setItem_type("search")
        bean.setChild_title("service")
        bean.setBusiness_module("搜索")
        bean.setResult_count(resultCount)
        bean.`set$screen_name`("com.dramerex.search.controller.activity.SearchContentActivity")
        // The bean is turned into fastjson text and parsed back into the JSONObject that the
        // Sensors SDK takes.
        SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(bean, true)))
    }

    private var searchKeyword = ""
    /**
     * Starts at 1 and moves up once for each non-null reply.
     */
    private var page = 1
    private var resultList: ArrayList<SearchContenAllResponse.ListBean> = arrayListOf()

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_searvice
    }

    override fun initUi() {
        showLoadingView()
        val refresh = rootView.findViewById<SwipeToLoadLayout>(R.id.swipe_refresh)
        val targetView = rootView.findViewById<RecyclerView>(R.id.swipe_target)
        emptyLayout = rootView.findViewById<RelativeLayout>(com.example.dramerex.R.id.nullstudylayout)
        // Both built-in gestures are off, so the scroll listener below does all the paging.
        refresh.isRefreshEnabled = false
        refresh.isLoadMoreEnabled = false

        // Two columns per row; each row still comes from one entry of resultList.
        targetView.layoutManager = GridLayoutManager(
            activity,
            2
        )
        targetView.addItemDecoration(
            DividerItemDecoration(
                activity,
                2,
                DensityUtils2.dip2px(AppContext.getContext(), 15f),
                Color.WHITE
            )
        )
        activity?.let {
            adapter = SearchServiceListAdapter(it, resultList, searchKeyword, jumpUrl)
            targetView.adapter = adapter
        }

        targetView.addOnScrollListener(object :RecyclerView.OnScrollListener()  {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling rests at the bottom while hasMore is set, the next page is
                    // fetched: after 20 rows on page 1, page 2 is requested.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            loadType = 2
                            hasMore = false
                            loadData()
                        }
                    }
                }
            }
        })
    }

    override fun loadData() {
        if (navigates != null) {
            // Asks for type "service" with page size 20, which matches the hasMore threshold.
            val searchTypeRequest = SearchTypeRequest(
                "service",
                searchKeyword,
                "",
                20,
                page,
                "",
                ""
            )
            SearchService.getInstance().searchType(searchTypeRequest,
                object : HttpCallBack<SearchContentResponse>() {
                    override fun onResponse(t: SearchContentResponse?, code: Int) {
                        dismissLoadingView()
                        // A null reply or a failure leaves the empty layout unchanged and lets the
                        // next scroll ask for the same page again.
                        if (t == null && loadType == 2) {
                            hasMore = true
                        }
                        if (t != null) {
                            page++
                            var hotList = t.data

                            // A first load replaces the rows and an append adds to them: 20 plus 7
                            // gives 27 rows and ends paging.
                            if (loadType != 2) {
                                resultList.clear()
                            }
                            if (hotList != null) {
                                resultList.addAll(hotList)
                                hasMore = hotList.size >= 20
                            }
                            // Checked after merging, so an append of zero rows never shows the
                            // empty layout over rows already loaded.
                            if (resultList.isEmpty()){
                                emptyLayout!!.visibility = View.VISIBLE
                            }else{
                                emptyLayout!!.visibility = View.GONE
                            }
                            adapter?.notifyDataSetChanged()
                            if (loadType == 0) {
                                // Reports the size of the first page only, for example 20 even
                                // when more pages exist.
                                trackSearchScreen(resultList.size)
                            }
                        }
                    }

                    override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                        super.onError(call, e, code)
                        // Errors take the null path of onResponse, which hides the loading view
                        // and, for an append, turns hasMore back on.
                        onResponse(null, code)
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments navigates stays null, and loadData then sends nothing.
        arguments?.let { args ->
            navigates = args.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            searchKeyword = args.getString("searchtitle", "")
        }
        val parentActivity = activity
        if (parentActivity is SearchContentActivity) {
            // jumpUrl comes only from a SearchContentActivity host and must be set before initUi
            // passes it to the adapter.
            jumpUrl = parentActivity.getDefaultFilterBean()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
