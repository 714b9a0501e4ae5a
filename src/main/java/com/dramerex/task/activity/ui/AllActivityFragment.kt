/*
 * Shows a paged, pull-to-refresh list of task activities, with each item's user status merged in
 * from a separate status request. Every load first fetches the status list in loadData and stores
 * it in statusList. It then requests a page of activities through requestWithStatuses, which
 * copies userStatus onto items whose id matches. The first load, pull-to-refresh and a
 * join-success event all go through resetAndLoad, which returns to page 1 so the next response
 * replaces the list. Reaching the bottom while idle sets loadType to 2 and appends the next page
 * using the stored statuses.
 */
package com.dramerex.task.activity.ui

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.taskapp.response.ActivityStatusResponse
import com.dramerex.data.taskapp.response.MyJoinActivityResponse
import com.dramerex.data.taskapp.response.TaskActivityBean
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.events.JoinActivitySuccessListener
import com.dramerex.task.api.TaskActivityApi
import com.dramerex.task.adapter.ActivityListAdapter
import com.pelvador.uilibs.R
import okhttp3.Call

class AllActivityFragment : BaseFragment2(), JoinActivitySuccessListener {

    var swipeLayout: SwipeToLoadLayout? = null
    var recyclerView: RecyclerView? = null
    // 2 表示加载更多，其它值为刷新
    var loadType: Int = 0
    /**
     * True only after a page came back with at least 15 items; the scroll listener reads it to
     * decide whether to fetch another page.
     */
    var hasMore = false
    /**
     * Shared with ActivityListAdapter by reference, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    val activityList = ArrayList<TaskActivityBean>()
    /**
     * Last status list received; kept so load-more requests can merge statuses without asking for
     * them again.
     */
    val statusList = ArrayList<ActivityStatusResponse>()
    /**
     * Next page to request: it starts at 1 and goes up by one after each response that has data.
     */
    var page = 1

    /**
     * Setting loadType to a non-2 value makes the next response clear activityList instead of
     * appending to it.
     */
    private fun resetAndLoad() {
        loadType = 0
        page = 1
        loadData()
    }

    override fun initUi() {
        showLoadingView()
        swipeLayout = rootView.findViewById(com.example.dramerex.R.id.swipe_layout)
        // The layout's own load-more is turned off; paging comes from the scroll listener below.
        swipeLayout?.isLoadMoreEnabled = false
        swipeLayout?.setOnRefreshListener {
            resetAndLoad()
        }
        recyclerView = rootView.findViewById(R.id.swipe_target)
        recyclerView?.run {
            layoutManager =
                LinearLayoutManager(activity)
        }


        activity?.let {
            val adapter =
                ActivityListAdapter(
                    it,
                    activityList,
                    false
                )
            // The RecyclerView holds this wrapper, so later notifyDataSetChanged calls go through
            // it; the header is a 45-pixel tall spacer row above the items.
            val wrapAdapter = HeaderFooterAdapter(adapter)
            val space = TextView(it)
            space.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,45)
            space.setBackgroundResource(R.color.c9color)
            wrapAdapter.addHeaderView(space)
            recyclerView?.adapter = wrapAdapter
        }

        // Fires when scrolling stops and the list cannot scroll further down. Clearing hasMore
        // before the request keeps repeated idle events from starting a second request for the
        // same page.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !ViewCompat.canScrollVertically(
                        recyclerView, 1
                    )
                ) {
                    loadType = 2
                    hasMore = false
                    requestWithStatuses(statusList)
                }
            }

        })
    }

    @Subscribe
    override fun joinSuccess(event: JoinActivitySuccessListener.JoinActivitySuccessEvent?) {
        // Reloads from page 1 whenever the bus delivers a join-success event.
        resetAndLoad()
    }

    override fun loadData() {
        TaskActivityApi.getInstance().getActivityStatusList(object : HttpCallBack<List<ActivityStatusResponse>>() {
            override fun onResponse(response: List<ActivityStatusResponse>?, i: Int) {
                // A null status response still loads the page, just without status merging.
                response?.let {
                    statusList.clear()
                    statusList.addAll(it)
                    requestWithStatuses(it)
                } ?: requestWithStatuses()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                // A failed status request still loads the page, only without status merging.
                requestWithStatuses()
            }
        })
    }

    private fun requestWithStatuses(statuses: List<ActivityStatusResponse>? = null) {
        TaskActivityApi.getInstance().getActivityList(page, object : HttpCallBack<MyJoinActivityResponse>() {
            override fun onResponse(response: MyJoinActivityResponse?, i: Int) {
                response?.let {
                    // The loading view and refresh indicator are cleared only when a response body
                    // arrives; a null response leaves both as they are.
                    dismissLoadingView()
                    swipeLayout?.setRefreshing(false)
                    it.data?.let { list ->
                        if (loadType != 2) {
                            activityList.clear()
                        }
                        // Example: the first response moves page from 1 to 2, so the next
                        // load-more asks for page 2. A page of 15 or more items sets hasMore, and
                        // fewer items ends paging.
                        page++
                        hasMore = list.size >= 15
                        activityList.addAll(list)
                        // Merging runs over the whole list, not only the new page. An item whose
                        // id matches no status keeps its own userStatus, and if status ids repeat,
                        // the last match wins.
                        statuses?.let { statuses ->
                            activityList.forEach { it1 ->
                                statuses.forEach { status ->
                                    if (it1.id == status.id) {
                                        it1.userStatus = status.userStatus
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when data is null, in which case the list is unchanged.
                    recyclerView?.adapter?.notifyDataSetChanged()
                }

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                // An error only stops the refresh indicator; page, hasMore and the list stay as
                // they were.
                swipeLayout?.setRefreshing(false)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so joinSuccess receives events between
        // these two calls.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_task_allactivity
    }
}
