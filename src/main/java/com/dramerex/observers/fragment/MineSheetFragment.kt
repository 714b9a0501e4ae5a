/*
 * Shows the observer's materials as a paged list fetched through ObserverApi.getInformation,
 * switchable between two sort orders. initUi binds the RecyclerView to an adapter over the shared
 * dataList. It adds a bottom-of-list scroll listener for the next page, a sort toggle that reloads
 * from page 1, and a button that opens a chat conversation through the router. initData either
 * replaces or appends results depending on loadType. It also updates the count label, shows the
 * empty layout when nothing is listed, and advances pageNum.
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
import com.dramerex.data.observers.response.ObserversInformationResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.observers.adapter.ObserversInformationAdapter
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MineSheetFragment : BaseFragment2() {
    private var countText: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyLayout: RelativeLayout? = null

    // 0: first page / refresh, 2: loading the next page
    private var loadType = 0
    /**
     * 是否有更多 默认为没有
     */
    private var hasMore = false
    /**
     * Sort mode sent with each request, either 0 or 1; flipped by the sort toggle.
     */
    private var  sorttype = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_minesheet
    }

    override fun initUi() {
        showLoadingView()
        val rlWritemessage = getRootView().findViewById<RelativeLayout>(R.id.rl_writemessage)
        recyclerView = getRootView().findViewById<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
        countText = getRootView().findViewById<TextView>(R.id.tv_messaeg_count)
        emptyLayout = getRootView().findViewById<RelativeLayout>(R.id.rl_empty_sheet)
        val tvSheetPaixu = getRootView().findViewById<TextView>(R.id.tv_sheet_paixu)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        activity?.apply {
            recyclerView?.apply {
                addItemDecoration(DividerItemDecoration(activity, 0, DensityUtils2.dp2px(activity, 8f), ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c8color)))
            }
        }
        recyclerView?.apply {
            adapter = ObserversInformationAdapter(activity, dataList)
        }
        recyclerView?.apply {
            // Fires a next-page load when scrolling stops at the bottom and hasMore is set.
            // hasMore is cleared first so further idle events cannot start a second request before
            // the reply.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recycler: RecyclerView, newState: Int) {
                    if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                        if (!ViewCompat.canScrollVertically(recycler, 1)) {
                            if (hasMore) {
                                loadType = 2
                                hasMore = false
                                loadData()
                            }
                        }
                    }
                }
            })
        }
        rlWritemessage.apply {
            setOnClickListener {
                openChat(it)
            }
        }
        // Resets to page 1 in replace mode and flips sorttype (0 becomes 1 and back), relabelling
        // the toggle before reloading.
        tvSheetPaixu.apply {
            setOnClickListener {
                tvSheetPaixu.apply {
                    showLoadingView()
                    pageNum = 1
                    loadType = 0
                    if (sorttype == 0) {
                        sorttype = 1
                        tvSheetPaixu.text = "按收藏排序"
                    } else {
                        sorttype = 0
                        tvSheetPaixu.text = "按时间排序"
                    }
                    initData()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * One-based page number for the next request, reset to 1 by the sort toggle.
     */
    private var pageNum = 1

    /**
     * Unlike paging by page size elsewhere, no size is passed; hasMore assumes a full page holds
     * 20 items.
     */
    private fun initData() {
        ObserverApi.getInstance().getInformation(observerKey, pageNum, sorttype, object : HttpCallBack<ObserversInformationResponse>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: ObserversInformationResponse?, code: Int) {
                if (response != null) {
                    dismissLoadingView()
                    countText?.apply {
                        text = "${response.count}个资料"
                    }
                    val responseData = response.data
                    // loadType 2 appends the next page; anything else replaces the list.
                    if (loadType != 2) {
                        dataList.clear()
                    }
                    if (responseData != null) {
                        // Only updated when data is present: 20 items gives true, 7 gives false.
                        hasMore = responseData.size >= 20
                        dataList.addAll(responseData)
                    }
                    // Visibility follows the whole list, so an empty appended page keeps earlier
                    // items and hides the empty layout.
                    if (dataList.isEmpty()) {
                        emptyLayout?.visibility = View.VISIBLE
                    } else {
                        emptyLayout?.visibility = View.GONE
                    }
                    pageNum++
                    recyclerView?.apply {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Shared by reference with the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged.
     */
    private val dataList = ArrayList<ObserversInformationResponse.DataBean>()
    override fun loadData() {
        initData()
    }

    companion object {
        fun newInstance(observerKey: String?): MineSheetFragment {
            val fragment = MineSheetFragment()
            val bundle = Bundle()
            bundle.putString("observerKey", observerKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var observerKey: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            observerKey = getString("observerKey", "")
        }
    }

    /**
     * Opens the conversation route with a fixed toUserId, using the host activity for navigation,
     * then records the click.
     */
    @SensorsDataInstrumented
    private fun openChat(view: View) {
        ARouter.getInstance().build("/chat/conversation").withString("toUserId", "1000871368").navigation(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
