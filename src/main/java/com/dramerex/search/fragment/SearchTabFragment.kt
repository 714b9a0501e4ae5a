/*
 * Builds a TabLayout over a ViewPager with one SearchLiveFragment page per sort entry of the
 * NavigatesBean passed in, each tab titled from its sort bean. onCreate registers with RxBus,
 * reads the arguments and takes both jump URL beans from a SearchContentActivity host.
 * onCreateView then inflates the layout and builds the pager from that state. A SearchEmptyEvent
 * tagged "yuke" hides the tab strip, and the fragment unregisters from RxBus in onDestroy.
 */
package com.dramerex.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.dramerex.data.search.response.SearchHotResponse
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.SearchEmptyListener
import com.dramerex.search.controller.activity.SearchContentActivity
import com.example.dramerex.R
import com.google.android.material.tabs.TabLayout

class SearchTabFragment : BaseFragment(), SearchEmptyListener {
    companion object {
        fun newInstance(navigates: SearchHotResponse.NavigatesBean, searchContent: String): SearchTabFragment {
            return SearchTabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("navigates", navigates)
                    putString("searchtitle", searchContent)
                }
            }
        }

    }

    private var tabLayout: TabLayout? = null
    private var navigates: SearchHotResponse.NavigatesBean? = null

    private var curJumpUrl: JumpUrlBean? = null
    private var jumpUrl: JumpUrlBean? = null
    private var searchContent = ""

    /**
     * Must run after setupWithViewPager, which creates the tabs from the adapter. Each tab gets a
     * custom title view, and the listener keeps each title view's selected state and the pager
     * page in step with tab selection.
     */
    private fun setupTabTitles(adapter: TabPagerAdapter, list: List<String>, pager: ViewPager) {
        val count = adapter.count
        for (i in 0 until count) {
            // Tab indexes follow adapter order, which matches list because every sort bean adds one
            // entry to it.
            tabLayout?.getTabAt(i)?.let { tab ->
                tab.setCustomView(R.layout.tablayout_item_search_title)

                if (tab.customView != null) {
                    val view = tab.customView!!.findViewById<View>(R.id.tab_text) as TextView
                    // The listener is attached only after this loop and gets no callback for the
                    // tab already selected, so the first title is marked here by hand.
                    if (i == 0) {
                        view.isSelected = true
                    }

                    val subTitle = list[i]
                    view.text = subTitle
                }
            }
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = true
                }
                pager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    fun initView(rootView: View) {
        tabLayout = rootView.findViewById(R.id.tabLayout)
        rootView.findViewById<View>(R.id.tablayout).visibility = View.GONE // SearchMessageFragment's strip: the two share this layout
        val pager = rootView.findViewById<ViewPager>(R.id.viewpager)
        val list = ArrayList<String>()
        val titles = ArrayList<Fragment>()
        if (navigates != null) {
            val sortList = navigates?.sortList
            // A null title becomes an empty string, so list and titles stay the same length and
            // index i names page i.
            sortList?.forEach { bean ->
                list.add(bean.title ?: "")

                titles.add(SearchLiveFragment.newInstance(bean, searchContent, curJumpUrl, jumpUrl))
            }

            // childFragmentManager keeps the result pages nested under this fragment.
            val homeTabAdapter = TabPagerAdapter(AppContext.getContext(), titles, list, childFragmentManager)
            // If either view is missing from the layout, no adapter is attached and the pages stay
            // empty.
            if (pager != null && tabLayout != null) {
                pager.adapter = homeTabAdapter
                tabLayout?.setupWithViewPager(pager)
                setupTabTitles(homeTabAdapter, list, pager)
            }
        }
    }

    @Subscribe
    override fun isEmpty(searchEmptyEvent: SearchEmptyListener.SearchEmptyEvent?) {
        if (searchEmptyEvent != null && searchEmptyEvent.keyword == "yuke") {
            tabLayout?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here pairs with unregistering in onDestroy, so events posted by the child
        // pages while this fragment exists reach isEmpty.
        RxBus.getDefault().register(this)

        if (arguments != null) {
            navigates = arguments?.getSerializable("navigates") as SearchHotResponse.NavigatesBean
            searchContent = arguments?.getString("searchtitle", "") ?: ""
        }

        // Both beans take the same default filter bean, and both stay null under any other host.
        if (activity is SearchContentActivity) {
            val urlActivity = activity as SearchContentActivity
            curJumpUrl = urlActivity.getDefaultFilterBean()
            jumpUrl = urlActivity.getDefaultFilterBean()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the layout params of the inflated root are not applied.
        val inflate = inflater.inflate(R.layout.fragment_search_messagehome, null)
        this.initView(inflate)
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }
}
