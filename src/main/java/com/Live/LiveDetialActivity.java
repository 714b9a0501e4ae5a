/*
 * Shows the detail page of one live session, picked by the "chatroomid" extra, and decides what
 * its single action button does. Each onResume posts a form request for the details. The reply is
 * parsed on the UI thread into fields and views, the guest list adapter is refreshed, and a
 * follow-up request fetches the texts used by the share dialog. The button's click handler checks
 * the parsed flags in a fixed order: login, retained-user page, phone binding, join forbidden,
 * then subscribe and join. The three form requests share one retryCount field, and each request
 * resets it to zero when it starts.
 */
package com.Live;

import app.post.LiveDetailAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import beans.LiveDetialBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.home.controller.activity.ActivityWebDetial;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.mine.controller.activity.RealNmaeActivity;
import com.dramerex.utils.JumpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import customview.CustomListview;

import com.dramerex.lib_coremodel.share.ShareDialog;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SuccessToast;

/**
 * Registered with ARouter under /live/detail so other screens can open it by path. Automatic
 * screen-view tracking is switched off, and trackScreenView reports the view once, after the first
 * successful detail load.
 */
@Deprecated
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/live/detail")
public class LiveDetialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "chatroomid" extra and defaults to 0. It is sent as chatRoomId in the detail,
     * share and subscribe requests, used as the tracking item id and used as the stay-time key.
     */
    private int chatRoomId;
    private String deviceId;
    private TextView loginButton;
    private JumpUrlBean jumpUrlBean;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private String liveTitle;
    /**
     * Taken from the detail response, then sent to the join endpoint and passed on to
     * LiveActivity.
     */
    private String rongYunLiveRoomId;
    /**
     * Chooses the join path in onClick: 1 posts the join request, 2 opens the /live/videolive
     * route, and any other value does nothing.
     */
    int liveType;
    /**
     * Set from the detail response; a value of 1 sends a logged-in click to RealNmaeActivity
     * instead of joining.
     */
    int isNeedBindTelephone;
    String liveCover;
    int enterNum;
    String liveShareTitle;
    String liveShareDesc;
    String liveShareImage;
    String shareUrl;
    /**
     * Starts as an empty string so the isEmpty checks in applyLiveDetail and onClick never see
     * null before the first reply. A click falls back to the stored "videoliveToken" while it is
     * still empty.
     */
    private String liveToken;

    /**
     * Counts retries of whichever form request started last; requestJoinRoom, initData and
     * requestShareInfo each set it back to 0.
     */
    private int retryCount;
    /**
     * From the "isWelcome" extra. When true, leaving sets result code 2 with a "gotype" extra
     * instead of possibly routing to the welcome screen.
     */
    private boolean isWelcome;
    private String rongYunUserId;
    private String openId;
    private String loginToken;
    TextView diaryContentText;
    private ImageView contentImage;
    private ImageView contentPicView;
    private TextView contentText;

    private ShareDialog shareDialog;
    private TextView timeView;
    private TextView titleView;
    /**
     * Set from the detail response; a value of 1 makes a logged-in click open retainUserUrl in
     * ActivityWebDetial.
     */
    int isRetainUser;
    String retainUserUrl;
    String forbiddenButtonUrl;
    /**
     * Filled from the "liveNotic" key and shown in the success toast after a subscription.
     */
    private String liveNotice;
    private int sourceType;
    private LiveDetailAdapter adapter;
    private int stateFlag;
    /**
     * Epoch seconds taken at each onResume and passed to recordStayTime in onStop.
     */
    private long startTimeSeconds;
    /**
     * The same list instance is handed to the adapter, so reloads must clear and refill it in
     * place and then notify the adapter.
     */
    private ArrayList<LiveDetialBean> guestList = new ArrayList<>();
    private TextView descTextView;
    /**
     * 0 means not yet subscribed. It is set to 1 locally after a successful subscribe, so the next
     * click does not subscribe again.
     */
    int isSubscribe;
    /**
     * 0 blocks joining: the button shows the server's forbidden notice, and a click follows
     * forbiddenButtonUrl.
     */
    int isAllowJoin;
    private String payType;
    int userRole;

    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    private View noWifiView;

    LinearLayout nullDiaryLayout;
    /**
     * Ensures the page view is tracked once per activity instance, even though the details reload
     * on every onResume.
     */
    boolean firstLoad;
    /**
     * 3 gives the "ended" label. 1 gives the subscribe label while isSubscribe is 0, and a click
     * then also sends the subscribe request.
     */
    int liveState;


    /**
     * Shared client fetched in onCreate and used only by requestSubscribe, which calls OkHttp
     * directly rather than through HttpHelper.
     */
    OkHttpClient httpClient;

    public LiveDetialActivity() {
        this.liveToken = "";
        this.firstLoad = true;
        this.stateFlag = 2;
    }

    /**
     * Logs the raw reply, then parses it on the UI thread because applyJoinResult starts an
     * activity and shows toasts.
     */
    private void handleJoinResponse(final String responseText) {
        Log.e("getJoinResult", "-------" + responseText);
        runOnUiThread(() -> applyJoinResult(responseText));
    }

    /**
     * Delegates to requestJoinRoom, which builds its form from fields set by the detail load.
     */
    private void joinLiveRoom(String liveToken) {
        requestJoinRoom();
    }

    @SuppressLint("SetTextI18n")
    private void handleDetailResponse(final String responseText) {
        Log.e("getShareResult", "----------------------" + responseText);
        runOnUiThread(() -> applyLiveDetail(responseText));
    }

    private void handleShareInfo(final String responseText) {
        Log.e("getShareinfo", "----------------------" + responseText);
        runOnUiThread(() -> applyShareInfo(responseText));
    }

    /**
     * Subscribe replies arrive on an OkHttp background thread, so this hop is needed before
     * applySubscribeResult touches loginButton or shows a toast.
     */
    private void handleSubscribeResponse(final String responseText) {
        Log.e("getclick", "预约结果-----------------------" + responseText);
        runOnUiThread(() -> applySubscribeResult(responseText));
    }

    /**
     * Must run after setContentView. It binds the adapter to guestList, which applyLiveDetail
     * later refills.
     */
    private void initListView() {
        CustomListview listView = (CustomListview) findViewById(com.example.dramerex.R.id.customlistview);
        adapter = new LiveDetailAdapter(this, guestList);
        listView.setAdapter(adapter);
    }

    private void trackPageView() {
        trackScreenView();
    }


    /**
     * Starts the loading animation at once. It is stopped either when a detail reply succeeds or
     * in showNetworkError. The cast to AnimationDrawable relies on loading_bg being a
     * frame-animation drawable.
     */
    private void initViews() {
        loadingLayout = findViewById(com.example.dramerex.R.id.loadinglayout);
        ImageView loadingView = (ImageView) findViewById(com.example.dramerex.R.id.loadingview);
        loadingView.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        noWifiView = findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.imageView4).setOnClickListener(this);
        findViewById(com.example.dramerex.R.id.imageshare).setOnClickListener(this);

        loginButton = (TextView) findViewById(com.example.dramerex.R.id.loginview);
        loginButton.setOnClickListener(this);
        titleView = (TextView) findViewById(com.pelvador.uilibs.R.id.titleview);
        descTextView = (TextView) findViewById(com.example.dramerex.R.id.dectextview);
        contentImage = (ImageView) findViewById(com.example.dramerex.R.id.contentimage);
        timeView = (TextView) findViewById(com.example.dramerex.R.id.timeview);
        contentText = (TextView) findViewById(com.example.dramerex.R.id.contenttext);
        diaryContentText = (TextView) findViewById(com.example.dramerex.R.id.diarycontenttext);
        contentPicView = (ImageView) findViewById(com.example.dramerex.R.id.iamgecontent);
        nullDiaryLayout = (LinearLayout) findViewById(com.example.dramerex.R.id.nulldiarylayout);
    }

    /**
     * Builds the join form from a map, skipping null values so missing login data leaves the field
     * out instead of failing. The same map and body are reposted on each retry.
     */
    private void requestJoinRoom() {
        final HashMap<String, String> params = new HashMap<>();
        retryCount = 0;
        params.put("rongYunLiveRoomId", "" + rongYunLiveRoomId);
        params.put("userId", rongYunUserId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        final RequestBody request = builder.build();
        HttpHelper.post(UrlConfig.joinGroupUrl, request, params, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // retry up to three times while the network is available
                if (NetworkUtils.isNetworkAvailable(LiveDetialActivity.this) && LiveDetialActivity.this.retryCount < 3) {
                    // Allows three retries: the counter goes 0 to 1, 2 and 3, and the fourth
                    // failure stops. Unlike the other two requests, a join failure shows no error
                    // view.
                    LiveDetialActivity.this.retryCount++;
                    // Passes this same callback again, so later failures come back here and keep
                    // counting on the shared field.
                    HttpHelper.post(UrlConfig.joinGroupUrl, request, params, this);
                    Log.e("onFailure", "重连服务器------" + LiveDetialActivity.this.retryCount);
                }
            }

            @Override
            public void onResponse(String s, int id) {
                LiveDetialActivity.this.handleJoinResponse(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * On state 1 it opens LiveActivity with the parsed room data. Any other state shows the server
     * message. A reply missing "state" or "message" only prints a stack trace.
     */
    private void applyJoinResult(String responseText) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                Intent intent = new Intent(this, LiveActivity.class);
                intent.putExtra("title", liveTitle);
                intent.putExtra("chatroomid", chatRoomId);
                intent.putExtra("rongYunLiveRoomId", rongYunLiveRoomId);
                intent.putExtra("userType", userRole);
                intent.putExtra("rongYunuserid", rongYunUserId);
                intent.putExtra("enterNum", enterNum);
                intent.putExtra("payType", payType);
                startActivity(intent);
                // Only source types 10 and 11, from the "sourceType" extra, record an origin;
                // other values record nothing.
                if (sourceType == 10) {
                    AnalyticsTracker.getInstance().recordOrigin("" + chatRoomId, "indexRecommended", "chatRoom", liveTitle);
                } else if (sourceType == 11) {
                    AnalyticsTracker.getInstance().recordOrigin("" + chatRoomId, "chatRoomList", "chatRoom", liveTitle);
                }
                // Raised locally after each entry, so a second entry before the next detail reload
                // passes a count one higher. The next detail reply overwrites it.
                enterNum++;
            } else {
                ToastUtils.showToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every getInt or getString here throws if its key is absent. That aborts the rest of the
     * update, including the share request at the end, since it sits inside the same try.
     */
    private void applyLiveDetail(String responseText) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                // Clearing first keeps repeated reloads from onResume from duplicating the guests.
                guestList.clear();
                List<LiveDetialBean> list = JSON.parseArray(jsonObject.getJSONArray("guestList").toString(), LiveDetialBean.class);
                guestList.addAll(list);
                adapter.notifyDataSetChanged();
                liveState = jsonObject.getInt("liveState");
                enterNum = jsonObject.getInt("enterNum");
                userRole = jsonObject.getInt("userRole");
                isSubscribe = jsonObject.getInt("isSubscribe");
                isAllowJoin = jsonObject.getInt("isAllowJoin");
                // A value of 0 means liveDesc is text. Otherwise liveDesc is an image URL drawn at
                // the server-given width and height.
                int isPic = jsonObject.getInt("isPic");
                int liveDescPicWidth = jsonObject.getInt("liveDescPicWidth");
                int liveDescPicHeight = jsonObject.getInt("liveDescPicHeight");
                liveType = jsonObject.getInt("liveType");
                isNeedBindTelephone = jsonObject.getInt("isNeedBindTelephone");
                isRetainUser = jsonObject.getInt("isRetainUser");
                retainUserUrl = jsonObject.getString("retainUserUrl");
                String forbiddenButtonNotice = jsonObject.getString("forbiddenButtonNotice");
                forbiddenButtonUrl = jsonObject.getString("forbiddenButtonUrl");
                String liveJoinNum = jsonObject.getString("liveJoinNum");
                liveToken = jsonObject.getString("liveToken");
                liveCover = jsonObject.getString("liveCover");
                liveTitle = jsonObject.getString("liveTitle");
                rongYunLiveRoomId = jsonObject.getString("rongYunLiveRoomId");
                payType = jsonObject.getString("payType");
                String liveStartTime = jsonObject.getString("liveStartTime");
                String liveDesc = jsonObject.getString("liveDesc");
                String liveSummary = jsonObject.getString("liveSummary");

                liveNotice = jsonObject.getString("liveNotic");
                titleView.setText(liveTitle);
                descTextView.setText(liveSummary);
                imageLoader.displayImage(liveCover, contentImage, displayOptions);
                // liveStartTime is parsed as a long and formatted by DateUtils. For example, a
                // join count of "120" gives "<formatted date> | 120" in timeView.
                String format = DateUtils.formatDate(Long.parseLong(liveStartTime));
                String timeText = format + " | " + liveJoinNum;
                timeView.setText(timeText);
                if (isPic == 0) {
                    contentText.setText(liveDesc);
                    contentPicView.setVisibility(View.GONE);
                } else {
                    contentText.setText("");
                    contentPicView.setVisibility(View.VISIBLE);
                    // The width and height go straight into the layout params as pixels, and the
                    // image is centred in its parent.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(liveDescPicWidth, liveDescPicHeight);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    contentPicView.setLayoutParams(layoutParams);
                    imageLoader.displayImage(liveDesc, contentPicView, displayOptions);
                }

                // keep the first live token received
                String savedLiveToken = UserManager.getInstance().getPreferences().getString("liveToken", "");
                // Writes only when the reply has a non-empty token and nothing is stored yet, so a
                // later token never replaces the stored one. commit writes synchronously on the UI
                // thread.
                if (!liveToken.isEmpty() && savedLiveToken.isEmpty()) {
                    SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
                    editor.putString("liveToken", liveToken);
                    editor.commit();
                }
                // Label precedence: a forbidden join wins over everything else. For example,
                // isAllowJoin 0 together with liveState 3 still shows the forbidden notice, not
                // the ended text.
                if (isAllowJoin == 0) {
                    loginButton.setText(forbiddenButtonNotice);
                    loginButton.setBackgroundResource(com.example.dramerex.R.drawable.livejoin_red_corners_bg);
                } else if (liveState == 3) {
                    loginButton.setText("直播已结束，查看直播回顾");
                    loginButton.setBackgroundResource(com.example.dramerex.R.drawable.livejoin_red_corners_bg);
                } else if (liveState == 1) {
                    if (isSubscribe == 0) {
                        loginButton.setText("立即预约");
                        loginButton.setBackgroundResource(com.example.dramerex.R.drawable.livejoin_blue_corners_bg);
                    } else {
                        loginButton.setText("立即加入");
                        loginButton.setBackgroundResource(com.example.dramerex.R.drawable.livejoin_corners_bg);
                    }
                } else {
                    loginButton.setText("立即加入");
                    loginButton.setBackgroundResource(com.example.dramerex.R.drawable.livejoin_corners_bg);
                }
                // trackScreenView runs after liveTitle is set, so the tracked item title is the
                // parsed one.
                if (firstLoad) {
                    firstLoad = false;
                    trackPageView();
                }
                // The loader is hidden only on this success path. A reply with another state
                // leaves the overlay up and only shows a toast.
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            } else {
                ToastUtils.showToast(message);
            }
            // Runs after every parsed reply, whatever its state, so share texts are fetched even
            // when the details were refused.
            requestShareInfo();
        } catch (JSONException e) {
            Log.e("JSONException", "----------------------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the details. It is called from each onResume and from a tap on the no-network view,
     * and its form and retry rules match requestJoinRoom.
     */
    private void initData() {
        final HashMap<String, String> params = new HashMap<>();
        retryCount = 0;
        params.put("chatRoomId", "" + chatRoomId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        final RequestBody request = builder.build();
        HttpHelper.post(UrlConfig.shareLiveInfoUrl, request, params, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // With no network it never retries and shows the error view at once. With a
                // network it allows three retries before giving up.
                if (NetworkUtils.isNetworkAvailable(LiveDetialActivity.this) && LiveDetialActivity.this.retryCount < 3) {
                    LiveDetialActivity.this.retryCount++;
                    HttpHelper.post(UrlConfig.shareLiveInfoUrl, request, params, this);
                    Log.e("onFailure", "重连服务器------" + LiveDetialActivity.this.retryCount + "---" + e.getMessage());
                } else {
                    LiveDetialActivity.this.postNetworkError();
                }
            }

            @Override
            public void onResponse(String s, int id) {
                LiveDetialActivity.this.handleDetailResponse(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * The share fields stay null until a reply with state 1 arrives, so a share tap before that
     * passes nulls to the dialog.
     */
    private void applyShareInfo(String responseText) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            int state = jsonObject.getInt("state");
            if (state == 1) {
                liveShareTitle = jsonObject.getString("liveShareTitle");
                liveShareDesc = jsonObject.getString("liveShareDesc");
                liveShareImage = jsonObject.getString("liveShareImage");
                shareUrl = jsonObject.getString("shareUrl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the label changes on success; the button keeps its earlier background.
     */
    private void applySubscribeResult(String responseText) {
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                SuccessToast.makeText(this, liveNotice, Toast.LENGTH_SHORT).show();
                loginButton.setText("已预约");
                isSubscribe = 1;
            } else {
                ToastUtils.showToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the toast text by current connectivity. It then swaps the loading overlay for the
     * no-network view, whose tap calls initData again.
     */
    private void showNetworkError() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast("服务器开小差，紧急修复中...");
        } else {
            ToastUtils.showToast("网络不给力");
        }
        loadingAnimation.stop();
        loadingLayout.setVisibility(View.GONE);
        noWifiView.setVisibility(View.VISIBLE);
    }

    /**
     * Retry callbacks may not run on the main thread, so the view changes are posted to it.
     */
    private void postNetworkError() {
        runOnUiThread(this::showNetworkError);
    }

    /**
     * Same form and retry rules as initData. Exhausted retries also show the full no-network view,
     * even after the details have already loaded.
     */
    private void requestShareInfo() {
        final HashMap<String, String> params = new HashMap<>();
        retryCount = 0;
        params.put("chatRoomId", "" + chatRoomId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        final RequestBody request = builder.build();
        HttpHelper.post(UrlConfig.shareChatRoomInfoUrl, request, params, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (NetworkUtils.isNetworkAvailable(LiveDetialActivity.this) && LiveDetialActivity.this.retryCount < 3) {
                    LiveDetialActivity.this.retryCount++;
                    HttpHelper.post(UrlConfig.shareChatRoomInfoUrl, request, params, this);
                    Log.e("onFailure", "重连服务器------" + LiveDetialActivity.this.retryCount + "---" + e.getMessage());
                } else {
                    LiveDetialActivity.this.postNetworkError();
                }
            }

            @Override
            public void onResponse(String s, int id) {
                LiveDetialActivity.this.handleShareInfo(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void requestSubscribe() {
        // Posted once, with no retry, through the shared OkHttp client instead of HttpHelper.
        FormBody httpRequest = new FormBody.Builder()
                .add("chatRoomId", "" + chatRoomId)
                .add("openid", openId)
                .add("loginToken", loginToken)
                .add("device", deviceId)
                .build();

        Request request = new Request.Builder().url(UrlConfig.liveSubscribeUrl)
                .post(httpRequest)
                .build();

        // OkHttp runs enqueue callbacks on a background thread, which is why the reply goes
        // through handleSubscribeResponse. A failure produces no message.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body string can be read only once, so it is passed on right away.
                handleSubscribeResponse(response.body().string());
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }
        });
    }

    /**
     * Fills the screen-view bean and serializes it with fastjson. The result is re-parsed into an
     * org.json object for the Sensors Data call, using the same URL as getScreenUrl. Any exception
     * is only printed, so tracking never stops the detail load.
     */
    private void trackScreenView() {
        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("直播详情");
            appViewScreenBean.setPage_type("详情页");
            appViewScreenBean.setBusiness_module("直播");
            appViewScreenBean.setItem_id(String.valueOf(chatRoomId));
            appViewScreenBean.setItem_type("live");
            // liveTitle is null until a detail reply succeeds, so the title is set only when one
            // exists.
            if (liveTitle != null) {
                appViewScreenBean.setItem_title(liveTitle);
            }
            // jumpUrlBean may be null when the opener gave no "jumpurldata" extra.
            OriginTracker.fillOrigin(appViewScreenBean, jumpUrlBean);
            appViewScreenBean.set$screen_name("com.Live.LiveDetialActivity");
            JSONObject properties = new JSONObject(JSON.toJSONString(appViewScreenBean, true));
            SensorsDataAPI.sharedInstance().trackViewScreen("appdata://page/live/livedetial?id=9000057", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        switch (view.getId()) {
            // The back icon runs the same exit logic as onKeyDown.
            case com.example.dramerex.R.id.imageView4:
                if (isWelcome) {
                    Intent intent = new Intent();
                    intent.putExtra("gotype", true);
                    setResult(2, intent);
                } else {
                    boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
                    boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
                    // Opens the welcome route only when the application object flags neither the
                    // main page nor the splash as open.
                    if (!mainPageIsOpen && !splashIsOpen) {
                        ARouter.getInstance().build("/app/welcome").navigation(this);
                    }
                }
                finish();
                break;
            case com.example.dramerex.R.id.imageshare:
                // Created on the first share tap and reused afterwards.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, com.pelvador.uilibs.R.layout.sharelayout);
                }
                shareDialog.showShare("" + chatRoomId, this, liveShareTitle, liveShareDesc, shareUrl, liveShareImage);
                break;
            case com.example.dramerex.R.id.loginview:
                // Credentials are read again at click time, so a login finished after onCreate is
                // used by the requests that follow.
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                if (liveToken.isEmpty()) {
                    liveToken = UserManager.getInstance().getPreferences().getString("videoliveToken", "");
                }
                // The order matters: a user who is not logged in goes to login even if the other
                // flags would redirect elsewhere.
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(this);
                    break;
                } else if (isRetainUser == 1) {
                    DramerexApplication.getInstance().liuziType = 0;
                    Intent intent = new Intent(this, ActivityWebDetial.class);
                    intent.putExtra("activityurl", retainUserUrl);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (isNeedBindTelephone == 1) {
                    Intent intent = new Intent(this, RealNmaeActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (isAllowJoin == 0) {
                    if (!TextUtils.isEmpty(forbiddenButtonUrl)) {
                        // Only this exact URL opens Main2Activity with "couponsType". Any other
                        // URL is parsed into a jump type and id.
                        if (forbiddenButtonUrl.equals("dramerexApp://yuke/list")) {
                            Intent intent = new Intent(this, Main2Activity.class);
                            intent.putExtra("couponsType", true);
                            startActivity(intent);
                            finish();
                            break;
                        } else {
                            int jumpType = JumpUrlParser.getJumpType(this, forbiddenButtonUrl);
                            int id = JumpUrlParser.getTypeIdFromUrl(forbiddenButtonUrl, jumpType);
                            // Jump type 4 reopens this activity for the parsed room id and
                            // finishes the current one, rather than going through JumpUtils.
                            if (jumpType == 4) {
                                Intent intent = new Intent(this, LiveDetialActivity.class);
                                intent.putExtra("isWelcome", false);
                                intent.putExtra("chatroomid", id);
                                startActivity(intent);
                                finish();
                                break;
                            } else {
                                JumpUtils.gotoUrl(this, jumpType, forbiddenButtonUrl, id);
                            }
                        }
                    }
                    // An empty forbiddenButtonUrl makes the tap do nothing beyond tracking.
                    break;
                } else {
                    // The subscribe request does not end the branch. The same tap still goes on to
                    // join when liveType is 1 or 2.
                    if (liveState == 1 && isSubscribe == 0) {
                        requestSubscribe();
                    }
                    if (liveType == 1) {
                        joinLiveRoom(liveToken);
                        break;
                    } else if (liveType == 2) {
                        ARouter.getInstance().build("/live/videolive")
                                .withInt("chatroomid", chatRoomId)
                                .withBoolean("jumpQustion", false)
                                .withBoolean("canShowNotify", false)
                                .navigation(this);
                    }
                    break;
                }
            case com.example.dramerex.R.id.nowifiview:
                // Hides the error view and reloads. The loading overlay is not shown again during
                // this retry.
                noWifiView.setVisibility(View.GONE);
                initData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only reads the extras and user data and builds the views here. The first data load waits for
     * onResume.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        httpClient = HttpClientManager.getInstance().getClient();

        setContentView(com.example.dramerex.R.layout.activity_live_detial);
        chatRoomId = getIntent().getIntExtra("chatroomid", 0);
        sourceType = getIntent().getIntExtra("sourceType", 0);
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        // Stays null when the extra is absent.
        jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        DramerexApplication instance = DramerexApplication.getInstance();
        imageLoader = instance.getImageLoder();
        displayOptions = instance.getOptions();
        deviceId = UserManager.getInstance().getDeviceId();
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        initViews();
        initListView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first non-repeated back press runs the same exit logic as the back icon.
        if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
            if (isWelcome) {
                Intent intent = new Intent();
                intent.putExtra("gotype", true);
                setResult(2, intent);
            } else {
                boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
                boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
                if (!mainPageIsOpen && !splashIsOpen) {
                    ARouter.getInstance().build("/app/welcome").navigation(this);
                }
            }
            finish();
        }
        // super still receives every key, including a back press that was just handled above.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the flags and button after returning from the login,
        // binding or web screens.
        initData();
        // The timer restarts at each resume, so onStop records the time since the most recent
        // resume.
        startTimeSeconds = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs the stay under the application's module name with this room id.
        DocumentDbHelper.recordStayTime(DramerexApplication.getInstance().moduleName, "chatRoomTranslation"
                , startTimeSeconds, chatRoomId, "");
    }

    /**
     * Returns the same page URL that trackScreenView reports.
     */
    @Override
    public String getScreenUrl() {
        return "appdata://page/live/livedetial?id=9000057";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
