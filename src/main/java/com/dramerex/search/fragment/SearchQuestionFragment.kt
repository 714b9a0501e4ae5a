/*
 * Shows the question-and-answer results for one search keyword as a list that is fetched page by
 * page from SearchService. onCreate reads the navigation bean and the keyword from the arguments,
 * and reads the jump bean when the host is SearchContentActivity. initUi builds the list, its
 * adapter and a scroll listener, and loadData merges each reply into resultList, which the adapter
 * shares. The fields page, loadType and hasMore carry the paging state between the scroll listener
 * and the reply callback. A floating ask button opens the question page, and the first load
 * reports a Sensors page view.
 */
package com.dramerex.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.search.request.SearchTypeRequest
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.data.search.response.SearchContentResponse
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.search.adapter.SearchQuestionAnswerAdapter
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.service.SearchService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

import java.util.Locale

import org.json.JSONObject

/**
 * 搜索结果页 问答
 */
class SearchQuestionFragment : BaseFragment2() {

    /**
     * Filled from the arguments in onCreate; loadData sends nothing while it is still null.
     */
    private var navigates: SearchHotResponse.NavigatesBean? = null
    /**
     * 0 marks the first load and 2 marks an append started by reaching the bottom; an append keeps
     * the old rows and skips the page-view report.
     */
    private var loadType: Int = 0
    /**
     * Turned on only when a full page of 20 arrives; the scroll listener clears it before
     * requesting, so reaching the bottom sends one request until the reply decides again.
     */
    private var hasMore = false
    private var adapter: SearchQuestionAnswerAdapter? = null
    private var jumpUrl: JumpUrlBean? = null
    private var askButton: TextView? = null
    // 结果较少时提问按钮常显，不再随滚动切换
    var askVisible = false
    val viewCache = mutableMapOf<Int, View>()

    companion object {
        // Stores the bean and the keyword under "navigates" and "searchtitle", the keys that
        // onCreate reads back.
        fun newInstance(navigates: SearchHotResponse.NavigatesBean, searchContent: String):
                SearchQuestionFragment {
            val fragment = SearchQuestionFragment()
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
        // Origin fields are filled only when the host is SearchContentActivity; otherwise they
        // stay unset.
        if (activity is SearchContentActivity) {
            OriginTracker.fillViewScreenOrigin(bean, activity.getFilterBean())
            bean.setOrigin(activity.getOrigin())
        }
        // Title and page_terms keep the keyword's case, while item_id and item_title use its
        // default-locale lowercase: "Ask" gives item_id "ask" and page_terms "Ask_quest_信息流".
        if (searchKeyword.isNotEmpty()) {
            bean.setItem_id(searchKeyword.lowercase(Locale.getDefault()))
            bean.setItem_title(searchKeyword.lowercase(Locale.getDefault()))
            bean.setPage_terms(searchKeyword + "_quest_信息流")
        }
        bean.setItem_type("search")
        bean.setChild_title("quest")
        bean.setBusiness_module("搜索")
        bean.setResult_count(resultCount)
        bean.`set$screen_name`("com.dramerex.search.controller.activity.SearchContentActivity")
        // The bean goes through fastjson as pretty-printed text and is parsed back into the
        // JSONObject that the Sensors SDK takes, with no URL given.
        SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(bean, true)))
    }

    private var searchKeyword = ""
    /**
     * Next page to request, starting at 1 and moving up by one on each non-null reply.
     */
    private var page = 1
    /**
     * The adapter holds this same list, so loadData edits it in place and then calls
     * notifyDataSetChanged.
     */
    private var resultList: ArrayList<SearchContenAllResponse.ListBean> = arrayListOf()

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_search_question
    }

    override fun initUi() {
        showLoadingView()
        val refresh = rootView.findViewById<SwipeToLoadLayout>(R.id.swipe_refresh)
        val targetView = rootView.findViewById<RecyclerView>(R.id.swipe_target)
        askButton = rootView.findViewById<TextView>(com.dramerex.module_operationalbible.R.id.tv_ask)
        // The layout's own refresh and load-more are off; the scroll listener below drives paging
        // instead.
        refresh.isRefreshEnabled = false
        refresh.isLoadMoreEnabled = false
        val layoutManager = LinearLayoutManager(activity)

        targetView.layoutManager = layoutManager
        targetView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dip2px(AppContext.getContext(), 15f),
                DensityUtils2.dip2px(AppContext.getContext(), 15f),
                ContextCompat.getColor(
                    AppContext.getContext(),
                    R.color.c11color
                ), 1
            )
        )

        // Without an attached activity no adapter is made, and later replies only change
        // resultList.
        activity?.let {
            adapter = SearchQuestionAnswerAdapter(it, resultList, searchKeyword, jumpUrl)
            targetView.adapter = adapter
        }

        targetView.addOnScrollListener(object :RecyclerView.OnScrollListener()  {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more once scrolling settles at the very bottom: after page 1 brings 20
                    // rows, page 2 is requested with loadType 2.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            loadType = 2
                            hasMore = false
                            loadData()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!askVisible) {
                    // Until askVisible is set, the button shows when the first visible position is
                    // above 3, that is from the fifth row at the top, and hides again on scrolling
                    // back up.
                    if (layoutManager.findFirstVisibleItemPosition() > 3) {
                        askButton?.visibility = View.VISIBLE
                    } else {
                        askButton?.visibility = View.GONE
                    }
                }
            }
        })

        askButton?.setOnClickListener { onAskClick(it) }
    }

    override fun loadData() {
        if (navigates != null) {
            // Asks for type "question" with page size 20, the same 20 that decides hasMore.
            val searchTypeRequest = SearchTypeRequest(
                "question",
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
                        // A null reply or a failure lets the next scroll ask for the same page
                        // again.
                        if (t == null && loadType == 2) {
                            hasMore = true
                        }
                        if (t != null) {
                            // The page number moves on for any non-null reply, even one whose data
                            // is null.
                            page ++
                            var hotList = t.data

                            // A first load replaces the list and an append adds to it: 20 rows
                            // plus a page of 7 gives 27 rows and hasMore false.
                            if (loadType != 2) {
                                resultList.clear()
                            }
                            if (hotList != null) {
                                resultList.addAll(hotList)
                                hasMore = hotList.size >= 20
                            }
                            adapter?.notifyDataSetChanged()
                            if (loadType == 0) {
                                trackSearchScreen(resultList.size)
                                // Uses the reply's total count, not the list size: a count of 5
                                // pins the button, while a count of 6 hides it until scrolling
                                // passes position 3.
                                if (t.count < 6) {
                                    askButton?.visibility = View.VISIBLE
                                    askVisible = true
                                } else {
                                    askButton?.visibility = View.GONE
                                }
                            }
                        }
                    }

                    override fun onError(call: okhttp3.Call?, e: Exception?, code: Int) {
                        super.onError(call, e, code)
                        // Sending errors through onResponse with null dismisses the loading view
                        // and restores hasMore for an append; after a failed first load hasMore
                        // stays false.
                        onResponse(null, code)
                    }
                })
        }
    }

    @SensorsDataInstrumented
    private fun onAskClick(view: View) {
        // Sets origin terms "去提问" and an spm built from the bean itself, then routes to
        // "/questanswer/home" with the bean under JumpRouter.filterBeanKey.
        val jumpBean = OriginTracker.copyJumpUrl(jumpUrl)
        jumpBean.setOrigin_terms("去提问")
        jumpBean.setOrigin_spm(OriginTracker.buildSpmWithResource(jumpBean))
        ARouter.getInstance().build("/questanswer/home")
            .withSerializable(JumpRouter.filterBeanKey, jumpBean)
            .navigation(activity)
        // The click is reported to Sensors after navigation starts.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave navigates null, and loadData then does nothing.
        arguments?.let { args ->
            navigates = args.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            searchKeyword = args.getString("searchtitle", "")
        }
        val parentActivity = activity
        if (parentActivity is SearchContentActivity) {
            // The adapter gets jumpUrl as it stands when initUi runs, so it has to be set here
            // first.
            jumpUrl = parentActivity.getDefaultFilterBean()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
