/*
 * Shows two swipeable order tabs, a platform order list and a rights-package list, in a ViewPager
 * whose fragments are built once in the constructor. The opening tab comes from the "pageritem"
 * intent extra, and each tab the user lands on is reported as a page-view analytics event. While
 * the activity lives, it is registered on the RxBus and forwards pay-type events to the
 * rights-package fragment.
 */
package com.dramerex.mine.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_coremodel.events.OrderPayTypeListener;
import com.dramerex.mine.fragment.PlatformOrderFragment;
import com.dramerex.mine.fragment.RightsOrderHomeFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import org.json.JSONObject;

/**
 * 我的订单
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/mine/order")
public class MyOrderActivity extends AppCompatActivity implements OrderPayTypeListener {

    /**
     * Parallel to fragments: the title at index i labels fragment i in the tab strip.
     */
    private String[] titles;
    /**
     * Order matters: setPayType casts index 1 to RightsOrderHomeFragment, so reordering this array
     * breaks that cast.
     */
    private Fragment[] fragments;

    /**
     * Index of the tab to open with, read from the intent in onCreate (default 0); it is only used
     * during initView.
     */
    private int currentPage;

    /**
     * Fragments are created here, before onCreate, so the same instances go to the adapter and
     * stay reachable by setPayType.
     */
    public MyOrderActivity() {
        this.titles = new String[]{"全球开店", "权益包"};
        this.fragments = new Fragment[]{PlatformOrderFragment.newInstance(), new RightsOrderHomeFragment()};
    }

    /**
     * Prefixes the tab title for the "$title" property and sends a screen event; any exception
     * from building the JSON or from the SDK is printed and swallowed, so tracking never stops the
     * page from opening.
     */
    private void trackPageScreen(String title, String businessModule) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", "我的服务_" + title).put("business_module", businessModule).put("page_type", "我的订单页").put("device_type", "android");
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        this.findViewById(R.id.img_back).setOnClickListener(v -> onBackClicked(v));
        ViewPager mPager = this.findViewById(com.example.dramerex.R.id.myorder_viewpager);
        mPager.setAdapter(new TabPagerAdapter(this, this.fragments, this.titles, this.getSupportFragmentManager()));

        SlidingTabLayout mTabLayout = this.findViewById(com.example.dramerex.R.id.tabLayout);
        mTabLayout.setViewPager(mPager);
        // The page listener is added only after this call, so selecting the start page fires no
        // onPageSelected. The explicit event below covers opening on tab 0; opening on tab 1
        // records nothing until the user switches tabs.
        mPager.setCurrentItem(this.currentPage);
        if (this.currentPage == 0) {
            this.trackPageScreen("全球开店", "星河会员");
        }

        // Only the starting tab's title is bolded; later page changes do not move the bold style.
        mTabLayout.getTitleView(this.currentPage).getPaint().setFakeBoldText(true);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int i) {
                if (i == 0) {
                    MyOrderActivity.this.trackPageScreen("全球开店", "星河会员");
                } else if (i == 1) {
                    MyOrderActivity.this.trackPageScreen("权益包", "星河会员");
                }

            }

        });
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.example.dramerex.R.layout.activity_my_order);
        // Paired with the unregister in onDestroy, so events are only delivered between creation
        // and destruction.
        RxBus.getDefault().register(this);
        this.currentPage = this.getIntent().getIntExtra("pageritem", 0);
        StatusBarUtils.setStatusBar(this, 0, 0.2F, true);

        this.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Bus handler for pay-type events; it does nothing unless the pay type is non-empty.
     */
    @Override
    @Subscribe
    public void setPayType(OrderPayTypeListener.OrderPayTypeEvent orderPayTypeEvent) {
        String payType = orderPayTypeEvent.getPayType();
        // The non-empty check skips events with no pay type; index 1 holds the
        // RightsOrderHomeFragment.
        if (this.fragments.length > 1 && !TextUtils.isEmpty(payType)) {
            RightsOrderHomeFragment fragment = (RightsOrderHomeFragment) this.fragments[1];
            fragment.setOrderType(payType);
        }

    }

}
