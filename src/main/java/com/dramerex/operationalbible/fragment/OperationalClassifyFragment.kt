/*
 * Shows an operational page with a banner, a two-column resource grid and a four-column channel
 * menu that switches between two tabs: the classify tab lists every channel returned by
 * getChannelClassifyInfo, and the observer tab lists the logged-in user's channels from
 * getMyChannels. newInstance packs the filter bean, config and key into arguments, onCreate reads
 * them back, initUi binds views and listeners, and loadData starts the classify request.
 * menuTabList is the list the menu adapter renders, while allChannels keeps the classify result so
 * switching back to that tab refills the menu without another request. Navigation out of the page
 * carries a fresh origin bean from buildFilterBean.
 */
package com.dramerex.operationalbible.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.ChannelClassifyInfoResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.ChannelMenuAdapter
import com.dramerex.operational.adapter.ChannelResourceAdapter
import com.dramerex.operationalbible.activity.OperationalHomeActivity
import com.dramerex.operational.OperationalRepository
import okhttp3.Call

class OperationalClassifyFragment : BaseFragment2() {
    /**
     * Incoming bean from the arguments; it is read only as the source passed to OriginTracker in
     * buildFilterBean.
     */
    private var filterBean: JumpUrlBean? = null
    var channelRecyclerView: RecyclerView? = null
        private set
    private var backImage: ImageView? = null
    private var shareImage: ImageView? = null
    private var classifyLayout: LinearLayout? = null
    private var classifyText: TextView? = null
    var classifyIndicator: View? = null
        private set
    private var observerLayout: LinearLayout? = null
    private var observerText: TextView? = null
    var observerIndicator: View? = null
        private set
    var menuTabRecycler: RecyclerView? = null
        private set
    var configResponse: OperationalConfigResponse? = null
        private set
    var menuTabAdapter: ChannelMenuAdapter? = null
        private set
    /**
     * Changed only by the two tab click handlers and by the login fallback in updateTabState; the
     * handlers compare it first, so tapping the tab that is already active does nothing.
     */
    var tabIndex = 0 // 0:分类 1:观察者
        private set
    var shareBean: OperationalHomeResponse.ShareBean? = null
    /**
     * Passed by reference to ChannelResourceAdapter, so it is cleared and refilled in place and
     * then followed by notifyDataSetChanged rather than replaced with a new list.
     */
    val resourceList = ArrayList<ChannelClassifyInfoResponse.ResourcesBean>()
    val menuTabList = ArrayList<ChannelClassifyInfoResponse.ChannelsBean>() // 当前显示的菜单tab数据（随tab切换变化）

    // 保存所有频道数据（分类频道，用于切回分类tab时恢复）
    val allChannels = ArrayList<ChannelClassifyInfoResponse.ChannelsBean>()

    /**
     * Starts as "" but onCreate overwrites it with bundle.getString, which yields null when the
     * key is absent from the arguments.
     */
    var operationalKey: String? = ""
        private set
    override fun getLayoutId(): Int {
        return R.layout.operational_fragment_classify
    }

    override fun initUi() {
        // The loading view stays up until initData's callback dismisses it, on success or on
        // error.
        showLoadingView() // 显示 Loading
        val rootView = rootView
        bindViews(rootView)
        initEvent()
    }

    /**
     * 绑定所有控件
     */
    fun bindViews(parentView: View) {
        channelRecyclerView = parentView.findViewById(R.id.rv_channel)
        backImage = parentView.findViewById(R.id.img_back)
        classifyLayout = parentView.findViewById(R.id.ll_classify)
        classifyText = parentView.findViewById(R.id.tv_classify)
        classifyIndicator = parentView.findViewById(R.id.view_classcify)
        observerLayout = parentView.findViewById(R.id.ll_observer)
        observerText = parentView.findViewById(R.id.tv_observer)
        observerIndicator = parentView.findViewById(R.id.view_observer)
        shareImage = parentView.findViewById(R.id.img_share)
        menuTabRecycler = parentView.findViewById(R.id.rv_menu_tab)
        // Indicator colors are replaced only when the config color is non-empty and starts with
        // "#", e.g. "#FF6600"; otherwise both indicators keep their layout background.
        // configResponse must already be filled from the arguments in onCreate.
        if (!configResponse?.color.isNullOrEmpty() && configResponse!!.color!!.startsWith("#")) {
            classifyIndicator?.background = ColorUtils.createRoundDrawable(configResponse!!.color)
            observerIndicator?.background = ColorUtils.createRoundDrawable(configResponse!!.color)
        }
        channelRecyclerView?.layoutManager = GridLayoutManager(requireActivity(), 2)
        channelRecyclerView?.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                2,
                DensityUtils2.dp2px(requireActivity(), 5f),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.c8color
                )
            )
        )
        // The resource adapter receives one filter bean built here, while the menu click handler
        // builds a new one on each tap.
        val classifyAdapter = ChannelResourceAdapter(
            requireActivity(),
            resourceList,
            buildFilterBean()
        )
        channelRecyclerView?.adapter = classifyAdapter
        // 菜单 tab recyclerview
        menuTabRecycler?.layoutManager = GridLayoutManager(requireActivity(), 4)
        menuTabRecycler?.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                2,
                DensityUtils2.dp2px(requireActivity(), 5f),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.c8color
                )
            )
        )
        menuTabAdapter = ChannelMenuAdapter(requireActivity(), menuTabList)
        menuTabAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // The list can be cleared and refilled by tab switches and responses, so a
                // position from a stale click is checked against the current size before indexing.
                if (position < menuTabList.size) {
                    val bean = menuTabList[position]
                    ARouter.getInstance().build("/operational/channel/detail")
                            .withInt("channelId", bean.id)
                            .withString("operationalKey", operationalKey)
                            .withSerializable("filterbean", buildFilterBean()) // 传递 filterBean
                            .navigation(activity)
                }
            }

            // Returning false leaves long clicks unconsumed.
            override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        menuTabRecycler?.adapter = menuTabAdapter
        // Runs after the views are bound so the push icon's visibility and click handler are set
        // on first display.
        updatePushIcon()
    }

    fun initEvent() {
        backImage?.setOnClickListener { requireActivity().finish() }
        shareImage?.setOnClickListener { // 分享
            // The cast assumes the host is OperationalHomeActivity, and sharing does nothing until
            // initData has stored a share bean.
            if (activity != null && isAdded && shareBean != null) {
                (activity as OperationalHomeActivity).showShareDialog(shareBean!!)
            }
        }
        classifyLayout?.setOnClickListener { // 切换到分类 tab
            if (tabIndex != 0) {
                tabIndex = 0
                updateTabState()
                // Both tab handlers report the same page id, 1, to trackPageView.
                if (activity != null && activity is OperationalHomeActivity) {
                    (activity as OperationalHomeActivity).trackPageView(1)
                }
            }
        }
        observerLayout?.setOnClickListener { // 切换到观察者 tab
            if (tabIndex != 1) {
                tabIndex = 1
                updateTabState()
                if (activity != null && activity is OperationalHomeActivity) {
                    (activity as OperationalHomeActivity).trackPageView(1)
                }
            }
        }
    }

    /**
     * 刷新推送图标显示
     */
    fun updatePushIcon() {
        if (isAdded) {
            // The icon is hidden only when both the system notification permission and the in-app
            // switch are on; the in-app switch reads as true when it was never stored.
            val sysEnabled = PushNotificationHelper.isNotificationEnabled(requireActivity())
            val switchEnabled = UserManager.getInstance().getBoolean("OpenPushMessage", true)
            if (sysEnabled && switchEnabled) {
                view?.findViewById<ImageView>(R.id.img_push)?.visibility = View.GONE
            } else {
                view?.findViewById<ImageView>(R.id.img_push)?.visibility = View.VISIBLE
            }
            // The listener captures sysEnabled and switchEnabled as read in this call, so the
            // branch it takes changes only when updatePushIcon runs again.
            view?.findViewById<ImageView>(R.id.img_push)?.setOnClickListener { v: View? ->
                if (!sysEnabled) {
                    AppLauncher.launchNotificationSettings(AppContext.getContext())
                    // The in-app switch is stored as on before the user returns from settings, so
                    // once the system permission is granted the next refresh hides the icon.
                    UserManager.getInstance().putBoolean("OpenPushMessage", true)
                } else if (!switchEnabled) {
                    ARouter.getInstance().build("/account/information").navigation(activity)
                }
            }
        }
    }

    fun initData() {
        OperationalRepository.getChannelClassifyInfo(operationalKey, object : HttpCallBack<ChannelClassifyInfoResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(bean: ChannelClassifyInfoResponse?, errCode: Int) {
                // A null bean, which onError also produces, skips every update but still dismisses
                // the loading view below.
                if (bean != null) {
                    shareBean = bean.share
                    // The banner loads only while attached, since requireActivity throws when the
                    // fragment is detached.
                    if (isAdded && activity != null) {
                        val bannerImage = view?.findViewById<ImageView>(R.id.img_banner)
                        if (bannerImage != null) {
                            GlideManager.with(requireActivity())
                                    .load(bean.banner)
                                    .centerCrop()
                                    .into(bannerImage)
                        }
                    }
                    val recommendList = bean.resources
                    // The old resources are cleared before the null or empty check, so an empty
                    // result leaves resourceList empty and only hides the grid.
                    resourceList.clear()
                    if (recommendList == null || recommendList.isEmpty()) {
                        channelRecyclerView?.visibility = View.GONE
                    } else {
                        channelRecyclerView?.visibility = View.VISIBLE
                        resourceList.addAll(recommendList)
                        channelRecyclerView?.adapter?.notifyDataSetChanged()
                    }
                    // The menu and the saved classify channels are refilled from the same channels
                    // list, so allChannels always mirrors the latest classify response.
                    menuTabList.clear()
                    allChannels.clear()
                    val channelsBeans = bean.channels
                    if (channelsBeans != null) {
                        menuTabList.addAll(channelsBeans)
                        allChannels.addAll(channelsBeans)
                    }
                    // The empty view follows the channel menu, not the resource grid.
                    if (menuTabList.isEmpty()) {
                        view?.findViewById<LinearLayout>(R.id.ly_empty)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<LinearLayout>(R.id.ly_empty)?.visibility = View.GONE
                    }
                    menuTabRecycler?.adapter?.notifyDataSetChanged()
                }
                dismissLoadingView()
            }

            override fun onError(call: Call?, e: Exception?, errCode: Int) {
                onResponse(null, errCode)
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateTabState() {
        when (tabIndex) {
            0 -> {
                // The classify tab hides the empty view and restores the menu from allChannels
                // without a network call.
                view?.findViewById<LinearLayout>(R.id.ly_empty)?.visibility = View.GONE
                classifyText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.liveblack))
                classifyIndicator?.visibility = View.VISIBLE
                observerText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c5color))
                observerIndicator?.visibility = View.INVISIBLE
                menuTabList.clear()
                menuTabList.addAll(allChannels)
                menuTabAdapter?.notifyDataSetChanged()
            }
            1 -> {
                // When the user is not logged in, the login page opens and the tab text and
                // indicator are left unchanged; tabIndex goes back to 0, so a tap after login switches.
                if (UserManager.getInstance().isLogin()) {
                    // Tab text and indicators switch before loadChannels returns, so the observer
                    // tab shows as active while its channels load.
                    classifyText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c5color))
                    classifyIndicator?.visibility = View.INVISIBLE
                    observerText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.liveblack))
                    observerIndicator?.visibility = View.VISIBLE

                    loadChannels()
                } else {
                    tabIndex = 0
                    ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", buildFilterBean())
                            .navigation(activity)
                }
            }
        }
    }

    /**
     * 加载观察者 tab 的频道
     */
    private fun loadChannels() {
        // This loading view uses a semi-transparent background color, unlike the plain one shown
        // in initUi.
        showLoadingView(ContextCompat.getColor(requireActivity(), R.color.half_half_half_transparency))
        OperationalRepository.getMyChannels(operationalKey, object : HttpCallBack<List<ChannelClassifyInfoResponse.ChannelsBean>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(bean: List<ChannelClassifyInfoResponse.ChannelsBean>?, errCode: Int) {
                // The menu is cleared before the null check, so a failed request leaves it empty
                // and shows the empty view.
                menuTabList.clear()
                dismissLoadingView()
                if (bean != null) {
                    menuTabList.addAll(bean)
                }
                menuTabAdapter?.notifyDataSetChanged()
                if (menuTabList.isEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.ly_empty)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<LinearLayout>(R.id.ly_empty)?.visibility = View.GONE
                }
            }

            override fun onError(call: Call?, e: Exception?, errCode: Int) {
                // Errors go through onResponse with null so loading is dismissed and the empty
                // state shown in one place.
                onResponse(null, errCode)
            }
        })
    }

    override fun loadData() {
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment with RxBus when it is created.
        RxBus.getInstance().register(this)
        val bundle = arguments
        if (bundle != null) {
            // These keys must match the ones written by newInstance, or the fields stay null or
            // keep their defaults.
            filterBean = bundle.getSerializable("filterbean") as JumpUrlBean?
            configResponse = bundle.getSerializable("configResponse") as OperationalConfigResponse?
            operationalKey = bundle.getString("operationalKey")
        }
    }

    companion object {
        /**
         * configResponse is non-null here while the filter bean and key may be null; onCreate
         * reads all three back from this bundle.
         */
        fun newInstance(filterBean: JumpUrlBean?, operationalKey: String?, configResponse: OperationalConfigResponse): OperationalClassifyFragment {
            val fragment = OperationalClassifyFragment()
            val bundle = Bundle()
            bundle.putSerializable("filterbean", filterBean)
            bundle.putSerializable("configResponse", configResponse)
            bundle.putString("operationalKey", operationalKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 构建 filterBean
     */
    fun buildFilterBean(): JumpUrlBean {
        val bean = JumpUrlBean()
        // For example origin_module "b35" and origin_page "p1" give origin_spm "b35.p1"; then the
        // incoming filterBean and this new bean are passed to OriginTracker.fillOriginAndUtm
        // before the bean is returned.
        bean.origin_module = "b35"
        bean.origin_page = "p1"
        bean.origin_spm = bean.origin_module + "." + bean.origin_page
        OriginTracker.fillOriginAndUtm(filterBean, bean)
        return bean
    }
}
