/*
 * Shows the user's conversation list, with pinned items on top and a header that prompts the user
 * to enable push notifications. Each full load fetches the pinned list first and then the current
 * page of conversations, combining both into the shared chatList that the adapter renders.
 * loadType decides whether chatList is cleared first (initial load or refresh) or appended to
 * (load more). Pull-to-refresh resets to page 1, while stopping at the bottom advances pageIndex
 * and fetches only the next page. Read events arrive over RxBus between the register call in
 * onCreate and the unregister call in onDestroy, and each lowers one conversation's unread count.
 */
package com.dramerex.chat.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.JumpRouter
import com.dramerex.chat.adapter.ChatListAdapter
import com.dramerex.chat.api.ChatApi
import com.dramerex.data.chat.response.ChatListResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.MessageReadStatusListener
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * 会话列表
 */
@Route(path = "/chat/chathomelist")
class ChatListActivity : BaseActivity(), MessageReadStatusListener {

    /**
     * Incoming jump bean, or null when the extra is absent. getTrackProperties merges origin data
     * only when it is present.
     */
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Lives inside the list header rather than the activity layout, so it is kept here instead of
     * going through findCachedView. It is null until initHeadView runs.
     */
    private var pushTipLayout: LinearLayout? = null

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
        // Registered before any request so read events can update the list. The matching
        // unregister is in onDestroy.
        RxBus.getDefault().register(this)
        initJumpUrl()
        initView()
        requestChatList()
    }

    /**
     * One-based page number sent to getConversationList. Refresh resets it to 1, and scroll paging
     * increments it.
     */
    private var pageIndex = 1

    //0初始化，1刷新，2加载更多
    private var loadType = 0

    /**
     * Starts false and is set only after a successful page load, so scroll paging stays off until
     * then. It is cleared before each load-more request so repeated idle scroll events don't
     * re-request while one is in flight.
     */
    private var hasMore = false

    fun isHasMore(): Boolean {
        return hasMore
    }

    fun getChatList(): ArrayList<ChatListResponse.ChatListInfo> {
        return chatList
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun getLoadType(): Int {
        return loadType
    }

    /**
     * Shared with ChatListAdapter. It is mutated in place and followed by notifyDataSetChanged, so
     * it must not be reassigned.
     */
    private val chatList: ArrayList<ChatListResponse.ChatListInfo> = arrayListOf()
    private val originBean: JumpUrlBean = JumpUrlBean()

    private fun initJumpUrl() {
        jumpUrl = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(jumpUrl, originBean)
        // No item or id segment is appended, so the spm is "b18.p1".
        originBean.origin_module = "b18"
        originBean.origin_page = "p1"
        originBean.origin_spm =
            originBean.origin_module + "." + originBean.origin_page
    }

    fun setLoadType(loadType: Int) {
        this.loadType = loadType
    }

    private fun requestChatList() {
        // Pinned items are fetched first. A failure still loads the page, just without pinned
        // items.
        ChatApi.getInstance().getMessageTop(object : HttpCallBack<List<ChatListResponse.ChatListInfo>>() {
            override fun onResponse(response: List<ChatListResponse.ChatListInfo>?, id: Int) {
                loadChatList(response)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                loadChatList(null)
            }
        })
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /**
     * @param topList : Top消息
     */
    private fun loadChatList(topList: List<ChatListResponse.ChatListInfo>?) {
        // Uses the current pageIndex. topList is null when paging, so pinned items are added only
        // on initial load and refresh.
        ChatApi.getInstance()
            .getConversationList(pageIndex, object : HttpCallBack<ChatListResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: ChatListResponse?, id: Int) {
                    if (response != null) {
                        val body = response.data
                        // Initial load (0) and refresh (1) clear the list, and only load more (2)
                        // appends. Pinned items go in before the page body, so they stay on top.
                        if (loadType != 2) {
                            chatList.clear()
                        }
                        if (topList != null && topList.isNotEmpty()) {
                            chatList.addAll(topList)
                        }
                        if (body != null) {
                            chatList.addAll(body)
                        }
                        val swipeTarget = findCachedView(R.id.swipe_target) as RecyclerView?
                        swipeTarget?.adapter?.notifyDataSetChanged()
                        // Example: a count of 45 with 40 items held gives true, and 45 or more
                        // gives false. chatList.size includes the pinned items.
                        hasMore = !(response.count <= chatList.size)
                        val swipeToLoadLayout = findCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?
                        swipeToLoadLayout?.isRefreshing = false
                    }
                    // The loading indicator from initView is dismissed here, even when the
                    // response is null.
                    dismissLoading()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    // Only stops the refresh spinner. The list and paging fields are left as they
                    // were.
                    super.onError(call, e, id)
                    val swipeToLoadLayout =
                        findCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?
                    swipeToLoadLayout?.isRefreshing = false
                }
            })
    }

    /**
     * 收到已读事件后，第一条同类型会话的未读数减一
     */
    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    override fun readMessageStatus(messageReadStatusEvent: MessageReadStatusListener.MessageReadStatusEvent?) {
        // Compares the event status with each item's noticeType and decrements only the first
        // match, then returns. A null event or no match changes nothing. The adapter refresh is
        // skipped if the RecyclerView or its adapter is missing.
        if (messageReadStatusEvent!=null){
            for (it in getChatList()) {
                if (messageReadStatusEvent.status==it.noticeType){
                    it.unReadCount--
                    val swipeTarget = findCachedView(R.id.swipe_target) as RecyclerView? ?: return
                    val ad = swipeTarget.adapter ?: return
                    ad.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    @SensorsDataInstrumented
    private fun onBackClick(container: ChatListActivity, v: View) {
        container.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onLookForwardClick(container: ChatListActivity, v: View) {
        // Opens the classify route with originBean under the key OriginBean.
        ARouter.getInstance().build("/observers/classify")
            .withSerializable("OriginBean", container.originBean)
            .navigation(container)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun initView() {
        // Shown before the first request. loadChatList's response callback hides it.
        showLoading()
        val imgBack = findCachedView(R.id.img_back) as ImageView?
        imgBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackClick(this@ChatListActivity, v)
            }
        })
        val tvLookFoard = findCachedView(R.id.tv_lookfoard) as TextView?
        tvLookFoard?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onLookForwardClick(this@ChatListActivity, v)
            }
        })
        val swipeToLoadLayout = findCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?
        swipeToLoadLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Refresh restarts from page 1 with loadType 1, so the whole list, including
                // pinned items, is rebuilt.
                pageIndex = 1
                loadType = 1
                requestChatList()
            }
        })
        val swipeToLoadLayout1 = findCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?
        swipeToLoadLayout1?.isLoadMoreEnabled = false
        val swipeTarget = findCachedView(R.id.swipe_target) as RecyclerView?
        swipeTarget?.layoutManager = LinearLayoutManager(this)
        // Wraps ChatListAdapter so the push-tip header sits above the conversations. The same
        // chatList instance is shared, so later notifyDataSetChanged calls reach it.
        val adapter = HeaderFooterAdapter(ChatListAdapter(this, chatList, originBean))
        val header = layoutInflater.inflate(R.layout.head_chatlist_content, null)
        adapter.addHeaderView(header)
        initHeadView(header)
        val recyclerview = findCachedView(R.id.swipe_target) as RecyclerView?
        recyclerview?.adapter = adapter
        recyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires once scrolling stops and the list cannot move further down. Example: on
                // page 2 with more available, this clears hasMore, moves to page 3 and appends it
                // with loadType 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !ViewCompat.canScrollVertically(recyclerView, 1)
                    && isHasMore()
                ) {
                    setLoadType(2)
                    setHasMore(false)
                    setPageIndex(getPageIndex() + 1)
                    loadChatList(null)
                }
            }
        })
    }

    private fun initHeadView(header: View?) {
        pushTipLayout = header?.findViewById(R.id.ly_openpush)
    }


    @SensorsDataInstrumented
    private fun onPushTipClick(
        isEnabled: Boolean,
        container: ChatListActivity,
        v: View
    ) {
        // isEnabled is the system notification state captured when the tip was shown. If it is
        // off, the app opens the system settings and stores OpenPushMessage as true. If it is on,
        // the tip appeared because the in-app preference was off, so the account information route
        // opens instead.
        if (!isEnabled) {
            AppLauncher.openNotificationSettings(container)
            UserManager.getInstance().putBoolean("OpenPushMessage", true)
        } else {
            ARouter.getInstance()
                .build("/account/information")
                .navigation(container)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun updatePushTip() {
        // System-level permission for this app's notifications.
        val isEnabled = PushNotificationHelper.isNotificationEnabled(this)
        // 是否开启消息推送
        val openMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        // The tip is hidden only when both the system setting and the in-app preference are on.
        // Otherwise the listener is rebuilt with the isEnabled value from this check.
        if (isEnabled && openMessage) {
            pushTipLayout?.visibility = View.GONE
        } else {
            pushTipLayout?.visibility = View.VISIBLE
            pushTipLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onPushTipClick(isEnabled, this@ChatListActivity, v)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume so returning from the system settings updates the tip.
        updatePushTip()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /*****上报数据  Start******/

    override fun getScreenUrl(): String {
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val screenBean = AppViewScreenBean()
        // Fixed title, page type and module for this screen. Origin fields are added only when a
        // jump bean arrived.
        screenBean.`set$title`("聊天列表")
        screenBean.page_type = "首页"
        screenBean.business_module = "聊天"
        if (jumpUrl != null) {
            OriginTracker.fillViewScreenOrigin(screenBean, jumpUrl)
        }
        // fastjson serialises the bean pretty-formatted, and the string is reparsed into an
        // org.json object.
        return JSONObject(JSON.toJSONString(screenBean, true))
    }

    /*****上报数据  End******/

    fun findCachedView(id: Int): View? {
        // Returns the cached view if there is one. Otherwise it calls findViewById and caches only
        // a non-null result, so a missing id is searched again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
