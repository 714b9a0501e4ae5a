/*
 * Shows a paged list of detail rows for one navigation entry, with a footer that reflects the load
 * state. newInstance stores the navigation and jump beans in the arguments, onCreate reads them
 * back, and initUi builds the list, footer and a scroll listener. loadData requests page pageNum
 * for the navigation id. The response replaces naviDetailList, or appends to it when loadState is
 * 2, and the wrapper adapter is then refreshed. The scroll listener and loadData share hasMore and
 * loadState, so each arrival at the bottom starts at most one next-page request.
 */
package com.dramerex.outsea.guide

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaNaviDetailResponse
import com.dramerex.lib_coremodel.bean.thesea.OutSeaNaviDetailBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaNavigationBean
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.module.channel.R
import com.dramerex.guide.adapter.OutSeaNaviAdapter
import com.dramerex.thesea.api.OutSeaApi
import com.example.dramerex.R as AppR
import com.pelvador.uilibs.R as PelvadorR

class OutSeaNaviFragment : BaseFragment2() {

    //导航详情
    var navigationBean: OutSeaNavigationBean? = null
        private set



    var recyclerView: RecyclerView? = null
        private set
    var hintlayout: RelativeLayout? = null
        private set
    /**
     * A value of 2 makes the next response append to naviDetailList; other values make it replace
     * the list. The scroll listener sets 2, and nothing here resets it.
     */
    var loadState = 0
    /**
     * Set true only after a page of at least 15 rows; the scroll listener clears it before each
     * next-page request.
     */
    var hasMore = false
    /**
     * Page number sent to the server; it starts at 1 and goes up after every response whose data
     * is non-null.
     */
    var pageNum = 1
    override fun getLayoutId(): Int {
        return AppR.layout.fragment_observers_video
    }
    /**
     * Replaced in onCreate by the bean from the arguments.
     */
    var jumpUrlBean= JumpUrlBean()
        private set


    /**
     * Rows backing the adapter created in initUi; loadData clears or extends this list and then
     * notifies the wrapper.
     */
    val naviDetailList: ArrayList<OutSeaNaviDetailBean> = ArrayList()
    lateinit var headerAndFooterWrapper: HeaderFooterAdapter<OutSeaNaviAdapter>
    lateinit var footerHolder: FooterViewHolder

    override fun initUi() {
        // The loading view is dismissed only when loadData receives a non-null response.
        showLoadingView()
        recyclerView = getRootView().findViewById(R.id.recyclerView)
        hintlayout = getRootView().findViewById<RelativeLayout>(AppR.id.hintlayout)
        // Without an attached activity, no adapter, footer or scroll listener is set up.
        if (activity != null) {
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            //设置适配器
            headerAndFooterWrapper =
                HeaderFooterAdapter<OutSeaNaviAdapter>(OutSeaNaviAdapter(requireActivity(), naviDetailList,jumpUrlBean))
            val view = LayoutInflater.from(requireActivity())
                .inflate(PelvadorR.layout.footerview, null)
            footerHolder = FooterViewHolder(view)
            // The footer starts in state 1, the same state set when a next-page load begins;
            // loadData switches it to 4 once no further pages are expected.
            footerHolder.setState(1)
            headerAndFooterWrapper.addFooterView(view)
            // Item decoration built from two 15 dp values and the c11color colour.
            recyclerView?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils2.dp2px(activity, 15f),
                    DensityUtils2.dp2px(activity, 15f),
                    ContextCompat.getColor(
                        requireActivity(),
                        PelvadorR.color.c11color
                    ), 1, true
                )
            )
            recyclerView?.adapter = headerAndFooterWrapper
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Runs when scrolling stops and the list cannot scroll any further down,
                        // and only while hasMore is true.
                        if (hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                            //已经在底部
                            //数据加载
                            loadState = 2
                            // Clearing hasMore before the request stops later idle events at the
                            // bottom from starting a second load.
                            hasMore = false
                            footerHolder.setState(1)
                            loadData()
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        // Without a navigation bean nothing is requested, and the loading view stays.
        if(navigationBean!=null){
            OutSeaApi.getInstance().getNaviDetail(pageNum, navigationBean!!.id, object :
                HttpCallBack<OutSeaNaviDetailResponse>() {
                override fun onResponse(response: OutSeaNaviDetailResponse?, code: Int) {
                    // The hint shows for a null, missing or empty page unless rows from earlier
                    // pages are already listed; those rows stay in place.
                    if (response == null || response.data == null || response.data.size <= 0) {
                        if (hintlayout != null && (loadState != 2 || naviDetailList.isEmpty())) {
                            hintlayout!!.visibility = View.VISIBLE
                        }
                        // A null response or null data during a next-page load restores hasMore,
                        // so another scroll to the bottom retries; an empty page does not restore
                        // it.
                        if ((response == null || response.data == null) && loadState == 2) {
                            hasMore = true
                        }
                    } else {
                        if (hintlayout != null) {
                            hintlayout!!.visibility = View.GONE
                        }
                    }
                    if (response != null) {
                        val contentList: List<OutSeaNaviDetailBean>? = response.data
                        if (contentList != null) {
                            if (loadState != 2) {
                                naviDetailList.clear()
                            }
                            naviDetailList.addAll(contentList)
                            // Example: page 1 returns 15 rows, so pageNum becomes 2 and hasMore is
                            // true. If page 2 then returns 6 rows, the list grows to 21, hasMore
                            // becomes false and the footer goes to state 4.
                            pageNum++
                            hasMore = contentList.size>= 15
                            if (!hasMore) {
                                footerHolder.setState(4)
                            }
                            val adapter = recyclerView?.adapter
                            // A full refresh covers both the replace case and the append case.
                            adapter?.notifyDataSetChanged()
                        }
                        // Reached for any non-null response, even one with null data.
                        dismissLoadingView()
                    }
                }
            })
        }

    }


    companion object {
        /**
         * The keys used here must match the ones onCreate reads.
         */
        fun newInstance(
            navigationBean: OutSeaNavigationBean,originJumpurl: JumpUrlBean
        ): OutSeaNaviFragment {
            val fragment = OutSeaNaviFragment()
            val args = Bundle()
            args.putSerializable("navigationBean", navigationBean)
            args.putSerializable("originJumpurl", originJumpurl)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Reads back the beans stored by newInstance; without arguments, navigationBean stays
            // null, so loadData does nothing, and the default jump bean is kept.
            navigationBean = arguments.getSerializable("navigationBean") as OutSeaNavigationBean?
            jumpUrlBean = arguments.getSerializable("originJumpurl") as JumpUrlBean
        }
    }
}
