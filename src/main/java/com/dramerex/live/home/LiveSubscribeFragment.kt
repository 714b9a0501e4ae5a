/*
 * Shows the live themes of one classification and marks the ones the user follows. When the view
 * is created it asks for the user's "zhibo_theme" focus list, then fetches all theme
 * classifications and refills the shared themes list from the classification whose id matches the
 * one given in the arguments, notifying the adapter that was bound to that list. The fragment
 * registers with RxBus in onCreate and unregisters in onDestroy, and each login-state event
 * received while it is added reruns the whole load. newInstance supplies the classification and
 * filter bean that onCreate reads back.
 */
package com.dramerex.live.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.adapter.ClassifyThemeAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.mine.api.MineApi
import com.dramerex.module.channel.R
import com.dramerex.newlive.controller.activity.LiveSubscribeActivity
import okhttp3.Call

class LiveSubscribeFragment : BaseFragment(), LoginStateChangeListener {
    /**
     * Tracking data filled from filterBean in onCreate, then handed to the adapter and to the
     * filter route.
     */
    private val jumpUrlBean: JumpUrlBean = JumpUrlBean()

    fun getJumpUrlBean(): JumpUrlBean {
        return jumpUrlBean
    }

    private var classify: LiveThemeClassyfyResponse? = null
    private var filterBean: JumpUrlBean? = null
    /**
     * openFilter only navigates while this is non-empty.
     */
    private var linkUrl: String? = UrlConfig.formUrl4457
    private var recyclerView: RecyclerView? = null

    private var emptyLayout: LinearLayout? = null
    /**
     * The adapter keeps a reference to this list, so updates clear and refill it in place rather
     * than replacing it.
     */
    private val themes = ArrayList<LiveThemeInfoResponse>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //数据监听
        RxBus.getDefault().register(this)
        // Without arguments, classify stays null: initViews shows the empty layout and neither
        // callback reaches updateThemeList.
        if (arguments != null) {
            classify = requireArguments().getSerializable("response") as LiveThemeClassyfyResponse?
            filterBean = requireArguments().getSerializable("filterbean") as JumpUrlBean?
            OriginTracker.fillOriginAndUtm(filterBean, getJumpUrlBean())
            // Set after fillOriginAndUtm, so these fixed values win over any it wrote to the same
            // fields.
            getJumpUrlBean().origin_module = "b10"
            getJumpUrlBean().origin_page = "p6"
            getJumpUrlBean().origin_spm = "b10.p6"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val inflate: View = inflater.inflate(com.example.dramerex.R.layout.fragment_livesubscribe, null)
        // Runs before loading, so the adapter is already bound to themes when a response refills
        // it.
        initViews(inflate)
        loadFocusedThemes()
        return inflate
    }

    /**
     * 查询用户关注的直播标签
     */
    private fun loadFocusedThemes() {
        // A null response does nothing. An error still calls updateThemeList with no follow data,
        // so every theme is shown as not followed.
        MineApi.getInstance().getFocus("zhibo_theme", object : HttpCallBack<List<MineFocusResponse>>() {
                override fun onResponse(response: List<MineFocusResponse>?, code: Int) {
                    if (response != null) {
                        val relationIds = ArrayList<Int>()
                        for (item in response) {
                            relationIds.add(item.relationId)
                        }
                        // Nothing is loaded when the fragment has no classification.
                        classify?.let { updateThemeList(it.id, relationIds, response) }
                    }
                }

                override fun onError(call: Call?, exception: Exception?, code: Int) {
                    super.onError(call, exception, code)
                    classify?.let { updateThemeList(it.id, null, null) }
                }
            })
    }

    /**
     * 更新标签集合
     */
    private fun updateThemeList(
        themeId: Int,
        relationIds: List<Int>?,
        focusResponses: List<MineFocusResponse>?
    ) {
        LiveApiClient.getInstance().fetchAllLiveThemes(themeId.toString() + "",
            object : HttpCallBack<List<LiveThemeClassyfyResponse>>() {
                override fun onResponse(response: List<LiveThemeClassyfyResponse>?, code: Int) {
                    if (response != null) {
                        // The list is cleared only on a non-null response; a null response leaves
                        // the previous themes showing.
                        themes.clear()
                        loop@ for (i in response.indices) {
                            val item = response[i]
                            val classThemes = item.themes
                            // Only the first classification with the matching id is used;
                            // break@loop stops the scan there.
                            if (item.id == themeId) {
                                // With no followed ids, every theme keeps the server order and its
                                // realNumber equals displayNumber.
                                if (relationIds == null || relationIds.isEmpty()) {
                                    if (classThemes != null) {
                                        for (themeInfo in classThemes) {
                                            themeInfo.realNumber = themeInfo.displayNumber
                                        }
                                        themes.addAll(classThemes)
                                    }
                                } else {
                                    if (classThemes != null) {
                                        for (theme in classThemes) {
                                            // Followed themes are appended and unfollowed ones are
                                            // inserted at index 0, so unfollowed themes come first
                                            // in reverse order. For example, A followed and then B
                                            // and C not followed gives [C, B, A].
                                            if (relationIds.contains(theme.id)) {
                                                theme.isUserSubscribe = true
                                                if (focusResponses != null) {
                                                    for (focusResponse in focusResponses) {
                                                        if (theme.id == focusResponse.relationId) {
                                                            // cancelId and realNumber are set only for a numeric
                                                            // focus id. In either case the inner loop stops at
                                                            // the first focus entry with the same relationId.
                                                            if (JumpUrlParser.isNumeric(focusResponse.id)) {
                                                                theme.cancelId = focusResponse.id
                                                                theme.realNumber =
                                                                    JumpUrlParser.computeOffset(theme.displayNumber, theme.backupNumber, focusResponse.fansCount)
                                                            }
                                                            break
                                                        }
                                                    }
                                                }
                                                themes.add(theme)
                                            } else {
                                                theme.realNumber = theme.displayNumber
                                                themes.add(0, theme)
                                            }
                                        }
                                    }
                                }
                                break@loop
                            }
                        }
                        // The adapter is notified first, then the empty layout is toggled on
                        // whether any theme matched.
                        recyclerView?.adapter?.notifyDataSetChanged()
                        if (themes.isEmpty()) {
                            emptyLayout?.visibility = View.VISIBLE
                        } else {
                            emptyLayout?.visibility = View.GONE
                        }
                        // The host page is refreshed only while the fragment is attached to a
                        // LiveSubscribeActivity.
                        if (isAdded && activity != null
                            && activity is LiveSubscribeActivity
                        ) {
                            (activity as LiveSubscribeActivity).refreshPage()
                        }
                    }
                }
            })
    }

    private fun openFilter() {
        if (!TextUtils.isEmpty(linkUrl)) {
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable(
                    "filterbean",  getJumpUrlBean()
                )
                .withString("linkUrl", linkUrl).navigation(activity)
        }
    }

    fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        emptyLayout = view.findViewById(com.dramerex.lib_coremodel.R.id.ly_empty)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // The 15dp divider is added only when an activity is present at this point.
        activity?.let {
            recyclerView?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils2.dp2px(activity, 15f),
                    DensityUtils2.dp2px(activity, 15f),
                    ContextCompat.getColor(it, com.pelvador.uilibs.R.color.c11color),
                    1, true
                )
            )
        }

        if (activity != null) {
            // With no activity here the list has no adapter, so the later notifyDataSetChanged
            // calls do nothing.
            recyclerView?.adapter =
                ClassifyThemeAdapter(activity!!, themes, classify,  getJumpUrlBean())
        }
        view.findViewById<TextView>(com.example.dramerex.R.id.tv_leave).setOnClickListener {
            //跳转过滤器页面
            openFilter()
        }
        // A missing classification shows the empty state at once, since no load will fill the
        // list.
        if (classify == null) {
            emptyLayout?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        // Events arriving when the fragment is not added are ignored. Otherwise the follow list
        // and themes are fetched again, so the follow marks match the new login state.
        if (isAdded) {
            loadFocusedThemes()
        }
    }

    companion object Factory {
        /**
         * Stores both objects as Serializable under the keys that onCreate reads, "response" and
         * "filterbean".
         */
        fun newInstance(
            navigates: LiveThemeClassyfyResponse,
            jumpUrlBean: JumpUrlBean
        ): LiveSubscribeFragment {
            val instance = LiveSubscribeFragment()
            val arguments = Bundle()
            arguments.putSerializable("response", navigates)
            arguments.putSerializable(
                "filterbean",
                jumpUrlBean
            )
            instance.arguments = arguments
            return instance
        }
    }
}
