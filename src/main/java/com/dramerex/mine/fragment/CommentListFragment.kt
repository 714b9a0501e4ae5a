/*
 * Pages through the user's own comments. loadData fetches the current page, appends it to the list
 * shared with MineCommentAdapter2 and moves to the next page. A scroll listener calls loadData
 * again once the list comes to rest at its bottom. hasMore both says whether another page may
 * exist and blocks a second request while one is in flight.
 */
package com.dramerex.mine.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.data.mine.response.CommentReplyResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.mine.adapter.MineCommentAdapter2
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R

/**
 * The "我的评论" tab of MineCommentActivity: the comments the user wrote, 15 a page, the next page
 * loaded when the list is scrolled to its end.
 */
class CommentListFragment : BaseFragment2() {

    private val comments = ArrayList<CommentReplyBean>()
    private var adapter: MineCommentAdapter2? = null
    /**
     * Pages start at 1 and move forward only after a response with data.
     */
    private var page = 1
    private var hasMore = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_comment_list
    }

    override fun initUi() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = MineCommentAdapter2(requireActivity(), comments)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1) && hasMore) {
                    // Clearing the flag before the request keeps repeated idle events at the
                    // bottom from firing duplicate loads. Only a response with data can set it
                    // again.
                    hasMore = false
                    loadData()
                }
            }
        })
    }

    override fun loadData() {
        MineApi.getInstance().getCommentReplies(page, null, object : HttpCallBack<CommentReplyResponse>() {
            override fun onResponse(response: CommentReplyResponse?, id: Int) {
                // A null response or null data leaves hasMore false and the page unchanged, so
                // further scrolling sends no more requests.
                val data = response?.data ?: return
                comments.addAll(data)
                // A page of fewer than 15 ends paging: 15 items keep it going, 14 stop it. If the
                // total is a multiple of 15, one more request returns nothing and then ends it.
                hasMore = data.size >= 15
                page++
                adapter?.notifyDataSetChanged()
            }
        })
    }
}
