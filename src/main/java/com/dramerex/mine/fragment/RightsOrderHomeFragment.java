/*
 * Hosts three RightsOrderFragment tabs, created with status -1, 0 and 1 to match the three titles,
 * in a ViewPager bound to a sliding tab strip.
 */
package com.dramerex.mine.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.example.dramerex.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RightsOrderHomeFragment extends BaseFragment2 {

    private String tabTitles[] = new String[]{"全部", "待付款", "已完成"};
    private RightsOrderFragment[] tabFragments = new RightsOrderFragment[]{
            RightsOrderFragment.newInstance(-1),
            RightsOrderFragment.newInstance(0),
            RightsOrderFragment.newInstance(1)};

    private void initView(View view){
        ViewPager pager = view.findViewById(R.id.sm_vp_order);
        TabPagerAdapter  tabPagerAdapter = new TabPagerAdapter(getActivity(), tabFragments, tabTitles, getChildFragmentManager());
        pager.setAdapter(tabPagerAdapter);
        SlidingTabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setViewPager(pager);
    }

    /**
     * Pushes the order type to all three tabs, which use it to decide whether a payment-success
     * event reloads them. The tabs exist from construction, so this also works before the views
     * are built.
     */
    public void setOrderType(String orderType){

        if (tabFragments!=null&&tabFragments.length>0){
            for (RightsOrderFragment fragment:tabFragments){
                fragment.setOrderType(orderType);
            }
        }
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rightsorderhome;
    }

    @Override
    protected void loadData() {

    }
}
