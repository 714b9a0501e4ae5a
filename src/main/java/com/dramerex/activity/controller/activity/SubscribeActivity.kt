/*
 * Shows the activity subscription screen: a left-hand theme list whose rows each switch the
 * container to a matching ActivitySubscribeFragment. onCreate reads the origin bean and preferred
 * tab id, then starts two independent requests: one for the page config and one for the theme
 * categories. When the categories arrive, two local tabs are placed before them, one fragment is
 * built per tab, and the tab whose id equals selectTabId is shown first. Later taps replace the
 * fragment and send a page-view event. RxBus refresh events are forwarded to the first fragment,
 * the "我订阅的" tab.
 */
package com.dramerex.activity.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.activity.adapter.ThemeMenuAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.activity.theme.fragment.ActivitySubscribeFragment
import com.dramerex.data.activity.response.ConfigResponse
import com.dramerex.data.activity.response.ThemeClassifyResponse
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.ActivitySubscribeRefreshListener
import com.dramerex.lib_coremodel.events.MineSubscribeRefreshListener
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R
import kotlinx.android.synthetic.main.activity_subscribe.*
import org.json.JSONObject

/**
 * 活动订阅页
 */
@Route(path = "/activity/subscribe")
class SubscribeActivity : BaseBarActivity(), AdapterView.OnItemClickListener,
    ActivitySubscribeRefreshListener, MineSubscribeRefreshListener {

    /**
     * The adapter keeps this same list instance, so it is filled in place and never reassigned;
     * the adapter then only needs notifyDataSetChanged.
     */
    private var themeList = ArrayList<ThemeClassifyResponse>()
    /**
     * Kept parallel to themeList: the fragment at index i belongs to the tab at index i, so a list
     * position is also a fragment index.
     */
    private var fragmentList = ArrayList<ActivitySubscribeFragment>()
    private var tabAdapter: ThemeMenuAdapter? = null
    private var jumpUrlBean: JumpUrlBean? = null
    private var originBean = JumpUrlBean()
    /**
     * The index of the tab now shown; onItemClick compares against it to skip re-showing the
     * current tab.
     */
    private var selectedIndex = 0
    private var leaveMessageUrl: String? = null
    /**
     * The intent default of -1 equals the id of the local "我订阅的" tab, so with no extra that tab is
     * chosen.
     */
    private var selectedTabId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.example.dramerex.R.layout.activity_subscribe)
        // Registration makes the @Subscribe methods below receive events; onDestroy unregisters to
        // end it.
        RxBus.getDefault().register(this)

        jumpUrlBean = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        selectedTabId = intent.getIntExtra("selectTabId", -1)

        // originBean is handed to every fragment, so it must be filled before initData builds
        // them.
        OriginTracker.fillOriginAndUtm(jumpUrlBean, originBean)
        // initView attaches the adapter to the still-empty themeList first, so that initData's
        // later notifyDataSetChanged has a list to refresh.
        initView()
        initConfig()
        initData()
    }

    private fun initConfig() {
        ActivityApi.getInstance().getActivityConfig(object : HttpCallBack<ConfigResponse?>() {
            override fun onResponse(response: ConfigResponse?, id: Int) {
                if (response != null) {
                    // This value reaches only fragments created after it is set, because initData
                    // copies it into each fragment when the categories response arrives.
                    leaveMessageUrl = response.leaveMessageLinkUrl
                }
            }
        })
    }

    private fun initData(){
        ActivityApi.getInstance().getThemeClassify(object :
            HttpCallBack<List<ThemeClassifyResponse?>?>() {
            override fun onResponse(response: List<ThemeClassifyResponse?>?, id: Int) {
                dismissLoading()
                if (response != null) {
                    themeList.clear()

                    /** 我订阅的 */
                    val mySubscription = ThemeClassifyResponse().apply {
                        // The local ids -1 and -2 are matched against selectTabId below; server
                        // categories follow them, starting at index 2.
                        this.id = -1
                        this.title = "我订阅的"
                    }
                    themeList.add(mySubscription)

                    /** 热门 */
                    val hotSubscription = ThemeClassifyResponse().apply {
                        this.id = -2
                        this.title = "热门"
                    }
                    themeList.add(hotSubscription)

                    // Null elements in the response are not filtered out by this cast.
                    themeList.addAll(response as Iterable<ThemeClassifyResponse>)

                    /** 为每个分类创建对应的 Fragment */
                    themeList.forEach { classifyResponse ->
                        fragmentList.add(
                            ActivitySubscribeFragment.newInstance(
                                classifyResponse,
                                originBean,
                                leaveMessageUrl
                            )
                        )
                    }
                    tabAdapter?.notifyDataSetChanged()

                    if (themeList.size > 0) {
                        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
                        var selectPos = 0
                        // Example: selectTabId -2 matches index 1 ("热门"). An id that matches
                        // nothing leaves selectPos at 0.
                        for (i in 0 until themeList.size) {
                            if (selectedTabId == themeList[i].id) {
                                selectPos = i
                                break
                            }
                        }

                        val fragment = fragmentList[selectPos]
                        // Only the starting fragment is added here; later switches go through
                        // replaceFragment.
                        ft.add(R.id.container, fragment)
                        ft.commitAllowingStateLoss()
                        tabAdapter?.setSelectedIndex(selectPos)

                        // getTrackProperties already fixes child_title to "我订阅的", so only a
                        // different starting tab sends its own event.
                        if (selectPos > 0)
                            trackPageView(selectPos)
                        selectedIndex = selectPos
                    }
                }
            }
        })
    }

    private fun initView() {
        setBarTitle("活动订阅")
        showLoading()

        tabAdapter = ThemeMenuAdapter(this, themeList)
        mListview.adapter = tabAdapter
        mListview.onItemClickListener = this

        tv_opennotify.setOnClickListener { onOpenNotifyClick(it) }
    }

    private fun replaceFragment(index: Int) {

        // selectedIndex is set even when the guard below fails.
        selectedIndex = index

        // Protects against taps made before the categories have loaded, when fragmentList is still
        // empty.
        if (fragmentList.size > index) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.container, fragmentList[index])
            ft.commitAllowingStateLoss()
            trackPageView(index)
        }
    }

    private fun updateNotifyVisibility() {
        if (!PushNotificationHelper.isNotificationEnabled(this)) {
            rl_notify.visibility = View.VISIBLE
        } else {
            rl_notify.visibility = View.GONE

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Tapping the current tab does not replace the fragment, but the click is still tracked
        // below.
        if (selectedIndex != position) {
            replaceFragment(position)
            tabAdapter?.setSelectedIndex(position)
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }

    @SensorsDataInstrumented
    private fun onOpenNotifyClick(it: View?) {
        AppLauncher.openNotificationSettings(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the notification settings screen hides
        // the banner once notifications are enabled.
        updateNotifyVisibility()
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject {
        val viewScreenBean = AppViewScreenBean()
        viewScreenBean.`$title` = "订阅活动主题页"
        viewScreenBean.page_type = "订阅主题页"
        viewScreenBean.page_terms = "订阅主题页"
        viewScreenBean.child_title = "我订阅的"
        viewScreenBean.business_module = "活动"
        if (jumpUrlBean != null) {
            OriginTracker.fillViewScreenOrigin(viewScreenBean, jumpUrlBean)
        }
        return JSONObject(JSON.toJSONString(viewScreenBean, true))
    }

    private fun trackPageView(index: Int) {
        // JSONObject.put can throw JSONException; any failure is only printed, so tracking never
        // interrupts the tab switch.
        try {
            val properties = JSONObject()
            jumpUrlBean?.let { OriginTracker.putOriginToJson(properties, it) }
            // The bounds check leaves child_title out when the index is past the loaded themes.
            if (themeList.size > index) {
                properties.put("child_title", themeList[index].title)
            }
            properties.put("\$title", "订阅活动主题页")
                .put("business_module", "活动")
                .put("page_type", "订阅主题页")
                .put("page_terms", "订阅主题页")
                .put("device_type", "android")
                .put("\$screen_name", SubscribeActivity::class.java.name)
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    override fun refreshSubscribe(event: ActivitySubscribeRefreshListener.ActivitySubscribeRefreshEvent?) {
        if (fragmentList.size > 0 && themeList.size > 0) {
            // Index 0 is always the local "我订阅的" tab, and fragmentList follows the same order.
            fragmentList[0].markReloadNeeded()
        }
    }

    @Subscribe
    override fun refreshMineSubscribe(event: MineSubscribeRefreshListener.MineSubscribeRefreshEvent?) {
        if (fragmentList.size > 0 && themeList.size > 0) {
            // This reacts to the other event type, again only on the "我订阅的" fragment.
            fragmentList[0].refreshSubscriptions()
        }
    }
}
