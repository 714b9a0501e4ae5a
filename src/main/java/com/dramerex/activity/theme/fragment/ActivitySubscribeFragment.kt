/*
 * Shows a list of activity themes for one navigation tab, and the loading mode depends on the id
 * of the navigation entry passed in arguments. With id -1 it shows the user's subscribed themes,
 * and it falls back to a second, empty-state list of hot themes when there are none, the request
 * fails, or the user is logged out. With id -2 it fills the main list with hot themes, and any
 * other id loads that tab's own themes. loadSubscribeStatus first fetches the subscribed ids, and
 * the loaders then flag each theme missing from them with isNoSubscribe. The two lists are handed
 * to adapters once in initViews and afterwards only cleared, refilled and notified in place, while
 * RxBus events and markReloadNeeded/onResume trigger reloads in the -1 mode.
 */
package com.dramerex.activity.theme.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.activity.adapter.ActivityThemeAdapter2
import com.dramerex.activity.adapter.ThemeAdapter2
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.data.activity.response.SubscribeThemeResponse
import com.dramerex.data.activity.response.ThemeClassifyResponse
import com.dramerex.data.activity.response.UserSubscribeResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ActivitySubscribeCancelListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import okhttp3.Call

/**
 * 功能 活动订阅 Fragment
 */
class ActivitySubscribeFragment : BaseFragment(), LoginStateChangeListener, ActivitySubscribeCancelListener {

    /**
     * Navigation entry read from the "response" argument; its id selects the loading mode in
     * loadData and gates every event handler, and while it is null nothing loads.
     */
    private var response: ThemeClassifyResponse? = null// 导航信息
    /**
     * Source-page bean passed to both adapters and forwarded to the filter route by openFilter.
     */
    private var filterBean: JumpUrlBean? = null
    /**
     * Set only by markReloadNeeded in the -1 mode; the next onResume consumes it once, reloads
     * subscriptions and clears it.
     */
    private var pendingReload = false
    /**
     * Link for the filter route; openFilter does nothing while it is null or empty.
     */
    private var leaveUrl: String? = null

    private var recyclerView: RecyclerView? = null// 列表
    private var emptyRecyclerView: RecyclerView? = null//空view的列表

    /**
     * Backs the main list's ThemeAdapter2; loaders clear and refill this same instance so the
     * adapter keeps seeing the current data.
     */
    private val subscribedList: ArrayList<ActivityThemeInfo> = ArrayList<ActivityThemeInfo>()//已订阅列表
    /**
     * Backs the empty-state list's adapter; only the type 1 branch of fetchThemeList fills it.
     */
    private val recommendList: ArrayList<ActivityThemeInfo> = ArrayList<ActivityThemeInfo>()//推荐订阅列表


    companion object {
        // The keys written here must match the ones onCreate reads back.
        fun newInstance(navigates: ThemeClassifyResponse, jumpUrlBean: JumpUrlBean, leaveUrl: String?): ActivitySubscribeFragment {
            val fragment = ActivitySubscribeFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("filterbean", jumpUrlBean)
            bundle.putString("leaveUrl", leaveUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Replaces the main list with the themes of themeId. When subscribeIds is non-null, each theme
     * whose id is absent gets isNoSubscribe = true, so ids [3, 5] with themes 3 and 4 flag only
     * theme 4. Null ids flag nothing, and a null response leaves the list unchanged.
     */
    private fun loadThemeList(themeId: Int, subscribeIds: List<Int>?) {
        ActivityApi.getInstance().getThemeList(themeId, object : HttpCallBack<List<ActivityThemeInfo>?>() {
            override fun onResponse(response: List<ActivityThemeInfo>?, code: Int) {
                if (response != null) {
                    subscribedList.clear()
                    subscribedList.addAll(response)

                    // 如果有已订阅的 ID，标记未订阅的
                    if (subscribeIds != null) {
                        for (activityThemeInfo in subscribedList) {
                            if (!subscribeIds.contains(activityThemeInfo.id)) {
                                activityThemeInfo.isNoSubscribe = true
                            }
                        }
                    }

                    recyclerView?.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 用户已订阅的数据
     */
    private fun loadUserSubscriptions() {
        // Logged-out users skip the request: the list is cleared and the recommendations are shown
        // instead.
        if (UserManager.getInstance().isLogin()) {
            ActivityApi.getInstance().getUserSubscribeList(object : HttpCallBack<UserSubscribeResponse?>() {
                override fun onResponse(response: UserSubscribeResponse?, code: Int) {
                    if (response != null) {
                        subscribedList.clear()
                        response.subjects?.let {
                            subscribedList.addAll(it)
                        }
                        // Notifying before the emptiness check removes stale rows even when the
                        // empty-state list takes over.
                        recyclerView?.adapter?.notifyDataSetChanged()
                        // An empty reply switches to the empty-state list and starts the type 1
                        // chain that fills recommendList.
                        if (subscribedList.isEmpty()) {
                            loadSubscribeStatus(1)
                            emptyRecyclerView?.visibility = View.VISIBLE
                        } else {
                            emptyRecyclerView?.visibility = View.GONE
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, code: Int) {
                    super.onError(call, e, code)
                    // A failed request is handled like an empty reply; the null check skips this
                    // before the view exists.
                    if (emptyRecyclerView != null) {
                        loadSubscribeStatus(1)
                        emptyRecyclerView?.visibility = View.VISIBLE
                    }

                }
            })
        } else {
            subscribedList.clear()
            recyclerView?.adapter?.notifyDataSetChanged()
            if (emptyRecyclerView != null) {
                loadSubscribeStatus(1)
                emptyRecyclerView?.visibility = View.VISIBLE
            }

        }
    }

    //获取已订阅的ID列表
    private fun loadSubscribeStatus(type: Int) {
        // Fetches the subscribed ids, then dispatches by type: 1 fills recommendList, 2 fills the
        // main list with hot themes, and any other value loads this tab through loadThemeList. On
        // error the same dispatch runs with null ids, so content still loads without flags.
        // Nothing happens while response is null.
        ActivityApi.getInstance().getSubscribeTheme(object : HttpCallBack<SubscribeThemeResponse?>() {
            override fun onResponse(response: SubscribeThemeResponse?, code: Int) {
                if (response != null) {
                    val subscribeIds = response.subjects
                    if (this@ActivitySubscribeFragment.response != null) {
                        if (type == 1 || type == 2) {
                            // 空页面推荐
                            fetchThemeList(subscribeIds, type)
                        } else {
                            loadThemeList(this@ActivitySubscribeFragment.response!!.id, subscribeIds)
                        }
                    }
                }
            }

            override fun onError(call: Call?, e: Exception?, code: Int) {
                super.onError(call, e, code)
                if (this@ActivitySubscribeFragment.response != null) {
                    if (type == 1 || type == 2) {
                        fetchThemeList(null, type)
                    } else {
                        loadThemeList(this@ActivitySubscribeFragment.response!!.id, null)
                    }
                }
            }
        })
    }

    /**
     * 获得推荐订阅
     */
    private fun fetchThemeList(subscribeIds: List<Int>?, type: Int) {
        // Fetches hot themes into recommendList for type 1, or into subscribedList for any other
        // type. A null response or a failure, which has no handler here, leaves both lists
        // unchanged.
        ActivityApi.getInstance().getHotThemeList(object : HttpCallBack<List<ActivityThemeInfo>?>() {
            override fun onResponse(response: List<ActivityThemeInfo>?, code: Int) {
                if (response != null) {
                    if (type == 1) {//推荐数据
                        recommendList.clear()
                        recommendList.addAll(response)
                        if (subscribeIds != null) {
                            for (activityThemeInfo in recommendList) {
                                if (!subscribeIds.contains(activityThemeInfo.id)) {
                                    activityThemeInfo.isNoSubscribe = true
                                }
                            }
                        }
                        emptyRecyclerView?.adapter?.notifyDataSetChanged()
                    } else {//已订阅数据
                        subscribedList.clear()
                        subscribedList.addAll(response)
                        if (subscribeIds != null) {
                            // Iterates the reply, which holds the same objects just added to
                            // subscribedList, so the flags show in the main list.
                            for (activityThemeInfo in response) {
                                if (!subscribeIds.contains(activityThemeInfo.id)) {
                                    activityThemeInfo.isNoSubscribe = true
                                }
                            }
                        }
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Reloads only in the -1 mode and only while the fragment is attached.
     */
    fun refreshSubscriptions() {
        if (response != null && response!!.id == -1 && isAdded) {
            loadUserSubscriptions()
        }
    }

    @Subscribe
    override fun cancelSubscribe(event: ActivitySubscribeCancelListener.ActivitySubscribeCancelEvent?) {
        // The event's subscribeId is used as an index into subscribedList, and values at or past
        // its size are ignored.
        if (event != null && response != null && response!!.id == -1) {
            val position = event.subscribeId
            if (position < subscribedList.size) {
                subscribedList.removeAt(position)
                recyclerView?.adapter?.notifyDataSetChanged()

                // Removing the last item switches to the recommendations, just as an empty server
                // reply does.
                if (subscribedList.size == 0) {
                    loadSubscribeStatus(1)
                    emptyRecyclerView?.visibility = View.VISIBLE
                }
            }


        }
    }

    //加载第一界面数据
    override fun loadData() {
        // Ids -1 and -2 and all other values map to the three paths; type 3 only serves to reach
        // the loadThemeList branch.
        if (response != null) {
            if (response!!.id == -1) {
                loadUserSubscriptions()
            } else if (response?.id == -2) {// 已订阅为空页面  推荐的数据
                loadSubscribeStatus(2)
            } else {
                //非订阅导航才会走这
                loadSubscribeStatus(3)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the @Subscribe handlers receive login and cancel events; unregistering happens in
        // onDestroy, so events can arrive while no view exists, which is why view access is
        // null-checked.
        RxBus.getDefault().register(this)
        arguments?.let {
            response = it.getSerializable("response") as ThemeClassifyResponse?
            filterBean = it.getSerializable("filterbean") as JumpUrlBean?
            leaveUrl = it.getString("leaveUrl", "")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_activitysubscribe, null)
        initViews(view)
        // Runs after initViews, so the adapters are attached before any callback notifies them.
        loadData()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        // Any login change reloads in the -1 mode; the logged-out path clears the list and shows
        // the recommendations.
        if (response != null && response!!.id == -1) {
            loadUserSubscriptions()
        }

    }

    override fun onResume() {
        super.onResume()

        if (pendingReload) {
            Log.e("subscribeAct", "onResume----")
            loadUserSubscriptions()
            pendingReload = false
        }
    }

    fun initViews(rootView: View) {
        recyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)
        emptyRecyclerView = rootView.findViewById(R.id.recyclerempty)
        emptyRecyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Without an activity no adapters are set, and later notify calls on the missing adapters
        // are skipped by the null-checked calls.
        activity?.let {
            recyclerView?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils2.dp2px(requireActivity(), 15.0f),
                    DensityUtils2.dp2px(requireActivity(), 15.0f),
                    ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c11color),
                    1,
                    true
                )
            )
            emptyRecyclerView?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils2.dp2px(requireActivity(), 15.0f),
                    DensityUtils2.dp2px(requireActivity(), 15.0f),
                    ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c11color),
                    1,
                    true
                )
            )
            recyclerView?.adapter = ThemeAdapter2(requireActivity(), subscribedList, response,filterBean)
            var themeAdapter2 = ActivityThemeAdapter2(requireActivity(), recommendList, null,filterBean)
            // The wrapper places the header view above the recommended rows.
            var headerFooterAdapter = HeaderFooterAdapter<ActivityThemeAdapter2>(themeAdapter2)
            var headView = layoutInflater.inflate(R.layout.head_themelist_empty, null)
            headView.apply {
                findViewById<TextView>(R.id.tv_levave).setOnClickListener {
                    onLeaveClick(it)
                }
            }
            headerFooterAdapter?.addHeaderView(headView)
            emptyRecyclerView?.adapter = headerFooterAdapter
        }

        // This button and the header's tv_levave both end in openFilter.
        rootView.findViewById<TextView>(R.id.tv_leave).setOnClickListener {
            onRecommendLeaveClick(it)
        }
    }

    @SensorsDataInstrumented
    private fun onRecommendLeaveClick(v: View) {
        openFilter()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    //Head的按钮点击事件
    @SensorsDataInstrumented
    private fun onLeaveClick(v: View) {
        openFilter()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun openFilter(){
            // Passes filterBean and leaveUrl to the filter route, but only when leaveUrl is
            // non-empty.
            if (!TextUtils.isEmpty(leaveUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", filterBean)
                    .withString("linkUrl", leaveUrl)
                    .navigation(activity)
            }
    }


    /**
     * Only marks in the -1 mode; the reload itself waits for onResume.
     */
    fun markReloadNeeded() {
        if (response?.id == -1) {
            pendingReload = true
        }
    }
}
