/*
 * Shows a paged list of ranking messages (type "activity", window "hour_48") in a pull-to-refresh
 * list with a footer. Pull-to-refresh resets to page 1 and bumps refreshCount, while reaching the
 * bottom with hasMore set loads the next page. loadData captures the load type and refresh counter
 * when it sends a request, so its callback can drop a load-more result that a later refresh has
 * overtaken. navResponse and jumpUrlBean come from the arguments bundle that createInstance fills
 * and onCreate reads.
 */
package com.dramerex.activity.index

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.message.response.RankingMessageResponse
import com.dramerex.adapter2.HotActivityAdapter
import com.dramerex.message.api.InformationApi
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.pelvador.uilibs.R
import kotlin.jvm.JvmStatic
import okhttp3.Call

class MessageRankingFragment : BaseFragment2() {
    private var navResponse: MessageNavResponse? = null
    private var jumpUrlBean: JumpUrlBean? = null
    private var recyclerView: RecyclerView? = null
    var swipeLayout: SwipeToLoadLayout? = null
        private set
    private val rankingList = ArrayList<RankingMessageResponse.RankingMessage>()
    private var pageNumber = 1
    /**
     * Set only when the last page came back full; it gates the scroll listener's load-more.
     */
    private var hasMore = false
    /**
     * 1 marks a refresh and 2 a load-more; only 2 appends to rankingList, any other value replaces
     * its contents.
     */
    private var loadType = 0
    /**
     * Incremented on each pull-to-refresh; load-more callbacks compare it with the value captured
     * at request time.
     */
    private var refreshCount = 0

    override fun initUi() {
        showLoadingView()
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout)
        // Paging comes from the scroll listener below, not from the layout's own load-more.
        swipeLayout?.setLoadMoreEnabled(false)
        swipeLayout?.setOnRefreshListener {
            loadType = 1
            pageNumber = 1
            refreshCount++
            loadData()
        }

        recyclerView = rootView.findViewById(com.pelvador.uilibs.R.id.swipe_target)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        activity?.let { activity ->
            val adapter = HotActivityAdapter(activity, rankingList, navResponse, jumpUrlBean)
            // The list adapter is wrapped so a footer view follows the rows; the later
            // notifyDataSetChanged goes through this wrapper.
            recyclerView?.adapter = HeaderFooterAdapter(adapter).also {
                val footerView = LayoutInflater.from(activity).inflate(com.pelvador.uilibs.R.layout.footerview, null)
                FooterViewHolder(footerView).configure(4, 40)
                it.addFooterView(footerView)
            }
        }

        // Loads the next page once the list has been scrolled to its end
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                    // hasMore is cleared before the request so further idle events at the bottom
                    // cannot start a second one; the callbacks set it again.
                    loadType = 2
                    hasMore = false
                    loadData()
                }
            }
        })
    }

    override fun loadData() {
        // Copied now because loadType and refreshCount can change before the response arrives.
        val requestType = loadType
        val requestRefresh = refreshCount
        // Asks for 20 items of page pageNumber.
        InformationApi.getInstance().getRankingMessages("activity", "hour_48", pageNumber, 20, object : HttpCallBack<RankingMessageResponse>() {
            override fun onResponse(response: RankingMessageResponse?, id: Int) {
                // A load-more response that a later refresh has overtaken is dropped.
                if (requestType == 2 && requestRefresh != refreshCount) return
                // dismissLoadingView runs whether or not a response came back.
                dismissLoadingView()
                response?.let {
                    it.data?.let { messages ->
                        if (requestType == 2) {
                            rankingList.addAll(messages)
                        } else {
                            rankingList.clear()
                            rankingList.addAll(messages)
                        }
                        // A page of 20 means more may follow: 20 messages sets hasMore, 12 clears
                        // it.
                        hasMore = messages.size > 19
                        // After a refresh has reset it to 1, a successful page moves it to 2 for
                        // the next load-more.
                        pageNumber++
                    }
                    recyclerView?.adapter?.notifyDataSetChanged()
                }
                swipeLayout?.setRefreshing(false)
            }

            override fun onError(call: Call?, exception: Exception?, id: Int) {
                super.onError(call, exception, id)
                dismissLoadingView()
                // A failed load-more re-enables paging with pageNumber unchanged, so the next
                // scroll to the bottom retries the same page, unless a refresh has started
                // meanwhile.
                if (requestType == 2 && requestRefresh == refreshCount) hasMore = true
                swipeLayout?.setRefreshing(false)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            navResponse = it.getSerializable("navResponse") as MessageNavResponse?
            jumpUrlBean = it.getSerializable("jumpUrlBean") as JumpUrlBean?
        }
    }

    /**
     * Called by RankingHomeFragment when this is the current tab and a matching refresh event
     * arrives.
     */
    fun scrollToTopAndRefresh() {
        recyclerView?.scrollToPosition(0)
        swipeLayout?.setRefreshing(true)
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_message
    }

    companion object {
        @JvmStatic
        fun createInstance(message: MessageNavResponse?, jumpUrlBean: JumpUrlBean?): MessageRankingFragment {
            return MessageRankingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("navResponse", message)
                    putSerializable("jumpUrlBean", jumpUrlBean)
                }
            }
        }
    }
}
