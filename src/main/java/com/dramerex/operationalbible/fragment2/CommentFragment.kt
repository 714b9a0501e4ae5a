/*
 * Shows a paged list of CommentAskReplyBean items for one operational config, fetched through
 * CoreApi.getCommentReply with the "comment" kind. newInstance packs the inputs into a Bundle and
 * onCreate reads them back. initUi then wires the RecyclerView, footer and refresh listener, and
 * loadData fetches a page into the shared replies list that the adapter displays. page and hasMore
 * hold the paging state: pull-to-refresh resets page to 1, and scrolling to the bottom advances
 * it. Views are looked up through a cache that onDestroyView empties.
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
import com.dramerex.operational.adapter.MineQuestionAnswerAdapter

class CommentFragment : BaseFragment2() {

    companion object Factory
    {
        // Stores the inputs as fragment arguments under the same keys onCreate reads
        // ("filterbean", "configBean", "themeColor"), so they are available again when the system
        // recreates the fragment.
        fun newInstance(
            filterBean: JumpUrlBean?,
            themeColor: String,
            operationalConfigResponse: OperationalConfigResponse?
        ): CommentFragment {
            val args = Bundle()
            val fragment = CommentFragment()
            args.putSerializable("filterbean", filterBean)
            args.putSerializable("configBean", operationalConfigResponse)
            args.putString("themeColor", themeColor)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read only from the arguments and handed to the adapter unchanged.
     */
    var filterBean: JumpUrlBean? = null
        private set

    /**
     * Next page to request, counting from 1; a page-1 response replaces the list and any later
     * page appends to it.
     */
    var page = 1
    /**
     * Set to true only by a response whose count exceeds the number of items now held, and cleared
     * as soon as a next-page load starts.
     */
    var hasMore = false

    var themeColor = ""
        private set
    var configBean: OperationalConfigResponse? = null
        private set

    /**
     * The adapter receives this list by reference, so filling it and then notifying the adapter is
     * how fetched data reaches the screen.
     */
    val replies: ArrayList<CommentAskReplyBean> = ArrayList()


    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_questanswer
    }



    /**
     * The loading view shown here stays up until a non-null response dismisses it in loadData.
     */
    override fun initUi() {

        showLoadingView()
        findViewCached<SwipeToLoadLayout>(R.id.swipeToLoadLayout)!!.setOnRefreshListener { resetAndLoad() }

        // When the fragment has no activity, none of the list setup below runs.
        activity?.let {
            findViewCached<RecyclerView>(R.id.swipe_target)!!.layoutManager =
                LinearLayoutManager(it)
            // Both spacings are 15dp, converted to pixels for the device density.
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

            val adapter = MineQuestionAnswerAdapter(
                requireActivity(),
                filterBean,
                replies,
                themeColor,
                configBean
            )
            // Wrapping the adapter adds a "loadend" footer row after the items; the RecyclerView
            // holds the wrapper, and that wrapper is what loadData notifies.
            val mFooterAdapter = HeaderFooterAdapter<MineQuestionAnswerAdapter>(adapter)
            mFooterAdapter.addFooterView(LayoutInflater.from(it).inflate(R.layout.loadend, null))
            findViewCached<RecyclerView>(R.id.swipe_target)!!.adapter = mFooterAdapter

            findViewCached<RecyclerView>(R.id.swipe_target)!!.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The next page loads only when scrolling has stopped, the last response
                    // reported more items, and the list cannot move further down (direction 1).
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !ViewCompat.canScrollVertically(
                            recyclerView,
                            1
                        )
                    ) {
                        page += 1
                        // Clearing hasMore before the request keeps later idle events from
                        // starting another load until a response sets it again.
                        hasMore = false
                        loadData()
                    }
                }
            })

        }
    }

    /**
     * Pull-to-refresh goes back to page 1 so the response replaces the list instead of appending.
     */
    private fun resetAndLoad() {
        page = 1
        loadData()
    }

    /**
     * No request is sent without configBean; its id is what the fetched items belong to.
     */
    override fun loadData() {
        if (configBean==null){
            return
        }
        CoreApi.getInstance().getCommentReply(
            page,
            "operation",
            configBean!!.id.toString(),
            "comment",
            object : HttpCallBack<CommentAnswerResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: CommentAnswerResponse?, i: Int) {
                    // A null response changes nothing: the list, hasMore, the loading view and the
                    // refresh indicator all stay as they were.
                    response?.let {
                        // The page field is read here when the response arrives, not when the
                        // request was sent.
                        if (page == 1) {
                            replies.clear()
                        }
                        response.data?.let { replies.addAll(it) }
                        findViewCached<RecyclerView>(R.id.swipe_target)?.adapter?.notifyDataSetChanged()

                        // For example, with count 25, page 1 brings 10 items and 25 > 10 lets
                        // scrolling load page 2; once page 3 brings the total to 25, no more pages
                        // load.
                        hasMore = response.count > replies.size
                        dismissLoadingView()
                        findViewCached<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.isRefreshing = false
                    }
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        val arguments = this.arguments
        if (arguments != null) {
            // Each value is cast to a nullable type, so a missing key leaves the field null.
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
     * onDestroyView calls this so that views from a destroyed hierarchy are never returned for the
     * next one.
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
            // Only views that are found get cached. A miss, when there is no view yet or the id is
            // absent, is retried on the next call and returns null.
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
