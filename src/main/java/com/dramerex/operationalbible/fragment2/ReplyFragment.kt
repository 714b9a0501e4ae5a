/*
 * Shows a paged list of CommentAskReplyBean items for one operational config, requested through
 * CoreApi.getCommentReply with the "reply" kind and rendered by OperationalMyAnswerAdapter. Its
 * inputs arrive as fragment arguments written by newInstance and read in onCreate. initUi builds
 * the list with a footer, a refresh listener and a scroll listener. loadData fills the shared
 * replies list, which the adapter renders. page and hasMore drive paging: refresh restarts at page
 * 1, and reaching the bottom requests the next page. View lookups go through a cache that is
 * emptied when the view is destroyed.
 */
package com.dramerex.operationalbible.fragment2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalMyAnswerAdapter

class ReplyFragment : BaseFragment2() {

    companion object Factory
    {
        // Writes the inputs into the arguments Bundle under the keys onCreate reads back, so the
        // system can restore them when it recreates the fragment.
        fun newInstance(
            urlBean: JumpUrlBean?,
            themeColor: String,
            configBean: OperationalConfigResponse?
        ): ReplyFragment {
            val args = Bundle()
            val fragment = ReplyFragment()
            args.putString("themeColor", themeColor)
            args.putSerializable("filterbean", urlBean)
            args.putSerializable("configBean", configBean)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled only from the arguments and passed straight to the adapter.
     */
    var filterBean: JumpUrlBean? = null
        private set

    /**
     * Page to fetch next, counting from 1; page 1 replaces the items and higher pages append.
     */
    var page = 1
    /**
     * True only when the last response's count is larger than the number of items held; reset to
     * false as each next-page load begins.
     */
    var hasMore = false

    var themeColor = ""
        private set
    var configBean: OperationalConfigResponse? = null
        private set

    /**
     * Shared with the adapter by reference, so changes here become visible once the adapter is
     * notified.
     */
    val replies: ArrayList<CommentAskReplyBean> = ArrayList()


    override fun getLayoutId(): Int {
       return R.layout.operational_fragment_questanswer
    }


    /**
     * The loading view stays visible until the first non-null response dismisses it.
     */
    override fun initUi() {

        showLoadingView()
        findViewCached<SwipeToLoadLayout>(R.id.swipeToLoadLayout)!!.setOnRefreshListener { resetAndLoad() }

        // With no activity attached, the list is left unconfigured.
        activity?.let {
            findViewCached<RecyclerView>(R.id.swipe_target)!!.layoutManager =
                LinearLayoutManager(it)
            // Both spacings are 15dp converted to device pixels.
            findViewCached<RecyclerView>(R.id.swipe_target)!!.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils2.dp2px(it, 15f),
                    DensityUtils2.dp2px(requireActivity(), 15f),
                    ContextCompat.getColor(requireActivity(), R.color.c11color),
                    1,
                    true,
                    true
                )
            )

            val adapter = OperationalMyAnswerAdapter(
                requireActivity(),
                filterBean,
                replies,
                themeColor,
                configBean
            )
            // The wrapper appends a "loadend" footer after the items; the notify call in loadData
            // goes to this wrapper, because it is the RecyclerView's adapter.
            val mFooterAdapter = HeaderFooterAdapter<OperationalMyAnswerAdapter>(adapter)
            mFooterAdapter.addFooterView(LayoutInflater.from(it).inflate(R.layout.loadend, null))
            findViewCached<RecyclerView>(R.id.swipe_target)!!.adapter = mFooterAdapter

            findViewCached<RecyclerView>(R.id.swipe_target)!!.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Triggers a next-page load only when scrolling has settled, more items are
                    // reported, and the list is already at its bottom edge (direction 1).
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !ViewCompat.canScrollVertically(
                            recyclerView,
                            1
                        )
                    ) {
                        page += 1
                        // Dropping hasMore first means repeated idle events cannot start
                        // overlapping loads before the response arrives.
                        hasMore = false
                        loadData()
                    }
                }
            })

        }
    }

    /**
     * A refresh restarts at page 1, so its response replaces the list.
     */
    private fun resetAndLoad() {
        page = 1
        loadData()
    }

    /**
     * Without configBean nothing is requested; its id is sent as the target of the query.
     */
    override fun loadData() {
        if (configBean==null){
            return
        }
        // Captures the page this request asks for, so the decision to clear the list follows this
        // request even if page changes before the response arrives.
        val requestPage = page
        CoreApi.getInstance().getCommentReply(
            requestPage,
            "operation",
            configBean!!.id.toString(),
            "reply",
            object : HttpCallBack<CommentAnswerResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: CommentAnswerResponse?, i: Int) {
                    // When the response is null, the list, hasMore and both indicators are left
                    // unchanged.
                    response?.let {
                        if (requestPage == 1) {
                            replies.clear()
                        }
                        response.data?.let { replies.addAll(it) }
                        findViewCached<RecyclerView>(R.id.swipe_target)?.adapter?.notifyDataSetChanged()

                        // For example, count 12: page 1 returns 10 items and 12 > 10 allows page
                        // 2; once page 2 brings the total to 12, hasMore becomes false.
                        hasMore = response.count > replies.size
                        dismissLoadingView()
                        findViewCached<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.isRefreshing =
                            false
                    }
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val arguments = this.arguments
        if (arguments != null) {
            // The casts use nullable types, so an absent key just leaves the field null.
            filterBean = arguments.getSerializable("filterbean") as JumpUrlBean?
            configBean = arguments.getSerializable("configBean") as OperationalConfigResponse?
            themeColor = arguments.getString("themeColor", "#ff6600")
        }
    }


    /**
     * 缓存已找到的 View，减少 findViewById 调用
     */
    private val viewCache = mutableMapOf<Int, View>()


    /**
     * Run from onDestroyView so that views cached from an old hierarchy are not handed back after
     * the view is recreated.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 缓存找到的View
     */
    fun <T : View?> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            // A lookup that finds nothing is not cached, so it is retried on the next call and
            // returns null meanwhile.
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
