/*
 * Shows orchard articles in tabs. Intent extras supply the tab titles, one code per tab, a shared
 * code, an accent colour and tracking data. bindViews builds one OrchardArticleFragment per entry
 * of codeList and hands them, with titleList, to a TabPagerAdapter shown behind a
 * SlidingTabLayout. Each tab selection sends a Sensors Data view-screen event built from the same
 * fields, and when the page opens on a later tab, readIntentArgs first sends one for the first
 * title. onCreate's order matters because readIntentArgs fills the fields that initView and
 * bindViews read.
 */
package com.torvador;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.module_personal.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
public class OrhcardMoreArticleActivity extends BaseBarActivity {

    private int orchardId;
    private String tagName;
    private String bgColor;
    private String code;


    RelativeLayout tabContainer;
    SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * One fragment per entry in codeList, filled once by setupViewPager and owned by the pager
     * adapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab index to open with; only values above 0 change the initial tab or trigger the early
     * first-tab event.
     */
    private int selectPosition;
    private ArrayList<String> titleList;
    private ArrayList<String> codeList;
    private String moduleName;
    /**
     * One-element arrays built in readIntentArgs from tagName and code; they stay null when the
     * source text is empty, and null arrays are not sent.
     */
    private String[] itemTags;
    private String[] itemTagKeys;
    private JumpUrlBean filterBean;
    TextView lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.morearticlelayout);
        readIntentArgs();
        initView();
        bindViews();
    }

    private void setupViewPager() {
        // Either list missing means no fragments or adapter are created and the pager stays empty.
        if (titleList == null) {
            return;
        }
        if (codeList == null) {
            return;
        }
        // The page count follows codeList; every fragment gets the shared code plus its own
        // per-tab code.
        for (int i = 0; i < codeList.size(); i++) {
            OrchardArticleFragment instance = OrchardArticleFragment.newInstance(code, codeList.get(i));
            fragments.add(instance);
        }


        // The tab row and its divider are shown only when there is more than one title.
        if (titleList.size() > 1) {
            tabContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            tabContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        TabPagerAdapter tabPagerAdapter =
                new TabPagerAdapter(OrhcardMoreArticleActivity.this, fragments, titleList, getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions come from codeList, which may be longer than titleList, so
                // positions without a title send no event.
                if (position < titleList.size()) {
                    String tempTitle = titleList.get(position);

                    try {
                        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
                        // The screen title joins moduleName and the tab title with "_", e.g.
                        // module "News" and tab "Hot" give "News_Hot".
                        appViewScreenBean.set$title(moduleName + "_" + tempTitle);
                        appViewScreenBean.setBusiness_module("果园");
                        appViewScreenBean.setPage_type("列表页");
                        if (!TextUtils.isEmpty(tagName)) {
                            appViewScreenBean.setItem_title(tagName);
                        }
                        if (itemTags != null) {
                            appViewScreenBean.setItem_tag(itemTags);
                        }
                        if (itemTagKeys != null) {
                            appViewScreenBean.setItem_tag_key(itemTagKeys);
                        }
                        OriginTracker.fillViewScreenOrigin(appViewScreenBean, filterBean);
                        appViewScreenBean.setItem_type("guoyuan");
                        appViewScreenBean.setItem_id(String.valueOf(orchardId));
                        appViewScreenBean.set$screen_name("com.torvador.OrchardArticileFragment");
                        SensorsDataAPI.sharedInstance().trackViewScreen(null,
                                new JSONObject(JSON.toJSONString(appViewScreenBean, true)));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }


                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applied only when in range: with selectPosition 3 and two fragments the pager stays on
        // tab 0. Changing the item fires onPageSelected, so the chosen tab sends its own event.
        if (selectPosition > 0 && fragments.size() > selectPosition) {
            viewPager.setCurrentItem(selectPosition);
        }
    }

    private void initView() {
        tabContainer = findViewById(R.id.parenttablayout);
        lineView = findViewById(com.example.dramerex.R.id.lineview);
        // Falls back to a fixed default bar title when no moduleName was passed.
        if (!TextUtils.isEmpty(moduleName))
            setBarTitle(moduleName);
        else
            setBarTitle("官方发布");
    }

    private void readIntentArgs() {
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        orchardId = getIntent().getIntExtra("orchardId", 0);
        moduleName = getIntent().getStringExtra("moduleName");
        tagName = getIntent().getStringExtra("tagname");
        bgColor = getIntent().getStringExtra("bgColor");
        code = getIntent().getStringExtra("code");
        titleList = getIntent().getStringArrayListExtra("titleList");
        codeList = getIntent().getStringArrayListExtra("codeList");
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        // Empty code or tagName leaves the matching tag array null.
        if (!TextUtils.isEmpty(code)) {
            itemTagKeys = new String[1];
            itemTagKeys[0] = code;
        }
        if (!TextUtils.isEmpty(tagName)) {
            itemTags = new String[1];
            itemTags[0] = tagName;
        }

        // Called only here, before the pager exists, when a later tab is requested.
        if (selectPosition > 0) {
            trackFirstPageView();
        }
    }

    private void trackFirstPageView() {
        if (titleList.size() <= 0) {
            return;
        }
        // Always tracks the first title, not the tab at selectPosition; that tab's event comes
        // from onPageSelected.
        String s = titleList.get(0);
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title(moduleName + "_" + s);
            appViewScreenBean.setBusiness_module("果园");
            appViewScreenBean.setPage_type("列表页");
            if (!TextUtils.isEmpty(tagName)) {
                appViewScreenBean.setItem_title(tagName);
            }
            if (itemTags != null) {
                appViewScreenBean.setItem_tag(itemTags);
            }
            if (itemTagKeys != null) {
                appViewScreenBean.setItem_tag_key(itemTagKeys);
            }
            OriginTracker.fillViewScreenOrigin(appViewScreenBean, filterBean);
            appViewScreenBean.setItem_type("guoyuan");
            appViewScreenBean.setItem_id(String.valueOf(orchardId));
            appViewScreenBean.set$screen_name("com.torvador.OrchardArticileFragment");
            SensorsDataAPI.sharedInstance()
                    .trackViewScreen(null, new JSONObject(JSON.toJSONString(appViewScreenBean, true)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void bindViews() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(com.taobao.weex.R.id.viewpager);
        // bgColor must be a string that Color.parseColor accepts, such as "#FF8800", or parseColor
        // throws; when it is empty, the layout's own colours stay.
        if (!TextUtils.isEmpty(bgColor)) {
            tabLayout.setIndicatorColor(Color.parseColor(bgColor));
            tabLayout.setTextSelectColor(Color.parseColor(bgColor));
        }
        // Runs last, because it needs tabLayout and viewPager found above and the lists read in
        // readIntentArgs.
        setupViewPager();
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/orchard/orchardmorearicle?id=9000050";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
