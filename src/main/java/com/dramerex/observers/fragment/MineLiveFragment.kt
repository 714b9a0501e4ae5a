/*
 * Shows a paged, sortable list of live sessions for one observer key, filled from
 * ObserverApi.getLive into a RecyclerView. The key comes from arguments that newInstance writes
 * and onCreate reads. initUi sets up the list, the bottom-of-list paging listener and the sort
 * toggle, and loadData makes the first call. Every request goes through initData, whose result
 * depends on the shared page, sortType, loadMode and hasMore fields. Each reply is a wrapper: its
 * data holds the items and its count supplies the total that is shown.
 */
package com.dramerex.observers.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserversLiveResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.observers.adapter.ObserversLiveAdapter
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R

class MineLiveFragment : BaseFragment2() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var recyclerView : RecyclerView?=null
    private var messageCountView: TextView?=null
    private var emptyLayout: RelativeLayout? = null
    /**
     * The same list object is passed to ObserversLiveAdapter in initUi, and initData changes it in
     * place and then notifies the adapter.
     */
    private val liveList: ArrayList<ObserversLiveResponse.DataBean> = arrayListOf()
    // 2 means the next page is appended; any other value replaces the list
    private var loadMode= 0
    /**
     * Page sent with the next request; it starts at 1, moves up after each reply that has data,
     * and goes back to 1 when the sort toggle is tapped.
     */
    private var page=1
    private var sortType=0
    /**
     * Cleared by the scroll listener before it requests, so repeated idle events at the bottom
     * start only one page load until a reply with data sets it again.
     */
    private var hasMore=false
    private var observerKey: String? = ""

    private fun initData() {
        ObserverApi.getInstance().getLive(observerKey, page,sortType,object : HttpCallBack<ObserversLiveResponse>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(b: ObserversLiveResponse?, code: Int) {
                b?.let { bean->
                    val data= bean.data
                    dismissLoadingView()
                    if (loadMode != 2) {
                        liveList.clear()
                        // The adapter is notified right after clearing, so it holds no rows for
                        // removed items even when data turns out to be null.
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                    // A reply whose data is null still clears the list when not appending.
                    // However, the page, the count and the empty view are not updated.
                    data?.let {
                        // For example, 20 items on page 1 set hasMore, so the next bottom scroll
                        // asks for page 2; if that page returns 7 items, paging stops.
                        hasMore = data.size >= 20
                        liveList.addAll(data)
                        if(emptyLayout!=null)
                        {
                            // Checked after the merge, so an empty appended page leaves the empty
                            // view hidden while earlier rows remain.
                            if(liveList.size ==0){
                                emptyLayout?.setVisibility(View.VISIBLE)
                            }else{
                                emptyLayout?.setVisibility(View.GONE)
                            }
                        }
                        // Uses the count from the reply rather than the list size, so the figure
                        // is what the server reports, not how many rows are loaded.
                        messageCountView?.text= "${bean.count}场直播"
                        // Raised only when data is present, so a reply with null data asks for the
                        // same page again on the next call.
                        page++
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }

                }
            }
        })
    }

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)
        messageCountView = rootView.findViewById(R.id.tv_messaeg_count)
        emptyLayout=rootView.findViewById(R.id.rl_empty_sheet)
        val rl_writemessage=rootView.findViewById<RelativeLayout>(R.id.rl_writemessage)
        val tv_paixu=rootView.findViewById<TextView>(R.id.tv_sheet_paixu)
        recyclerView?.layoutManager= LinearLayoutManager(activity)
        recyclerView?.addItemDecoration(
            DividerItemDecoration(
                context,
                0,
                DensityUtils2.dp2px(activity, 7f),
                ContextCompat.getColor(AppContext.getContext(), com.pelvador.uilibs.R.color.c8color)

            )
        )
        recyclerView?.adapter=ObserversLiveAdapter(activity,liveList)
        recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 asks about scrolling down, so this is true at the last row or
                    // when all rows fit on screen.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {

                        if (hasMore) {
                            loadMode = 2
                            hasMore = false
                            initData()
                        }
                    }
                }
            }
        })
        rl_writemessage.setOnClickListener { v ->
            ARouter.getInstance().build("/chat/conversation")
                .withString(
                    "toUserId",
                    "1000871368"
                )
                .navigation(activity)
        }
        // Page and loadMode are reset before initData so the reply for the new order replaces the
        // list instead of being appended to it.
        tv_paixu.setOnClickListener { v ->
            showLoadingView()
            page=1
            loadMode= 0
            if(sortType==0){
                sortType=1
                tv_paixu.text="按收藏排序"
            }else{
                sortType=0
                tv_paixu.text="按时间排序"
            }
            initData()
        }

    }


    override fun loadData() {
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_minelive
    }



    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    fun clearViewCache() {
        viewCache.clear()
    }
    companion object {

        /**
         * Puts the key in the fragment arguments so a recreated fragment keeps it; onCreate copies
         * it into observerKey.
         */
        fun newInstance(observerKey:String?): MineLiveFragment {
            val args = Bundle()
            args.putString("observerKey",observerKey)
            val fragment = MineLiveFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or null key becomes an empty string.
        arguments?.let { bundle ->
            observerKey= bundle.getString("observerKey","")
        }
    }

}
