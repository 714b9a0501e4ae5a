/*
 * Builds a tabbed pager of rights categories: one tab holding every package, followed by one tab
 * per category returned by the server. loadData copies the host activity's packages for this index
 * and then requests the category list through RightsApiClient. The response creates one
 * RightsListFragment per tab, each given the same index, and each child then reads and filters the
 * activity's data itself. initView has to find the pager and tab views before the response
 * arrives, otherwise no adapter is attached.
 */
package com.dramerex.rights.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dramerex.data.rightspackage.response.RightsClassifyResponse;
import com.dramerex.data.rightspackage.response.RightsPackageResponse;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.rights.api.RightsApiClient;
import com.dramerex.rightspackage.controller.activity.MyRightsActivity;
import com.example.dramerex.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RightsTabsFragment extends BaseFragment2 {

    /**
     * Parallel to titles: entry i of both lists describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Passed to getRightsByBagId and to every child list; -1 when the argument is missing, 0 when
     * there are no arguments.
     */
    private int index;

    private List<RightsPackageResponse> packages = new ArrayList<>();

    private void initData(){
        RightsApiClient.getInstance().getRightsClassify(new HttpCallBack<List<RightsClassifyResponse>>() {
            @Override
            public void onResponse(final List<RightsClassifyResponse> response, int id) {
                // getChildFragmentManager below needs an attached fragment; on a null response or
                // after detaching, nothing changes and the loading view stays shown.
                if (null != response && isAdded()) {
                    dismissLoadingView();
                    // Clearing first stops tabs from piling up when loadData runs again.
                    titles.clear();
                    fragments.clear();
                    // The first tab has a fixed title and uses the key "all", so three categories
                    // from the server give four tabs.
                    titles.add("\u5168\u90e8");
                    fragments.add(RightsListFragment.newInstance(index, "all"));
                    for (int k = 0; k < response.size(); k++) {
                        RightsClassifyResponse bean = response.get(k);
                        titles.add(bean.getValue());
                        fragments.add(RightsListFragment.newInstance(index, bean.getKey()));
                    }

                    if (viewPager != null && tabLayout != null) {
                        TabPagerAdapter adapter = new TabPagerAdapter(AppContext.getContext(), fragments, titles, getChildFragmentManager());
                        viewPager.setAdapter(adapter);
                        // setupWithViewPager creates the tabs from the adapter, so setupTabs has
                        // to run after it to find them.
                        tabLayout.setupWithViewPager(viewPager);
                        setupTabs(adapter);
                    }
                }
            }
        });
    }

    private void initView(View view) {
        showLoadingView();
        tabLayout = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.viewpager);
    }

    /**
     * Replaces each tab's default view with a custom layout whose text is titles.get(i).
     */
    private void setupTabs(TabPagerAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tablayout_item_title);
                if (tab.getCustomView() != null) {
                    // The first tab is selected before the listener below is registered, so its
                    // text is marked selected by hand.
                    if (i == 0) {
                        tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                    }
                    ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(titles.get(i));
                }
            }
        }
        // Keeps the selected state of each tab's text in step with the selection and moves the
        // pager to the chosen page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                }
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public static RightsTabsFragment newInstance(int index) {

        RightsTabsFragment fragment = new RightsTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        if(getActivity() != null){
            List<RightsPackageResponse> rightsByBagId = ((MyRightsActivity)getActivity()).getRightsByBagId(index);
            // The activity's packages are copied in before the category request is sent.
            if (packages != null && rightsByBagId != null){
                packages.clear();
                packages.addAll(rightsByBagId);
            }
            initData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index", -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_rights;
    }
}
