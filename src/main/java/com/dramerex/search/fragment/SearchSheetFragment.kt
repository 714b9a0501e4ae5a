/*
 * Shows the "docs" search results for one keyword as a paged list and routes taps on rows to other
 * screens. onCreate reads the keyword and the navigates bean from the arguments that newInstance
 * writes. It also takes the default filter bean from the host activity when that is a
 * SearchContentActivity. initUi builds the list around the shared dataList, and loadData sends the
 * search request; each reply replaces or extends that same list and then notifies the adapter. The
 * fields page, hasMore and loadType are shared by the scroll listener and the reply callback, and
 * together they decide which page is asked for next and whether the list is reset.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.adapter.SearchSheetFileAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R
import org.json.JSONObject

class SearchSheetFragment : BaseFragment2(), BaseRecyclerAdapter2.OnItemClickListener {
    /**
     * Requests are sent only while this is non-null; it is set from the arguments in onCreate.
     */
    private var navigates: SearchHotResponse.NavigatesBean? = null

    // 加载类型
    private var loadType = 0

    // 控制加载
    private var hasMore = false
    /**
     * Created in initUi only when the fragment has an activity; the reply callback reaches it
     * through ?., so a reply that arrives without it still updates dataList.
     */
    private var adapter: SearchSheetFileAdapter? = null
    /**
     * Filter bean from the host activity, passed unchanged as the origin of every screen that
     * onItemClick opens.
     */
    private var jumpUrl: JumpUrlBean? = null
    private var searchKeyword = ""
    /**
     * Next page to request; it starts at 1 and grows by one after each non-null reply, so after
     * the first page it is 2.
     */
    private var page = 1

    /**
     * The same list object is handed to the adapter, so changes here show after
     * notifyDataSetChanged rather than by replacing the list.
     */
    private var dataList: ArrayList<SearchContenAllResponse.ListBean> = arrayListOf()


    /** 埋点 查看页面*/
    @SuppressLint("DefaultLocale")
    private fun trackScreen(
        result_count: Int,
    ) {
        // Builds a page-view event for the search result screen and sends it to Sensors;
        // result_count is the number of rows held after the first load.
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "搜索_" + searchKeyword
        appViewScreenBean.page_type = "搜索结果页"
        val activity = activity
        // Origin fields are filled only when hosted by SearchContentActivity; otherwise this
        // method leaves them unset.
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, activity.getFilterBean())
            appViewScreenBean.origin = activity.getOrigin()
        }

        // 预置属性
        if (searchKeyword.isNotEmpty()) {
            // Id and title are lower-cased while page_terms keeps the original case, e.g. "Excel"
            // gives item_id "excel" and page_terms "Excel_docs_信息流".
            appViewScreenBean.item_id = searchKeyword.toLowerCase()
            appViewScreenBean.item_title = searchKeyword.toLowerCase()
            appViewScreenBean.page_terms = searchKeyword + "_docs_信息流"
        }
        appViewScreenBean.item_type = "search"
        appViewScreenBean.child_title = "docs"
        appViewScreenBean.business_module = "搜索"
        appViewScreenBean.result_count = result_count
        appViewScreenBean.`$screen_name` = "com.dramerex.search.controller.activity.SearchContentActivity"
        // The bean is serialised by fastjson and parsed into an org.json JSONObject, so it reaches
        // trackViewScreen as a JSONObject.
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

    override fun initUi() {
        // The loading view stays until the first reply or error reaches onResponse, which
        // dismisses it.
        showLoadingView()
        val swipeToLoadLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.swipe_target)
        // 不做刷新
        swipeToLoadLayout.isRefreshEnabled = false
        swipeToLoadLayout.isLoadMoreEnabled = false //设置上拉下拉加载更多开关
        val manager =
            LinearLayoutManager(activity)
        recyclerView.layoutManager = manager
        // Divider spacing of 15dp on each side, converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dip2px(AppContext.getContext(), 15f),
                DensityUtils2.dip2px(AppContext.getContext(), 15f),
                ContextCompat.getColor(
                    AppContext.getContext(),
                    R.color.c11color
                ),
                1
            )
        )
        activity?.let {
            adapter = SearchSheetFileAdapter(it, dataList, searchKeyword)
            adapter?.setOnItemClickListener(this)
            recyclerView.adapter = adapter
        }

        //滑动事件，判断是否触底加载
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Starts a load-more only when scrolling stops, the list cannot scroll further
                // down (direction 1), and the last reply said more may follow.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(
                        recyclerView,
                        1
                    ) && hasMore
                ) {
                    loadType = 2
                    // Cleared before the request, so further idle events at the bottom do not send
                    // a second request for the same page while this one is pending.
                    hasMore = false
                    loadData()
                }
            }
        })
    }

    override fun loadData() {
        // Without navigates no request is sent and the loading view is not dismissed.
        if (navigates != null) {
            // Asks for 20 items of type "docs" on the current page; the same 20 is the size check
            // in the reply that decides hasMore.
            SearchService.getInstance().searchType(
                SearchTypeRequest(
                    "docs",
                    searchKeyword,
                    "",
                    20,
                    page,
                    "", ""
                ), object : HttpCallBack<SearchContentResponse>() {
                    override fun onResponse(
                        response: SearchContentResponse?,
                        code: Int
                    ) {
                        dismissLoadingView()
                        // A null reply or a failure keeps page where it is and lets the next
                        // scroll ask for that page again.
                        if (response == null && loadType == 2) {
                            hasMore = true
                        }
                        response?.let {
                            page++
                            val data = it.data
                            // A first load (loadType 0) replaces the list; a load-more (2) appends
                            // to it.
                            if (loadType != 2) {
                                dataList.clear()
                            }
                            // A full page means more may follow: 20 items set hasMore to true,
                            // while 13 set it to false and stop further load-more.
                            data?.let { list ->
                                hasMore = list.size >= 20
                                dataList.addAll(list)
                            }
                            adapter?.notifyDataSetChanged()
                            // Only the first load is tracked, with the row count after it.
                            if (loadType == 0) {
                                trackScreen(dataList.size)
                            }
                        }
                    }

                    override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                        super.onError(call, e, code)
                        // Errors go through onResponse with null, so the same dismissal and retry
                        // handling applies.
                        onResponse(null, code)
                    }
                })
        }

    }

    override fun getLayoutId(): Int {
        // The layout comes from the com.example.dramerex R class, not from the uilibs R used for
        // the view ids.
        return com.example.dramerex.R.layout.fragment_search_sheet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys written by newInstance; a missing keyword falls back to an empty string,
        // so trackScreen skips the keyword fields.
        arguments?.let { args ->
            navigates = args.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            searchKeyword = args.getString("searchtitle", "")
        }
        val activity = activity
        // The default filter bean is read once here and reused for every click.
        if (activity is SearchContentActivity) {
            jumpUrl = activity.getDefaultFilterBean()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {

        // Position indexes dataList directly, which matches the adapter because both share the
        // list.
        val datasBean = dataList[position]
        //是跳转表单还是资料文件夹
        if (datasBean.type!!.contains("directory")) {
            ARouter.getInstance().build("/personal/sheetdetails")
                .withSerializable("OriginBean", jumpUrl)
                .withInt("sheetId", datasBean.id)
                .navigation(activity)
        } else {
            if (UserManager.getInstance().isLogin) {
                ARouter.getInstance().build("/app/filedetail")
                    .withSerializable("jumpurldata", jumpUrl)
                    .withInt("fileId", datasBean.id)
                    .navigation(activity)

            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", jumpUrl)
                    .navigation(activity)
            }

        }
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // Returning false leaves the long click unconsumed.
        return false
    }

    companion object {
        /**
         * Stores both values under the keys that onCreate reads back.
         */
        fun newInstance(
            navigates: SearchHotResponse.NavigatesBean,
            searchContent: String
        ): SearchSheetFragment {
            val fragment = SearchSheetFragment()
            val args = Bundle()
            args.putSerializable("navigates", navigates)
            args.putString("searchtitle", searchContent)
            fragment.arguments = args
            return fragment
        }
    }
}
