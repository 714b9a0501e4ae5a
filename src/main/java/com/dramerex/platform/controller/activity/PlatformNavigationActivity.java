/*
 * Shows the navigation groups of the platform named by the "key" extra, styled with the optional
 * "title" and "themeColor" extras. onCreate reads the extras first, then builds the views, then
 * requests the groups. The response replaces navList, which the adapter shares by reference, and
 * only groups that contain at least one navigation entry are kept. A failed request shows a
 * tap-to-retry view when the device is offline, and tapping it repeats the same request.
 */
package com.dramerex.platform.controller.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.PlatformNavResponse;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.platform.adapter.PlatformNavAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/platformnavigation")
public class PlatformNavigationActivity extends BaseActivity {

    private PlatformNavAdapter adapter;

    private View nowifiView;

    /**
     * Shared with PlatformNavAdapter by reference; cleared and refilled in place on each
     * successful response.
     */
    private List<PlatformNavResponse> navList = new ArrayList<>();

    private String key;
    private String title;
    /**
     * Optional bar color, applied only when it has the seven-character form checked in initView.
     */
    private String themeColor;

    private String[] itemTags;
    private String[] itemTagKeys;

    /**
     * Item id from the intent, 0 when absent; used only as the tracked item_id.
     */
    private int id = 0;


    private void initData() {
        PlatformApi.getInstance().getPlatformNav(key, new HttpCallBack<List<PlatformNavResponse>>() {
            @Override
            public void onResponse(List<PlatformNavResponse> response, int id) {
                // A null response leaves navList unchanged.
                if (response != null) {
                    navList.clear();
                    for (int i = 0; i < response.size(); i++) {
                        PlatformNavResponse platformNavResponse = response.get(i);
                        // Groups with an empty navigation list are dropped, so a response of three
                        // groups where one has no entries yields two rows.
                        if ((platformNavResponse.getNavigation().size()) > 0) {
                            navList.add(platformNavResponse);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    hideLoading();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only the offline case shows the retry view; other errors leave the screen as it
                // is.
                if (!NetworkUtils.isNetworkConnected(PlatformNavigationActivity.this)) {
                    nowifiView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public String getScreenUrl() {
        return PlatformNavigationActivity.class.getName();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_platform_navigation);
        // Must run before initView, which reads title and themeColor to style the bar.
        readIntentExtras();
        initView();
        initData();
    }

    @SensorsDataInstrumented
    private void onNoWifiClick(View v) {
        hideNoWifiAndReload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void readIntentExtras() {
        key = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        themeColor = getIntent().getStringExtra("themeColor");
        id = getIntent().getIntExtra("id", 0);

        // Tag arrays are built only when both key and title are present; otherwise they stay null
        // and are left out of tracking.
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(title)) {
            itemTags = new String[]{title};
            itemTagKeys = new String[]{key};
        }
    }

    private void initView() {
        StatusBarUtils.setStatusBar(this, 0, 0.2f, false);
        showLoading();
        RelativeLayout navBar = findViewById(R.id.topLayoutBar);
        TextView title_text = findViewById(R.id.tv_title);

        if (!TextUtils.isEmpty(title)) {
            title_text.setText(title);
        } else {
            title_text.setText("导航");
        }
        if (!TextUtils.isEmpty(themeColor)) {
            // Color.parseColor is reached only with "#" plus six characters, e.g. "#1E88E5"
            // passes, while "#FFF" or a value without "#" keeps the layout's default background.
            if (themeColor.startsWith("#") && themeColor.length() == 7) {
                navBar.setBackgroundColor(Color.parseColor(themeColor));
                navBar.setBackgroundColor(Color.parseColor(themeColor));
            }
        }

        nowifiView = findViewById(com.example.dramerex.R.id.nowifiview);
        nowifiView.setOnClickListener(v -> onNoWifiClick(v));


        View backView = this.findViewById(com.pelvador.uilibs.R.id.img_back);
        backView.setOnClickListener(v -> onBackClick(v));


        RecyclerView recyclerView = this.findViewById(com.aliyun.player.alivcplayerexpand.R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlatformNavAdapter(this, navList, key);
        recyclerView.setAdapter(adapter);
    }


    private void hideNoWifiAndReload() {
        nowifiView.setVisibility(View.GONE);
        initData();
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean properties = new AppViewScreenBean();
        if (!TextUtils.isEmpty(title)) {
            properties.set$title(title);
        } else {
            properties.set$title("导航");
        }
        properties.setPage_type("平台专区导航页");
        // The title is reported both as $title and as item_title, with the same "导航" fallback.
        if (!TextUtils.isEmpty(title)) {
            properties.setItem_title(title);
        } else {
            properties.setItem_title("导航");
        }
        properties.setItem_type("platform_zone");

        if (itemTags != null) {
            properties.setItem_tag(itemTags);
        }
        if (itemTagKeys != null) {
            properties.setItem_tag_key(itemTagKeys);
        }

        // Concatenation with "" turns the int into text, so a missing id is reported as "0".
        properties.setItem_id("" + id);

        properties.setBusiness_module("雨果会员");
        String json = JSON.toJSONString(properties, true);
        return new JSONObject(json);
    }
}
