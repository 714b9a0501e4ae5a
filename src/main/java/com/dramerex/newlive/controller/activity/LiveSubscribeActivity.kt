/*
 * Lists live themes in a side menu and shows one subscription fragment per theme in a shared
 * container. initData fetches all themes, puts a "我订阅的" entry with id -1 in front, and builds
 * fragmentList alongside themeList so both share the same indexes. The first tab shown is the one
 * whose id matches the selectTabId extra, or index 0 if none matches. Menu clicks then swap
 * fragments through selectTab. Every tab shown reports a view-screen event through trackPageView,
 * and onResume re-evaluates the notification banner each time the screen returns.
 */
package com.dramerex.newlive.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.live.adapter.LiveThemeMenuAdapter
import com.dramerex.live.api.LiveApiClient
import com.dramerex.live.home.LiveSubscribeFragment
import com.dramerex.live.home.LiveThemeSubscribeFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R
import kotlinx.android.synthetic.main.activity_live_subscribe.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 直播订阅页面
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/livesubscribe")
class LiveSubscribeActivity : BaseBarActivity(), AdapterView.OnItemClickListener {

    private var fragmentList = ArrayList<Fragment>()
    /**
     * One filter bean shared by every theme fragment. onCreate fills it from originBean before any
     * fragment is created.
     */
    private var filterBean = JumpUrlBean()
    private var themeList = ArrayList<LiveThemeClassyfyResponse>()
    private var listAdapter: LiveThemeMenuAdapter? = null
    /**
     * Index of the tab being shown, which onItemClick compares against to ignore repeat clicks.
     */
    private var selectIndex = 0
    /**
     * Holds -1 when the intent names no tab; any other value is matched against theme ids.
     */
    private var selectTabId = 0
    private var originBean: JumpUrlBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.dramerex.R.layout.activity_live_subscribe)
        originBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        selectTabId = intent.getIntExtra("selectTabId", -1)
        // Runs before initData, so whatever this writes into filterBean is already in place when
        // the fragments receive it.
        OriginTracker.fillOriginAndUtm(originBean, filterBean)
        initView()
        initData()
    }

    private fun initView() {
        setBarTitle("直播订阅")
        // The loading view is removed by dismissLoading, either in the theme response or in
        // refreshPage.
        showLoadingView()
        listAdapter = LiveThemeMenuAdapter(this, themeList)
        mListview.adapter = listAdapter
        mListview.setOnItemClickListener(this)
    }

    private fun initData() {
        LiveApiClient.getInstance().fetchAllLiveThemes("", object : HttpCallBack<List<LiveThemeClassyfyResponse>>() {
            override fun onResponse(response: List<LiveThemeClassyfyResponse>?, id: Int) {
                dismissLoading()
                // A null response dismisses the loading view but leaves the menu empty and no
                // fragment shown.
                response?.apply {
                    themeList.clear()
                    //把我关注的插入进去
                    val mine = LiveThemeClassyfyResponse()
                    // Index 0 pairs this entry with LiveThemeSubscribeFragment. Each later theme
                    // at position i pairs with the LiveSubscribeFragment at position i.
                    mine.id = -1
                    mine.title = "我订阅的"
                    themeList.add(mine)
                    fragmentList.add(LiveThemeSubscribeFragment.newInstance(mine, filterBean))
                    themeList.addAll(this)
                    for (item in this) {
                        fragmentList.add(LiveSubscribeFragment.newInstance(item, filterBean))
                    }
                    if (themeList.size > 0) {
                        val transaction = supportFragmentManager.beginTransaction()
                        var selectindex = 0
                        // Example: with selectTabId 7 and theme ids [-1, 4, 7], the loop stops at
                        // index 2. An id with no match keeps index 0, the subscribed entry.
                        if(selectTabId!=-1){//存在指定位置
                            for (i in 0 until themeList.size){
                                if(selectTabId == themeList[i].id){
                                    selectindex = i
                                    break
                                }
                            }
                        }
                        trackPageView(selectindex)
                        selectIndex = selectindex
                        val fragment = fragmentList[selectindex]
                        // The first fragment is added here, and later switches in selectTab use
                        // replace, so one theme fragment occupies the container at a time.
                        transaction.add(R.id.container, fragment)
                        transaction.commitAllowingStateLoss()
                        // Highlights the menu row that matches the fragment just shown.
                        listAdapter?.setSelectedPosition(selectindex)
                        listAdapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun selectTab(index: Int) {
        selectIndex = index
        // The size check skips indexes that have no fragment, such as clicks that arrive before
        // the themes load.
        if (fragmentList.size > index) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = fragmentList[index]
            transaction.replace(R.id.container, fragment)
            transaction.commitAllowingStateLoss()
            trackPageView(index)
        }
    }

    private fun refreshNotifyBanner() {
        // The stored push preference defaults to true when it has never been set.
        val pushconfig = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        // Three outcomes. System notifications off: the banner opens the system settings.
        // Notifications on and the preference on: the banner is hidden. Notifications on but the
        // preference off: the banner opens the account information route.
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            rl_notify.visibility = View.VISIBLE
            tv_opennotify.setOnClickListener {
                AppLauncher.openNotificationSettings(this)
            }
        } else if (pushconfig) {
            rl_notify.visibility = View.GONE
        } else {
            rl_notify.visibility = View.VISIBLE
            tv_opennotify.setOnClickListener {
                ARouter.getInstance().build("/account/information").navigation(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshNotifyBanner()
    }


    fun refreshPage() {
        dismissLoading()
    }

    private fun trackPageView(position: Int) {
        try {
            val properties = JSONObject()
            originBean?.let {
                OriginTracker.putOriginToJson(properties, it)
            }
            // The bounds check means a position with no theme simply omits child_title.
            if (themeList.size > position) {
                val classify = themeList[position]
                properties.put("child_title", classify.title)
            }
            // The escaped dollar sign stops Kotlin from reading a string template, so the key is
            // literally "$title".
            properties.put("\$title", "订阅主题")
                    .put("business_module", "直播")
                    .put("page_type", "订阅主题页")
                    .put("device_type", "android")
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val propertie = AppViewScreenBean()
        propertie.`$title` = "订阅主题"
        propertie.page_type = "订阅主题页"
        propertie.page_terms = "订阅主题页"
        propertie.business_module = "直播"
        // The screen-level properties always name the subscribed entry, whichever tab is open;
        // trackPageView reports the actual tab.
        propertie.child_title = "我订阅的"
        originBean?.let {
            OriginTracker.fillViewScreenOrigin(propertie, it)
        }
        return JSONObject(JSON.toJSONString(propertie, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Clicking the current row changes nothing apart from the click tracking below.
        if (selectIndex != position) {
            showLoadingDialog()
            selectTab(position)
            listAdapter?.setSelectedPosition(position)
        }
        // The list click is reported to the analytics SDK whether or not the tab changed.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
