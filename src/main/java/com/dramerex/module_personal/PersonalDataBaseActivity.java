/*
 * Shows the user's collections as ten tabs, where tabTitles[i] labels the fragment added at
 * position i of fragments. onCreate reads the starting tab and an origin filter bean from the
 * intent, registers with RxBus, and builds the pager. Each tab selection reports a view-screen
 * event named after that tab, with origin fields filled from the filter bean when one exists.
 * RxBus refresh and cancel-collection events reload the "all" fragment at index 0 and then the tab
 * that the event names. The registration is removed in onDestroy.
 */
package com.dramerex.module_personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.CancelCollectionListener;
import com.dramerex.lib_coremodel.events.RefreshDataBaseListener;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.view.fragment.CollectionListFragment;
import com.dramerex.module_personal.view.fragment.PersonalDatabaseFragment;
import com.dramerex.module_personal.view.fragment.PersonalLiveFragment;
import com.dramerex.module_personal.view.fragment.PersonalDataFragment;
import com.dramerex.module_personal.view.fragment.PersonalRankingFragment;
import com.dramerex.module_personal.view.fragment.PersonalSheetFragment;
import com.dramerex.module_personal.view.fragment.GuideListFragment;
import com.dramerex.module_personal.view.fragment.PostListFragment;
import com.dramerex.module_personal.view.fragment.SubjectListFragment;
import com.dramerex.module_personal.view.fragment.TopicListFragment;
import com.dramerex.module_personal.view.fragment.VideoCollectionFragment;
import com.dramerex.module_personal.view.fragment.ArticleListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心收藏页面
 **/


@Route(path = "/personal/database")
public class PersonalDataBaseActivity extends BaseActivity implements RefreshDataBaseListener, CancelCollectionListener {


    //title
    private final String[] tabTitles = {"全部", "文章", "资料", "品类出海指南","平台运营指南", "课程", "直播", "视频", "专题", "榜单"};
    //fragment
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<DataBaseResponse.DataBean> dataBeans = new ArrayList<>();
    /**
     * Tab index taken from the "changePager" extra, defaulting to 0.
     */
    private int initialPage;
    //来源筛选参数，用于埋点
    private JumpUrlBean filterBean;
    /**
     * The order here must match tabTitles, and the refresh handlers below cast by index. Moving a
     * fragment would give it the wrong title and could make those casts throw ClassCastException.
     */
    private void initData() {
        fragments.add(new PersonalDataFragment());
        fragments.add(new ArticleListFragment());
        fragments.add(new PersonalSheetFragment());
        fragments.add(new PersonalDatabaseFragment());
        fragments.add(new GuideListFragment());
        fragments.add(new CollectionListFragment());
        fragments.add(new PersonalLiveFragment());
        fragments.add(new VideoCollectionFragment());
        fragments.add(new SubjectListFragment());
        fragments.add(new PersonalRankingFragment());
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);

        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager tabViewpager = findViewById(R.id.viewpager);

        // Must run before the adapter is created, because the adapter receives the fragments list.
        initData();
        tabViewpager.setAdapter(new TabPagerAdapter(this, fragments, tabTitles, getSupportFragmentManager()));
        tabLayout.setViewPager(tabViewpager);
        // Only the first tab's title is made bold, and only at setup time.
        TextView titleView = tabLayout.getTitleView(0);
        titleView.getPaint().setFakeBoldText(true);

        tabViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Guards against indexing past tabTitles when the pager has more pages than
                // titles.
                if (position < tabTitles.length) {
                    final String name = tabTitles[position];
                    try {
                        final AppViewScreenBean trackBean = new AppViewScreenBean();
                        // The tab name is appended to the title; for example, position 1 gives
                        // "我的资料库_文章".
                        trackBean.set$title("我的资料库_" + name);
                        trackBean.setBusiness_module("用户中心");
                        trackBean.setPage_type("列表页");
                        if (filterBean != null) {
                            OriginTracker.fillOrigin(trackBean, filterBean);
                        }
                        trackBean.set$screen_name("com.dramerex.module_personal.PersonalDataBaseActivity");
                        SensorsDataAPI.sharedInstance().trackViewScreen(null,new JSONObject(JSON.toJSONString(trackBean, true)));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An out-of-range start index, such as 12 with 10 fragments, is ignored and the pager
        // stays on tab 0.
        if (initialPage < fragments.size()) {
            tabViewpager.setCurrentItem(initialPage);
        }
    }


    /**
     * 创建跳转bean
     *
     * @param position
     */
    public JumpUrlBean buildJumpUrlBean(String position) {
        JumpUrlBean jumpUrlBean = new JumpUrlBean();
        jumpUrlBean.setOrigin_module("b24");
        jumpUrlBean.setOrigin_page("p11");
        jumpUrlBean.setOrigin_terms(position);
        return jumpUrlBean;
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("我的资料库_全部");
        appViewScreenBean.setPage_type("列表页");
        if (filterBean != null) {
            OriginTracker.fillOrigin(appViewScreenBean, filterBean);
        }
        appViewScreenBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    public String getScreenUrl() {
        return "com.dramerex.module_personal.PersonalDataBaseActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_base);
        // Registering here means the RxBus handlers below can fire at any time until onDestroy
        // unregisters.
        RxBus.getInstance().register(this);
        initialPage = getIntent().getIntExtra("changePager", 0);
        // The camel-case key "filterBean" wins when both are present; the lower-case "filterbean"
        // is used only as a fallback.
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        JumpUrlBean filterbean = (JumpUrlBean) getIntent().getSerializableExtra("filterbean");
        if (filterBean == null && filterbean != null) {
            filterBean = filterbean;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Subscribe
    @Override
    public void refreshDataBase(RefreshDataBaseEvent event) {
        if (event == null) {
            return;
        }
        int dataVersion = event.getDataVersion();
        // The highest index used below is 8, so at least 9 fragments are needed before any refresh
        // runs.
        if (fragments.size() < 9) {
            return;
        }
        ((PersonalDataFragment) fragments.get(0)).onRefresh();
        switch (dataVersion) {
            case 1:
                ((ArticleListFragment) fragments.get(1)).onRefresh();
                break;
            case 2:
                if (fragments.get(3) instanceof PostListFragment) ((PostListFragment) fragments.get(3)).onRefresh();
                break;
            case 3:
                ((SubjectListFragment) fragments.get(8)).onRefresh();
                break;
            case 4:
                if (fragments.get(5) instanceof TopicListFragment) ((TopicListFragment) fragments.get(5)).onRefresh();
                break;
            default:
                break;
        }
    }

    @Subscribe
    @Override
    public void cancelSuccess(CancelCollectionEvent event) {
        if (event == null) {
            return;
        }
        if (fragments.size() < 9) {
            return;
        }
        String collectionId = event.getCollectionId();

        ((PersonalDataFragment) fragments.get(0)).onRefresh();
        switch (collectionId) {
            case "article":
                ((ArticleListFragment) fragments.get(1)).onRefresh();
                break;
            case "file":
                ((PersonalSheetFragment) fragments.get(2)).onRefresh();
                break;
            case "talk":
                // The instanceof checks skip the refresh when the fragment at that index is not of
                // the expected type, instead of throwing.
                if (fragments.get(5) instanceof TopicListFragment) ((TopicListFragment) fragments.get(5)).onRefresh();
                break;
            case "post":
                if (fragments.get(3) instanceof PostListFragment) ((PostListFragment) fragments.get(3)).onRefresh();
                break;
            case "special":
                ((SubjectListFragment) fragments.get(8)).onRefresh();
                break;
            default:
                break;
        }
    }


}
