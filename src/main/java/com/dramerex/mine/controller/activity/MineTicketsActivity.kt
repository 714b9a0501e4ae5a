/*
 * Shows the user's tickets in a paged list loaded from MineApi.getTickets; the class is marked
 * deprecated. onCreate reads the origin bean, builds the list, shows or hides a banner about
 * notification permission, then requests the first page. Each response advances pageNum, replaces
 * or extends ticketList depending on loadMode, and sets hasMore, which the scroll listener uses to
 * fetch the next page.
 */
package com.dramerex.mine.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.activity.response.TicketsInfoBean
import com.dramerex.data.mine.response.MineTicketsResponse
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.mine.adapter.ActivityTicketsAdapter
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R
import org.json.JSONObject

/**
 * 我的门票，线上活动已迁移至uniAPP小程序 此静态页面方案废弃
 */

@Deprecated(
    "已迁移到uniAPP小程序",
)
@Route(path = "/app/mytickets")
class MineTicketsActivity : BaseBarActivity() {
    /**
     * 2 means append and any other value means replace; only the scroll listener sets it to 2.
     */
    private var loadMode = 0
    /**
     * True when the last response held any tickets, so paging goes on until a page comes back
     * empty.
     */
    private var hasMore = false
    private var filterBean: JumpUrlBean? = null
    private val ticketList = ArrayList<TicketsInfoBean>()
    /**
     * Next page to fetch; it is advanced in each non-null response rather than before the request.
     */
    private var pageNum = 1

    /**
     * Example: pages 1 and 2 return tickets, so hasMore stays true and pageNum reaches 3. Page 3
     * returns nothing, so hasMore turns false and no further request is made.
     */
    private fun initData() {
        MineApi.getInstance().getTickets(pageNum, object : HttpCallBack<MineTicketsResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(bean: MineTicketsResponse?, id: Int) {
                bean?.let {
                    // A null bean skips everything here, so the loading state stays shown.
                    hideLoading()
                    pageNum++
                    if (loadMode != 2) {
                        ticketList.clear()
                    }
                    it.data?.let { it1 -> ticketList.addAll(it1) }
                    hasMore = !it.data.isNullOrEmpty()

                    // Notifies the HeaderFooterAdapter set in initView, which wraps
                    // ActivityTicketsAdapter over ticketList.
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()

                    if (ticketList.size == 0) {
                        findViewById<LinearLayout>(R.id.ly_empty).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ly_empty).visibility = View.GONE
                    }

                }
            }
        })
    }

    private fun initView() {
        setBarTitle("我的门票")
        showLoading()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        // The tickets adapter holds ticketList by reference, so the callback only changes the list
        // and notifies.
        val adapter = HeaderFooterAdapter(ActivityTicketsAdapter(this, ticketList))
        val headView = TextView(this)
        // The height of 100 is in pixels, because LayoutParams take pixel sizes.
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            100
        )
        headView.setGravity(Gravity.CENTER)
        headView.layoutParams = lp
        // Added as a footer, it leaves blank space after the last ticket.
        adapter.addFooter(headView)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Opens the activity home route and passes an origin bean naming this page under the key
        // OriginBean.
        findViewById<TextView>(R.id.tv_moreact).setOnClickListener {
            val entity = JumpUrlBean()
            entity.setOrigin_module("用户中心")
            entity.setOrigin_page("我的门票列表")
            ARouter.getInstance().build("/activity/home").withSerializable("OriginBean", entity)
                .navigation(this)
        }
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when the list is idle, at its bottom, and has more data. Clearing
                // hasMore blocks repeat requests until the next response sets it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    loadMode = 2
                    hasMore = false
                    initData()
                }
            }
        })

    }

    //通知，检测通知权限设置情况
    private fun checkNotifyPermission() {
        // The banner shows only when notifications are disabled, and it is checked only once, from
        // onCreate.
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            findViewById<RelativeLayout>(R.id.rl_notify).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_notify).visibility = View.GONE
        }

        // Opens the system notification settings screen.
        findViewById<TextView>(R.id.tv_opennotify).setOnClickListener {
            AppLauncher.openNotificationSettings(this)
        }

    }

    override fun getScreenUrl(): String {
        return ""
    }

    /**
     * Builds the view-screen tracking properties with origin fields from filterBean, then converts
     * them to an org.json object through a fastjson string.
     */
    override fun getTrackProperties(): JSONObject {
        val propertiesBean = AppViewScreenBean()
        propertiesBean.`set$title`("我的门票")
        propertiesBean.setPage_type("门票列表页")
        propertiesBean.setBusiness_module("用户中心")
        OriginTracker.fillViewScreenOrigin(propertiesBean, filterBean)

        return JSONObject(JSON.toJSONString(propertiesBean,true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.activity_mine_tickets)

        // Read under the key filterbean; it is null when absent and is used only for tracking.
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?

        initView()
        // Runs after initView and sets up the notification banner before the first page is
        // requested.
        checkNotifyPermission()
        initData()
    }
}
