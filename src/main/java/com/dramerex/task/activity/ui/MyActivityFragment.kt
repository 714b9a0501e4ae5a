/*
 * Shows the signed-in user's joined activities as a paged, pull-to-refresh list. loadData fetches
 * statuses into statusList, then requestWithStatuses loads a page of joined activities and merges
 * userStatus into it by id. When nobody is logged in, loadData skips the network and empties the
 * list instead. Refresh, join-success and login-change events all go through resetAndLoad, which
 * returns to page 1. Scrolling to the bottom while hasMore is set appends the next page, and page,
 * loadType and hasMore are read and written across all these callbacks.
 */
package com.dramerex.task.activity.ui

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.taskapp.response.ActivityStatusResponse
import com.dramerex.data.taskapp.response.MyJoinActivityResponse
import com.dramerex.data.taskapp.response.TaskActivityBean
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.events.JoinActivitySuccessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.task.api.TaskActivityApi
import com.dramerex.task.adapter.ActivityListAdapter
import com.pelvador.uilibs.R
import okhttp3.Call

class MyActivityFragment : BaseFragment2(), LoginStateChangeListener, JoinActivitySuccessListener {

    var swipeLayout: SwipeToLoadLayout? = null
    var recyclerView: RecyclerView? = null
    // 2 表示加载更多，其它值为刷新
    var loadType: Int = 0
    var hasMore = false
    val activityList = ArrayList<TaskActivityBean>()
    val statusList =  ArrayList<ActivityStatusResponse>()
    var page = 1

    private fun resetAndLoad() {
        page = 1
        loadType = 0
        loadData()
    }

    override fun initUi() {
        // The loading view is shown only when logged in, because the logged-out branch of loadData
        // never dismisses it.
        if (UserManager.getInstance().isLogin()) {
            showLoadingView()
        }
        swipeLayout = rootView.findViewById(com.example.dramerex.R.id.swipe_layout)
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
            // There is no header wrapper here, so the adapter notified later is
            // ActivityListAdapter itself.
            recyclerView?.adapter = ActivityListAdapter(it, activityList, true)
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Clearing hasMore before the request keeps further idle events at the bottom from
                // requesting the same page while one is running.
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
        resetAndLoad()
    }

    @Subscribe
    override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
        //登录出现变化后也进行重新加载进行
        resetAndLoad()
    }

    override fun loadData() {
        if (UserManager.getInstance().isLogin()) {
            //请求进行活动情况查询
            TaskActivityApi.getInstance().getActivityStatusList(object : HttpCallBack<List<ActivityStatusResponse>>() {
                override fun onResponse(response: List<ActivityStatusResponse>?, i: Int) {
                    response?.let {
                        statusList.clear()
                        statusList.addAll(it)
                        // The statuses are stored for later load-more pages and are also passed
                        // straight to this first page.
                        requestWithStatuses(it)
                    } ?: requestWithStatuses()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    // A failed status request still loads the page, only without status merging.
                    requestWithStatuses()
                }
            })
        } else {
            // When logged out, the list is emptied, paging stops and the refresh indicator is
            // turned off, and no request is sent.
            hasMore = false
            activityList.clear()
            recyclerView?.adapter?.notifyDataSetChanged()
            swipeLayout?.setRefreshing(false)
        }
    }

    private fun requestWithStatuses(statuses: List<ActivityStatusResponse>? = null) {
        TaskActivityApi.getInstance().getMyJoinActivityList(page, object : HttpCallBack<MyJoinActivityResponse>() {
            override fun onResponse(response: MyJoinActivityResponse?, i: Int) {
                response?.let {
                    dismissLoadingView()
                    swipeLayout?.setRefreshing(false)
                    it.data?.let { list ->
                        if (loadType != 2) {
                            activityList.clear()
                        }
                        // page advances only on a response with data. For example, after page 1
                        // succeeds the next load-more requests page 2, and 15 or more items are
                        // taken to mean another page exists.
                        page++
                        hasMore = list.size >= 15
                        activityList.addAll(list)
                        // Statuses are applied across the whole accumulated list. Items with no
                        // matching id keep their own userStatus.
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
                    // Runs even when data is null, leaving the list unchanged.
                    recyclerView?.adapter?.notifyDataSetChanged()
                }

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                dismissLoadingView()
                swipeLayout?.setRefreshing(false)
                // After a failed load-more, hasMore is restored so the next idle scroll at the
                // bottom retries. Because page was not advanced, that retry asks for the same
                // page.
                if (loadType == 2) {
                    hasMore = true
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; both joinSuccess and onLoginStateChange
        // depend on this registration.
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
