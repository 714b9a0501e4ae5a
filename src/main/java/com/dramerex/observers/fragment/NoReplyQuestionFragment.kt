/*
 * Shows a paged list of reply questions fetched with the "NOREPLY" argument for the key given to
 * newInstance. initUi builds the RecyclerView with a divider and a ReplyQuestionAdapter that reads
 * the shared replies list. It also adds a scroll listener that calls loadData for the next page
 * when the list comes to rest at its bottom. loadData's callback either replaces or appends to
 * replies depending on loadMode, advances pageNum and refreshes the adapter. A reply-success event
 * from RxBus with empty replyContent resets to page one and reloads.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.observers.response.ReplyQuestionResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.events.ReplyQuestionSuccessListener
import com.dramerex.module.channel.R
import com.dramerex.observers.adapter.ReplyQuestionAdapter
import com.dramerex.observers.api.ObserverApi

class NoReplyQuestionFragment : BaseFragment2(), ReplyQuestionSuccessListener {
    private var recyclerView: RecyclerView? = null
    /**
     * A value of 0 makes the next response replace the list; 2, set by the scroll listener, makes
     * it append.
     */
    private var loadMode: Int = 0
    /**
     * Cleared before each next-page request so that repeated idle events at the bottom cannot
     * start a second request; the response sets it again.
     */
    private var hasMore: Boolean = false
    /**
     * Owned here and handed to the adapter, which shows changes only after notifyDataSetChanged is
     * called.
     */
    private val replies = ArrayList<ReplyQuestionResponse.ReplyQuestionBean>()
    private var key: String? = ""
    /**
     * The page that loadData requests, starting at 1 and incremented after each response that
     * carries data.
     */
    private var pageNum = 1
    override fun getLayoutId(): Int = com.example.dramerex.R.layout.fragment_replyquestion

    override fun initUi() {
        showLoadingView()
        recyclerView = getRootView().findViewById(R.id.recyclerView)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(activity)
        }
        activity?.let {
            recyclerView?.run {
                addItemDecoration(
                    DividerItemDecoration(
                        this@NoReplyQuestionFragment.activity,
                        0,
                        DensityUtils2.dip2px(AppContext.getContext(), 10f),
                        ContextCompat.getColor(it, com.pelvador.uilibs.R.color.c8color)
                    )
                )
            }

            recyclerView?.run {
                adapter = ReplyQuestionAdapter(it, replies,true, key)
            }
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 checks downward scrolling, so false means the last item is
                    // already in view.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            loadMode = 2
                            hasMore = false

                            loadData()
                        }
                    }
                }
            }
        })
    }

    override fun loadData() {
        ObserverApi.getInstance().getReplyQuestions(
            key,
            pageNum,
            "NOREPLY",
            "",
            object : HttpCallBack<ReplyQuestionResponse>() {
                override fun onResponse(response: ReplyQuestionResponse?, code: Int) {
                    response?.run {
                        dismissLoadingView()

                        data?.let {
                            recyclerView?.run {
                                // A reload after a reply event runs with loadMode 0 and clears
                                // first, so page one replaces the old rows instead of being added
                                // twice.
                                if (loadMode != 2) {
                                    replies.clear()
                                }
                                replies.addAll(it)
                                // Example: with 15 or more items hasMore becomes true and the next
                                // bottom scroll asks for the new pageNum; with 14 or fewer, paging
                                // stops.
                                pageNum++
                                hasMore = it.size >= 15
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so replySuccess is delivered only between these two
        // calls.
        RxBus.getDefault().register(this)
        arguments?.run {
            key = getString("key", "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe
    override fun replySuccess(event: ReplyQuestionSuccessListener.ReplyQuestionSuccessEvent?) {
        event?.run {
            // Only an event with empty replyContent triggers a full reload from page one; any
            // other event is ignored here.
            if (TextUtils.isEmpty(replyContent)) {
                pageNum = 1
                loadMode = 0
                loadData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(
            key: String?,

            ): NoReplyQuestionFragment {
            // The key travels in arguments and is read back in onCreate.
            return NoReplyQuestionFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)

                }
            }
        }
    }

}
