/*
 * Shows the topics the user follows, with related and recommended topics. initUi builds two lists,
 * each wrapped in a HeaderFooterAdapter whose inflated header holds its own nested list. loadData
 * checks login, fetches the user's followed "theme" records through MineApi, then sends their
 * relation ids to ThemeRepository. The reply either shows the empty-state list with related
 * topics, or fills the main list, marks followed entries and fills the nested hot list. The
 * backing ArrayLists are handed to adapters and refilled in place before notifying them. The
 * fragment registers with RxBus in onCreate and unregisters in onDestroy, so login changes between
 * those calls trigger a reload.
 */
package com.dramerex.articletheme.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.articletheme.adapter.MySubscribeThemeAdapter
import com.dramerex.articletheme.adapter.RelationThemeAdapter
import com.dramerex.articletheme.controller.activity.ThemeClassifyActivity
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.MySubscribeRelationThemeResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.R
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.mine.api.MineApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Call

/**
 * 我的话题：已关注话题及相关推荐
 */
class MyArticleThemeFragment : BaseFragment2(), LoginStateChangeListener {
    /**
     * Read back from the arguments in onCreate and passed to every adapter and to the login route.
     */
    private var filterBean: JumpUrlBean? = null
    /**
     * Shown only while the user is logged out; loadData toggles it on each call.
     */
    private var loginLayout: LinearLayout? = null
    private var emptyLayout: LinearLayout? = null
    /**
     * Taken from the main list's header; shown or hidden after each reply, depending on whether
     * related topics came back.
     */
    var titleBarLayout: RelativeLayout? = null
    var mainRecyclerView: RecyclerView? = null//主容器
    /**
     * Made visible only when the reply has no followed topics, and hidden otherwise.
     */
    var emptyRecyclerView: RecyclerView? = null//主容器
    /**
     * Nested list inside the main list's header; it gets a new RelationThemeAdapter when followed
     * topics exist.
     */
    var hotRecyclerView: RecyclerView? = null//热门话题
    /**
     * Nested list inside the empty list's header. It uses the same view id as hotRecyclerView, but
     * is found in a separately inflated header.
     */
    var relatedRecyclerView: RecyclerView? = null//推荐话题


    /**
     * Backs the main list's adapter, so replies clear and refill this same instance and then call
     * notifyDataSetChanged rather than replacing it.
     */
    private val followedThemes: ArrayList<ArticleThemeListResponse.ArticleThemeInfo> = ArrayList()//关注的话题
    private val recommendedThemes: ArrayList<ArticleThemeListResponse.ArticleThemeInfo> = ArrayList()


    /**
     * Filled from the related topics when nothing is followed, and shown in relatedRecyclerView.
     */
    private val followedRelationThemes: ArrayList<ArticleThemeListResponse.ArticleThemeInfo> = ArrayList()
    /**
     * Filled from the related topics when followed topics exist, and shown in hotRecyclerView.
     */
    private val recommendedRelationThemes: ArrayList<ArticleThemeListResponse.ArticleThemeInfo> = ArrayList()//推荐话题

    /**
     * Sent as the page number with each subscribed-topics request.
     */
    private var pageNo = 1


    companion object {

        /**
         * Puts filterBean into the arguments under "filterbean", the same key onCreate reads it
         * back from.
         */
        fun newInstance(filterBean: JumpUrlBean?): MyArticleThemeFragment {
            val fragment = MyArticleThemeFragment()
            val bundle = Bundle()
            bundle.putSerializable("filterbean", filterBean)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initUi() {
        // The main list and the empty list are looked up through different R classes.
        mainRecyclerView =
            rootView.findViewById<View>(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView?
        emptyRecyclerView =
            rootView.findViewById<View>(com.example.dramerex.R.id.recyclerempty) as RecyclerView?
        loginLayout = rootView.findViewById(com.example.dramerex.R.id.rl_login)
        // Opens the login route and passes filterBean along; a successful login later reaches
        // onLoginStateChange, which reloads.
        rootView.findViewById<TextView>(com.example.dramerex.R.id.tv_login).setOnClickListener {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (mainRecyclerView != null) {
            mainRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        }
        if (emptyRecyclerView != null) {
            emptyRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        }
        // Adapters are built only while attached, because requireActivity throws when there is no
        // host activity.
        if (activity != null) {
            val mySubscribeThemeAdapter =
                MySubscribeThemeAdapter(requireActivity(), followedThemes, filterBean)
            val headerFooterAdapter = HeaderFooterAdapter(mySubscribeThemeAdapter)
            // Inflated with a null parent; the HeaderFooterAdapter places it as the first row.
            var headView =
                LayoutInflater.from(requireActivity()).inflate(com.example.dramerex.R.layout.head_articletheme_empty, null)
            headerFooterAdapter.addHeaderView(headView)
            // This must run before any reply arrives, since it assigns emptyLayout, titleBarLayout
            // and hotRecyclerView, which the response handler reads.
            bindHotHeader(headView)
            if (mainRecyclerView != null) {
                mainRecyclerView!!.adapter =headerFooterAdapter
            }


            val recommendedThemeAdapter =
                MySubscribeThemeAdapter(requireActivity(), recommendedThemes, filterBean)
            var emptyListAdapter = HeaderFooterAdapter(recommendedThemeAdapter)
            // A second, independent copy of the same header layout, so its nested list and views
            // are separate from the first.
            headView =
                LayoutInflater.from(requireActivity()).inflate(com.example.dramerex.R.layout.head_articletheme_empty, null)
            emptyListAdapter.addHeaderView(headView)
            bindRelatedHeader(headView)
            if (emptyRecyclerView != null) {
                emptyRecyclerView!!.adapter =emptyListAdapter
            }
        }
    }

    /**
     * 热门话题
     */
    private fun bindHotHeader(it: View) {
        // Looked up through the lib_coremodel R class; hidden at once in the main header.
        emptyLayout = it.findViewById(R.id.ly_empty)
        titleBarLayout = it.findViewById(com.example.dramerex.R.id.rl_titlebar)
        if (emptyLayout!=null){
            emptyLayout?.visibility = View.GONE
        }

        // Switches the host to tab 1 only when hosted by ThemeClassifyActivity; elsewhere the
        // click is only tracked.
        it.findViewById<TextView>(com.example.dramerex.R.id.tv_more_theme).setOnClickListener {
            val activity = activity
            if (activity != null && activity is ThemeClassifyActivity) {
                activity.selectTab(1)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        it.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_module_title).text = "猜你喜欢"
        hotRecyclerView = it.findViewById(com.example.dramerex.R.id.recyclerviewhot)
        if (activity != null) {
            val hostActivity = requireActivity()
            if (hotRecyclerView != null) {
                hotRecyclerView!!.layoutManager = LinearLayoutManager(hostActivity)
            }
            if (hotRecyclerView != null) {
                // The same 15 dp inset is converted to pixels for both sides of the divider.
                val paddingLeft = DensityUtils2.dip2px(hostActivity, 15f)
                val paddingRight = DensityUtils2.dip2px(hostActivity, 15f)
                val space =
                    ContextCompat.getColor(hostActivity, com.pelvador.uilibs.R.color.c11color)
                // Called once per initUi; each extra call would stack another decoration on this
                // list.
                hotRecyclerView!!.addItemDecoration(
                    SpaceItemDecoration(
                        paddingLeft, paddingRight, space, LinearLayoutManager.VERTICAL, true
                    )
                )
            }
        }
    }


    /**
     * 相关话题
     */
    private fun bindRelatedHeader(it: View) {
        // Same layout as the hot header, but this one keeps the layout's own title and leaves the
        // empty view untouched.
        val tvMoreTheme = it.findViewById<TextView>(com.example.dramerex.R.id.tv_more_theme)
        relatedRecyclerView = it.findViewById(com.example.dramerex.R.id.recyclerviewhot)
        if (activity != null) {
            val hostActivity = requireActivity()
            if (relatedRecyclerView != null) {
                relatedRecyclerView!!.layoutManager = LinearLayoutManager(hostActivity)
            }
            if (relatedRecyclerView != null) {
                val paddingLeft = DensityUtils2.dip2px(hostActivity, 15f)
                val paddingRight = DensityUtils2.dip2px(hostActivity, 15f)
                val space =
                    ContextCompat.getColor(hostActivity, com.pelvador.uilibs.R.color.c11color)
                relatedRecyclerView!!.addItemDecoration(
                    SpaceItemDecoration(
                        paddingLeft, paddingRight, space, LinearLayoutManager.VERTICAL, true
                    )
                )
            }
        }
        tvMoreTheme.setOnClickListener {
            val activity = activity
            if (activity != null && activity is ThemeClassifyActivity) {
                activity.selectTab(1)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * Logged in: shows the loading view, starts the request chain and hides the login prompt.
     * Logged out: only shows the prompt, leaving any earlier list contents as they are.
     */
    override fun loadData() {

        if (UserManager.getInstance().isLogin) {//已登录
            showLoadingView()
            fetchMyFocusList()

            if (loginLayout!=null){
                loginLayout?.visibility = View.GONE
            }

        } else {
            if (loginLayout!=null){
                loginLayout?.visibility = View.VISIBLE
            }

        }

    }


    /**
     * 获取 关注列表
     */
    private fun fetchMyFocusList() {
        // Asks for follow records of type "theme"; both callbacks dismiss the loading view before
        // going on.
        MineApi.getInstance()
            .getFocus(
                "theme", object : HttpCallBack<List<MineFocusResponse>>() {
                    override fun onResponse(response: List<MineFocusResponse>?, code: Int) {
                        dismissLoadingView()
                        // A null or empty reply, like an error, still leads to
                        // fetchRelationThemes(null), so related topics load even with nothing
                        // followed.
                        if (response != null && response.isNotEmpty()) {
                            //登录关注关系处理
                            val myFocusList = ArtThemeUtils.getMyFocusList(response)
                            fetchRelationThemes(myFocusList)
                        } else {
                            fetchRelationThemes(null)
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, code: Int) {
                        super.onError(call, e, code)
                        dismissLoadingView()
                        fetchRelationThemes(null)
                    }
                })
    }

    /**
     * 获取我关注的主题列表和相关主题
     */
    private fun fetchRelationThemes(focusList: List<MineFocusResponse>?) {
        // Joins relation ids with commas and no trailing comma; for ids 12, 34 and 56 the result
        // is "12,34,56", and a null list gives an empty string.
        val focusRelationIds = StringBuilder()
        if (focusList != null) {
            for (index in focusList.indices) {
                val bean = focusList[index]
                focusRelationIds.append(bean.relationId)
                if (index != focusList.size - 1) {
                    focusRelationIds.append(",")
                }
            }
        }
        // Only onResponse is overridden here, so a failed request leaves all lists as they were.
        ThemeRepository.getInstance().loadSubscribedThemes(focusRelationIds.toString(),pageNo,  object :
            HttpCallBack<MySubscribeRelationThemeResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: MySubscribeRelationThemeResponse?, code: Int) {
                // A null reply is ignored, and the views are not changed.
                if (response!=null){
                    val themeData: List<ArticleThemeListResponse.ArticleThemeInfo>?= response.getThemeList()
                    val relationThemeResponse:  ArticleThemeListResponse? = response.getRelationThemeList()
                    // Nothing followed: the recommendation list is shown and filled, and the
                    // followed list is emptied.
                    if (themeData.isNullOrEmpty()){
                        emptyRecyclerView?.visibility = View.VISIBLE
                        //完全无关注，全为推荐
                        followedThemes.clear()
                        // Notified right after clearing, so stale followed rows disappear even if
                        // no related data follows.
                        mainRecyclerView?.adapter?.notifyDataSetChanged()
                        followedRelationThemes.clear()
                        // A new RelationThemeAdapter is set on each such reply, wrapping the
                        // refilled followedRelationThemes.
                        relationThemeResponse?.let {i->
                            i.getData()?.let {
                                followedRelationThemes.addAll(it)
                                if (activity != null) {
                                    relatedRecyclerView?.let {i->
                                        i.adapter = RelationThemeAdapter(requireActivity(), followedRelationThemes,filterBean,false)
                                    }
                                }
                            }
                        }
                    }else{
                        emptyRecyclerView?.visibility = View.GONE

                        //做关注判断，合并数据
                        if (focusList != null) {
                            // Checks each theme against each follow record. On a matching relation
                            // id, it recomputes the display number from the current and backup
                            // numbers and the fans count, stores the record's id as the cancel id
                            // and sets the subscribe flag to true. Themes with no match keep their
                            // values.
                            for (info in themeData) {
                                for (bean in focusList) {
                                    if (info.getId() == bean.relationId) {
                                        info.setDisplayNumber(
                                            JumpUrlParser.computeOffset(
                                                info.getDisplayNumber(),
                                                info.getBackupNumber(),
                                                bean.getFansCount()
                                            )
                                        )
                                        info.setCancelId(bean.getId())
                                        info.setNoSubscribe(true)
                                    }
                                }
                            }
                        }
                        // Only followedThemes and recommendedRelationThemes are cleared in this
                        // branch; followedRelationThemes keeps its last contents.
                        followedThemes.clear()
                        recommendedRelationThemes.clear()
                        followedThemes.addAll(themeData)
                        mainRecyclerView?.adapter?.notifyDataSetChanged()
                        relationThemeResponse?.let {i->
                            val data = i.getData()
                            // The related-topic title bar appears only when the related list is
                            // non-empty; a null related response leaves it unchanged.
                            if (data.isNullOrEmpty()){
                                titleBarLayout?.visibility = View.GONE
                            }else{
                                titleBarLayout?.visibility = View.VISIBLE
                            }
                            data?.let {
                                recommendedRelationThemes.addAll(it)
                                if (activity != null) {
                                    hotRecyclerView?.let {i->
                                        i.adapter = RelationThemeAdapter(requireActivity(), recommendedRelationThemes,filterBean,false)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        })
    }

    /**
     * 刷新数据操作
     */
    fun refreshData() {
        // Public entry point for a reload; it goes through the same login check as the first load.
        loadData()
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_myarticletheme
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets the @Subscribe handler below receive login events; it is paired with
        // unregister in onDestroy.
        RxBus.getInstance().register(this)
        arguments?.run {
            // The cast to a nullable type gives null when the key is absent.
            filterBean = getSerializable("filterbean") as JumpUrlBean?
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    /**
     * Any login state, including logout, reruns loadData, which then shows or hides the login
     * prompt.
     */
    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        loadData()
    }

}
