/*
 * Shows video search results for the search term passed in its arguments, fetching them from a
 * remote search service 20 items at a time. onCreate reads the term and navigation bean from the
 * arguments and a filter bean from the host activity. initUi builds the list and attaches a scroll
 * listener. loadData requests the current page and fills the shared dataList that the adapter
 * displays. Stopping at the bottom of the list while hasMore is true loads the next page in append
 * mode, and the first load reports a screen-view event with the result count.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse.ListBean
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse.NavigatesBean
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.adapter.SearchVideoAdapter2
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R
import org.json.JSONObject

class SearchVideoFragment : BaseFragment2() {
    private var navigates: NavigatesBean? = null
    // 2 means the next page is appended to the list
    private var loadType = 0
    /**
     * True only when the last response returned a full page of 20; cleared just before each
     * load-more request so repeated idle events at the bottom cannot start a second request for
     * the same page.
     */
    private var hasMore = false
    private var adapter: SearchVideoAdapter2? = null
    private var jumpUrlBean: JumpUrlBean? = null
    private var searchTitle: String = ""

    /**
     * Page number sent with each request, starting at 1 and incremented after every non-null
     * response, so the next call asks for the following page.
     */
    private var page = 1
    /**
     * Handed to the adapter by reference; loadData changes it in place and then notifies the
     * adapter, so this list must not be reassigned.
     */
    private var dataList = ArrayList<ListBean>()

    @SuppressLint("DefaultLocale")
    private fun trackSearchScreen(resultCount: Int) {
        val mAppViewScreenBean = AppViewScreenBean()
        mAppViewScreenBean.`set$title`("搜索_$searchTitle")
        mAppViewScreenBean.page_type = "搜索结果页"
        (activity as? SearchContentActivity)?.apply {
            OriginTracker.fillViewScreenOrigin(mAppViewScreenBean, getFilterBean())
            mAppViewScreenBean.origin = getOrigin()
        }

        // Item fields are set only for a non-empty term. For "Shoes", item_id and item_title
        // become "shoes" while page_terms keeps the case as "Shoes_video_信息流".
        if (searchTitle.length > 0) {
            mAppViewScreenBean.item_id = searchTitle.toLowerCase()
            mAppViewScreenBean.item_title = searchTitle.toLowerCase()
            mAppViewScreenBean.page_terms = "${searchTitle}_video_信息流"
        }
        mAppViewScreenBean.item_type = "search"
        mAppViewScreenBean.child_title = "video"
        mAppViewScreenBean.business_module = "搜索"
        mAppViewScreenBean.result_count = resultCount
        mAppViewScreenBean.`set$screen_name`("com.dramerex.search.controller.activity.SearchContentActivity")
        // The bean is serialized with fastjson and re-parsed into an org.json object because that
        // is the type trackViewScreen accepts.
        SensorsDataAPI.sharedInstance()
            .trackViewScreen(null, JSONObject(JSON.toJSONString(mAppViewScreenBean, true)))

    }

    override fun initUi() {
        showLoadingView()
        val mSilRefresh: SwipeToLoadLayout = rootView.findViewById(R.id.swipe_refresh)
        val mSirList: RecyclerView = rootView.findViewById(R.id.swipe_target)
        // Both pull gestures are off; paging comes only from the scroll listener below.
        mSilRefresh.setRefreshEnabled(false)
        mSilRefresh.setLoadMoreEnabled(false)
        mSirList.layoutManager = LinearLayoutManager(activity)
        val mItemDecoration = SpaceItemDecoration(
            DensityUtils2.dip2px(AppContext.getContext(), 15f),
            DensityUtils2.dip2px(AppContext.getContext(), 15f),
            ContextCompat.getColor(AppContext.getContext(), R.color.c11color), 1
        )
        mSirList.addItemDecoration(mItemDecoration)
        // The adapter exists only when the fragment has an activity; otherwise it stays null and
        // the safe calls on it do nothing.
        activity?.let {
            adapter = SearchVideoAdapter2(it, dataList, searchTitle, jumpUrlBean)
            mSirList.adapter = adapter
        }

        mSirList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically with direction 1 is false once the list cannot move
                    // further down, so this fires when scrolling stops at the bottom.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //“加载更多”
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
        // No request is made until onCreate has supplied the navigation bean.
        if (navigates == null) return
        val requestBody = SearchTypeRequest(
            "video", searchTitle, "", 20, page, "", ""
        )
        SearchService.getInstance().searchType(requestBody, object :
            HttpCallBack<SearchContentResponse>() {
            override fun onResponse(entity: SearchContentResponse?, code: Int) {
                dismissLoadingView()
                // A null entity or a failure leaves the list and the page counter untouched and
                // lets the next scroll ask for the same page again.
                if (entity == null && loadType == 2) {
                    hasMore = true
                }
                entity?.let { mData ->
                    page++
                    val data = mData.data
                    // Any load type other than 2 replaces the list instead of appending to it.
                    if (loadType != 2) {
                        dataList.clear()
                    }
                    if (data != null) {
                        dataList.addAll(data)
                        // A reply of 20 items sets hasMore true; a reply of 13 sets it false. A
                        // null data list leaves hasMore as it was.
                        hasMore = !(data.size < 20)
                    }
                    adapter?.notifyDataSetChanged()
                    // Only load type 0 is tracked, so appended pages are not reported; the count
                    // sent is the whole list size.
                    if (loadType == 0) {
                        trackSearchScreen(dataList.size)
                    }
                }
            }

            override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                onResponse(null, code)
            }
        })

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            navigates = getSerializable("navigates") as NavigatesBean
            searchTitle = getString("searchtitle", "")
        }
        if (activity != null && activity is SearchContentActivity) {
            jumpUrlBean = (activity as SearchContentActivity).getDefaultFilterBean()
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_video
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The two argument keys written here are the ones onCreate reads back.
         */
        fun newInstance(navigates: NavigatesBean, searchContent: String): SearchVideoFragment {
            val fragment = SearchVideoFragment()
            val args = Bundle()
            args.putSerializable("navigates", navigates)
            args.putString("searchtitle", searchContent)
            fragment.arguments = args
            return fragment
        }
    }
}
