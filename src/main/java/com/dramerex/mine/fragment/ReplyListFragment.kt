/*
 * Pages through the replies addressed to the user in the same way as the comment tab. loadData
 * appends each page to the list that MineCommentAdapter is built on. A scroll listener at the
 * list's bottom requests the next page while hasMore allows it.
 */
package com.dramerex.mine.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.mine.response.ReplyResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.mine.adapter.MineCommentAdapter
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R

/**
 * The "回复我的" tab of MineCommentActivity: the replies to the user, 15 a page, the next page
 * loaded when the list is scrolled to its end.
 */
class ReplyListFragment : BaseFragment2() {

    private val replies = ArrayList<ReplyResponse.ContentData>()
    private var adapter: MineCommentAdapter? = null
    /**
     * Advanced only after a response with data, so a failed page is not skipped.
     */
    private var page = 1
    private var hasMore = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_comment_list
    }

    override fun initUi() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = MineCommentAdapter(requireActivity(), replies)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1) && hasMore) {
                    // Turned off before loading, so one bottom-of-list idle event sends at most
                    // one request at a time.
                    hasMore = false
                    loadData()
                }
            }
        })
    }

    override fun loadData() {
        MineApi.getInstance().getReplies(page, "REPLY", object : HttpCallBack<ReplyResponse>() {
            override fun onResponse(response: ReplyResponse?, id: Int) {
                // On a null response hasMore stays false, so no further pages are requested.
                val data = response?.data ?: return
                replies.addAll(data)
                // For example, a page of 15 keeps loading on, while a page of 9 marks the end.
                hasMore = data.size >= 15
                page++
                adapter?.notifyDataSetChanged()
            }
        })
    }
}
