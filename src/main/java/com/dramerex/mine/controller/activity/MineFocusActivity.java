/*
 * Shows the user's followed items as six tabs in a ViewPager with a sliding tab strip. The title
 * list and the fragment list are parallel, so index n of each must describe the same tab. A
 * page-change listener sends a view-screen analytics event named after the selected tab. The
 * starting tab comes from the intent extra "curentpager", and the optional jump bean feeds origin
 * fields into getTrackProperties.
 */
package com.dramerex.mine.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.mine.ui.fragment.ColumnFocusFragment;
import com.dramerex.mine.fragment.MineFocusFragment;
import com.dramerex.mine.fragment.ObserverFocusFragment;
import com.dramerex.mine.ui.fragment.PlatformFocusFragment;
import com.dramerex.mine.ui.fragment.SeriesFocusFragment;
import com.dramerex.mine.fragment.TeacherFocusFragment;
import com.example.dramerex.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 我的关注 ~
 */
@Route(path = "/mine/focus")
public class MineFocusActivity extends BaseActivity {

    /**
     * Index of the tab to show first, read in onCreate before initView runs; it defaults to 0, the
     * first tab.
     */
    private int currentPager;
    /**
     * Optional source bean; it stays null when the intent has no extra, which is why
     * getTrackProperties checks it first.
     */
    private JumpUrlBean jumpUrlBean;

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initView() {
        findViewById(R.id.mine_back_iv).setOnClickListener(v -> onBackClick(v));

        SlidingTabLayout login_tl = (SlidingTabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Titles and fragments are matched by position. For example, index 4 pairs the title 讲师
        // with TeacherFocusFragment, so reordering one list without the other mislabels the tabs.
        List<String> titleList = new ArrayList<>();
        titleList.add("栏目");
        titleList.add("观察员");
        titleList.add("系列活动");
        titleList.add("平台");
        titleList.add("讲师");
        titleList.add("专题");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ColumnFocusFragment());
        fragmentList.add(new ObserverFocusFragment());
        fragmentList.add(new SeriesFocusFragment());
        fragmentList.add(new PlatformFocusFragment());
        fragmentList.add(new TeacherFocusFragment());
        fragmentList.add(new MineFocusFragment());
        // The adapter receives both lists and the fragment manager, which the ViewPager then uses
        // to build each page.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, fragmentList, titleList, getSupportFragmentManager());

        viewPager.setAdapter(tabPagerAdapter);
        login_tl.setViewPager(viewPager);
        //设置TextView字体加粗
        TextView tv = login_tl.getTitleView(0);
        tv.getPaint().setFakeBoldText(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The bound check keeps titleList.get from throwing if the pager reports a
                // position outside the six titles.
                if(position < titleList.size()) {
                    String title = titleList.get(position);
                    try{
                        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
                        // The event title joins a fixed prefix with the tab title, so selecting
                        // index 1 sends 我的关注_观察员.
                        appViewScreenBean.set$title("我的关注_"+title);
                        appViewScreenBean.setBusiness_module("用户中心");
                        appViewScreenBean.setPage_type("列表页");
                        appViewScreenBean.set$screen_name("com.dramerex.mine.controller.activity");

                        JSONObject properties = new JSONObject(JSON.toJSONString(appViewScreenBean, true));
                        // Any failure while building or sending the event is caught and printed,
                        // so a tracking error never interrupts a page switch.
                        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        // This runs after the listener is attached, so starting on a tab other than 0 also
        // triggers onPageSelected and sends that tab's event.
        viewPager.setCurrentItem(currentPager);

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        if (null != jumpUrlBean) OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean);
        // The default title matches tab 0, the tab shown when no starting page is given.
        appViewScreenBean.set$title("我的关注_栏目");
        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_focus);
        if(getIntent().hasExtra(JumpRouter.filterBeanKey)){
            jumpUrlBean = (JumpUrlBean)getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        }
        // The extra key is spelled "curentpager", so callers must use this exact key or the pager
        // opens on tab 0.
        currentPager=getIntent().getIntExtra("curentpager",0);
        initView();
    }

    @Override
    public String getScreenUrl() {
        return "com.dramerex.mine.controller.activity";
    }
}
