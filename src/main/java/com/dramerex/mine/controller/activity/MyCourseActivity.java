/*
 * Shows the user's courses as pager tabs whose titles and fragments come from a navigation
 * request. onCreate sets the layout and takes the jump data, falling back to an empty bean. It
 * then finds the views in initView and starts the request in initData. The callback hands the list
 * to setupNavTabs, which needs viewPager and tabLayout already found, so initView must run first.
 * Until a successful response arrives, the pager has no adapter.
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
import com.dramerex.data.yuke.response.YukeNavListResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.yuke.api.YukeApi;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import app.fragment.MyCourseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mine/course")
public class MyCourseActivity extends BaseActivity implements View.OnClickListener {

    private SlidingTabLayout tabLayout;

    private JumpUrlBean jumpUrlData;

    List<Fragment> fragments = new ArrayList<>();

    List<String> tabTitles = new ArrayList<>();


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon only closes the screen, and no result is set for the caller.
            case R.id.image_diy:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Rebuilds both lists from the server order, so tab i always shows the fragment created for
     * the key at index i. An empty list leaves the pager with no pages. The bold call on tab 0
     * is then skipped.
     */
    private void setupNavTabs(List<YukeNavListResponse.NavInfo> responseDataInfos) {
        // Clearing first makes a repeat call replace the tabs rather than append to them.
        tabTitles.clear();
        fragments.clear();
        for (int i = 0; i < responseDataInfos.size(); ++i) {
            YukeNavListResponse.NavInfo dataInfo = responseDataInfos.get(i);
            String key = dataInfo.getKey();
            tabTitles.add(dataInfo.getTitle());
            fragments.add(MyCourseFragment.newInstance(key));
        }

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setViewPager(viewPager);
        if (!tabTitles.isEmpty()) {
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        }
    }


    private void initData() {
        YukeApi.getInstance().getYukeNav("my", new HttpCallBack<YukeNavListResponse>() {
            @Override
            public void onResponse(YukeNavListResponse response, int id) {
                // On a false result only the server message is shown, and the pager is left
                // without an adapter.
                if (response.isResult()) {
                    List<YukeNavListResponse.NavInfo> navList = response.getData();
                    setupNavTabs(navList);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });

    }

    private ViewPager viewPager;

    private void initView() {
        // Layout ids come from two resource classes, com.example.dramerex.R and com.taobao.weex.R.
        // The views must exist in activity_platform_course under those ids.
        tabLayout = (SlidingTabLayout) findViewById(com.example.dramerex.R.id.tablayout);
        findViewById(R.id.image_diy).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleview)).setText("我的课程");
        viewPager = (ViewPager) findViewById(com.taobao.weex.R.id.viewpager);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean evtProperties = new AppViewScreenBean();
        OriginTracker.fillViewScreenOrigin(evtProperties, jumpUrlData);
        // The title and module are fixed values. The origin comes from jumpUrlData through
        // fillViewScreenOrigin.
        evtProperties.set$title("我的课程");
        //页面类型，列表页
        evtProperties.setPage_type("列表页");
        evtProperties.setBusiness_module("雨课");
        return new JSONObject(JSON.toJSONString(evtProperties, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_platform_course);
        // The filter bean is the only source of jump data here. A missing or null extra is
        // replaced by an empty bean, so getTrackProperties never passes null to
        // fillViewScreenOrigin.
        if (getIntent().hasExtra(JumpRouter.filterBeanKey)) {
            jumpUrlData = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        }
        if (jumpUrlData == null) {
            jumpUrlData = new JumpUrlBean();
        }
        // This order lets the request callback find viewPager and tabLayout already set.
        initView();
        initData();
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/mycourse?id=9000069";
    }
}
