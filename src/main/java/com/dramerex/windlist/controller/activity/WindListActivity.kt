/*
 * Shows a wind list split into server-defined tabs, each backed by a WindListFragment in a
 * ViewPager. onCreate reads an optional filter bean from the intent and fills the tracking origin.
 * It then builds the listeners before requesting the tab groups, so they exist before any tab is
 * added. When the response arrives, bindTabs creates one title, fragment and custom tab view per
 * group, then sets the pager adapter. The tab listener and the pager's onPageSelected keep the
 * strip and the pager in step in both directions.
 */
package com.dramerex.windlist.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.d0.wind.WindRepository
import com.dramerex.data.windlist.response.WindListTabResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.windlist.ui.WindListFragment
import com.example.dramerex.R
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject

@Route(path = "/wind/list")
class WindListActivity : BaseActivity() {
    /**
     * fragments and titles are filled in the same loop, so index i of each matches tab i and pager
     * page i.
     */
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    private var filterBean: JumpUrlBean? = null

    var originBean = JumpUrlBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wind_list)
        // The cast is to a nullable type, so a missing extra leaves filterBean null instead of
        // throwing.
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        originBean.origin_spm = "b25.p2.t27"
        originBean.origin_module = "b25"
        originBean.origin_page = "p2"
        originBean.origin_item = "t27"
        // This runs before initData so that originBean is complete when it is handed to each
        // WindListFragment.
        OriginTracker.fillOriginAndUtm(filterBean, originBean)
        initView()
        initData()
    }

    private fun initData() {
        val repository = WindRepository.getInstance()
        //请求tab
        repository.loadWindListTabs(object : HttpCallBack<WindListTabResponse?>() {
            override fun onResponse(response: WindListTabResponse?, id: Int) {
                // A null response leaves the screen with no tabs and no pager adapter.
                if (response == null) return
                // The isDestroyed check stops the banner from loading into an activity that was
                // torn down while the request was pending. bindTabs still runs either way.
                if (!isDestroyed && !TextUtils.isEmpty(response.appBanner)) {
                    GlideManager.with(this@WindListActivity).load(response.appBanner).centerCrop()
                        .into(findViewById<ImageView>(R.id.img_bg))
                }
                bindTabs(response)
            }
        })
    }


    private fun setTabSelectListener() {
        // Only onTabSelected and onTabUnselected carry logic. For a non-null tab, onTabSelected
        // moves the pager to that tab's position and shows its colour, underline and side images.
        // onTabUnselected turns the title grey
        // and hides the underline and side images.
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    findViewById<ViewPager>(R.id.viewpager).currentItem = tab.position
                    val customView = tab.customView
                    customView?.let {
                        customView.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
                            .setTextColor(ContextCompat.getColor(this@WindListActivity, com.pelvador.uilibs.R.color.c1color))
                        customView.findViewById<View>(R.id.viewliine).visibility = View.VISIBLE
                        customView.findViewById<View>(com.pelvador.uilibs.R.id.img_left).visibility = View.VISIBLE
                        customView.findViewById<View>(R.id.img_right).visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                view?.let {
                    view.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
                        .setTextColor(ContextCompat.getColor(this@WindListActivity, com.pelvador.uilibs.R.color.c3color))
                    view.findViewById<View>(R.id.viewliine).visibility = View.INVISIBLE
                    view.findViewById<View>(com.pelvador.uilibs.R.id.img_left).visibility = View.INVISIBLE
                    view.findViewById<View>(R.id.img_right).visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun bindTabs(response: WindListTabResponse) {
        // A null groups list adds no tabs and sets no adapter.
        if (response.groups != null) {
            val length = response.groups.size
            for (i in 0 until length) {
                val bean = response.groups[i]
                titles.add(bean.title)
                // productId comes from the top-level response and is shared by every group's
                // fragment.
                fragments.add(WindListFragment.newInstance(bean,originBean, response.productId))
                addTab(i, bean)
            }
            // The adapter is set only after all tabs are added, so the tab count and page count
            // match.
            val adapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
            val viewPager = findViewById<ViewPager>(R.id.viewpager)
            viewPager.adapter = adapter
        }
    }

    private fun addTab(i: Int, bean: WindListTabResponse.ModuleBean) {
        val tab = findViewById<TabLayout>(R.id.tablayout).newTab()
        val tabView = View.inflate(this, R.layout.item_windlist_tab_nor, null)
        val tv_title = tabView.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
        // Only the first tab starts with its underline and side images visible, matching the
        // pager's initial page 0. Its title colour is not set here.
        if (i == 0) {
            tabView.findViewById<View>(R.id.viewliine).visibility = View.VISIBLE
            tabView.findViewById<View>(com.pelvador.uilibs.R.id.img_left).visibility = View.VISIBLE
            tabView.findViewById<View>(R.id.img_right).visibility = View.VISIBLE
        }
        tv_title.text = bean.title
        tab.customView = tabView
        findViewById<TabLayout>(R.id.tablayout).addTab(tab)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        setTabSelectListener()
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // This mirrors swipes onto the tab strip. getTabAt returns null for a position with no
            // tab, and in that case nothing happens.
            override fun onPageSelected(position: Int) {
                val tabAt = findViewById<TabLayout>(R.id.tablayout).getTabAt(position)
                tabAt?.let {
                    findViewById<TabLayout>(R.id.tablayout).selectTab(tabAt)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * The tracking properties use fixed title and page values, with origin data copied from
     * filterBean. The bean is serialized by fastjson and then reparsed into an org.json
     * JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "星帆出海风向榜"
        appViewScreenBean.page_type = "列表页"
        appViewScreenBean.page_terms = "列表页"
        appViewScreenBean.business_module = "排行榜"
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, filterBean)
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    override fun getScreenUrl(): String {
        return ""
    }
}
