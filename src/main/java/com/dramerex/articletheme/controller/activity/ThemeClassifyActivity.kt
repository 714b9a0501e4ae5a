/*
 * Hosts a two-page tab screen with a subscription page at index 0 and a theme square at index 1,
 * opening on the page and sub-tabs passed in the launching intent. onCreate reads the intent,
 * prepares the shared origin bean and then builds both fragments, the adapter and the page
 * listener in initViewPager. Each page switch refreshes or reloads the fragment it lands on and
 * sends a view-screen event. getTrackProperties reports the same page data as trackPageScreen.
 * Every onResume re-evaluates a banner that prompts the user to turn on push reminders.
 */
package com.dramerex.articletheme.controller.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.articletheme.ui.MyArticleThemeFragment
import com.dramerex.articletheme.ui.ThemeClassifyFragment
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.AppClickBean
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlinx.android.synthetic.main.activity_theme_classify.*
import org.json.JSONObject

@Route(path = "/articletheme/square")
class ThemeClassifyActivity : BaseActivity() {
    /**
     * Titles in page order: index 0 is the subscription page and index 1 the theme square, the
     * same order the fragments are added in and the order assumed by the position checks in
     * onPageSelected, trackPageScreen and getTrackProperties.
     */
    private val tabTitles: Array<String> = arrayOf("我的订阅", "主题广场")
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private var filterBean: JumpUrlBean? = null
    /**
     * Origin data given to both child fragments; onCreate fills it before initViewPager creates
     * them.
     */
    private val originBean = JumpUrlBean()

    private fun refreshPushBanner() {
        // The in-app push preference defaults to true when it has never been stored, so a fresh
        // install with system notifications allowed hides the banner.
        val openPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
        // The banner shows when system notifications are off, or when they are on but the in-app
        // preference is off; it hides only when both are on.
        if (PushNotificationHelper.isNotificationEnabled(this)) {
            if (!openPushMessage) {
                rl_push.visibility = View.VISIBLE
            } else {
                rl_push.visibility = View.GONE
            }
        } else {
            rl_push.visibility = View.VISIBLE
        }
        // The listener is set again on every onResume, so it acts on the preference value read
        // during that resume.
        tv_open.setOnClickListener {
            // System notification settings take priority; the account route opens only when system
            // notifications are already allowed and the in-app preference is off. When both are
            // on, a click opens nothing.
            if (!PushNotificationHelper.isNotificationEnabled(this)) {
                AppLauncher.openNotificationSettings(this)
            } else if (!openPushMessage) {
                ARouter.getInstance()
                        .build("/account/information")
                        .navigation(this)
            }
            // The click event is tracked on every tap, whichever branch ran.
            val bean = AppClickBean()
            bean.business_module = "主题"
            bean.page_type = "列表页"
            bean.`$title` = "主题广场"
            bean.`$element_name` = "开启提醒"
            AnalyticsTracker.getInstance().trackAppClick(tv_open, bean)
        }
    }

    private fun initViewPager(
        curPager: Int,
        firstTabId: Int,
        childTabId: Int
    ) {
        val myArticleThemeFragment = MyArticleThemeFragment.newInstance(originBean)
        fragments.add(myArticleThemeFragment)
        val themeClassifyFragment =
            ThemeClassifyFragment.newInstance(originBean, firstTabId, childTabId)
        fragments.add(themeClassifyFragment)
        val pagerAdapter = TabPagerAdapter(this, fragments, tabTitles, this.supportFragmentManager)
        viewpager.adapter = pagerAdapter
        tablayout.setViewPager(viewpager)
        tablayout.getTitleView(curPager).paint.setFakeBoldText(true)
        // Flags that the page switch below was made by this code and not by the user, so the first
        // onPageSelected(1) it causes does not also call resetAndLoad.
        var initHasPosition = false
        if (curPager == 1) {
            // Opening on page 1 is deferred by 500 ms, so the switch happens after this setup
            // returns. The switch fires onPageSelected(1), which clears initHasPosition instead of
            // reloading.
            viewpager.postDelayed({
                viewpager.setCurrentItem(curPager)
            }, 500L)
            initHasPosition = true
        }
        img_back. setOnClickListener {
            finish()
        }

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Returning to page 0 always refreshes the subscription list. Page 1 reloads on every
            // selection except the single one started by the delayed initial switch.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    myArticleThemeFragment.refreshData()
                } else {
                    if (!initHasPosition) {
                        themeClassifyFragment.resetAndLoad()
                    } else {
                        initHasPosition = false
                    }
                }
                trackPageScreen(position)
            }
        })
    }

    /**
     * 页面统计
     */
    private fun trackPageScreen(position: Int) {
        // JSONObject.put can throw JSONException, and any failure here only skips the event and
        // does not reach the page listener.
        try {
            val mTrackProperties = JSONObject()
            // Origin fields are added only when the launching intent carried a filter bean.
            filterBean?.let {
                OriginTracker.putOriginToJson(mTrackProperties, it)
            }
            var title: String? = null
            var businessModule: String? = null
            when (position) {
                0 -> {
                    title = "我的订阅"
                    businessModule = "用户中心"
                }
                else -> {
                    title = "主题广场"
                    businessModule = "主题"
                }
            }
            // The same title is sent as both the title and the page terms. Position 0 is reported
            // under one business module, and any other position under another.
            mTrackProperties.put("\$title", title)
                    .put("business_module", businessModule)
                    .put("page_type", "列表页")
                    .put("device_type", "android")
                    .put("page_terms", title)
            SensorsDataAPI.sharedInstance().trackViewScreen(null, mTrackProperties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only positions 0 and 1 exist; 2 or more is ignored.
     */
    fun selectTab(position:Int) {
        if (position <2){
            viewpager.setCurrentItem(position)
        }
    }

    /**
     * Builds the same title, terms and module as trackPageScreen from the page currently shown,
     * and adds origin data from filterBean.
     */
    override fun getTrackProperties(): JSONObject {
        val viewscreen = AppViewScreenBean()
        viewscreen.page_type = "列表页"
        if(viewpager.currentItem == 0){
            viewscreen.`$title` = "我的订阅"
            viewscreen.page_terms = "我的订阅"
            viewscreen.business_module = "用户中心"
        }else{
            viewscreen.`$title` = "主题广场"
            viewscreen.page_terms = "主题广场"
            viewscreen.business_module = "主题"
        }
        OriginTracker.fillViewScreenOrigin(viewscreen, filterBean)
        // The bean is serialized with fastjson with pretty formatting on, then parsed back into an
        // org.json object.
        return JSONObject(JSON.toJSONString(viewscreen, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_classify)
        // Null when the caller sent no filter bean under this key.
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        val curPager = intent.getIntExtra("curPager", 0)
        // -1 is the default for both tab ids when the intent has no value for them.
        val firstTabId = intent.getIntExtra("firstTabId", -1)
        val childTabId = intent.getIntExtra("childTabId", -1)
        // The origin is copied from filterBean first and origin_spm is set afterwards, so this
        // fixed value replaces any copied one. Both steps must run before initViewPager, which
        // passes originBean to the fragments.
        OriginTracker.fillOriginAndUtm(filterBean, originBean)
        originBean.origin_spm = "b31.p1"
        initViewPager(curPager, firstTabId, childTabId)

    }

    /**
     * The banner is checked again on each resume, so a change made in system settings or on the
     * account page shows on return.
     */
    override fun onResume() {
        super.onResume()
        refreshPushBanner()
    }
}
