/*
 * Builds the boss report screen as one page per tab fetched from the server. Each page is a
 * BossReportFragment that receives its tab, a fresh origin bean and the requested second tab id.
 * Automatic screen tracking is switched off, so views are reported by hand whenever the current
 * title changes, and getTrackProperties reads currentTitle at that moment. The tab and title lists
 * are filled once from the tab response and shared with the pager adapter and getTitles.
 */
package com.dramerex.bossmember.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.api.BossMemberApi
import com.dramerex.bossreport.BossReportFragment
import com.dramerex.data.bossmember.response.BossReportTabResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import org.json.JSONObject

/**
 * <pre>
 *     desc   :老板报告页面
 * </pre>
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/bossmember/bossreport")
class BossReportActivity : BaseActivity() {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private var currentTitle = "老板报告"
    private var jumpUrlBean: JumpUrlBean? = null
    /**
     * firstTabId and secondTabId come from intent extras; the second is read under the key spelled
     * secendTabId, which launchers must use.
     */
    private var firstTabId: String? = ""
    private var secondTabId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_report)
        jumpUrlBean = intent.getSerializableExtra(JumpRouter.filterBeanKey) as JumpUrlBean?
        firstTabId = intent.getStringExtra("firstTabId")
        secondTabId = intent.getStringExtra("secendTabId")
        initView()
        initData()
    }

    override fun getScreenUrl(): String {
        return ""
    }

    private fun initView() {
        val imgBack = findViewById<ImageView>(R.id.img_back)
        imgBack.setOnClickListener { v: View ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initData() {
        BossMemberApi.getLazyInstance().getReportTabs(object : HttpCallBack<List<BossReportTabResponse>>() {
            override fun onResponse(response: List<BossReportTabResponse>?, code: Int) {
                if (response != null) {
                    setupTabs(response)
                }
            }
        })
    }

    private fun setupTabs(tabs: List<BossReportTabResponse>) {
        // Falls back to the first tab; if several tabs share firstTabId the last match wins, e.g.
        // ids a, b, a with firstTabId a give index 2.
        var selectedIndex = 0
        for (i in tabs.indices) {
            val tab = tabs[i]
            val fragment = BossReportFragment.newInstance(tab, createTabJumpBean(), secondTabId)
            fragments.add(fragment)
            titles.add(tab.title)
            if (firstTabId == tab.id) {
                selectedIndex = i
            }
        }
        findViewById<ViewPager>(R.id.viewpager).adapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById(R.id.viewpager))
        // With a requested first tab the pager jumps to it; without one, the first title is
        // tracked right away. The page listener is added only afterwards, so this initial
        // selection never fires onPageSelected.
        if (titles.isNotEmpty()) {
            if (!TextUtils.isEmpty(firstTabId)) {
                findViewById<ViewPager>(R.id.viewpager).currentItem = selectedIndex
            } else {
                currentTitle = titles[0]
                SensorsDataAPI.sharedInstance().trackViewScreen(this)
            }
            findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(selectedIndex).paint.isFakeBoldText = true
        }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // currentTitle is set before tracking so the reported title names the newly
                // selected tab.
                currentTitle = titles[position]
                SensorsDataAPI.sharedInstance().trackViewScreen(this@BossReportActivity)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Each call builds a new bean whose fixed module and page codes are joined into origin_spm,
     * e.g. b30.p7, then adds origin and UTM data from the launching bean.
     */
    fun createTabJumpBean(): JumpUrlBean {
        val bean = JumpUrlBean()
        bean.origin_module = "b30"
        bean.origin_page = "p7"
        bean.origin_spm = bean.origin_module + "." + bean.origin_page
        OriginTracker.fillOriginAndUtm(jumpUrlBean, bean)
        return bean
    }

    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        // The title joins the fixed prefix and the current tab, e.g. a tab titled X gives 老板报告_X.
        appViewScreenBean.`set$title`("老板报告" + "_" + currentTitle)
        appViewScreenBean.page_type = "p7"
        appViewScreenBean.business_module = "b30"
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean)
        val jsonCanonical = JSON.toJSONString(appViewScreenBean, true)
        return JSONObject(jsonCanonical)
    }

    /**
     * Returns the same list the activity fills, not a copy.
     */
    fun getTitles(): ArrayList<String> {
        return titles
    }

    /**
     * Changes the tab name used by the next getTrackProperties call.
     */
    fun setCurrentTitle(currentTitle: String) {
        this.currentTitle = currentTitle
    }
}
