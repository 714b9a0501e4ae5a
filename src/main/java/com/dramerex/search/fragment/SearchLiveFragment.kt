/*
 * Shows one tab of "yuke" search results as a two-column grid that pages in 20 rows at a time,
 * sorted by the key and order of the SortListBean passed in. onCreate reads the arguments, and
 * initUi builds the grid, the adapter and a scroll listener that calls loadData again at the
 * bottom of the list. loadType and hasMore coordinate the requests: the first load replaces the
 * items and sends a screen-view event, while later loads append. An empty result shows the empty
 * layout and posts a SearchEmptyEvent on RxBus, which SearchTabFragment uses to hide its tab
 * strip.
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
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.SearchEmptyListener
import com.dramerex.search.adapter.SearchCourseAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R

import org.json.JSONObject

class SearchLiveFragment : BaseFragment2() {
    private var sortBean: SearchHotResponse.NavigatesBean.SortListBean? = null
    private var curJumpUrl: JumpUrlBean? = null
    private var jumpUrl: JumpUrlBean? = null
    private var adapter: SearchCourseAdapter? = null
    private var emptyLayout: RelativeLayout? = null

    /**
     * Only 0 (first load, replaces items and tracks the screen) and 2 (next page, appends) are
     * ever assigned.
     */
    private var loadType = 0
    private var keyword = ""
    /**
     * 1-based page number, advanced after every non-null response, including an empty one.
     */
    private var page = 1
    /**
     * True only after a page came back full. It is cleared before a next-page request so repeated
     * scroll events cannot start a second load, and restored if that request fails.
     */
    private var hasMore = false
    private val items = ArrayList<SearchContenAllResponse.ListBean>()

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_live
    }

    @SuppressLint("DefaultLocale")
    private fun trackSearchScreen(resultCount: Int) {
        val bean = AppViewScreenBean()
        bean.`$title` = "搜索_" + keyword
        bean.page_type = "搜索结果页"
        if (activity is SearchContentActivity) {
            val search = activity as SearchContentActivity
            bean.origin = search.getOrigin()
        }
        if (keyword.isNotEmpty()) {
            bean.item_id = keyword.toLowerCase()
            bean.item_title = keyword.toLowerCase()
            bean.page_terms = keyword + "_yuke_信息流"
        }
        bean.item_type = "search"
        bean.child_title = "yuke"
        bean.business_module = "搜索"
        bean.result_count = resultCount
        bean.`$screen_name` = "com.dramerex.search.controller.activity.SearchContentActivity"
        SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(bean, true)))
    }

    override fun initUi() {
        showLoadingView()
        val mSwipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(com.example.dramerex.R.id.swipeToLoadLayout)
        val swipeTarget = rootView.findViewById<RecyclerView>(R.id.swipe_target)
        emptyLayout = rootView.findViewById(com.example.dramerex.R.id.nullstudylayout)
        // The layout's own refresh and load-more are off; paging comes only from the scroll
        // listener below.
        mSwipeToLoadLayout.isRefreshEnabled = false
        mSwipeToLoadLayout.isLoadMoreEnabled = false

        if (activity != null) {
            val gridLayoutManager = GridLayoutManager(activity, 2)
            swipeTarget.layoutManager = gridLayoutManager
            val space = DensityUtils2.dp2px(AppContext.getContext(), 15f)
            swipeTarget.addItemDecoration(DividerItemDecoration(activity, 2, space, Color.WHITE))
            // The keyword and curJumpUrl are fixed at construction, so onCreate must have read
            // them first.
            adapter = SearchCourseAdapter(requireActivity(), items, keyword, curJumpUrl)
            swipeTarget.adapter = adapter
        }

        // Load the next page once the list is scrolled to the bottom
        swipeTarget.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically with direction 1 returning false means the list's end is
                // reached. Example: page 1 returned 20 rows, so hasMore is true and page is 2.
                // Scrolling to the end at rest then requests page 2 in append mode.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                    loadType = 2
                    hasMore = false
                    loadData()
                }
            }
        })
    }

    override fun loadData() {
        // Without a sortBean no request is sent and the loading view is never dismissed.
        sortBean?.let { beans ->
            val request = SearchTypeRequest(
                "yuke",
                keyword,
                "",
                20,
                page,
                beans.key,
                beans.order
            )

            SearchService.getInstance().searchType(request, object : HttpCallBack<SearchContentResponse?>() {
                override fun onResponse(response: SearchContentResponse?, errorCode: Int) {
                    dismissLoadingView()
                    // A failed next-page request (null response) sets hasMore back so another
                    // scroll retries it. page was not advanced, so the same page is asked for
                    // again.
                    if (response == null && loadType == 2) {
                        hasMore = true
                    }
                    response?.let {
                        val data = it.data

                        if (loadType != 2) {
                            items.clear()
                        }

                        // Example: 20 rows sets hasMore true and 7 rows sets it false. A null data
                        // list leaves hasMore as it was.
                        data?.let { list ->
                            hasMore = list.size >= 20
                            items.addAll(list)
                        }

                        // The check is on all accumulated items, so an empty later page never
                        // brings up the empty layout. The posted "yuke" tag is the one
                        // SearchTabFragment matches to hide its tabs.
                        if (items.size > 0) {
                            emptyLayout!!.visibility = View.GONE
                        } else {
                            emptyLayout!!.visibility = View.VISIBLE
                            RxBus.getDefault().post(SearchEmptyListener.SearchEmptyEvent("yuke"))
                        }

                        adapter?.notifyDataSetChanged()
                        page++

                        if (loadType == 0) {
                            trackSearchScreen(items.size)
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // navigates is cast as non-null while both jump URL beans may be absent.
            sortBean = it.getSerializable("navigates") as SearchHotResponse.NavigatesBean.SortListBean
            curJumpUrl = it.getSerializable("curJumpUrlBean") as JumpUrlBean?
            jumpUrl = it.getSerializable("jumpUrlBean") as JumpUrlBean?
            keyword = it.getString("searchtitle", "")
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones read back in onCreate.
         */
        fun newInstance(
            navigates: SearchHotResponse.NavigatesBean.SortListBean,
            searchContent: String,
            curJumpUrl: JumpUrlBean?,
            jumpUrlBean: JumpUrlBean?
        ): SearchLiveFragment {
            val fragment = SearchLiveFragment()
            val bundle = Bundle().apply {
                putSerializable("navigates", navigates)
                putSerializable("curJumpUrlBean", curJumpUrl)
                putSerializable("jumpUrlBean", jumpUrlBean)
                putString("searchtitle", searchContent)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
