/*
 * Shows a paged list of reply questions fetched with the "REPLY" argument and a status filter,
 * both given to newInstance. initUi builds the RecyclerView, divider, adapter and bottom-of-list
 * scroll listener, and loadData's callback replaces or appends to the shared replies list
 * according to loadMode. A failed or empty next-page request restores hasMore, so scrolling to the
 * bottom again retries the same page. Any reply-success event from RxBus resets to page one and
 * reloads.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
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
import okhttp3.Call

class ReplyQuestionFragment : BaseFragment2(), ReplyQuestionSuccessListener {
    private var recyclerView: RecyclerView? = null
    private var loadMode: Int = 0
    private var hasMore: Boolean = false
    private val replies = ArrayList<ReplyQuestionResponse.ReplyQuestionBean>()
    private var key: String? = ""
    /**
     * Passed unchanged as the fourth argument of getReplyQuestions; it is empty for the tab that
     * covers every status.
     */
    private var status: String? = ""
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
                        this@ReplyQuestionFragment.activity,
                        0,
                        DensityUtils2.dip2px(AppContext.getContext(), 10f),
                        ContextCompat.getColor(it, com.pelvador.uilibs.R.color.c8color)
                    )
                )
            }

            recyclerView?.run {
                // Passes false as the third adapter argument, where the no-reply list passes true.
                adapter = ReplyQuestionAdapter(it, replies, false, key)
            }
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            // Clearing hasMore blocks further requests until onResponse or onError
                            // sets it again.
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
            "REPLY",
            status,
            object : HttpCallBack<ReplyQuestionResponse>() {
                override fun onResponse(response: ReplyQuestionResponse?, code: Int) {
                    // Without this, a next-page response that has no data would leave hasMore
                    // false for good. pageNum is not advanced in that case, so the next bottom
                    // scroll asks for the same page again.
                    if (response?.data == null && loadMode == 2) {
                        hasMore = true
                    }
                    response?.run {
                        dismissLoadingView()

                        data?.let {
                            recyclerView?.run {
                                // loadMode 0 (the first load or a load after a reply event)
                                // replaces the rows; 2 appends the next page.
                                if (loadMode != 2) {
                                    replies.clear()
                                }
                                replies.addAll(it)
                                // Example: after page 1 returns 15 items, pageNum is 2 and hasMore
                                // is true; if the next page then returns 8 items, hasMore becomes
                                // false and paging ends.
                                pageNum++
                                hasMore = it.size >= 15
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    // Only a failed next-page load re-enables paging; a failed first load leaves
                    // hasMore unchanged.
                    if (loadMode == 2) {
                        hasMore = true
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        arguments?.run {
            key = getString("key", "")
            // A missing status falls back to empty.
            status = getString("status", "" )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe
    override fun replySuccess(event: ReplyQuestionSuccessListener.ReplyQuestionSuccessEvent?) {
        event?.run {
            // Every non-null event reloads, whatever its content, starting again from page 1 and
            // replacing the list.
            loadMode = 0
            pageNum = 1
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(
            key: String?,
            status: String

            ): ReplyQuestionFragment {
            return ReplyQuestionFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                    putString("status", status)
                }
            }
        }
    }

}
