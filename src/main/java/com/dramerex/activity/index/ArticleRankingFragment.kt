/*
 * Shows a paged list of article ranking entries for one ranking period, fetched twenty at a time
 * and rendered through HomeHotMessageAdapter inside a HeaderFooterAdapter that adds a footer row.
 * Pull-to-refresh goes through reloadFromFirstPage, which resets the page and bumps requestSeq
 * before calling loadData. An idle scroll that reaches the bottom while hasMore is set calls
 * loadData for the next page. All of these share mode, page and the rankingMessages list, which
 * the adapter reads directly, so the callback edits that list in place and then notifies the
 * adapter.
 */
package com.dramerex.activity.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.adapter2.HomeHotMessageAdapter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.message.api.InformationApi
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.pelvador.uilibs.R
import okhttp3.Call
import kotlin.jvm.JvmStatic

class ArticleRankingFragment : BaseFragment2() {

    private var swipeLayout: SwipeToLoadLayout? = null

    /***
     * 0 初始化 1 刷新 2加载
     */
    private var mode = 0

    /**
     * Next page to request. It advances only after a response that carries data, so a failed
     * request asks for the same page again.
     */
    private var page = 1

    /**
     * Refresh generation counter: loadData captures it, and onResponse drops any reply whose
     * captured value no longer matches.
     */
    private var requestSeq = 0
    /**
     * Ranking window sent with every request; nothing in this class changes it.
     */
    private var rankingPeriod = "hour_48"

    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private var rankingMessages:ArrayList<RankingMessageResponse.RankingMessage> = ArrayList()


    private var recyclerView: RecyclerView? = null

    /**
     * True only after a response with 20 or more items, which arms the bottom-of-list scroll
     * trigger.
     */
    private var hasMore = false

    private var navResponse: MessageNavResponse? = null
    private var filterBean: JumpUrlBean? = null

    companion object {

        @JvmStatic
        fun newInstance(messageNav:String,response: MessageNavResponse?, bean: JumpUrlBean?): ArticleRankingFragment {
            val fragment = ArticleRankingFragment()


            val bundle = Bundle()
            bundle.putSerializable("navResponse", response)
            bundle.putSerializable("filterbean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // The keys must match those written by newInstance; an absent entry comes back as
            // null.
            navResponse = arguments.getSerializable("navResponse") as MessageNavResponse?
            filterBean = arguments.getSerializable("filterbean") as JumpUrlBean?

        }
    }

    override fun initUi() {
        showLoadingView()
        swipeLayout = rootView.findViewById(R.id.swipe_layout)
        if (swipeLayout != null) {
            swipeLayout!!.isLoadMoreEnabled = false
        }
        if (swipeLayout != null) {
            swipeLayout!!.setOnRefreshListener { reloadFromFirstPage() }
        }
        recyclerView = rootView.findViewById(R.id.swipe_target)
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(activity)
        }

        if (activity != null) {
            // The adapter is handed the shared rankingMessages instance, so later in-place changes
            // appear after notifyDataSetChanged.
            val adapter = HomeHotMessageAdapter(requireActivity(), rankingMessages, navResponse, getFilterBean())

            val wraperAdapter = HeaderFooterAdapter(adapter)
            val footerView = LayoutInflater.from(activity).inflate(R.layout.footerview, null)
            val viewHolder = FooterViewHolder(footerView)
            viewHolder.setState(4, 40)
            wraperAdapter.addFooterView(footerView)
            if (recyclerView != null) {
                recyclerView!!.adapter = wraperAdapter
            }
        }
        if (recyclerView != null) {
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // canScrollVertically with direction 1 returning false means the list cannot
                    // move further down, so the bottom has been reached.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                        mode = 2
                        // Cleared before the request so further idle events at the bottom cannot
                        // start a second load of the same page.
                        hasMore = false
                        loadData()
                    }
                }
            })

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 从第一页加载
     */
    private fun reloadFromFirstPage() {
        mode = 1
        page = 1
        // Any reply still in flight from an earlier request now carries an old sequence and will
        // be ignored.
        requestSeq++
        loadData()
    }

    override fun loadData() {
        val seq = requestSeq

        InformationApi.getInstance().getRankingMessages("article",rankingPeriod,page,20,object : HttpCallBack<RankingMessageResponse>(){
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: RankingMessageResponse?, request_code: Int) {
                if (seq != requestSeq) {
                    return
                }
                if (response != null){
                    dismissLoadingView()
                    val data = response.getData()
                    if (data != null){
                        // Only a load-more (mode 2) appends; the initial load and a refresh
                        // replace the list.
                        if (mode != 2) {
                            rankingMessages.clear()
                        }
                        rankingMessages.addAll(data)
                        // A full page suggests more may follow: 20 items gives true, while 19
                        // gives false and ends scroll loading.
                        hasMore = data.size > 19
                        page++
                    }
                    if (recyclerView != null){
                        val adapter = recyclerView!!.adapter
                        adapter?.notifyDataSetChanged()
                    }

                }
                // Reached for every reply that passes the sequence check, including a null one, so
                // the refresh spinner stops.
                if (getSwipeLayout() != null){
                    getSwipeLayout()!!.isRefreshing = false
                }

            }

            override fun onError(call: Call?, e: Exception?, errorCode: Int) {
                super.onError(call, e, errorCode)
                dismissLoadingView()
                getSwipeLayout()?.isRefreshing = false
            }

        })
    }

    fun getFilterBean(): JumpUrlBean? {
        return filterBean
    }

    fun getSwipeLayout(): SwipeToLoadLayout? {
        return swipeLayout
    }

    /**
     * Jumps to the first row and puts the swipe layout into its refreshing state.
     */
    fun scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView!!.scrollToPosition(0)
        }
        if (swipeLayout != null) {
            swipeLayout!!.isRefreshing = true
        }
    }
}
