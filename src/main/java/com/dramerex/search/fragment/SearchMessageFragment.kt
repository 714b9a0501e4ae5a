/*
 * Builds a tabbed page of search results: one SearchListFragment per sort entry of the navigates
 * bean, paged by a ViewPager under a TabLayout. onCreate must run first, since it restores
 * navigates, keyword and the host's filter bean, which initUi uses to create the child fragments.
 * After the tabs are linked to the pager, setupTabs gives each tab a custom title view and adds a
 * listener that keeps those views' selected state and the pager's page in step. loadData does
 * nothing here.
 */
package com.dramerex.search.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.controller.activity.SearchContentActivity
import com.example.dramerex.R
import com.google.android.material.tabs.TabLayout

class SearchMessageFragment : BaseFragment2() {
    /**
     * Holds the sort entries that become the tabs; without arguments it stays null and initUi sets
     * up no pager.
     */
    private var navigates: SearchHotResponse.NavigatesBean? = null
    private var jumpUrl: JumpUrlBean? = null
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var keyword = ""

    companion object Factory {
        /**
         * Takes a non-null bean because onCreate casts the stored value back without a null check.
         */
        fun newInstance(
            navigates: SearchHotResponse.NavigatesBean,
            searchContent: String
        ): SearchMessageFragment {
            val fragment = SearchMessageFragment()
            val arguments = Bundle()
            arguments.putSerializable("navigates", navigates)
            arguments.putString("searchtitle", searchContent)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_messagehome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The cast needs a "navigates" entry of this type; a missing entry makes
            // getSerializable return null and the cast throws.
            navigates = bundle.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            keyword = bundle.getString("searchtitle", "")
        }

        if (activity is SearchContentActivity) {
            val activity = activity as SearchContentActivity
            jumpUrl = (activity).getDefaultFilterBean()
        }
    }

    override fun initUi() {
        val tablayout = rootView.findViewById<TabLayout>(R.id.tablayout)
        rootView.findViewById<View>(R.id.tabLayout).visibility = View.GONE // SearchTabFragment's strip: the two share this layout
        val viewpager = rootView.findViewById<ViewPager>(com.taobao.weex.R.id.viewpager)
        val titles = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        // Without navigates the pager gets no adapter and no tabs are shown.
        if (navigates != null) {
            val sortList =
                navigates!!.sortList
            // A null sortList leaves both lists empty, giving an adapter with no pages.
            if (sortList != null) {
                for (sortBean in sortList) {
                    val title: String? = sortBean.title
                    // A null title gets an empty entry, so titles stays the same length as
                    // fragmentList and each title stays on its own tab.
                    titles.add(title ?: "")
                    fragmentList.add(
                        SearchListFragment.newInstance(
                            sortBean, keyword,jumpUrl
                        )
                    )
                }
            }
            // childFragmentManager makes the page fragments children of this fragment.
            val adapter = TabPagerAdapter(
                AppContext.getContext(),
                fragmentList,
                titles,
                childFragmentManager
            )
            viewpager.adapter = adapter
            // setupWithViewPager creates one tab per adapter page; setupTabs runs after it because
            // it looks those tabs up by index.
            tablayout.setupWithViewPager(viewpager)
            setupTabs(adapter, titles, tablayout, viewpager)
        }
    }

    private fun setupTabs(
        adapter: TabPagerAdapter,
        titles: java.util.ArrayList<String>,
        tablayout: TabLayout,
        viewpager: ViewPager
    ) {
        // With three sort entries, tabs 0 to 2 each get the custom title view, and only tab 0
        // starts selected, matching the pager's first page.
        val count = adapter.count
        for (i in 0 until count) {
            val tab = tablayout.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(R.layout.tablayout_item_search_title)
                if (tab.customView != null) {
                    val tabTextView =
                        tab.customView!!.findViewById<TextView>(R.id.tab_text)
                    if (i == 0) {
                        tabTextView.isSelected = true
                    }
                    // titles[i] stays in range because titles holds one entry per fragment, and count
                    // comes from the adapter's fragment list.
                    tabTextView.text = titles[i]
                }
            }
        }
        // Added next to the listener that setupWithViewPager installs, so the custom views follow
        // selection changes.
        tablayout.addOnTabSelectedListener(PagerTabListener(viewpager))
    }

    /**
     * Marks the custom title of the chosen tab selected and the previous one unselected, and moves
     * the pager to the chosen tab's position.
     */
    private class PagerTabListener(pager: ViewPager) : TabLayout.OnTabSelectedListener {
        private val pager: ViewPager

        init {
            this.pager = pager
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.customView != null) {
                val tabTextView =
                    tab.customView!!.findViewById<TextView>(R.id.tab_text)
                tabTextView.isSelected = true
            }
            pager.currentItem = tab.position
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            if (tab.customView != null) {
                val tabTextView =
                    tab.customView!!.findViewById<TextView>(R.id.tab_text)
                tabTextView.isSelected = false
            }
        }

        /**
         * Tapping the current tab again changes nothing.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Empties viewCache; also run from onDestroyView.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
