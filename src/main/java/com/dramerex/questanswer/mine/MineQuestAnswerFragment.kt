/*
 * Hosts three tabs over a ViewPager, each tab a MineAskFragment for one question status. initUi
 * fills the title and fragment lists in matching order, attaches them to the pager through
 * TabPagerAdapter and links the TabLayout. setupTabs then gives each generated tab a custom title
 * view whose selected flag drives a selector background.
 */
package com.dramerex.questanswer.mine

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dramerex.topic.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.example.dramerex.R
import com.google.android.material.tabs.TabLayout

class MineQuestAnswerFragment : BaseFragment2() {
    private var viewCache:MutableMap<Int,View> = mutableMapOf();
    private val tabTitles = ArrayList<String>();
    private val tabFragments = ArrayList<Fragment>();

    companion object {
        fun newInstance(): MineQuestAnswerFragment {
            return MineQuestAnswerFragment();
        }
    }

    @SuppressLint("CutPasteId")
    private fun setupTabs(adapter: TabPagerAdapter, tabLayout: TabLayout, viewPager: ViewPager) {
        // Runs after setupWithViewPager, which creates the tabs this loop fetches by index; the
        // title for tab i comes from tabTitles, so that list needs at least adapter.count entries.
        for (i in 0 until adapter.count) {
            val tab = tabLayout.getTabAt(i);
            tab?.setCustomView(R.layout.tablayout_minequest_item_title);
            if (tab?.getCustomView() != null) {
                tab?.customView!!.findViewById<View>(R.id.tab_text).setBackgroundResource(R.drawable.selector_quest_tab_c8_bg);
                if (i == 0) {
                    // The first tab's text is marked selected by hand because the listener is
                    // attached only after the tabs exist.
                    tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = true;
                }
                tab.customView!!.findViewById<TextView>(R.id.tab_text).text = tabTitles.get(i);
            };
        }
        tabLayout.setOnTabSelectedListener(PagerTabListener(viewPager = viewPager));
    }


    /**
     * Keeps the custom text view's selected flag in step with the tab, so the selector background
     * follows the selection, and moves the pager to the chosen tab's position.
     */
    class PagerTabListener(private val viewPager:ViewPager) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.customView != null) {
                tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = true;
            }
            viewPager.currentItem = tab.position;
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            if (tab.customView != null) {
                tab.customView!!.findViewById<View>(R.id.tab_text).isSelected = false;
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}

    }

    override fun initUi() {
        // Titles and fragments are paired by index, so the order of these two groups must match.
        tabTitles.add("已解答");
        tabTitles.add("待解答");
        tabTitles.add("提问审核");

        // Each argument is the status string that the child fragment passes to fetchMineAskTabs.
        tabFragments.add(MineAskFragment.newInstance("ANSWERED"));
        tabFragments.add(MineAskFragment.newInstance("SUCCESS"));
        tabFragments.add(MineAskFragment.newInstance("AUDIT"));

        var tabLayout = rootView.findViewById<TabLayout>(R.id.tabLayout);
        var viewPager = rootView.findViewById<ViewPager>(R.id.viewpager);
        var pagerAdapter = TabPagerAdapter(activity,tabFragments,tabTitles,childFragmentManager);
        viewPager.adapter = pagerAdapter;
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(pagerAdapter, tabLayout, viewPager);
    }

    fun clearViews() {
        viewCache.clear();
    }

    override fun getLayoutId(): Int = R.layout.fragment_questanswer_mine;

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews();
    }
}
