/*
 * Shows the user's rights packages as tabs: an "全部" tab holding the whole response, then one tab
 * per distinct bag id in the order the ids first appear. onCreate reads the intent extras,
 * initView binds the views and shows the loading indicator, and initData starts two independent
 * requests, one for the rights list and one for the adviser info. When the rights list arrives,
 * setupTabs groups the packages into packagesByBagId and builds index-aligned fragment and title
 * lists. It then selects the tab whose bag matches tabCardId. getRightsByBagId exposes the grouped
 * lists under the same ids passed to each fragment, with -1 meaning all.
 */
package com.dramerex.rightspackage.controller.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.rightspackage.response.RightsPackageResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.ObserversRongYunResponse;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.rights.api.RightsApiClient;
import com.dramerex.rights.ui.fragment.RightsTabsFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 我的权益
 */
@Route(path = "/app/myrights")
public class MyRightsActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    //List of tab page
    private List<Fragment> fragments = new ArrayList<>();
    //Tab title list
    private List<String> titles = new ArrayList<>();

    /**
     * Distinct bag ids in order of first appearance; tab i+1 is built from entry i, because tab 0
     * is the all tab.
     */
    private List<Integer> bagIds = new ArrayList<>();
    /**
     * Key -1 maps to the full, ungrouped response; every other key maps to the packages sharing
     * that bag id.
     */
    private HashMap<Integer, List<RightsPackageResponse>> packagesByBagId = new HashMap<>();
    /**
     * Defaults to 0 when the extra is absent; only positive values can change the selected tab.
     */
    private int tabCardId;
    /**
     * Stays null until getObserverInfo returns non-null data; until then clickAdviser ignores
     * taps.
     */
    private ObserversRongYunResponse.RongYunInfo adviserInfo;
    /**
     * When true, an empty first response triggers exactly one reload, after which the flag is
     * cleared.
     */
    private boolean isNewUser;

    /**
     * Set only when the intent carries the filter bean; otherwise origin fields are left out of
     * tracking.
     */
    private JumpUrlBean jumpUrl;

    /**
     * 0 is the "全部" tab, used when tabCardId matches no bag.
     */
    private int selectedTabIndex = 0;

    @Override
    public String getScreenUrl() {
        return "com.dramerex.rightspackage.controller.activity.MyRightsActivity";
    }

    /**
     * Builds the screen-view bean, adds origin data only when jumpUrl is present, and serializes
     * it with fastjson in pretty format before parsing it back into an org.json object.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean screenBean = new AppViewScreenBean();
        screenBean.set$title("我的权益");
        screenBean.setPage_type("我的权益页");
        screenBean.setBusiness_module("青禾会员");
        if(jumpUrl != null) {
            OriginTracker.fillOrigin(screenBean, jumpUrl);
        }

        return new JSONObject(JSON.toJSONString(screenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_my_rights);
        isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        tabCardId = getIntent().getIntExtra("tabCardId", 0);
        if(getIntent().hasExtra(JumpRouter.filterBeanKey)) {
            jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        }
        // initView must run first because setupTabs, reached from initData's callback, uses the
        // viewPager and tabLayout fields it assigns.
        initView();
        initData();
    }

    private void initView() {
        // The loading indicator is hidden only when loadRights gets a non-null list it does not
        // reload; a null result leaves it showing.
        showLoading();
        tabLayout = findViewById(com.example.dramerex.R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        ImageView img_adverser = findViewById(com.example.dramerex.R.id.img_adverser);

        findViewById(com.pelvador.uilibs.R.id.img_back).setOnClickListener(this::onBackClicked);
        // The lambda passes the image view itself so the analytics bean can be attached to it in
        // clickAdviser.
        img_adverser.setOnClickListener(view -> onAdviserClicked(img_adverser, view));
    }

    @SensorsDataInstrumented
    private void onAdviserClicked(ImageView img_adverser, View v) {
        clickAdviser(img_adverser);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void initData() {

        // tv_right opens the rights package page and closes this one.
        findViewById(com.example.dramerex.R.id.tv_right).setOnClickListener(this::onRightsPackageClicked);
        loadRights();

        // This request runs alongside loadRights, and nothing orders their responses.
        CoreApi.getInstance().getObserverInfo(new HttpCallBack<ObserversRongYunResponse>() {
            @Override
            public void onResponse(ObserversRongYunResponse data, int code) {

                // A null response leaves adviserInfo as it was; the response code is not checked.
                if (data != null) {
                    adviserInfo = data.getCardbag();

                }
            }
        });

    }

    @SensorsDataInstrumented
    private void onRightsPackageClicked(View v) {
        // Finishing after navigating keeps this page out of the back stack.
        ARouter.getInstance().build("/app/rightspackage").navigation(MyRightsActivity.this);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 点击顾问
     */
    private void clickAdviser(ImageView view) {

        // Taps before the adviser info has loaded do nothing, with no navigation and no tracking.
        if (adviserInfo != null) {

            ARouter.getInstance().build("/chat/contactadviser").withString("adviserGid", adviserInfo.getGid()).navigation(this);

            AppClickBean appClickBean = new AppClickBean();
            appClickBean.set$element_name("权益顾问");
            appClickBean.setBusiness_module("青禾会员");
            appClickBean.setPage_type("我的权益页");
            appClickBean.setItem_title(adviserInfo.getUsername());
            appClickBean.setItem_type("adviser");
            appClickBean.set$element_type("顾问");
            appClickBean.setElement_module("我的权益页");
            // Navigation has already happened at this point; a null view only skips the click
            // tracking.
            if (view != null) {
                AnalyticsTracker.getInstance().trackAppClick(view, appClickBean);
            }

        }
    }

    private void loadRights() {
        RightsApiClient
                .getInstance()
                .getRightsPackages(new HttpCallBack<List<RightsPackageResponse>>() {
                    @Override
                    public void onResponse(List<RightsPackageResponse> result, int code) {
                        // A null result does nothing: no tabs are built and loading stays visible.
                        if (result != null) {

                            //Refresh the new user permissions sometimes it needs to be loaded again
                            if (result.size() == 0 && isNewUser) {
                                // Reload only once; a second empty list is shown as it is.
                                isNewUser = false;
                                loadRights();
                            } else {
                                MyRightsActivity.this.hideLoading();
                                setupTabs(result);
                            }
                        }
                    }
                });
    }

    private void setupTabs(List<RightsPackageResponse> result) {

        fragments.clear();
        titles.clear();
        packagesByBagId.clear();

        // Entry 0 of fragments and titles is the all tab, using id -1 and the whole response list.
        fragments.add(RightsTabsFragment.newInstance(-1));
        titles.add("全部");
        packagesByBagId.put(-1, result);

        // Example: bag ids [5, 7, 5] with tabCardId 7 give map {-1: all three, 5: [first, third],
        // 7: [second]}, bagIds [5, 7], titles [全部, name of 5, name of 7], and selectedTabIndex 2.
        for (int i = 0; i < result.size(); i++) {
            RightsPackageResponse rights = result.get(i);

            int bagId = rights.getBagId();
            List<RightsPackageResponse> list = packagesByBagId.get(bagId);
            if (list == null) {

                list = new ArrayList<>();
                list.add(rights);
                packagesByBagId.put(bagId, list);

                bagIds.add(bagId);

                // The title comes from the first package of each bag; names on later packages with
                // the same id are ignored.
                titles.add(rights.getBagName());
                if (tabCardId>0&&tabCardId == bagId){
                    // tab 0 is "全部", so the new bag's tab follows the bags added so far
                    selectedTabIndex = bagIds.size();
                }


            } else {
                list.add(rights);
            }
        }

        // Fragments for the bags are added after the loop so their order matches the titles added
        // during it.
        for (int i = 0; i < bagIds.size(); i++) {
            Integer bagId = bagIds.get(i);
            fragments.add(RightsTabsFragment.newInstance(bagId));
        }

        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // This guards the index against the fragment count; with the default 0 it always holds,
        // since the all tab exists.
        if(fragments.size() > selectedTabIndex){
            viewPager.setCurrentItem(selectedTabIndex);
            // Only the initially selected title is made bold; nothing in this class changes it
            // when the user switches tabs.
            TextPaint textPaint = tabLayout.getTitleView(selectedTabIndex).getPaint();
            textPaint.setFakeBoldText(true);
        }
    }

    /**
     * Returns the whole response for -1, a grouped list for a seen bag id, and null for any other
     * id.
     */
    public List<RightsPackageResponse> getRightsByBagId(int bagId) {
        return packagesByBagId.get(bagId);
    }
}
