/*
 * Shows theme search results for one keyword as a paged list and marks the themes that the
 * logged-in user already follows. loadData requests a leave-message link from the activity config
 * and, without waiting for it, the user's followed themes. Only after that followed list arrives
 * or fails does loadThemes send the search, so the follow marks on the first page depend on it.
 * Each search reply replaces or extends the shared dataList, stamps followed items from
 * myFocusList, notifies the adapter and toggles the empty layout. page, hasMore and loadType are
 * shared by the scroll listener and the reply callback to pick the next page and whether to reset
 * the list.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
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
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.data.activity.response.ConfigResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DisplayNumberUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.api.MineApi
import com.dramerex.search.adapter.SearchThemeAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import okhttp3.Call
import org.json.JSONObject

/**
 *
 * Description: 主题
 */
class SearchThemeFragment : BaseFragment2() {
    /**
     * Search requests are sent only when this was set in onCreate.
     */
    private var navigates: SearchHotResponse.NavigatesBean? = null

    // 加载类型
    private var loadType = 0

    // 控制加载
    private var hasMore = false
    /**
     * Created in initUi only when an activity is attached; replies reach it through ?., so
     * dataList still updates without it.
     */
    private var adapter: SearchThemeAdapter? = null
    /**
     * Passed to the adapter when it is created, so it must be read in onCreate before initUi
     * builds the adapter.
     */
    private var jumpUrl: JumpUrlBean? = null

    /**
     * Empty-state container; it is null when the layout has no such view, and then empty-state
     * toggling is skipped.
     */
    private var emptyLayout: RelativeLayout? = null
    /**
     * Set from the activity config reply; a null reply leaves it unchanged.
     */
    private var leaveMessageLinkUrl: String? = null
    private var searchKeyword = ""
    /**
     * Next page to request; it starts at 1 and grows by one after each non-null search reply.
     */
    private var page = 1

    /**
     * The same list object is handed to the adapter, so replies change it in place and then
     * notify.
     */
    private var dataList: ArrayList<SearchContenAllResponse.ListBean> = arrayListOf()

    /** 数据*/
    val myFocusList: ArrayList<MineFocusResponse> = arrayListOf()

    /**
     * Fetches followed themes only for a logged-in user; every branch here, whether success, null
     * reply, error or logged out, ends by calling loadThemes.
     */
    private fun initData() {
        if (UserManager.getInstance().isLogin) {
            MineApi.getInstance().getFocus("theme", object : HttpCallBack<List<MineFocusResponse>>() {
                override fun onResponse(t: List<MineFocusResponse>?, code: Int) {
                    t?.let {
                        // Cleared only when a list arrives, so a null reply keeps the earlier
                        // entries.
                        myFocusList.clear()
                        // The local name shadows the field, hence the qualified this that adds the
                        // filtered result to the field.
                        val myFocusList = ArtThemeUtils.getMyFocusList(it)
                        this@SearchThemeFragment.myFocusList.addAll(myFocusList)
                    }
                    loadThemes()

                }

                override fun onError(call: Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    loadThemes()
                }
            })
        } else {
            loadThemes()
        }

    }

    private fun loadLeaveMessageLink() {
        // Stores the leave-message link from the config reply.
        ActivityApi.getInstance().getActivityConfig(object : HttpCallBack<ConfigResponse>() {
            override fun onResponse(response: ConfigResponse?, code: Int) {
                response?.let {
                    leaveMessageLinkUrl = it.getLeaveMessageLinkUrl()
                }
            }

        })
    }

    /** 埋点 查看页面*/
    @SuppressLint("DefaultLocale")
    private fun trackScreen(
        result_count: Int,
    ) {
        // Same page-view event as the docs tab, but with child_title "theme" and page_terms ending
        // in "_activity_信息流".
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "搜索_" + searchKeyword
        appViewScreenBean.page_type = "搜索结果页"
        val activity = activity
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, activity.getFilterBean())
            appViewScreenBean.origin = activity.getOrigin()
        }

        // 预置属性
        if (searchKeyword.isNotEmpty()) {
            // Id and title are lower-cased while page_terms keeps the original case, e.g. "Art"
            // gives item_id "art".
            appViewScreenBean.item_id = searchKeyword.toLowerCase()
            appViewScreenBean.item_title = searchKeyword.toLowerCase()
            appViewScreenBean.page_terms = searchKeyword + "_activity_信息流"
        }
        appViewScreenBean.item_type = "search"
        appViewScreenBean.child_title = "theme"
        appViewScreenBean.business_module = "搜索"
        appViewScreenBean.result_count = result_count
        appViewScreenBean.`$screen_name` = "com.dramerex.search.controller.activity.SearchContentActivity"
        SensorsDataAPI.sharedInstance().trackViewScreen(
            null,
            JSONObject(
                JSON.toJSONString(
                    appViewScreenBean,
                    true
                )
            )
        )
    }

    private fun loadThemes() {
        if (navigates != null) {
            // Requests 20 theme results for the current page; the reply's size check against 20
            // decides hasMore.
            SearchService.getInstance().searchType(SearchTypeRequest("theme", searchKeyword, "", 20, page, "", ""), object : HttpCallBack<SearchContentResponse>() {
                override fun onResponse(response: SearchContentResponse?, code: Int) {
                    dismissLoadingView()
                    // A null reply or an error during a load-more restores hasMore without
                    // advancing page, so the next bottom scroll retries the same page.
                    if (response == null && loadType == 2) {
                        hasMore = true
                    }
                    response?.let {
                        page++
                        val data: List<SearchContenAllResponse.ListBean>? = it.data // 服务器返回的列表
                        // A first load replaces the list; a load-more appends to it.
                        if (loadType != 2) {
                            dataList.clear()
                        }
                        // Nested loop over results and followed themes, so 20 results against 50
                        // followed entries make 1000 id checks.
                        data?.let { list ->
                            list.forEach {bean ->
                                // 为订阅设置从本地取取值
                                myFocusList.forEach {item ->
                                    if (bean.id == item.relationId) {
                                        // A result whose id equals a followed entry's relationId
                                        // is marked, takes that entry's id as cancleId, and has
                                        // displayNumber recomputed from backupNumber and the
                                        // entry's fansCount.
                                        bean.isUndetermined = true
                                        bean.cancleId = item.id
                                        bean.displayNumber = DisplayNumberUtils.computeOffset(bean.displayNumber, bean.backupNumber, item.fansCount)
                                    }
                                }
                            }
                            dataList.addAll(list)

                            // 20 items set hasMore to true; fewer, e.g. 7, set it to false and
                            // stop further load-more.
                            hasMore = list.size >= 20
                        }
                        adapter?.notifyDataSetChanged()
                        // Only the first load is tracked, with the row count after it.
                        if (loadType == 0) {
                            trackScreen(dataList.size)
                        }

                        // The empty layout is updated only after a non-null reply, so an error on
                        // the first load leaves it as the layout set it.
                        if (emptyLayout != null) {
                            if (dataList.isEmpty()) {
                                emptyLayout?.visibility = View.VISIBLE
                            } else {
                                emptyLayout?.visibility = View.GONE
                            }
                        }


                    }
                }

                override fun onError(call: Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    // Errors go through onResponse with null, so the loading view is dismissed and
                    // a pending load-more is re-armed.
                    onResponse(null, code)
                }
            })

        }

    }

    override fun initUi() {
        showLoadingView()
        // A nullable cast, so a layout without this view leaves emptyLayout null.
        emptyLayout = rootView.findViewById<View>(R.id.nullstudylayout) as RelativeLayout?
        val tvLeave: TextView = rootView.findViewById(R.id.tv_leave)
        // The leave-message text is hidden and the empty text is set for themes.
        tvLeave.visibility = View.GONE
        val tvempty: TextView = rootView.findViewById(R.id.nulltextview)
        tvempty.text = "当前暂无符合条件的主题"

        val swipeLayoutLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.swipe_target)
        // 不做刷新，目前只有加载更多
        swipeLayoutLayout.isRefreshEnabled = false
        swipeLayoutLayout.isLoadMoreEnabled = false //设置上拉下拉加载更多开关
        val manager =
            LinearLayoutManager(activity)
        recyclerView.layoutManager = manager
        // Divider spacing of 15dp on each side, converted to pixels for the current density.
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dip2px(AppContext.getContext(), 15f),
                DensityUtils2.dip2px(AppContext.getContext(), 15f),
                ContextCompat.getColor(AppContext.getContext(), R.color.c11color), 1,true
            )
        )
        activity?.let {
            adapter = SearchThemeAdapter(it, dataList, searchKeyword, jumpUrl)
            recyclerView.adapter = adapter
        }

        //滑动事件，判断是否触底加载
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Starts a load-more only when scrolling stops at the bottom (direction 1) and the
                // last reply said more may follow.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                    loadType = 2
                    // Cleared before the request, so repeated idle events at the bottom do not
                    // send a duplicate request.
                    hasMore = false
                    // Load-more calls loadThemes directly, so follow marks come from the list
                    // fetched at the first load.
                    loadThemes()
                }
            }
        })
    }

    override fun loadData() {
        // The config link and the followed-theme fetch are started together; the search waits only
        // for the followed themes.
        loadLeaveMessageLink()
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys written by newInstance; a missing keyword falls back to an empty string.
        arguments?.let { args ->
            navigates = args.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            searchKeyword = args.getString("searchtitle", "")
        }
        val activity = activity
        // The default filter bean is read once here and handed to the adapter in initUi.
        if (activity is SearchContentActivity) {
            jumpUrl = activity.getDefaultFilterBean()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores both values under the keys that onCreate reads back.
         */
        fun newInstance(
            navigates: SearchHotResponse.NavigatesBean,
            searchContent: String
        ): SearchThemeFragment {
            val fragment = SearchThemeFragment()
            val args = Bundle()
            args.putSerializable("navigates", navigates)
            args.putString("searchtitle", searchContent)
            fragment.arguments = args
            return fragment
        }
    }
}
