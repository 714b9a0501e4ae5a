/*
 * Shows a list of recommended article themes, loaded through ThemeRepository into a RecyclerView
 * through RelationThemeAdapter, with a pull-to-refresh layout and a link to the theme square page.
 * newInstance packs the nav response, filter bean and visibility flag into arguments, and onCreate
 * reads them back. After the first non-empty load while the fragment is added and flagged visible,
 * a one-time subscribe dialog opens with the default themes preselected. The fragment listens on
 * RxBus from onCreate to onDestroy: login changes update or dismiss an open dialog, and a
 * fresh-message event for this tab scrolls to the top and shows the refresh indicator.
 */
package com.dramerex.articletheme.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.articletheme.controller.listener.ArtThemeSubscribeRefreshListener
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.mine.api.MineApi
import com.dramerex.articletheme.adapter.RelationThemeAdapter
import com.dramerex.d.theme.ThemeRepository
import com.pelvador.uilibs.R
import app.dialog.ArticleThemeSubscribeDialog

class RecommendThemeFragment :
    BaseFragment(),
    LoginStateChangeListener,
    FreshMessListener {

    /**
     * The same list instance is handed to the adapter and the dialog; loadData clears and refills
     * it in place rather than assigning a new list.
     */
    private val themeList: ArrayList<ArticleThemeListResponse.ArticleThemeInfo> = ArrayList()
    private var filterBean: JumpUrlBean? = null
    private var navResponse: MessageNavResponse? = null
    /**
     * Set only from the arguments and never changed afterwards; it decides whether the subscribe
     * dialog may open.
     */
    private var isVisibleToUser = false
    /**
     * Only the first page is ever requested, 50 themes at a time, since load-more is disabled.
     */
    private var curPager = 1
    private var pageSize = 50

    var adapter: RelationThemeAdapter? = null

    var dialog: ArticleThemeSubscribeDialog? = null

    private var swipe_refresh: SwipeToLoadLayout? = null
    private var scrollView: NestedScrollView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Registration lets the @Subscribe methods receive events; it is paired with unregister in
        // onDestroy.
        RxBus.getInstance().register(this)


        val bundle = arguments

        if (bundle != null){
            // These keys must match the ones written in newInstance.
            this.navResponse = bundle.getSerializable("response") as MessageNavResponse?
            this.filterBean = bundle.getSerializable("filterbean") as JumpUrlBean?
            this.isVisibleToUser = bundle.getBoolean("isVisibleToUser", false)
        }

    }

    /**
     * 是否对用户可见，用于判断是否显示弹窗
     */
    fun isVisibleToUser():Boolean{
        return isVisibleToUser
    }


    fun initViews(rootView: View) {


        // The scroll view is kept so a fresh-message event can reset it to the top.
        scrollView = rootView.findViewById(R.id.swipe_target)

        swipe_refresh = rootView.findViewById(R.id.swipe_refresh)
        // Only pull-to-refresh is enabled, and its listener just hides the indicator after a delay
        // without reloading.
        swipe_refresh?.isLoadMoreEnabled = false
        swipe_refresh?.setOnRefreshListener { onSwipeRefresh() }

        // Opens the theme square at page 1, passing along the same filter bean.
        rootView.findViewById<TextView>(R.id.tv_getmore).setOnClickListener {
            ARouter.getInstance().build("/articletheme/square")
                .withInt("curPager", 1).withSerializable("filterbean", filterBean).navigation(activity)
        }

        val recyclerView: RecyclerView? = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)

        // Decoration and adapter are set up only while attached to an activity; otherwise adapter
        // stays null and later notify calls do nothing.
        if (activity != null) {
            recyclerView?.let {
                val space = DensityUtils2.dp2px(activity, 15f)
                val topspace = DensityUtils2.dp2px(activity, 15f)
                val color = ContextCompat.getColor(requireActivity(),R.color.c11color)
                // Both side and top spacing are 15dp converted to pixels, drawn in the c11color
                // colour.
                val itemDecoration = SpaceItemDecoration(space,topspace,color,1)
                it.addItemDecoration(itemDecoration)
            }

            recyclerView?.setLayoutManager(LinearLayoutManager(activity))
            adapter = RelationThemeAdapter(requireActivity(),this.themeList, this.filterBean,true)
            recyclerView?.setAdapter(adapter)
        }


    }

    override fun loadData() {
        ThemeRepository.getInstance()
            .loadHotArticles(curPager, pageSize,"",
            object : HttpCallBack<ArticleThemeListResponse>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(
                    responseData: ArticleThemeListResponse?,
                    nWhat: Int
                ) {

                    // A null response leaves the list untouched; a response with null or empty
                    // data clears the list without notifying the adapter.
                    if (responseData != null) {
                        themeList.clear()
                        if (!responseData.data.isNullOrEmpty()) {
                            themeList.addAll(responseData.data)
                            // 加载数据完成且未显示过则弹窗
                            if(isAdded && isVisibleToUser() == true)
                            // The stored flag is set before the dialog is shown, so it opens at
                            // most once while the flag stays stored.
                            if (!UserManager.getInstance().getBoolean("showArtThemeDialog", false)) {
                                val defaultSelectIds = ArrayList<Int>()

                                // Collects the ids of themes marked as default-selected; for
                                // example, themes with ids 3 and 7 marked gives [3, 7].
                                for (i in 0 until themeList.size) {
                                    val themeBean = themeList[i]

                                    if (themeBean.isDefaultSelect) {
                                        defaultSelectIds.add(themeBean.getId());
                                    }
                                }

                                UserManager.getInstance().putBoolean("showArtThemeDialog", true)
                                dialog = ArticleThemeSubscribeDialog(
                                    activity,
                                    themeList, defaultSelectIds
                                )
                                dialog!!.show()
                            }

                            adapter?.notifyDataSetChanged()
                        }

                    }
                }

            })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without a parent and starts a load each time the view is created.
        val view = inflater.inflate(com.example.dramerex.R.layout.fragment_articlethemerecome, null)
        initViews(view)
        loadData()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    private fun onSwipeRefresh() {
        // The indicator is hidden 500 ms after a pull; no data is fetched here.
        swipe_refresh?.postDelayed(
            { this.stopRefreshing() },
            500
        )
    }


    private fun stopRefreshing() {
        swipe_refresh?.isRefreshing = false
    }


    /**
     * 其它用户登录后或者退出
     *
     * @param loginState LoginState
     */
    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        // 如果登录后，有弹框，更新弹出框中的内容
        if (dialog != null && dialog!!.isShowing)
            // The focus request is made only while the dialog is showing; otherwise the login
            // change is ignored.
            MineApi.getInstance().getFocus("theme", object : HttpCallBack<List<MineFocusResponse>>() {
                override fun onResponse(aResponse: List<MineFocusResponse>?, i: Int) {
                    // A null or empty focus response leaves the dialog as it is.
                    if (!aResponse.isNullOrEmpty()) {
                        val myAllFocusList: List<MineFocusResponse> =
                            ArtThemeUtils.getMyFocusList(aResponse)
                        // If the filtered focus list is empty the dialog only refreshes its login
                        // view; otherwise recommendations are loaded for those focuses.
                        if (!myAllFocusList.isEmpty()) loadFocusList(myAllFocusList) else dialog?.refreshLoginView()
                    }
                }
            })
    }

    private fun loadFocusList(allFocusList: List<MineFocusResponse>) {
        // Joins the relation ids with commas and no trailing comma; ids 4, 9 and 12 give "4,9,12".
        val relationIds = StringBuilder()
        for (i in allFocusList.indices) {
            relationIds.append(allFocusList[i].relationId)
            if (i != allFocusList.size - 1) relationIds.append(",")
        }
        ThemeRepository.getInstance()
            .loadRecommendThemes(relationIds.toString(), 1, object : HttpCallBack<RecomeThemeResponse?>() {
                override fun onResponse(responseData: RecomeThemeResponse?, nWhat: Int) {
                    if (responseData != null) {
                        val themeList = responseData.themeList
                        // No recommended themes keeps the dialog open with a refreshed login view;
                        // any result closes it and tells subscribers to refresh.
                        if (themeList.isNullOrEmpty()) dialog?.refreshLoginView() else {
                            dialog?.dismiss()
                            // 通知订阅方刷新
                            RxBus.getInstance().post(ArtThemeSubscribeRefreshListener.SubscribeInfo())
                        }
                    }
                }

            })


    }

    @Subscribe
    override fun onFreshMessaeg(event: FreshMessListener.FreshMessageEvent?)
    {
        // Ignores the event unless the fragment is attached, its views exist and a nav response
        // was supplied.
        if (isAdded && swipe_refresh != null && event != null && navResponse != null) {
            val message = event.message
            // Only the tab whose nav title equals the event message reacts, so other tabs stay
            // where they are.
            if (message == navResponse!!.title) {
                scrollView?.scrollTo(0, 0)
                swipe_refresh?.isRefreshing = true
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with its arguments bundle; the nav response and filter bean must be
         * Serializable to be stored.
         */
        fun newInstance(
            response: MessageNavResponse?,
            bean: JumpUrlBean?,
            recomeThemeResponse: RecomeThemeResponse,
            isVisibleToUser: Boolean
        ): RecommendThemeFragment {
            val fragment = RecommendThemeFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", response)
            bundle.putSerializable("filterbean", bean)
            bundle.putBoolean("isVisibleToUser", isVisibleToUser)
            fragment.arguments = bundle
            return fragment
        }
    }

}
