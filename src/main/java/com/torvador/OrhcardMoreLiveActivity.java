/*
 * Shows a paged list of live entries for the module id passed in the intent, fetched as form posts
 * to the live list URL. requestList builds the form from the module id, offset and stored user
 * credentials, resends it up to three times on error while the network is up, and hands the reply
 * through postListResult to parseListResponse on the UI thread. The fields loadType, hasMore and
 * offset link the scroll listener, pull-to-refresh, the retry view and the page-return handler to
 * the parser: loadType 2 appends a page and any other value replaces the list. Item clicks open a
 * live detail route when logged in and the login route otherwise, and the stay time is saved on
 * stop.
 */
package com.torvador;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.OrchardBannelBean;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.torvador.adapter.LiveBannerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.pelvador.uilibs.R;

import https.HttpHelper;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.MyToast;
import utils.ShareApp;

public class OrhcardMoreLiveActivity extends BaseBarActivity implements View.OnClickListener, OnRefreshListener, LiveBannerAdapter.ItemClickListener {
    private SwipeToLoadLayout swipeLayout;
    private View loadingLayout, noWifiView;
    private ImageView loadingView;
    private AnimationDrawable AnimationDrawable;
    /**
     * The adapter is built on this same list instance, so changing it and calling
     * notifyDataSetChanged is what updates the screen.
     */
    private List<OrchardBannelBean> liveList = new ArrayList<>();
    LiveBannerAdapter adapter;
    /**
     * 2 marks a next-page request, and 1 marks a refresh, retry or reload. The starting 0 makes
     * the first load behave like a refresh, because the parser only tests for 2.
     */
    private int loadType = 0;
    /**
     * Also acts as a guard against duplicate page requests: cleared before a bottom-of-list
     * request and set again only when that request ends, so repeated idle events at the bottom
     * send one request.
     */
    boolean hasMore = true;
    /**
     * Offset of the next page, taken from each successful reply; -1 from the server means the last
     * page has been loaded.
     */
    int offset = 0;
    /**
     * Counts list requests; only the reply to the latest one is applied.
     */
    private int requestSeq = 0;
    private IWXAPI api;
    private Tencent mTencent;
    private String loginToken, openId, device;

    private int clickedPosition;
    private boolean pendingLoad = true;
    private ShareApp shareApp;
    private String videoliveToken;
    private String liveUserId = "";
    String extraA = "", extraB = "", extraC = "";
    int moduleId;
    private long lastResumeTime;
    /**
     * Number of resends for the current request; requestList resets it, and the shared callback
     * increments it.
     */
    private int retryCount;
    private int loadMode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_orhcard_more_report);
        // Defaults to 0 when the extra is missing, and is sent as the moduleid form field.
        moduleId = getIntent().getIntExtra("moduleid", 0);
        Log.e("moduleid", "--------" + moduleId);
        initSdks();
        initView();
        initRecyclerView();
        // Must come after the three init calls: the request reads device, loginToken and openId
        // from initSdks, and parsing the reply uses swipeLayout, the loading views and the
        // adapter.
        requestList(0);
    }

    /**
     * 初始化recycleview
     */
    private void initRecyclerView() {
        swipeLayout = findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = findViewById(R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        // The layout's own load-more gesture is off; paging is driven by the scroll listener
        // below.
        swipeLayout.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveBannerAdapter(this, liveList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops; canScrollVertically with direction 1
                // returning false means the list is at its bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (OrhcardMoreLiveActivity.this.hasMore) {
                            // footerHolder can be null until the adapter has bound its footer, so
                            // every footer update is guarded.
                            if (adapter.footerHolder != null) {
                                // Footer stays in state 1 while the page request runs;
                                // parseListResponse puts it back to 0.
                                adapter.footerHolder.setLoadState(1);
                            }
                            loadType = 2;
                            OrhcardMoreLiveActivity.this.hasMore = false;
                            requestList(OrhcardMoreLiveActivity.this.offset);
                            // Returning skips the reset to 0 below, which would otherwise undo the
                            // loading state just set.
                            return;
                        }
                    }
                    // Reached when the list is not at its bottom or no further page is expected.
                    if (adapter.footerHolder != null) {
                        Log.e("loadStart", "-----null----------------");
                        adapter.footerHolder.setLoadState(0);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(this);
    }

    /**
     * Expects result, message and data with offset and listdata. A missing key throws
     * JSONException, which is only logged, and the cleanup at the end still runs.
     */
    private void parseListResponse(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            boolean status = jb.getBoolean("result");
            String message = jb.getString("message");
            if (status) {
                JSONObject data = jb.getJSONObject("data");
                offset = data.getInt("offset");
                JSONArray array = data.getJSONArray("listdata");
                // Example: a refresh returns offset 20 and 20 items, so the list is cleared and
                // refilled, and hasMore becomes true. The next bottom scroll sends offset 20 with
                // loadType 2, and those items are appended.
                if (loadType != 2) {
                    liveList.clear();
                } else {
                    if (adapter.footerHolder != null) {
                        adapter.footerHolder.setLoadState(0);
                    }
                }
                List<OrchardBannelBean> bannerList = JSON.parseArray(array.toString(), OrchardBannelBean.class);
                liveList.addAll(bannerList);
                if (offset == -1) {
                    if (adapter.footerHolder != null) {
                        adapter.footerHolder.setLoadState(0);
                    }
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                adapter.notifyDataSetChanged();

            } else {
                // A failed next-page request sets hasMore again so that another bottom scroll can
                // retry it.
                if (loadType == 2) hasMore = true;
                MyToast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, server failure and parse errors alike, so the spinner, the animation
        // and the loading overlay never stay up.
        swipeLayout.setRefreshing(false);
        AnimationDrawable.stop();
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化view
     */
    private void initView() {
        loadingLayout = findViewById(com.example.dramerex.R.id.loadinglayout);
        loadingView = findViewById(com.example.dramerex.R.id.loadingview);
        loadingView.setBackgroundResource(R.drawable.loading_bg);
        // The cast needs loading_bg to be an animation drawable; the overlay animates until the
        // first reply is parsed.
        AnimationDrawable = (AnimationDrawable) loadingView.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        AnimationDrawable.start();

        // A tap on this view goes to onClick, which hides it and reloads the first page.
        noWifiView = findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        setBarTitle("直播");

    }


    /**
     * 处理请求结果
     */
    private void postListResult(String result) {
        Log.e("getList", "--------" + result);
        // Parsing is posted to the UI thread so that the list, the adapter and the views are only
        // changed there.
        runOnUiThread(() -> parseListResponse(result));

    }

    /**
     * 初始化第三方sdk
     */
    private void initSdks() {
        // 腾讯 SDK 实例
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                OrhcardMoreLiveActivity.this.getApplicationContext(), "com.example.dramerex.FileProvider");
        // 注册微信 API
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // 设备唯一标识
        device = UserManager.getInstance().getDevice();
        // 登录标志
        loginToken = UserManager.getInstance().getLoginToken();
        // openID
        openId = UserManager.getInstance().getOpenId();
        // videolives标记
        SharedPreferences preferences = UserManager.getInstance().getPreferences();
        // Both values default to an empty string when the key is absent.
        videoliveToken = preferences.getString("videoliveToken", "");
        liveUserId = preferences.getString("liveuserId", "");
    }


    /**
     * 刷新时及上拉加载时请求列表，失败时最多重试3次
     */
    private void requestList(int offset) {
        // The counter restarts for each new request; every resend below shares it through the same
        // callback object.
        retryCount = 0;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("moduleid", moduleId + "");
        map.put("offset", offset + "");
        map.put("openid", openId);
        map.put("loginToken", loginToken);
        map.put("device", device);
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = map.keySet();
        // Entries with null values, such as a missing openId, are left out of the form body. The
        // full map is still passed to postForm.
        for (String key : keys) {
            String value = map.get(key);
            if (null != value) builder.add(key, value);
        }
        RequestBody request = builder.build();
        // Captured per request so that replies to an older request are dropped.
        final int requestId = ++requestSeq;
        HttpHelper.postForm(UrlConfig.liveListUrl, request, map, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Resends only while a network is available, using the same body, map and
                // callback. The first try plus three resends make four attempts, and after the
                // fourth failure retryCount is 3 and the else branch runs.
                if (NetworkUtils.isNetworkAvailable(OrhcardMoreLiveActivity.this)) {
                    if (retryCount < 3) {
                        retryCount++;
                        HttpHelper.postForm(UrlConfig.liveListUrl, request, map, this);
                        Log.e("onFailure", "重连服务器------" + retryCount);
                    } else {
                        // Restoring hasMore lets a later bottom scroll request the page again;
                        // failure display is left to JsonHelper.postFaild.
                        if (loadType == 2) hasMore = true;
                        JsonHelper.postFaild(OrhcardMoreLiveActivity.this, null, null, swipeLayout, null);
                    }
                } else {
                    if (loadType == 2) hasMore = true;
                    JsonHelper.postFaild(OrhcardMoreLiveActivity.this, null, null, swipeLayout, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply that arrives after a newer request was sent is ignored.
                if (requestId != requestSeq) {
                    return;
                }
                postListResult(response);
            }


            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page properties are set on a bean, serialised with fastjson, and parsed again into an
        // org.json object.
        AppViewScreenBean bean = new AppViewScreenBean();
        bean.set$title("直播");
        bean.setPage_type("列表页");
        bean.setBusiness_module("果园");
        return new JSONObject(JSON.toJSONString(bean, true));
    }

    /**
     * 处理页面返回结果和 QQ 分享回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 triggers a full reload from offset 0, which replaces the list.
        if (requestCode == 1) {
            loadType = 1;
            hasMore = true;
            offset = 0;
            requestList(offset);
        }
        // The result is passed to the Tencent SDK only when a share helper and its listener exist.
        if (shareApp != null) {
            ShareApp.BaseUiListener baseUiListener = shareApp.baseUiListener;
            if (baseUiListener != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
            }

        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.dramerex.R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                // loadType 1 makes the reply replace the list rather than append to it.
                loadType = 1;
                requestList(0);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(int position) {
        clickedPosition = position;
        // Credentials are read again because login state may have changed since onCreate.
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        if (UserManager.getInstance().isLogin()) {
            OrchardBannelBean bean = liveList.get(position);
            JumpUrlBean jumpUrlBean = new JumpUrlBean();
            // The chat room id is passed both inside the link and as its own extra.
            jumpUrlBean.setLink("dramerexApp://videoLive/transit/" + bean.getChatRoomId());
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/live/video/detail").withSerializable("jumpurldata", jumpUrlBean).withInt("chatroomid", bean.getChatRoomId()).navigation(this);
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation(this);
        }

    }

    @Override
    public void onRefresh() {
        // offset is not reset here, but page 0 is requested directly, and the reply then sets
        // offset.
        loadType = 1;
        hasMore = true;
        requestList(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored in seconds; onStop saves a stay record with this time under orchardInfoLive and
        // the module id.
        lastResumeTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        DocumentDbHelper.saveStayRecord(DramerexApplication.getInstance().moduleName, "orchardInfoLive", lastResumeTime, moduleId, "");
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/orchard/orchardmorelive?id=9000051";
    }
}
