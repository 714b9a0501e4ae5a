/*
 * Shows a paged ranking list for a fixed category and window, rendered through LiveHotListAdapter
 * wrapped with a footer row. Pull-to-refresh calls reloadFromFirstPage, which resets the page and
 * increments requestSeq. An idle scroll at the bottom, with hasMore set, requests the next page in
 * mode 2. The callback checks the captured sequence on both success and error. It appends or
 * replaces rows in the shared rankingMessages list and then notifies the adapter. When a load-more
 * fails or returns no data, it sets hasMore again so the next bottom scroll retries.
 */
package com.dramerex.activity.index

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.adapter2.LiveHotListAdapter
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

class RankingMessageFragment : BaseFragment2() {

    private var swipeLayout: SwipeToLoadLayout? = null

    /***
     * 0 初始化 1 刷新 2加载
     */
    private var mode = 0

    /**
     * Page to request next; it advances only when a response carries data, so a retried load-more
     * asks for the same page.
     */
    private var page = 1

    /**
     * Refresh generation counter compared against the value each loadData call captured.
     */
    private var requestSeq = 0

    /**
     * Shared by reference with the adapter; only mutated in place, never reassigned.
     */
    private var rankingMessages:ArrayList<RankingMessageResponse.RankingMessage> = ArrayList()


    private var recyclerView: RecyclerView? = null

    /**
     * Set by a response, and again by a load-more that failed or came back empty. Cleared before a
     * load-more request so one idle scroll can't start a second request for the same page.
     */
    private var hasMore = false

    private var navResponse: MessageNavResponse? = null
    private var filterBean: JumpUrlBean? = null

    companion object {

        @JvmStatic
        fun newInstance(response: MessageNavResponse?, bean: JumpUrlBean?): RankingMessageFragment {
            val fragment = RankingMessageFragment()


            val bundle = Bundle()
            bundle.putSerializable("navResponse", response)
            bundle.putSerializable("filterbean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            navResponse = arguments.getSerializable("navResponse") as MessageNavResponse?
            filterBean = arguments.getSerializable("filterbean") as JumpUrlBean?

        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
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
            // The adapter receives the same rankingMessages instance that loadData later clears
            // and fills.
            val adapter = LiveHotListAdapter(requireActivity(), rankingMessages, navResponse, filterBean)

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
                    // Fires once scrolling stops and the list cannot move further down, provided
                    // the previous page was full.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                        mode = 2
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
        // Makes replies from requests started before this refresh stale.
        requestSeq++
        loadData()
    }

    override fun loadData() {
        // Snapshot of the generation; both callbacks compare it to the current requestSeq.
        val seq = requestSeq

        // Category and ranking window are fixed here; only the page varies between calls.
        InformationApi.getInstance().getRankingMessages("zhibo","hour_48",page,20,object : HttpCallBack<RankingMessageResponse>(){
            override fun onResponse(response: RankingMessageResponse?, request_code: Int) {
                // A reply that a later refresh has overtaken is dropped.
                if (seq != requestSeq) {
                    return
                }
                if (response != null){
                    dismissLoadingView()
                    val data = response.getData()
                    if (data != null){
                        // Mode 2 appends the next page; modes 0 and 1 replace the whole list.
                        if (mode != 2) {
                            rankingMessages.clear()
                        }
                        rankingMessages.addAll(data)
                        // For example, 20 returned items set hasMore to true and 12 set it to
                        // false.
                        hasMore = data.size > 19
                        page++
                    }
                    if (recyclerView != null){
                        val adapter = recyclerView!!.adapter
                        adapter?.notifyDataSetChanged()
                    }

                }
                // Covers a null response or null data during load-more, where page was not
                // advanced, so the same page is retried on the next bottom scroll.
                if (mode == 2 && response?.getData() == null) {
                    hasMore = true
                }
                if (getSwipeLayout() != null){
                    getSwipeLayout()!!.isRefreshing = false
                }

            }

            override fun onError(call: Call?, e: Exception?, errorCode: Int) {
                super.onError(call, e, errorCode)
                // A failure from a request that a refresh has replaced changes no state.
                if (seq != requestSeq) {
                    return
                }
                // Only a failed load-more re-arms the scroll trigger; a failed refresh leaves
                // hasMore as it was.
                if (mode == 2) {
                    hasMore = true
                }
                getSwipeLayout()?.isRefreshing = false
            }

        })
    }

    fun getSwipeLayout(): SwipeToLoadLayout? {
        return swipeLayout
    }

    /**
     * Moves to the first row and shows the refreshing state on the swipe layout.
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
