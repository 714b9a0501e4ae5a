/*
 * Hosts a two-tab pager with "all activities" and "joined" fragments, and reports screen views to
 * Sensors. onCreate reads the origin beans and starting tab from the intent before initView builds
 * the tabs. Each tab change sends a view-screen event with the tab's title. getTrackProperties
 * supplies the same fields with the starting tab's title. Both origin beans, when present, are merged
 * into every event in the same order.
 */
package com.dramerex.taskactivity.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.task.activity.ui.AllActivityFragment
import com.dramerex.task.activity.ui.MyActivityFragment
import com.example.dramerex.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONObject

/**
 * Reached through ARouter under this path; the extras read in onCreate come from whoever navigates
 * here.
 */
@Route(path = "/task/center")
class TaskCenterActivity : BaseActivity() {
    /**
     * Index-aligned with tabTitles: position n of the pager shows fragments[n] under tabTitles[n],
     * and onPageSelected looks up the title by the same index.
     */
    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()

    private val tabTitles: ArrayList<String> = ArrayList<String>()

    /**
     * Origin beans read from two extras whose keys differ only in case, so callers using either
     * spelling are tracked.
     */
    private var filterBean: JumpUrlBean? = null
    private var filterBeanAlt: JumpUrlBean? = null
    /**
     * Starting tab index from the "selectPage" extra, defaulting to 0 when absent.
     */
    private var selectedPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_center)
        // The extras must be read before initView, because initView uses selectedPage to pick the
        // first tab.
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        filterBeanAlt = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        selectedPage = intent.getIntExtra("selectPage", 0)
        initView()
        initData()
    }

    private fun initData() {
    }

    private fun initView() {
        // The back icon only closes this screen.
        findViewById<ImageView>(R.id.img_back).setOnClickListener { v: View? ->
            this@TaskCenterActivity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The menu view opens the rights screen through ARouter.
        findViewById<TextView>(R.id.img_menu).setOnClickListener { v: View? ->
            ARouter.getInstance().build("/app/myrights").navigation(this@TaskCenterActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Title order must match the fragment order below, because the pager pairs them by index.
        tabTitles.add("全部活动")
        tabTitles.add("我参与的")

        fragments.add(AllActivityFragment())
        fragments.add(MyActivityFragment())

        val tabPagerAdapter = TabPagerAdapter(this, fragments, tabTitles, supportFragmentManager)

        findViewById<ViewPager>(R.id.viewpager).setAdapter(tabPagerAdapter)
        // The tab strip is bound after the adapter is set, so it reads the titles from that
        // adapter.
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // The start tab is set before the listener is added, so this first selection does not
        // trigger onPageSelected.
        findViewById<ViewPager>(R.id.viewpager).setCurrentItem(selectedPage)
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Builds and sends one view-screen event each time the user lands on a tab, e.g.
            // position 1 reports the title "我参与的".
            override fun onPageSelected(position: Int) {
                val viewScreenBean = AppViewScreenBean()
                viewScreenBean.setPage_type("福利中心")
                viewScreenBean.setPage_terms("福利中心首页")
                viewScreenBean.setBusiness_module("用户中心")
                viewScreenBean.`set$title`(tabTitles.get(position))
                // Both beans are applied when present, with filterBeanAlt applied second.
                filterBean?.let { fliter ->
                    OriginTracker.fillViewScreenOrigin(viewScreenBean, fliter)
                }
                filterBeanAlt?.let { fliter ->
                    OriginTracker.fillViewScreenOrigin(viewScreenBean, fliter)
                }

                // fastjson serializes the bean into a pretty-formatted string, which is then
                // parsed into the org.json JSONObject that the Sensors API takes.
                val jsonObject = JSONObject(JSON.toJSONString(viewScreenBean, true))
                SensorsDataAPI.sharedInstance().trackViewScreen(null, jsonObject)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    /**
     * Builds the same screen properties as onPageSelected, with the title of the starting tab
     * given by selectedPage.
     */
    override fun getTrackProperties(): JSONObject {
        val viewScreenBean: AppViewScreenBean? = AppViewScreenBean()
        viewScreenBean?.setPage_type("福利中心")
        viewScreenBean?.setPage_terms("福利中心首页")
        viewScreenBean?.setBusiness_module("用户中心")
        viewScreenBean?.`set$title`(tabTitles.getOrElse(selectedPage) { "全部活动" })
        filterBean?.let { fliter ->
            OriginTracker.fillViewScreenOrigin(viewScreenBean, fliter)
        }
        filterBeanAlt?.let { fliter ->
            OriginTracker.fillViewScreenOrigin(viewScreenBean, fliter)
        }

        return JSONObject(JSON.toJSONString(viewScreenBean, true))
    }

    override fun getScreenUrl(): String = ""
}
