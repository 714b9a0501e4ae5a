/*
 * Lists system notices in a paged RecyclerView backed by the notices list, which ReplyAdapter
 * reads directly. initData fetches the current page, and loadType decides whether the result
 * replaces the list (0 for the first load, 1 for refresh) or is appended to it (2 for load more).
 * The scroll listener increments page and sets loadType to 2 when the list comes to rest at the
 * bottom, while the refresh listener resets both. The origin record built in onCreate is handed to
 * the adapter, and refreshItem lets a caller redraw a single row.
 */
package com.dramerex.chat.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.chat.adapter.ReplyAdapter
import com.dramerex.data.mine.response.ReplyResponse
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R
import kotlinx.android.synthetic.main.activity_system_notification.*
import org.json.JSONObject

/**
 * 系统通知界面
 */
@Route(path = "/chat/sysnotification")
class SystemNotificationActivity : BaseBarActivity() {
    private var loadType = 0
    private var jumpUrl: JumpUrlBean? = null
    /**
     * The adapter holds this same instance, so the list is changed in place and never reassigned.
     */
    private val notices = ArrayList<ReplyResponse.ContentData>()
    private var originInfo: JumpUrlBean = JumpUrlBean()
    private var page = 1
    /**
     * Gates bottom-of-list loading; the scroll listener clears it before it requests the next
     * page.
     */
    private var canLoadMore = true
    override fun getScreenUrl(): String {
        return this.localClassName
    }

    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "系统通知"  //页面标题
        appViewScreenBean.page_type = "系统通知页"   //页面类型
        appViewScreenBean.business_module = "用户中心"          //业务模块
        jumpUrl?.apply {
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, this)
        }
        return JSONObject(
            JSON.toJSONString(
                appViewScreenBean,
                true
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_notification)
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        //构建origin and stat
        originInfo.origin_module = "b24"
        originInfo.origin_page = "p15"
        // This spm has only a module and a page segment, for example b24.p15, with no item or id.
        originInfo.origin_spm = originInfo.origin_module.toString() + "." + originInfo.origin_page
        originInfo.origin = "appxiaoxi"
        initView()
        initData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        MineApi.getInstance().getRepliesBySource(
            "OBSERVER_APPLY,ACTIVITY",
            page,
            "SYS_NOTICE",
            "",
            object : HttpCallBack<ReplyResponse?>() {
                override fun onResponse(t: ReplyResponse?, code: Int) {
                    t?.apply {
                        data?.let {
                            // A load-more request appends, so 10 shown rows plus 10 fetched give
                            // 20; any other type clears the list first.
                            if (loadType != 2) {
                                notices.clear()
                            }
                            notices.addAll(it)
                        }
                        // A full redraw, because the list may have been cleared and refilled.
                        swipe_target?.adapter?.notifyDataSetChanged()
                    }
                    // This runs even when the response is null, so an unchanged list still updates
                    // the empty layout.
                    if (notices.isEmpty()) {
                        ly_empty?.visibility = View.VISIBLE
                    } else {
                        ly_empty?.visibility = View.GONE
                    }
                    // Stops the refresh spinner after every response.
                    swipeToLoadLayout?.isRefreshing = false
                    canLoadMore = true
                }
            })
    }

    private fun initView() {
        setBarTitle("系统通知")
        swipeToLoadLayout?.setOnRefreshListener {
            loadType = 1
            page = 1
            initData()
        }
        // Both built-in gestures are turned off, so paging comes from the scroll listener below.
        swipeToLoadLayout?.isLoadMoreEnabled = false
        swipeToLoadLayout?.isRefreshEnabled = false
        swipe_target?.layoutManager = LinearLayoutManager(this)
        swipe_target?.adapter = ReplyAdapter(this, notices, originInfo)
        swipe_target?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically with direction 1 returns false once the list cannot move
                    // further down, which means the last row is reached.
                    if (canLoadMore) {
                        // 判断RecyclerView是否滑动到底部
                        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            !ViewCompat.canScrollVertically(recyclerView, 1)
                        ) {
                            //不能继续执行加载数据
                            canLoadMore = false
                            // Type 2 makes initData append the next page instead of replacing the
                            // list.
                            loadType = 2
                            page++
                            initData()
                        }
                    }
                }
            }
        })
    }

    /**
     * Redraws one row by adapter position; positions index into the notices list.
     */
    fun refreshItem(position: Int) {
        swipe_target?.adapter?.notifyItemChanged(position)
    }
}
