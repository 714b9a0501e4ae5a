/*
 * Shows one platform's courses as tabs, each tab a PlatformCourseFragment for the platform key
 * plus one nav key. onCreate reads the intent extras, registers a broadcast receiver, finds the
 * views, then requests the nav list; the response builds the titles and fragments lists index by
 * index. Later broadcasts on the "com.yugou.login" action make every fragment scroll to top and
 * refresh. Page switches report a view-screen event built from the platform name and the tab
 * title. When type is 111, leaving the screen by the back icon or the back key sets result code 2
 * with gotype true.
 */
package com.dramerex.yuke.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.yuke.response.YukeNavListResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.yuke.api.YukeApi;
import com.dramerex.yuke.fragment.PlatformCourseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/yuke/platforms")
public class PlatformCourseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 平台值
     */
    String platformKey;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private JumpUrlBean jumpUrlBean;

    String platformName;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();


    private int type;

    /**
     * Must run before initView, which uses platformName and platformKey for the title. The extra
     * keys must match the sender's spelling exactly, including "platforNmae"; a missing type reads
     * as 0.
     */
    private void readIntentExtras() {
        platformKey = getIntent().getStringExtra("platformkey");
        platformName = getIntent().getStringExtra("platforNmae");
        type = getIntent().getIntExtra("type", 0);
        jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_platform_course);

        // The order matters: initView must assign tabLayout and viewPager before initData's
        // response reaches setupTabs, which uses both.
        readIntentExtras();
        registerLoginReceiver();
        initView();
        initData();

    }

    /**
     * 登录广播
     */
    LoginReceiver loginReceiver;

    /**
     * Registered here and unregistered in onDestroy, so each activity instance has exactly one
     * receiver live for its lifetime.
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yugou.login");
        registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    class LoginReceiver   extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action != null && action.equals("com.yugou.login")) {
                // Statuses 1, 77, 101 and 106 always refresh. Status 88 refreshes only when
                // payResult is true. Any other status, including the default 0 for a missing
                // extra, does nothing.
                int status = intent.getIntExtra("status", 0);
                Log.e("onReceive","支付---------------"+status);
                switch (status) {
                    case 1:
                        refreshFragments();
                        break;
                    case 88:
                        boolean payResult=intent.getBooleanExtra("payResult",false);
                        Log.e("onReceive","支付结果---------------"+payResult);
                        if (payResult){
                            //支付后执行回调
                            refreshFragments();
                        }
                        break;
                    case 77:
                    case 101:
                        refreshFragments();
                        break;
                    case 106:
                        refreshFragments();
                        break;
                }
            }
        }
    }

    /**
     * The cast holds because setupTabs fills the list only with PlatformCourseFragment. If a
     * broadcast arrives before the nav response, the list is empty and nothing happens.
     */
    private void refreshFragments(){
        for (int i = 0; i < fragments.size(); i++) {
            PlatformCourseFragment fragment = (PlatformCourseFragment) fragments.get(i);
            if (fragment!=null){
                fragment.scrollToTopAndRefresh();
            }
        }
    }

    private void setupTabs(List<YukeNavListResponse.NavInfo> list) {
        // Clearing both lists keeps titles and fragments index-aligned. For example, three nav
        // entries give titles 0 to 2 and fragments 0 to 2, each built with platformKey and that
        // entry's key.
        titles.clear();
        fragments.clear();
        for (int i = 0; i < list.size(); i++) {
            YukeNavListResponse.NavInfo item = list.get(i);
            String key = item.getKey();
            titles.add(item.getTitle());
            fragments.add(PlatformCourseFragment.newInstance(platformKey, key));
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Bolds the first tab title once; an empty list has no tab to bold.
        if (!titles.isEmpty()) {
            TextPaint paint = tabLayout.getTitleView(0).getPaint();
            paint.setFakeBoldText(true);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is checked against titles before lookup. The event title joins
                // platformName and the tab title with an underscore, e.g. a platform "A" and tab
                // "B" give "A_B".
                if (position < titles.size()) {
                    String titleName = titles.get(position);
                    try {
                        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
                        appViewScreenBean.set$title(platformName+"_"+titleName);
                        appViewScreenBean.setBusiness_module("雨课");
                        appViewScreenBean.setPage_type("列表页");
                        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean);

                        // Every tab reports the same fixed screen name; the tabs differ only in
                        // the title.
                        appViewScreenBean.set$screen_name("com.dramerex.yuke.controller.fragment.PlatformCourseFragment");

                        JSONObject jsonObject = new JSONObject(JSON.toJSONString(appViewScreenBean, true));
                        SensorsDataAPI.sharedInstance().trackViewScreen(null, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        YukeApi.getInstance().getYukeNav("plateform", new HttpCallBack<YukeNavListResponse>() {
            @Override
            public void onResponse(YukeNavListResponse response, int errcode) {
                // When result is false, the server message is shown and no tabs are built, so
                // refreshFragments finds an empty list.
                if (response.isResult()) {
                    List<YukeNavListResponse.NavInfo> list = response.getData();
                    setupTabs(list);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }

    private void initView() {
        tabLayout = findViewById(R.id.tl_layout_head);
        findViewById(R.id.image_diy).setOnClickListener(this);
        TextView textView = findViewById(R.id.titleview);
        // Falls back to platformKey when no platform name was passed.
        if (platformName != null) {
            textView.setText(platformName);
        } else {
            textView.setText(platformKey);
        }
        viewPager = (ViewPager) findViewById(com.taobao.weex.R.id.viewpager);

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title(platformName+"_全部");

        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("雨课");

        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean);
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/yuke/platformcourse?id=90000066";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.image_diy) {
            // Only type 111 sets result code 2 with gotype true before finishing; any other type
            // finishes without setting a result.
            if (type == 111) {
                Intent intent = new Intent();
                intent.putExtra("gotype", true);
                setResult(2, intent);
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first down press of back; repeated presses from holding the key are
        // ignored. super still runs after finish.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (type == 111) {
                Intent intent = new Intent();
                intent.putExtra("gotype", true);
                setResult(2, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
