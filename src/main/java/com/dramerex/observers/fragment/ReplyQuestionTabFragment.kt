/*
 * Hosts four ReplyQuestionFragment pages, each filtered by a different status, in a ViewPager
 * linked to a TabLayout with custom tab views. initUi only looks up the two views. loadData then
 * creates the pages, sets the adapter, links the tabs and finally calls setupTabs, which needs the
 * tabs that setupWithViewPager creates. The key from arguments is passed on to every page.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.example.dramerex.R
import com.google.android.material.tabs.TabLayout

class ReplyQuestionTabFragment : BaseFragment2() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private val fragments = ArrayList<Fragment>()
    /**
     * The order must match the pages added in loadData, since setupTabs labels tab n with
     * titles[n].
     */
    private val titles = arrayOf(
        "全部",
        "待审核",
        "审核通过",
        "审核不通过"
    )
    private var key: String? = ""
    override fun getLayoutId(): Int = R.layout.fragment_replyquestion_over


    /**
     * 设置tab自定义视图及选中监听
     *
     * @param adapter
     */
    private fun setupTabs(adapter: TabPagerAdapter) {
        val tabTotalCount: Int = adapter.getCount()
        // If either view was not found, the tabs keep their default views and no selection
        // listener is added.
        if (tabLayout == null || viewPager == null) {
            return
        }

        //添加tabItem
        for (tabPosition in 0 until tabTotalCount) {
            // getTabAt returns null for positions that do not exist, and the safe call skips them.
            val tabAt = tabLayout?.let { it.getTabAt(tabPosition) }
            tabAt?.run {
                this.setCustomView(R.layout.tablayout_item_c9_title)
                customView?.run {
                    // The first tab is marked selected by hand because the listener added below is
                    // not told about the selection that already exists.
                    if (tabPosition == 0) {
                        findViewById<View>(R.id.tab_text).setSelected(true)
                    }
                    findViewById<TextView>(R.id.tab_text).setText(titles[tabPosition])
                }
            }
        }
        tabLayout?.let {
            // Keeps the custom text's selected state in step with the tab and moves the pager to
            // the chosen page.
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tab.customView?.run {
                        findViewById<View>(R.id.tab_text).setSelected(true)
                    }
                    viewPager?.let { it.setCurrentItem(tab.position) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.run {
                        findViewById<View>(R.id.tab_text).setSelected(false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }


    override fun initUi() {
        tabLayout = getRootView().findViewById(R.id.magic_indicator)
        viewPager = getRootView().findViewById(com.taobao.weex.R.id.viewpager)
    }

    override fun loadData() {
        // An empty status leaves the page unfiltered; the three other statuses follow the order of
        // titles.
        fragments.add(ReplyQuestionFragment.newInstance(key,""))
        fragments.add(ReplyQuestionFragment.newInstance(key,"OBSERVERUNREVIEWED"))
        fragments.add(ReplyQuestionFragment.newInstance(key,"OBSERVERREPLY"))
        fragments.add(ReplyQuestionFragment.newInstance(key,"OBSERVERUNEXAMINE"))

        val adapter = TabPagerAdapter(context, fragments, titles, childFragmentManager)
        viewPager?.run {
            setAdapter(adapter)
        }
        tabLayout?.run {
            // Rebuilds the tabs from the adapter, so the custom views must be set after this call,
            // in setupTabs.
            setupWithViewPager(viewPager)
        }
        setupTabs(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            key = getString("key", "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(
            key: String?,
            ): ReplyQuestionTabFragment {
            return ReplyQuestionTabFragment().apply {
                arguments = Bundle().apply {
                    putString("key", key)
                }
            }
        }
    }

}
