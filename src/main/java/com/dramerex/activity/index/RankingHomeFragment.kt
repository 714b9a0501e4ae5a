/*
 * Hosts three ranking tabs in a ViewPager, each a fragment built from the navigation entry passed
 * in the arguments. createInstance packs that entry and an origin SPM into the bundle, and
 * onCreate reads them back, letting a non-empty SPM override the entry's originSpm. initUi then
 * builds the child fragments, the custom tab views and a page-change listener that reports screen
 * views to Sensors Analytics. Between onCreate and onDestroy the fragment listens on RxBus, and a
 * refresh event whose message equals the entry's title scrolls the current tab to the top and
 * refreshes it.
 */
package com.dramerex.activity.index

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.example.dramerex.R
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class RankingHomeFragment : BaseFragment2(), FreshMessListener {
    private var navResponse: MessageNavResponse? = null
    /**
     * The order matches the fragments added in initUi; its size also bounds the index checked in
     * onPageSelected.
     */
    private val tabTitles = arrayOf("资讯榜", "直播榜", "活动榜")
    private val fragments = ArrayList<Fragment>()
    /**
     * Index of the selected page; only onPageSelected updates it, so it stays 0 until the user
     * changes page.
     */
    private var currentPage = 0

    /**
     * Fixed origin fields, plus terms and spm taken from the entry's title when navResponse is
     * set. For title "X" with no originSpm, spm is "b5.p1.c1.mX"; with originSpm "a.b", it is
     * "a.b.c1.mX".
     */
    private fun buildJumpUrlBean(): JumpUrlBean {
        val jumpUrlBean = JumpUrlBean()
        jumpUrlBean.origin_module = "b5"
        jumpUrlBean.origin_page = "p1"
        jumpUrlBean.origin_medium = "c1"
        navResponse?.let { response ->
            jumpUrlBean.origin_terms = "m${response.title}"
            jumpUrlBean.origin_spm = if (!response.originSpm.isNullOrEmpty()) {
                "${response.originSpm}.c1.m${response.title}"
            } else {
                "b5.p1.c1.m${response.title}"
            }
        }
        return jumpUrlBean
    }

    /**
     * Expects the tabs to already exist. It gives each one a custom title view and marks only the
     * first as selected, because TabSelectListener is attached afterwards and reacts only to later
     * changes.
     */
    private fun setupTabs(adapter: TabPagerAdapter, tabLayout: TabLayout?, viewPager: ViewPager?) {
        if (tabLayout == null || viewPager == null) return
        for (i in 0 until adapter.count) {
            tabLayout.getTabAt(i)?.let { tab ->
                tab.setCustomView(R.layout.tablayout_ranking_item_title)
                tab.customView?.let { customView ->
                    if (i == 0) {
                        customView.findViewById<View>(R.id.tab_text).isSelected = true
                    }
                    customView.findViewById<TextView>(R.id.tab_text).text = tabTitles[i]
                }
            }
        }
        tabLayout.addOnTabSelectedListener(TabSelectListener(viewPager))
    }

    override fun initUi() {
        val tabLayout = rootView.findViewById<TabLayout>(R.id.magic_indicator)
        val viewPager = rootView.findViewById<ViewPager>(com.taobao.weex.R.id.viewpager)
        // Without navResponse no fragments or adapter are created, and the pager stays empty.
        navResponse?.let { response ->
            val jumpUrlBean = buildJumpUrlBean()
            fragments.add(ArticleRankingFragment.newInstance("", response, jumpUrlBean))
            fragments.add(RankingMessageFragment.newInstance(response, jumpUrlBean))
            // The third tab gets no jump info, unlike the first two.
            fragments.add(MessageRankingFragment.createInstance(response, null))
            val adapter = TabPagerAdapter(
                    activity,
                    fragments,
                    tabTitles,
                    childFragmentManager
            )
            viewPager.adapter = adapter
            // This creates the tabs from the adapter, which setupTabs needs before it can fetch
            // them by index.
            tabLayout.setupWithViewPager(viewPager)
            setupTabs(adapter, tabLayout, viewPager)

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    if (position < tabTitles.size) {
                        currentPage = position
                        val pageTitle = tabTitles[position]
                        // A failure while building or sending the screen event is printed and
                        // ignored, so switching pages still works.
                        try {
                            val appViewScreenBean = AppViewScreenBean().apply {
                                `set$title`("首页_${response.title}_$pageTitle")
                                business_module = "APP首页"
                                page_type = "首页"
                                `set$screen_name`("com.dramerex.observers.controller.activity.QuestionManagementActivity")
                            }
                            SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(appViewScreenBean, true)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so the bus stops delivering events to this
        // fragment.
        RxBus.getInstance().register(this)
        arguments?.let { bundle ->
            navResponse = bundle.getSerializable("navData") as MessageNavResponse
            val originSpm = bundle.getString("originSpm", "")
            navResponse?.let {
                // An empty originSpm keeps whatever value the entry already carries.
                if (!originSpm.isNullOrEmpty()) {
                    it.originSpm = originSpm
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    @Subscribe
    override fun onFreshMessaeg(freshMessageEvent: FreshMessListener.FreshMessageEvent?) {
        // Events arriving while the fragment is not added, or before navResponse is set, are
        // ignored.
        if (isAdded && freshMessageEvent != null && navResponse != null) {
            val message = freshMessageEvent.message
            // The size check covers the case where initUi created no fragments.
            if (message == navResponse?.title && currentPage < fragments.size) {
                val fragment = fragments[currentPage]
                when (fragment) {
                    is ArticleRankingFragment -> fragment.scrollToTopAndRefresh()
                    is RankingMessageFragment -> fragment.scrollToTopAndRefresh()
                    is MessageRankingFragment -> fragment.scrollToTopAndRefresh()
                }
            }
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_rankinghome

    override fun loadData() {}

    /**
     * Keeps each custom title's selected state in step with its tab and moves the pager to the
     * picked tab.
     */
    private class TabSelectListener(private val viewPager: ViewPager) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.customView?.let { customView ->
                customView.findViewById<View>(R.id.tab_text).isSelected = true
            }
            viewPager.setCurrentItem(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.let { customView ->
                customView.findViewById<View>(R.id.tab_text).isSelected = false
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    companion object {
        @JvmStatic
        fun createInstance(messageNav: MessageNavResponse, originSpm: String): RankingHomeFragment {
            return RankingHomeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("navData", messageNav)
                    putString("originSpm", originSpm)
                }
            }
        }
    }
}
