/*
 * Shows a subscription tab that has two modes. Logged-in users who follow at least one column get
 * a paged list of recommended modules, with a horizontal header listing the themes they follow.
 * Logged-out users, and users who follow nothing, get a picker of hot columns and a confirm
 * button. Every load goes through loadData, which branches on login state into loadMineFocus then
 * loadRecommend, or into loadHotColumns. The fields pageNo, refreshType and hasMore are shared by
 * pull-to-refresh, scroll paging and the recommend callback. RxBus events for login changes,
 * refresh requests and clearing a pending subscription drive reloads between registration in
 * onCreate and unregistration in onDestroy.
 */
package com.dramerex.activity.index

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.RouterKeys
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.adapter.recyclerview.BaseItemAdapter
import com.dramerex.lib_common.adapter.recyclerview.wrapper.HeaderFooterWrapper
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.request.UploadUserStatusRequest
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.events.ClearAutoSubscribeListener
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.mine.api.MineApi
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.adapter2.ArticleThemeFocusAdapter
import com.dramerex.adapter2.RecommendThemeAdapter
import com.dramerex.adapter2.ThemeSubscribeAdapter
import com.pelvador.uilibs.R

/**
 * 我订阅的tab页
 */
class MineSubscribeFragment : BaseFragment(), FreshMessListener, LoginStateChangeListener,
    ClearAutoSubscribeListener {

    /**
     * Navigation data read from the arguments. Its title goes into tracking strings and is
     * compared with the text of refresh events.
     */
    private var messageNav: MessageNavResponse? = null
    /**
     * Holds 1 after a refresh or reset and 2 after a scroll load-more. When it is 2, the recommend
     * callback appends to moduleList instead of clearing it.
     */
    private var refreshType = 0
    /**
     * Set by the recommend callback and cleared before each load-more, so a second idle-at-bottom
     * scroll event cannot request the next page again while one is in flight.
     */
    private var hasMore = false
    private var swipeLayout: SwipeToLoadLayout? = null
    private var emptyLayout: RelativeLayout? = null
    private var targetRecycler: RecyclerView? = null
    private var hotRecycler: RecyclerView? = null
    /**
     * Lives inside the list header and is created in initHeader, so it stays null until the
     * recommend adapter has been set up.
     */
    private var mineRecycler: RecyclerView? = null
    private var subscribeButton: android.widget.TextView? = null
    /**
     * Tracking bean handed to the recommend adapter, the login route and subscribeAll. It stays an
     * empty bean unless onCreate replaces it.
     */
    private var jumpUrlBean: JumpUrlBean = JumpUrlBean()
    /**
     * Set when confirm is tapped while logged out. The next login-state event then submits the
     * selection instead of reloading. A clear-subscribe event resets it.
     */
    private var pendingSubscribe = false
    private var footerHelper: FooterViewHolder? = null

    override fun getLayoutId(): Int = com.example.dramerex.R.layout.fragment_minesubscribe

    /**
     * Backs the recommend list and may hold one extra HOTTHEME entry built on the client.
     */
    private var moduleList: ArrayList<RecomeThemeResponse.ArticleModuleInfo> = ArrayList()
    private var hotList: ArrayList<ArticleThemeInfo> = ArrayList()
    /**
     * Backs the horizontal header list. It is replaced only from a first-page response that
     * carries a non-empty themeList.
     */
    private var themeList: ArrayList<ArticleThemeInfo> = ArrayList()
    /**
     * Ids of the hot columns picked in the picker. Kept in step with each item's isDefaultSelect
     * flag, and its size drives the confirm button label.
     */
    private val selectedIds = ArrayList<Int>()

    /**
     * Page number, starting at 1. Refresh, subscribe and login resets set it back to 1.
     */
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the @Subscribe handlers below. onDestroy must unregister them.
        RxBus.getInstance().register(this)

        arguments?.run {
            messageNav = getSerializable("navData") as MessageNavResponse?
            val originSpm = getString("originSpm", "")
            // The tracking bean is built only when both the nav data and a non-empty originSpm
            // were passed in. It starts as an empty bean and is read when the adapters are set up
            // and on subscribe.
            if (messageNav != null && !originSpm.isNullOrEmpty()) {
                jumpUrlBean = JumpUrlBean().also {
                    it.origin_module = "b5"
                    it.origin_page = "p1"
                    // Besides building the bean, this writes originSpm back onto the shared nav
                    // object. For a title "News" the bean gets origin_terms "mNews" and origin_spm
                    // "b5.p1.mNews".
                    messageNav!!.originSpm = originSpm
                    it.origin_terms = "m" + messageNav!!.title
                    it.origin_spm = "b5.p1.m" + messageNav!!.title
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    override fun initUi() {
        showLoadingView()
        swipeLayout = rootView.findViewById(com.example.dramerex.R.id.swipe_layout)
        targetRecycler = rootView.findViewById(R.id.swipe_target)
        hotRecycler = rootView.findViewById(com.example.dramerex.R.id.recyclerviewHot)
        emptyLayout = rootView.findViewById(com.example.dramerex.R.id.rlEmptyTheme)
        subscribeButton = rootView.findViewById(com.example.dramerex.R.id.tvSubscribe)
        //设置加载更多
        swipeLayout?.isLoadMoreEnabled = false
        // Pull-to-refresh reloads from page 1 through resetAndLoad.
        swipeLayout?.setOnRefreshListener { resetAndLoad(this) }
        hotRecycler?.layoutManager = LinearLayoutManager(activity)
        // The decoration and the hot adapter are installed only while the fragment has an
        // activity, since the adapter and the colour lookup need it.
        if (activity != null) {
            val space = DensityUtils2.dp2px(activity, 15f)
            val spaceV = DensityUtils2.dp2px(activity, 15f)
            hotRecycler?.apply {
                addItemDecoration(
                    SpaceItemDecoration(
                        space,
                        spaceV,
                        ContextCompat.getColor(requireActivity(), R.color.c11color),
                        1,
                        true
                    )
                )
            }

            val hotAdapter = ThemeSubscribeAdapter(requireActivity(), hotList)
            hotRecycler?.adapter = hotAdapter
            hotAdapter.setOnItemClickListener(object : BaseItemAdapter.OnItemClickListener {
                @SuppressLint("SetTextI18n")
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    // Tapping toggles both the item flag and selectedIds, so the rebound row and
                    // the button count agree.
                    val info = hotList[position]
                    val id: Int = info.id
                    if (selectedIds.contains(id)) {
                        info.isDefaultSelect = false
                        selectedIds.remove(id)
                    } else {
                        info.isDefaultSelect = true
                        selectedIds.add(id)
                    }
                    hotAdapter.notifyItemChanged(position)
                    updateSubscribeButton()
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }
            })
        }
        if (targetRecycler != null) {
            if (activity != null) {
                targetRecycler!!.layoutManager = LinearLayoutManager(activity)
                val adapter: RecommendThemeAdapter = RecommendThemeAdapter(requireActivity(), moduleList, jumpUrlBean)
                // The list is wrapped with a header, which holds mineRecycler, and a footer, which
                // shows the loading state. Adapter positions therefore include the header row.
                val headerAdapter = HeaderFooterWrapper(adapter)
                val headView: View = LayoutInflater.from(activity)
                    .inflate(com.example.dramerex.R.layout.head_index_minesubscribe, null)
                initHeader(headView)
                headerAdapter.addHeaderView(headView)
                val item_view_footer = LayoutInflater.from(activity)
                    .inflate(R.layout.footerview, null)
                footerHelper = FooterViewHolder(item_view_footer)
                footerHelper?.setLoadType(1)
                headerAdapter.addFooterView(item_view_footer)
                targetRecycler?.adapter = headerAdapter
            }
            targetRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // A load-more fires only once scrolling has stopped and the list cannot
                        // move further down. For example, with pageNo 1 and hasMore true this sets
                        // refreshType 2 and pageNo 2, then calls loadData, which for a logged-in
                        // user fetches the followed list again before requesting page 2.
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            if (hasMore) {
                                refreshType = 2
                                hasMore = false
                                pageNo++
                                loadData()
                            }
                        }
                    }
                }
            })
        }

        // Needs at least one selected column. A logged-out user is sent to login with request code
        // 1101, and pendingSubscribe lets the following login event finish the subscription.
        subscribeButton?.setOnClickListener {
            if (selectedIds.size > 0) {
                if (UserManager.getInstance().isLogin()) {
                    submitSubscription()
                } else {
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", jumpUrlBean)
                        .navigation(activity, 1101)
                    pendingSubscribe = true
                }
            } else {
                ToastUtils.show("请选择您要订阅的栏目")
            }
        }
    }

    override fun loadData() {
        // Logged-out users always get the empty layout and the hot-column picker, whatever page is
        // requested.
        if (UserManager.getInstance().isLogin()) {
            loadMineFocus()
        } else {
            emptyLayout?.visibility = View.VISIBLE
            swipeLayout?.visibility = View.GONE
            loadHotColumns()
        }
    }

    private fun loadMineFocus() {
        // A null or empty followed list falls back to the hot-column picker. Otherwise the list is
        // filtered through ArtThemeUtils.getMyFocusList before recommendations are requested.
        MineApi.getInstance().getFocusBySubType("theme", "column", object : HttpCallBack<List<MineFocusResponse>>() {

            override fun onResponse(list: List<MineFocusResponse>?, i: Int) {
                if (list == null || list.isEmpty()) {
                    emptyLayout?.visibility = View.VISIBLE
                    swipeLayout?.visibility = View.GONE
                    loadHotColumns()
                } else {
                    emptyLayout?.visibility = View.GONE
                    swipeLayout?.visibility = View.VISIBLE
                    var focusList = ArtThemeUtils.getMyFocusList(list)
                    loadRecommend(focusList)
                }
            }
        })
    }

    private fun loadRecommend(list: List<MineFocusResponse>?) {
        // Joins the relationIds with commas. For example, ids 3, 7 and 9 become "3,7,9", and a
        // null list sends an empty string.
        var ids: StringBuilder = StringBuilder()
        list?.let {
            for(i in 0 until it.size)
            {
                ids.append(list[i].relationId)
                if(i!=list.size-1)
                    ids.append(",")
            }
        }


        ThemeRepository.getInstance()
            .loadRecommendThemes(
                ids.toString(),
                pageNo,
                object : HttpCallBack<RecomeThemeResponse?>() {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onResponse(result: RecomeThemeResponse?, id: Int) {
                        if (result != null) {
                            val list = result.themeList
                            // Only the first page refreshes the header themes. An empty first-page
                            // themeList leaves the previous header content in place.
                            if (pageNo == 1) {
                                if (list != null && list.isNotEmpty()) {
                                    themeList.clear()
                                    themeList.addAll(list)
                                    mineRecycler?.adapter?.notifyDataSetChanged()
                                }
                            }

                            val moduleInfos = result.list
                            if (moduleInfos != null && moduleInfos.isNotEmpty()) {
                                // A load-more keeps the modules already shown and appends the new
                                // ones. Every other load replaces them.
                                if (refreshType != 2) {
                                    moduleList.clear()
                                }
                                moduleList.addAll(moduleInfos)
                                val hotThemes = result.hotThemeList
                                // On the first page the hot themes are wrapped in one HOTTHEME
                                // module at index 4, or at the end when there are 4 or fewer
                                // modules. For example, 10 modules give 11 entries with the hot
                                // block fifth, and 3 modules put it at index 3.
                                if (pageNo == 1 && hotThemes != null && hotThemes.isNotEmpty()) {
                                    val info = RecomeThemeResponse.ArticleModuleInfo()
                                    info.hotThemeList = hotThemes
                                    info.setType("HOTTHEME")
                                    if (moduleList.size > 4) {
                                        moduleList.add(4, info)
                                    } else {
                                        moduleList.add(info)
                                    }
                                }
                                // A full page of 10 or more modules means another page may exist.
                                // A page of 9 ends paging.
                                hasMore = moduleInfos.size >= 10
                            } else {
                                hasMore = false
                            }
                            // The footer switches to another type when paging has ended, and
                            // otherwise goes back to type 1, as set in initUi.
                            if (!hasMore) {
                                footerHelper?.updateLoadType(4, 40)
                            } else {
                                footerHelper?.setLoadType(1)
                            }
                            targetRecycler?.adapter?.notifyDataSetChanged()
                        }
                        // The loading view and refresh spinner are dismissed even when the result
                        // is null.
                        dismissLoadingView()
                        swipeLayout?.isRefreshing = false
                    }

                })
    }

    private fun resetAndLoad(fragment: MineSubscribeFragment) {
        // Works on the passed fragment's fields. The refresh listener passes this fragment itself.
        fragment.refreshType = 1
        fragment.pageNo = 1
        fragment.loadData()
    }

    private fun loadHotColumns() {

        ThemeRepository.getInstance()
            .loadHotArticles(1, 50, "COLUMN", object : HttpCallBack<ArticleThemeListResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(result: ArticleThemeListResponse?, id: Int) {
                    if (result != null) {
                        hotList.clear()
                        val list = result.data
                        if (!list.isNullOrEmpty()) {
                            hotList.addAll(list)
                        }
                        hotRecycler?.adapter?.notifyDataSetChanged()
                        // Rebuilds selectedIds from the flags in the response, so columns
                        // pre-selected by the server count as chosen and the button label matches.
                        selectedIds.clear()
                        for (item in hotList) {
                            if (item.isDefaultSelect) {
                                selectedIds.add(item.id)
                            }
                        }
                        updateSubscribeButton()
                        // Unlike the recommend callback, the loading view and spinner are
                        // dismissed only when a result arrives.
                        dismissLoadingView()
                        swipeLayout?.isRefreshing = false
                    }
                }
            })
    }

    private fun submitSubscription() {
        if (selectedIds.size > 0) {
            val themeIds  = StringBuilder()
            // Joins the selected ids in tap order. For example, [12, 5] becomes "12,5".
            for (i in selectedIds.indices) {
                val id: Int = (selectedIds[i] as Int)
                themeIds.append(id)
                if (i != selectedIds.size - 1)
                    themeIds.append(",")
            }
            CoreApi.getInstance().subscribeAll(themeIds.toString(), "theme", jumpUrlBean,
                object : HttpCallBack<String>() {

                    override fun onResponse(s: String?, id: Int) {
                        // 检查系统通知开关
                        val isPushEnabled = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                        if (!PushNotificationHelper.isNotificationEnabled(context)) {
                            OpenPushSuccessDialog(
                                context,
                                "订阅成功",
                                "开启通知，及时接收栏目更新提醒~",
                                false,
                                true
                            ).show()
                        } else if (!isPushEnabled) {
                            OpenPushSuccessDialog(
                                context,
                                "订阅成功",
                                "开启通知，及时接收栏目更新提醒~",
                                true,
                                true
                            ).show()
                        } else {
                            ToastUtils.show("订阅成功，为您加载资讯...")
                        }
                        // After a successful subscription the tab reloads from page 1, and
                        // loadData then picks the mode for the new state.
                        refreshType = 1
                        pageNo = 1
                        loadData()
                    }

                })
        } else {
            ToastUtils.show("请选择您要订阅的栏目")
        }


    }

    @SuppressLint("SetTextI18n")
    private fun updateSubscribeButton() {
        // The label carries the count, for example "（已选2个）確认" when two columns are picked. The
        // active background and white text are used only when the count is above zero.
        subscribeButton?.text = "（已选" + selectedIds.size + "个）确认"
        if (selectedIds.size > 0) {
            subscribeButton?.setBackgroundResource(R.drawable.c1_conner20_bg)
            subscribeButton?.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            subscribeButton?.setBackgroundResource(R.drawable.shape_c9_cor20)
            subscribeButton?.setTextColor(Color.parseColor("#8D95A4"))
        }
    }

    @Subscribe
    override fun onFreshMessaeg(event: FreshMessListener.FreshMessageEvent?) {
        if (isAdded) {
            if (swipeLayout != null) {
                if (event != null) {
                    if (messageNav != null) {
                        if (event.message == messageNav!!.title) {
                            swipeLayout!!.isRefreshing = true

                            if (moduleList.isNotEmpty()) {
                                targetRecycler?.scrollToPosition(0)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the header's horizontal list with its own tracking bean. For a title "News",
     * origin_spm becomes "b5.p1.mNews_订阅列表".
     */
    private fun initHeader(headView: View) {
        mineRecycler = headView.findViewById(com.example.dramerex.R.id.recyclerViewMine)
        mineRecycler?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        val focusJumpBean: JumpUrlBean = JumpUrlBean()
        focusJumpBean.origin_module = "b5"
        focusJumpBean.origin_page = "p1"
        focusJumpBean.origin_terms = "m" + messageNav?.title + "_" + "订阅列表"
        focusJumpBean.origin_spm =
            "${focusJumpBean.origin_module}.${focusJumpBean.origin_page}.${focusJumpBean.origin_terms}"
        mineRecycler?.adapter = ArticleThemeFocusAdapter(requireActivity(), themeList, focusJumpBean)
        val tvMore = headView.findViewById<TextView>(com.example.dramerex.R.id.tv_more)

        // Logged-in users open the followed-items page. Others go to login without a request code
        // and without setting pendingSubscribe.
        tvMore.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/mine/focus")
                    .withSerializable(RouterKeys.JUMP_URL_BEAN, focusJumpBean)
                    .navigation(activity)
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", focusJumpBean)
                    .navigation(activity)
            }
        }
    }

    /**
     * Reports the first module's id and type under the scene "own_subscribe". It does nothing
     * while the list is empty.
     */
    fun uploadUserStatus() {
        //找到当前第0个list元素
        if (moduleList.isNotEmpty()) {
            val firstItem = moduleList[0]
            val request = UploadUserStatusRequest()
            request.resourceId = firstItem.getId().toString()
            request.resourceType = firstItem.getType()
            request.setScene("own_subscribe")
            CoreApi.getInstance().uploadUserStatus(request, EmptyStringCallback())
        }
    }

    @Subscribe
    override fun clearSubscribe(clearAutoSubscribeEvent: ClearAutoSubscribeListener.ClearAutoSubscribeEvent?) {
        // Drops a pending subscription, so the next login event reloads instead of submitting.
        pendingSubscribe = false
        Log.e("clearSubscribe", "状态清除了")
    }

    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        if (pendingSubscribe) {
            submitSubscription()
            pendingSubscribe = false
        } else {
            refreshType = 1
            pageNo = 1
            loadData()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String): MineSubscribeFragment =
            MineSubscribeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("navData", messageNav)
                    putString("originSpm", originSpm)
                }
            }
    }

}
