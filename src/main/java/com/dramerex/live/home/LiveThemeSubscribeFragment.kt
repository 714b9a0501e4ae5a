package com.dramerex.live.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ActivitySubscribeCancelListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.UserLiveSubscribeRefreshListener
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.adapter.ClassifyThemeAdapter
import com.dramerex.live.adapter.ClassifyThemeSimpleAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.mine.api.MineApi
import com.dramerex.newlive.controller.activity.LiveSubscribeActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import okhttp3.Call

class LiveThemeSubscribeFragment : BaseFragment(), LoginStateChangeListener,
    ActivitySubscribeCancelListener, UserLiveSubscribeRefreshListener {
     /**
      * Read from the arguments. An id of -1 is the only case in which a login-state change
      * triggers a reload.
      */
     private var classifyResponse: LiveThemeClassyfyResponse? = null
    private var recycler:RecyclerView? = null
    private var recyempty:RecyclerView? = null
    /**
     * Backs the upper list through `ClassifyThemeAdapter`. The ids in `seubscribethemeids` are
     * kept in step with it to stop duplicates.
     */
    private  var subscribethemes = ArrayList<LiveThemeInfoResponse>()
    val seubscribethemeids = ArrayList<Int>()
    /**
     * Backs the empty-state list that loadAllThemes fills. It is shown through
     * `ClassifyThemeSimpleAdapter` with a header row.
     */
    private  var themes = ArrayList<LiveThemeInfoResponse>()
    /**
     * onCreate fills this with origin and UTM data taken from `filterBean`, then sets fixed module
     * and page origins. It is passed to `ClassifyThemeAdapter`.
     */
    val trackBean:JumpUrlBean = JumpUrlBean()

   private var filterBean: JumpUrlBean? = null

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Starting point for every refresh. A logged-in user's followed theme relations go on to
     * fillSubscribedThemes. A logged-out user gets an empty subscribed list, and the fallback list
     * is shown at once.
     */
    private fun loadSubscriptions(){
        if (UserManager.getInstance().isLogin()) {
            MineApi.getInstance().getFocus(
                "zhibo_theme",
                object : HttpCallBack<List<MineFocusResponse?>?>() {
                    override fun onResponse(result: List<MineFocusResponse?>?, relogin: Int) {
                        if (result != null) {
                            val listTemp = ArrayList<Int>()

                            // Collects each focus record's relation id. fillSubscribedThemes later
                            // compares these with theme ids to decide which themes are subscribed.
                            for (i in result.indices) {
                                val id: Int = result[i]!!.getRelationId()
                                listTemp.add(id)
                            }
                            fillSubscribedThemes(listTemp, result)
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, relogin: Int) {
                        super.onError(call, e, relogin)
                        // A failed focus request still runs the theme fetch, but with no ids. No
                        // theme matches, so `subscribethemes` ends up empty, and the fallback list
                        // loads with loadAllThemes(null).
                        fillSubscribedThemes(null, null)
                    }
                })
        } else {
            // Clears both parallel lists together so the dedupe ids never refer to themes that are
            // no longer shown.
            subscribethemes.clear()
            seubscribethemeids.clear()
            recycler?.adapter?.notifyDataSetChanged()
            loadAllThemes(null)
            this.recyempty?.visibility = View.VISIBLE
        }
    }

    private fun fillSubscribedThemes(
        idsList: List<Int?>?,
        result: List<MineFocusResponse?>?
    ) {
        // Fetches every theme group with an empty first argument, whereas loadAllThemes passes
        // "0". Matched themes are marked as subscribed, and the subscribed list is rebuilt from
        // scratch.
        LiveApiClient.getInstance().fetchAllLiveThemes("",
            object : HttpCallBack<List<LiveThemeClassyfyResponse?>?>() {
                override fun onResponse(
                    result1: List<LiveThemeClassyfyResponse?>?,
                    relogin: Int
                ) {
                    if (result1 != null) {
                        this@LiveThemeSubscribeFragment.subscribethemes.clear()
                        this@LiveThemeSubscribeFragment.seubscribethemeids.clear()
                        // If there are no ids, the whole scan is skipped, so the subscribed list
                        // stays empty and the fallback branch below runs.
                        if (idsList != null && !idsList.isEmpty()) {
                            for (classIt in result1) {
                                if (classIt!!.themes == null) continue

                                for (theme in classIt.themes) {
                                    if (idsList.contains(theme.id)) {
                                        theme.isUserSubscribe = true
                                        if (result != null) {
                                            val subscribeBean: MineFocusResponse? =
                                                result.firstOrNull({
                                                    (it?.getRelationId() == theme.id)
                                                })
                                            // A theme's cancel id and real count are set only when
                                            // its focus record exists and has a numeric id.
                                            // Otherwise they keep whatever values the fetched
                                            // object already had.
                                            if (subscribeBean != null && JumpUrlParser.isNumeric(
                                                    subscribeBean.id
                                                )
                                            ) {
                                                theme.cancelId = subscribeBean.id
                                                theme.realNumber = JumpUrlParser.computeOffset(
                                                    theme.displayNumber,
                                                    theme.backupNumber,
                                                    subscribeBean.fansCount
                                                )
                                            }
                                        }
                                        // A theme can appear in several groups. For example, if
                                        // theme 5 is in groups A and B and ids are [5], both
                                        // copies are marked as subscribed, but only the first one
                                        // is added to the list.
                                        if (!seubscribethemeids.contains(theme.id)) {
                                            subscribethemes.add(theme)
                                            seubscribethemeids.add(theme.id)
                                        }
                                    } else {
                                        // Themes that are not subscribed show their display count
                                        // unchanged.
                                        theme.realNumber = theme.displayNumber
                                    }
                                }
                            }
                        }
                        recycler?.adapter?.notifyDataSetChanged()
                        // If no subscriptions are left, the fallback list of the first theme group
                        // is loaded and shown, using the same ids so subscribed themes are still
                        // marked there.
                        if (subscribethemes.isEmpty()) {
                            loadAllThemes(idsList)
                            recyempty?.visibility = View.VISIBLE
                        } else {
                            recyempty?.visibility = View.GONE
                        }
                        val activity = this@LiveThemeSubscribeFragment.activity
                        // Checks that the fragment is still attached before it asks the hosting
                        // `LiveSubscribeActivity` to refresh. The callback may arrive after the
                        // fragment has been detached.
                        if (this@LiveThemeSubscribeFragment.isAdded && activity is LiveSubscribeActivity) {
                            activity.refreshPage()
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, relogin: Int) {
                    super.onError(call, e, relogin)
                    // Falls back only when the empty-state list was bound by initViews.
                    if (recyempty != null) {
                        loadAllThemes(idsList)
                        recyempty?.visibility = View.VISIBLE
                    }
                }
            })
    }

    @Subscribe
    override fun cancelSubscribe(activityCancelSubscribe: ActivitySubscribeCancelListener.ActivitySubscribeCancelEvent?) {
        if (activityCancelSubscribe != null) {
            // The event's `subscribeId` is used as a list position. With three items, an id of 3
            // removes nothing, but the list is still refreshed.
            if (subscribethemes.size > activityCancelSubscribe.subscribeId) {
                subscribethemes.removeAt(activityCancelSubscribe.subscribeId)
            }
            recycler?.adapter?.notifyDataSetChanged()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered from onCreate until onDestroy, which is longer than the view lives.
        // That is why every view access in the handlers uses safe calls.
        RxBus.getDefault().register(this)

        val args = arguments
        if (args != null) {
            classifyResponse = args.getSerializable("response") as LiveThemeClassyfyResponse?
            filterBean = args.getSerializable("filterbean") as JumpUrlBean?
            OriginTracker.fillOriginAndUtm(filterBean, trackBean)
            trackBean.setOrigin_module("b10")
            trackBean.setOrigin_page("p6")
            trackBean.setOrigin_spm("b10.p6")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent, so the layout's root layout parameters are not applied against
        // the container.
        val view = inflater.inflate(R.layout.fragment_activitysubscribe, null)

        initViews(view)
        // Subscriptions are fetched again each time the view is recreated, for example when the
        // fragment comes back from the back stack.
        loadSubscriptions()
        return view
    }

    private fun bindLeaveMessageButton(parentView: View) {
        val leaveMessageText = parentView.findViewById<TextView>(R.id.tv_levave)
        leaveMessageText.setText("留言想要的直播")
        leaveMessageText.setOnClickListener { onLeaveMessageClick(it) }
    }

    @Subscribe
    override fun onLoginStateChange(loginState: LoginStateChangeListener.LoginState?) {
        // `equals(-1)` on a nullable id yields null when `classifyResponse` or its id is null, so
        // the comparison with `== true` treats that case as no match.
        if(classifyResponse?.id?.equals(-1) == true){
            loadSubscriptions()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)

    }
    @Subscribe
    override  fun refreshSubscribe(userLiveSubscribeRefreshEvent: UserLiveSubscribeRefreshListener.UserLiveSubscribeRefreshEvent?){
        loadSubscriptions()
    }


    fun initViews(rootView: View) {
        val tvfilter = rootView.findViewById<TextView>(R.id.tv_leave)
        tvfilter.setOnClickListener { onFilterClick(it) }
        recycler =  rootView.findViewById<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
        recyempty =  rootView.findViewById<RecyclerView>(R.id.recyclerempty)
        recyempty?.layoutManager = LinearLayoutManager(activity);
        this.recycler?.layoutManager = LinearLayoutManager(activity);
        // Decorations and adapters are attached only while the fragment has an activity. Without
        // one, the lists keep their layout managers but get no adapters.
        if(activity != null){

            recycler?.let {
                val hSpace = DensityUtils2.dip2px(activity, 15F);
                val vSpace = DensityUtils2.dip2px(activity, 15F);
                val color = ContextCompat.getColor(activity!!, com.pelvador.uilibs.R.color.c11color);
                it.addItemDecoration(SpaceItemDecoration(hSpace, vSpace, color, 1, true));

            }
            recyempty?.let {
                val hSpace = DensityUtils2.dip2px(activity, 15F);
                val vSpace = DensityUtils2.dip2px(activity, 15F);
                val color = ContextCompat.getColor(activity!!, com.pelvador.uilibs.R.color.c11color);
                it.addItemDecoration(SpaceItemDecoration(hSpace, vSpace, color, 1, true));

            }

            // The adapter gets the fragment's own `subscribethemes` list, which is changed in
            // place. Every later change is followed by notifyDataSetChanged on `recycler`.
            this.recycler?.adapter = ClassifyThemeAdapter(activity!!, subscribethemes,classifyResponse,trackBean)

            val adapter = ClassifyThemeSimpleAdapter(activity!!, themes,null,filterBean)

            // Wraps the simple adapter so that the empty-state header, with its leave-message
            // button, appears above the fallback themes.
            val headerFooterAdapter = HeaderFooterAdapter(adapter)
            val headerView = layoutInflater.inflate(R.layout.head_themelist_empty,null)
            bindLeaveMessageButton(headerView)

            headerFooterAdapter.addHeaderView(headerView)
            recyempty?.adapter = headerFooterAdapter
        }


        // 覆盖前面设置的点击事件，跳转时带上filterbean
        rootView.findViewById<TextView>(R.id.tv_leave)!!.setOnClickListener { onLeaveClick(it) }

    }


    /**
     * Shows only the first group returned for "0". Matching ids mark themes as subscribed, and
     * every theme shows its display count as its real count.
     */
    private fun loadAllThemes(idsList:List<Int?>?){
        LiveApiClient.getInstance().fetchAllLiveThemes("0",object :HttpCallBack<List<LiveThemeClassyfyResponse?>?>(){
            override fun onResponse(result: List<LiveThemeClassyfyResponse?>?, relogin: Int) {
                if (null != result) {
                    if (result.isNotEmpty()) {
                        //只取第一组
                        val response = result[0]
                        // `themes` is cleared and refilled in place because the simple adapter
                        // holds this same list.
                        themes!!.clear()
                        themes.addAll(response?.themes!!)
                        if (idsList == null || idsList.isEmpty()) {
                            for ( theme in themes) {
                                theme.realNumber = theme.displayNumber;
                            }
                        } else {
                            //遍历theme，找出订阅的theme
                            for ( theme in themes) {
                                if (idsList.contains(theme.id)) {
                                    theme.isUserSubscribe = true;
                                }
                                theme.realNumber = theme.displayNumber;
                            }
                        }
                        recyempty?.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })

    }
    /**
     * initViews replaces this listener on `tv_leave` at the end, so clicks there go to
     * onLeaveClick, which also passes along `filterBean`.
     */
    @SensorsDataInstrumented
    private fun onFilterClick(view: View?) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
            .build("/app/arouter/filter")
            .withString(
                "linkUrl",
                UrlConfig.formUrl4457
            )
            .navigation(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    companion object {
        /**
         * Stores the theme group under "response" and the filter bean under "filterbean", the keys
         * that onCreate reads.
         */
        fun newInstance(navigates: LiveThemeClassyfyResponse,
                        jumpUrlBean: JumpUrlBean): LiveThemeSubscribeFragment {
            val liveDirectoryFragment = LiveThemeSubscribeFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("filterbean", jumpUrlBean)
            liveDirectoryFragment.arguments = bundle
            return liveDirectoryFragment
        }
    }
    private fun clearViewCache() {
        viewCache.clear()
    }
    @SensorsDataInstrumented
    private fun onLeaveClick(view: View?) {
        openFilterPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Shared by the `tv_leave` click and the header's leave-message button. Both open the filter
     * route with the form link and the current `filterBean`.
     */
    private fun openFilterPage() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
            .build("/app/arouter/filter")
            .withSerializable("filterbean",filterBean)
            .withString("linkUrl", UrlConfig.formUrl4457)
            .navigation(activity)
    }
    @SensorsDataInstrumented
    private fun onLeaveMessageClick(view: View?) {
        openFilterPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
