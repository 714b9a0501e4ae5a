/*
 * Runs the screen for one live chat room: it reads the room id, user type and live state from the
 * launching intent, builds a two-tab pager, and opens a WebSocket that sends a join message and
 * then heartbeats. Server messages are handed to the UI thread. There, a live-state message
 * updates the status hint and fetches the announcement, quiz and countdown over HTTP, and a praise
 * message may open a rating dialog. When the first socket closes, a replacement socket is tried
 * every 10 seconds until one opens, and the socketOpened flag decides which socket gets
 * heartbeats. The share button fetches share text and image, then opens a dialog that shares
 * through WeChat, QQ or Weibo and reports the chosen channel.
 */
package com.Live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.share.ShareState;
import com.dramerex.lib_coremodel.share.activity.WBShareActivity;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.BitmapUtils;
import com.dramerex.utils.JumpUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import app.dialog.LiveEvaluationDialog;
import com.dramerex.lib_coremodel.share.ShareDialog;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.MyToast;
import utils.ShareApp;

/**
 * Acts as its own click listener: bindViews registers it for the back, share, hint and quiz-button
 * views, and onClick routes by view id.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * First socket, created once from onCreate by connectLiveSocket; heartbeats go to it only
     * while socketOpened is false.
     */
    private WebSocketClient liveSocket;// 长链接
    /**
     * Replacement socket, rebuilt on every reconnect attempt after both sockets are closed.
     */
    private WebSocketClient chatSocket;
    private TextView hintTextView;// 提示
    private RelativeLayout toastLayout;// 直播公告布局
    private LinearLayout parentHintLayout;// 提示父布局
    private LinearLayout noticeLayout;
    private LinearLayout askLayout;
    private TextView askText;// 直播提问
    private TextView askButton;
    private TextView startTimeView;
    private TextView dayView;// 天数
    private TextView hourView;// 时
    private TextView minuteView;// 分
    private TextView secondView;// 秒
    private TextView toastView;// 公告
    private String title;
    /**
     * The four countdown parts are written by splitCountdown, partly from the countdown thread,
     * and read by uiHandler when it fills the clock views.
     */
    int days;
    int hours;
    int minutes;
    int seconds;
    /**
     * Quiz link from the latest room notice; onClick parses it into a jump type and target id when
     * the ask button is tapped.
     */
    String quizLink;
    String quizTitle;
    /**
     * Set when a countdown thread starts and cleared by its final tick; it stops handleLiveNotice
     * from starting a second thread and tells onPageSelected whether the countdown row belongs on
     * tab 0.
     */
    boolean countDownRunning;
    /**
     * The share fields start as empty strings, so onClick can use an empty shareTitle to tell that
     * share info has not been fetched yet.
     */
    private String shareTitle = "";
    private String shareSummary = "";
    private String sharePic = "";
    private String shareUrl = "";
    private String openid;
    private String loginToken;
    private String device;
    /**
     * Remembers whether the status hint should reappear when tab 0 is selected again; set on each
     * live-state message.
     */
    private boolean hintVisible;
    private int talkState=1;
    private String payType;
    private String rongYunUserId;
    private String rongYunRoomId;
    /**
     * Seconds since the epoch at the last onResume, handed to saveStayTime in onStop.
     */
    private long resumeTime;
    /**
     * Filled either with the bundled default image or later, on an OkHttp thread, by
     * downloadShareBitmap; a WeChat share passes whatever value it holds at click time.
     */
    private Bitmap shareBitmap;
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> tabTitles = new ArrayList<String>();
    SlidingTabLayout tabLayout;
    private int userType;
    /**
     * Count from the intent, 0 by default; only 0 allows the automatic tab switch for a finished
     * live.
     */
    private int enterNum;
    /**
     * Volatile because the countdown thread and the socket callbacks read it; onDestroy clears it
     * to end the countdown loop and stop new reconnect scheduling.
     */
    private volatile boolean running = true;
    private IWXAPI wxApi;
    /** 直播间id */
    private int chatRoomId;
    /** 直播状态 */
    private int liveState;
    /** 创建分享控件 */
    private ShareDialog shareDialog;
    private ShareApp shareApp;
    private ViewPager viewPager;
    private Tencent tencent;// 创建tencent
    String announcement;
    /**
     * Lets the automatic switch for a finished live happen at most once per activity instance.
     */
    private boolean autoSwitchPending = true;
    /**
     * Main-thread handler fed by runCountdown: what 222 refreshes the clock from the current
     * fields, zero-padding single digits (hours 5 shows "05", 12 shows "12"); arg1 111 marks the
     * last tick and hides the countdown row.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            if (msg.what == 222) {
                dayView.setText(days + "天");
                if (hours > 9) {
                    hourView.setText("" + hours);
                } else {
                    hourView.setText("0" + hours);
                }
                if (minutes > 9) {
                    minuteView.setText("" + minutes);
                } else {
                    minuteView.setText("0" + minutes);
                }
                if (seconds > 9) {
                    secondView.setText("" + seconds);
                } else {
                    secondView.setText("0" + seconds);
                }
            }
            // Checked apart from what, so the last tick both refreshes the clock and hides the
            // row.
            if (msg.arg1 == 111) {
                noticeLayout.setVisibility(View.GONE);
                countDownRunning = false;
            }
        }
    };

    /**
     * Posts the current share text, image, link and the channel name with the room id and user
     * credentials; handleShareRecord reads the reply.
     */
    private void reportShare(String shareType) {
        String url = UrlConfig.shareStatisticsUrl;
        HashMap<String, String> parasMap = new HashMap<>();
        parasMap.put("shareTitle", shareTitle);
        parasMap.put("shareSummary", shareSummary);
        parasMap.put("sharePic", sharePic);
        parasMap.put("shareUrl", shareUrl);
        parasMap.put("shareType", shareType);
        parasMap.put("itemId", "" + chatRoomId);
        parasMap.put("openid", openid);
        parasMap.put("loginToken", loginToken);
        parasMap.put("device", device);
        FormBody.Builder builder = new FormBody.Builder();
        // Null values, such as a missing openid, are left out of the form body, while the full map
        // is still passed to HttpHelper.
        for (String key : parasMap.keySet()) {
            String value = parasMap.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody request = builder.build();
        HttpHelper.post(url, request, parasMap, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                handleShareRecord(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Milliseconds between heartbeats.
     */
    private int heartbeatInterval = 10000;
    private String heartbeatMessage = "";
    @NonNull
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // Until a replacement socket has opened, heartbeats go to the first socket; afterwards
            // they go only to the replacement.
            if (liveSocket != null && !socketOpened) {
                boolean isOpen = liveSocket.isOpen();
                boolean isClosing = liveSocket.isClosing();
                // Sending only on an open connection that is not closing keeps send from being
                // called on a dead connection.
                if (isOpen&& !isClosing) {
                    liveSocket.send(heartbeatMessage);
                }
            }
            if (chatSocket != null &&socketOpened) {

                boolean isOpen = chatSocket.isOpen();
                boolean isClosing = chatSocket.isClosing();
                if (isOpen&&!isClosing) {
                    chatSocket.send(heartbeatMessage);
                }
            }
            // Reschedules itself; there is no stop condition inside the task.
            hintTextView.postDelayed(this, heartbeatInterval);
        }
    };
    /**
     * True while a replacement socket is open: set in its onOpen, cleared in its onClose.
     */
    private boolean socketOpened;

    /**
     * Posts room id and credentials to fetch the announcement, quiz and countdown, which
     * handleLiveNotice applies; called on every live-state message whose state is 1 or 3. On
     * failure JsonHelper.postFaild is called.
     */
    private void requestRoomInfo() {
        String url = UrlConfig.chatRoomAnnounceUrl;
        HashMap<String, String> parasMap = new HashMap<>();
        parasMap.put("chatRoomId", "" + chatRoomId);
        parasMap.put("openid", openid);
        parasMap.put("loginToken", loginToken);
        parasMap.put("device", device);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : parasMap.keySet()) {
            String value = parasMap.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody request = builder.build();
        HttpHelper.post(url, request, parasMap, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                JsonHelper.postFaild(LiveActivity.this, null, null);
            }

            @Override
            public void onResponse(String response, int id) {
                handleLiveNotice(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Built once in connectLiveSocket and resent by each replacement socket, so connectLiveSocket
     * must run before any reconnect.
     */
    private String joinLiveMessage;

    /**
     * Fetches share title, text, image and link; onClick calls it only while shareTitle is still
     * empty, and handleShareInfo opens the dialog when the reply arrives.
     */
    private void reportShareInfo() {
        String url = UrlConfig.shareChatRoomInfoUrl;
        HashMap<String, String> parasMap = new HashMap<>();
        parasMap.put("chatRoomId", "" + chatRoomId);
        parasMap.put("openid", openid);
        parasMap.put("loginToken", loginToken);
        parasMap.put("device", device);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : parasMap.keySet()) {
            String value = parasMap.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody request = builder.build();
        HttpHelper.post(url, request, parasMap, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                handleShareInfo(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

        });
    }

    /**
     * 微信分享等信息
     */
    private void handleShareInfo(final String response) {
        Log.e("getShareResult", "----------------------" + response);
        // Runs on the UI thread because it creates and shows the dialog. Only state 1 changes
        // anything; a missing key such as shareUrl throws JSONException, which is caught, so no
        // dialog appears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(response);
                    int state = obj.getInt("state");
                    String message = obj.getString("message");
                    if (state == 1) {
                        String title = obj.getString("liveShareTitle");
                        String desc = obj.getString("liveShareDesc");
                        if (title != null) {
                            shareTitle = title;
                        }
                        if (desc != null) {
                            shareSummary = desc;
                        }
                        sharePic = obj.getString("liveShareImage");
                        shareUrl = obj.getString("shareUrl");
                        // The image is settled only once: a blank image link uses the bundled
                        // default post image, otherwise the download fills shareBitmap later.
                        if (shareBitmap == null) {
                            if (sharePic==null||sharePic.isEmpty()){
                                shareBitmap=BitmapFactory.decodeResource(getResources(),com.example.dramerex.R.mipmap.ic_default_post);
                            }else {
                                downloadShareBitmap(sharePic);
                            }
                        }
                        // The dialog is created and its buttons bound only once, then reused by
                        // onClick.
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(LiveActivity.this, com.pelvador.uilibs.R.layout.sharelayout);
                            View v = shareDialog.getContentView();
                            bindShareButtons(v);
                        }
                        shareDialog.show();
                        // The title here is the local share title, which shadows the title field
                        // taken from the intent.
                        AnalyticsTracker.getInstance().reportEventClick(
                                new EventClickRequest("view chatroom",
                                        "free",
                                        String.valueOf(chatRoomId),
                                        title,
                                        "app_android",
                                        DramerexApplication.getInstance().moduleName+"-直播间"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 记录分享id
     */
    private void handleShareRecord(final String response) {
        Log.e("getShareResult", "----------------------" + response);
        // On state 1, stores the server's share id in the shared ShareState counter; other states
        // and parse errors change nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(response);
                    int state = obj.getInt("state");
                    String message = obj.getString("message");
                    if (state == 1) {
                        ShareState.count = obj.getInt("shareId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 计算倒计时
     */
    private void splitCountdown(Integer leaveTime) {
        // Integer division splits a count of seconds; for example 90061 gives days 1 (86400), then
        // 3661 left gives hours 1, then 61 gives minutes 1 and seconds 1.
        days = leaveTime / 60 / 60 / 24;
        hours = (leaveTime - (days * 60 * 60 * 24)) / 60 / 60;
        minutes = (leaveTime - (days * 60 * 60 * 24) - (hours * 60 * 60)) / 60;
        seconds = leaveTime - (days * 60 * 60 * 24) - (hours * 60 * 60) - (minutes * 60);
    }

    /**
     * 显示倒计时
     */
    private void handleLiveNotice(final String liveNotice) {
        Log.e("getliveNotice", "--------------" + liveNotice);
        // Applies a room notice on the UI thread: it shows the announcement, decides whether the
        // ask row and countdown row appear, and starts the countdown at most once while one is
        // running. A state other than 1 shows the server message as a toast.
        runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                try {
                    JSONObject obj = new JSONObject(liveNotice);
                    int state = obj.getInt("state");
                    String message = obj.getString("message");
                    if (state == 1) {
                        announcement = obj.getString("announce");
                        String countdown = obj.getString("countDown");
                        String quiTitle = obj.getString("quizTitle");
                        String quizButton = obj.getString("quizButton");
                        quizLink = obj.getString("quizLink");
                        quizTitle = quiTitle;
                        int isSubscribe = obj.getInt("isSubscribe");
                        // countDown arrives as a string and is used as a count of seconds by
                        // splitCountdown and runCountdown.
                        Integer leaveTime = Integer.valueOf(countdown);
                        if (announcement != null && !announcement.isEmpty()) {
                            showAnnouncement(announcement);
                        }
                        //只有当前为直播或者结束直播的时候才能显示提问
                        if (liveState == 1 || liveState == 3) {
                            // The ask row is hidden only when both quiz title and link are empty;
                            // if either has text, the row is filled, but it stays visible only
                            // while the detail tab (item 0) is current.
                            if (quiTitle != null && quizLink != null &&
                                    (quiTitle.isEmpty() && quizLink.isEmpty())) {
                                askLayout.setVisibility(View.GONE);
                            } else {
                                Log.e("提问", "--------------");
                                askLayout.setVisibility(View.VISIBLE);
                                askText.setText(quiTitle);
                                askButton.setText(quizButton);
                                int currentItem = viewPager.getCurrentItem();
                                if (currentItem == 0) {
                                    askLayout.setVisibility(View.VISIBLE);
                                } else {
                                    askLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            askLayout.setVisibility(View.GONE);
                        }
                        if (liveState == 1) {
                            //已开始的时候才显示 倒计时
                            if (leaveTime>0 && !countDownRunning){
                                // Splitting before the thread starts matters because runCountdown
                                // skips the split on its first tick and shows these values.
                                splitCountdown(leaveTime);
                                startCountdown(leaveTime);
                                noticeLayout.setVisibility(View.VISIBLE);
                                Log.e("倒计时", "--------------");
                                countDownRunning = true;
                                int currentItem = viewPager.getCurrentItem();
                                if (currentItem == 0) {
                                    noticeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noticeLayout.setVisibility(View.GONE);
                                }
                            }else {
                                noticeLayout.setVisibility(View.GONE);
                            }
                        } else {
                            noticeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        MyToast.makeText(LiveActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", "--------------" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the join message by string concatenation from the credentials and room id, then
     * connects the first socket. A bad socket URL is only logged, and no socket connects.
     */
    private void connectLiveSocket(){
        try {
            joinLiveMessage = "{\"action\":\"app/joinLive\",\"params\":{\"openid\":\""
                    + openid + "\",\"loginToken\":\"" + loginToken
                    + "\",\"device\":\"" + device
                    + "\",\"chatRoomId\":\"" + chatRoomId + "\"" + "}}";
            URI uri = new URI(socketUrl);
            liveSocket = new WebSocketClient(uri) {

                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.e("onOpen", "-----------------------");
                    // Java-WebSocket callbacks run on the socket's own thread, so the heartbeat is
                    // started on the main thread through hintTextView.post.
                    liveSocket.send(joinLiveMessage);
                    hintTextView.post(heartbeatTask);
                }

                @Override
                public void onMessage(String message) {
                    Log.e("onMessage", "获取到服务器信息【" + message + "】");
                    dispatchServerMessage(message);
                }
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.e("onClose", "-----------------------" + reason);
                    // Only while the activity is alive, a reconnect is scheduled in 10 seconds;
                    // reconnectTask then keeps repeating itself.
                    if (running) {
                        uiHandler.postDelayed(reconnectTask, 10000);
                    }
                }
                @Override
                public void onError(Exception ex) {
                    Log.e("onError", "-----------------------" + ex.getMessage());
                }
            };
            // Only wss addresses get the TLS socket; other addresses connect with the client's
            // default socket.
            if (socketUrl.startsWith("wss://")) {
                useTlsSocket(liveSocket);
            }
            liveSocket.connect();
        } catch (URISyntaxException e) {
            Log.e("URISyntaxException",
                    "-----------------------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Creates the QQ and WeChat SDK handles used later by the share buttons and by
     * onActivityResult.
     */
    private void initSdks() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(),
                "com.example.dramerex.FileProvider");
        // 微信注册
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        tabLayout = findViewById(com.example.dramerex.R.id.tablayout);
        LiveDetailFragment liveDetailFragment = LiveDetailFragment.newInstance(chatRoomId);
        LookBackFragment lookBackFragment = LookBackFragment.newInstance(chatRoomId, 0);
        lookBackFragment.setLiveTitle(title);
        lookBackFragment.setPayType(payType);
        viewPager = (ViewPager) findViewById(com.taobao.weex.R.id.viewpager);
        fragments.add(liveDetailFragment);
        fragments.add(lookBackFragment);

        tabTitles.add("详情");
        tabTitles.add("回顾");

        viewPager.setOffscreenPageLimit(3);
        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments, tabTitles,getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onPageSelected(int pos) {
                // Tab 0 restores each overlay from the saved state; any other tab hides all four
                // overlays.
                if (pos == 0) {
                    Log.e("onPageSelected", "---------------" + pos);
                    //添加 对显示的处理
                    if (hintVisible) {
                        hintTextView.setVisibility(View.VISIBLE);
                    } else {
                        hintTextView.setVisibility(View.GONE);
                    }
                    if (liveState == 1 || liveState == 3) {
                        if (announcement != null && !announcement.isEmpty()) {
                            toastLayout.setVisibility(View.VISIBLE);
                        } else {
                            toastLayout.setVisibility(View.GONE);
                        }
                        // Same rule as handleLiveNotice: the ask row shows when either quiz title
                        // or link has text.
                        if ((quizTitle != null && !quizTitle.isEmpty()) || (quizLink != null && !quizLink.isEmpty())) {
                            askLayout.setVisibility(View.VISIBLE);
                        } else {
                            askLayout.setVisibility(View.GONE);
                        }
                    } else {
                        toastLayout.setVisibility(View.GONE);
                        askLayout.setVisibility(View.GONE);
                    }
                    if (liveState == 1) {
                        if (countDownRunning) {
                            noticeLayout.setVisibility(View.VISIBLE);
                        } else {
                            noticeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noticeLayout.setVisibility(View.GONE);
                    }
                } else {
                    hintTextView.setVisibility(View.GONE);
                    toastLayout.setVisibility(View.GONE);
                    noticeLayout.setVisibility(View.GONE);
                    askLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 处理各个分享按钮的响应
     */
    private void bindShareButtons(View layout) {
        if (shareSummary.isEmpty()) {
            shareSummary = "专注跨境电商直播，精选干货，大咖互动，就等你了~";
        }

        View wxShare = layout.findViewById(com.pelvador.uilibs.R.id.wxshare);
        wxShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View arg) {
                if (shareApp == null) {
                    shareApp = new ShareApp();
                }
                // The two WeChat buttons differ only in the second argument (1 here, 0 for the
                // friend button) and in the channel reported.
                shareApp.share2weixin(wxApi, 1, LiveActivity.this, shareTitle, shareSummary, shareBitmap, 2, shareUrl);
                shareDialog.dismiss();
                reportShare("weichat");
                SensorsDataAutoTrackHelper.trackViewOnClick(arg);
            }
        });
        View friendShare = layout.findViewById(com.pelvador.uilibs.R.id.frendshare);
        friendShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View arg) {
                if (shareApp == null) {
                    shareApp = new ShareApp();
                }
                shareApp.share2weixin(wxApi, 0, LiveActivity.this, shareTitle, shareSummary, shareBitmap, 2, shareUrl);
                shareDialog.dismiss();
                reportShare("friend");
                SensorsDataAutoTrackHelper.trackViewOnClick(arg);
            }
        });
        View qqzoneShare = layout.findViewById(com.pelvador.uilibs.R.id.qqshare);
        qqzoneShare.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (shareApp == null) {
                    shareApp = new ShareApp();
                }
                // QQ takes an image link rather than a bitmap, so a blank link is replaced with a
                // fixed default image link; the replacement stays in sharePic and is sent by later
                // reports.
                if (sharePic == null || sharePic.isEmpty()) {
                    sharePic = "http://static.example/ic_default_post.png";
                }
                shareApp.onClickShare(tencent, LiveActivity.this, shareTitle, shareSummary, shareUrl, sharePic);
                shareDialog.dismiss();
                reportShare("qq");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View sinaShare = layout.findViewById(com.pelvador.uilibs.R.id.sinashare);
        sinaShare.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                shareDialog.dismiss();
                String imageUrl;
                // Weibo receives the image link through the intent, or an empty string when there
                // is none.
                if (sharePic == null || sharePic.isEmpty()) {
                    imageUrl = "";
                } else {
                    imageUrl = sharePic;
                }
                Intent intent = new Intent(LiveActivity.this, WBShareActivity.class);
                intent.putExtra("title", shareTitle);
                intent.putExtra("detialurl", shareUrl);
                intent.putExtra("imageurl", imageUrl);
                startActivity(intent);
                reportShare("weibo");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View cancelView = layout.findViewById(com.pelvador.uilibs.R.id.cancelview);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                shareDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Finds the views and wires the click targets. It must run before connectLiveSocket because
     * heartbeats are scheduled through hintTextView.
     */
    private void bindViews() {
        View ivBack = findViewById(com.example.dramerex.R.id.imageView4);
        ivBack.setOnClickListener(this);
        View ivShare = findViewById(com.example.dramerex.R.id.imageshare);
        ivShare.setOnClickListener(this);
        dayView = findViewById(com.example.dramerex.R.id.daytime);
        hourView = findViewById(com.example.dramerex.R.id.shitime);
        minuteView = findViewById(com.example.dramerex.R.id.minutestime);
        secondView = findViewById(com.example.dramerex.R.id.sectime);
        hintTextView = findViewById(com.example.dramerex.R.id.hinttextview);
        hintTextView.setOnClickListener(this);
        toastLayout = findViewById(com.example.dramerex.R.id.toastlayout);
        parentHintLayout = findViewById(com.example.dramerex.R.id.parenthintlayout);
        noticeLayout = findViewById(com.example.dramerex.R.id.livenoicelayout);
        askLayout = findViewById(com.example.dramerex.R.id.liveasklayout);
        askText = findViewById(com.example.dramerex.R.id.liveasktext);
        askButton = findViewById(com.example.dramerex.R.id.liveastbt);
        startTimeView = findViewById(com.example.dramerex.R.id.starttime);
        toastView = findViewById(com.example.dramerex.R.id.toastview);
        // Makes the selection highlight of the announcement text transparent.
        toastView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        askButton.setOnClickListener(this);
    }

    /**
     * Runs on the UI thread through dispatchServerMessage. Only the praiseWindow and liveState
     * actions do anything; other actions are ignored, and malformed JSON is only logged.
     */
    private void handleServerMessage(final String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String action = jsonObject.getString("action");
            if (action.equals("praiseWindow")) {
                SharedPreferences preferences = UserManager.getInstance().getPreferences();
                long goodTime = preferences.getLong("gooddialog", 0);
                //直播间好评对话框是否显示
                boolean haveLiveDialog = preferences.getBoolean("havelivedialog", false);
                // A stored time of 0 means the rating dialog was never shown, so it is shown now
                // and the time is recorded.
                if (goodTime == 0) {
                    LiveEvaluationDialog liveEvaluationDialog = new LiveEvaluationDialog(LiveActivity.this);
                    liveEvaluationDialog.createDialog(LiveActivity.this);
                    SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
                    long nowtime = System.currentTimeMillis();
                    editor.putLong("gooddialog", nowtime);
                    editor.commit();
                } else {
                    long nowtime = System.currentTimeMillis();
                    // Whole days since the last showing; for example 8 days is 691200000 ms, which
                    // divides to 8, passing the over-6 check but not the over-30 one.
                    long betweendays = (nowtime - goodTime) / (1000 * 60 * 60 * 24);
                    Log.e("直播好评", "-----" + betweendays);
                    if (haveLiveDialog) {
                        //间隔一个月再显示
                        if (betweendays > 30) {
                            LiveEvaluationDialog liveEvaluationDialog = new LiveEvaluationDialog(LiveActivity.this);
                            liveEvaluationDialog.createDialog(LiveActivity.this);
                            SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
                            editor.putLong("gooddialog", System.currentTimeMillis());
                            editor.commit();
                        }
                    } else {
                        //间隔一周再显示
                        if (betweendays > 6) {
                            LiveEvaluationDialog liveEvaluationDialog = new LiveEvaluationDialog(LiveActivity.this);
                            liveEvaluationDialog.createDialog(LiveActivity.this);
                            SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
                            editor.putLong("gooddialog", System.currentTimeMillis());
                            editor.commit();
                        }
                    }
                }
            } else if (action.equals("liveState")) {
                // Updates liveState and talkState from the message; states 2 and 3 hide the
                // countdown and ask rows at once.
                JSONObject params = jsonObject.getJSONObject("params");
                liveState = params.getInt("state");
                talkState= params.getInt("isTalk");
                String stateText = params.getString("stateText");
                if (liveState == 2) {
                    noticeLayout.setVisibility(View.GONE);
                    askLayout.setVisibility(View.GONE);
                } else if (liveState == 3) {
                    noticeLayout.setVisibility(View.GONE);
                    askLayout.setVisibility(View.GONE);
                }
                int currentItem = viewPager.getCurrentItem();
                // The status hint is used only for user type 3 with talkState 0. Each state sets
                // its own background colour and text even when another tab is current, but the
                // hint becomes visible only on tab 0.
                if (userType == 3 && liveState == 1&&talkState==0) {
                    if (currentItem == 0) {
                        hintTextView.setVisibility(View.VISIBLE);
                    }
                    hintTextView.setBackgroundColor(getResources().getColor(com.pelvador.uilibs.R.color.livestart));
                    hintTextView.setText(stateText);
                } else if (userType == 3 && liveState == 3&&talkState==0) {
                    if (currentItem == 0) {
                        hintTextView.setVisibility(View.VISIBLE);
                    }
                    hintTextView.setBackgroundColor(getResources().getColor(com.pelvador.uilibs.R.color.red));
                    hintTextView.setText(stateText);
                } else if (userType == 3 && liveState == 2&&talkState==0) {
                    if (currentItem == 0) {
                        hintTextView.setVisibility(View.VISIBLE);
                    }
                    hintTextView.setBackgroundColor(getResources().getColor(com.pelvador.uilibs.R.color.bg_green));
                    hintTextView.setText(stateText);
                } else {
                    hintTextView.setVisibility(View.GONE);
                }
                // Saved so onPageSelected can restore the hint when the user comes back to tab 0.
                if (userType == 3&&talkState==0) {
                    hintVisible = true;
                } else {
                    hintVisible = false;
                }
                // States 1 and 3 fetch the notice again on every state message; other states hide
                // the announcement.
                if (liveState == 1 || liveState == 3) {
                    requestRoomInfo();
                } else {
                    toastLayout.setVisibility(View.GONE);
                }
                // 已经结束直播且未进入过时自动跳转回顾页面
                if (autoSwitchPending&&liveState ==3&&enterNum ==0){
                    autoSwitchPending =false;
                    viewPager.setCurrentItem(2);
                }
            }
        } catch (JSONException e) {
            Log.e("JSONException", "--------------------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each run closes both sockets, builds a new replacement socket and reposts itself in 10
     * seconds, so attempts repeat until a replacement's onOpen removes it.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            reconnectChatSocket();
            uiHandler.postDelayed(this, 10000);
        }
    };

    private String socketUrl = UrlConfig.websocketUrl;

    /**
     * Closes whichever sockets exist, then connects a fresh replacement that sends the saved join
     * message and takes over heartbeats once open.
     */
    private void reconnectChatSocket() {
        if (liveSocket != null) {
            liveSocket.close();
        }
        if (chatSocket != null) {
            chatSocket.close();
        }
        try {
            URI uri = new URI(UrlConfig.websocketUrl);
            chatSocket = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.e("onOpen---again", "-----------------------");
                    if (reconnectTask != null) {
                        uiHandler.removeCallbacks(reconnectTask);
                    }
                    // Set before the join is sent, so the heartbeat task switches to this socket
                    // from its next run.
                    socketOpened=true;
                    send(joinLiveMessage);
                    // Removing the task before posting it keeps a single heartbeat chain running.
                    hintTextView.removeCallbacks(heartbeatTask);
                    hintTextView.post(heartbeatTask);
                }

                @Override
                public void onMessage(final String message) {
                    Log.e("onMessage---again", "获取到服务器信息【" + message + "】");
                    dispatchServerMessage(message);
                }
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.e("onClose---again", "-----------------------"+socketOpened);
                    // A reconnect is scheduled here only if this socket had opened; a socket that
                    // closes without opening leaves retrying to the reconnectTask already
                    // repeating.
                    if(socketOpened){
                        socketOpened = false;
                        if (running) {
                            uiHandler.postDelayed(reconnectTask, 10000);
                        }
                    }
                    // Heartbeats stop on any close and resume only when a later socket opens.
                    hintTextView.removeCallbacks(heartbeatTask);
                }

                @Override
                public void onError(Exception ex) {
                    Log.e("onError---again", "-----------------------" + ex.getMessage());
                }
            };
            if (socketUrl.startsWith("wss://")) {
                useTlsSocket(chatSocket);
            }
            chatSocket.connect();
        } catch (URISyntaxException e) {
            Log.e("URISyntaxException", "-----------------------" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Runs on a worker thread and sends one tick per second; the first tick uses the values
     * already split by the caller. With leaveTime 3 the clock shows 3, 2, 1 seconds, and the tick
     * at 1 also hides the row. The loop ends early once running is cleared.
     */
    private void runCountdown(int leaveTime) {
        for (int remaining = leaveTime; remaining > 0 && running; remaining--) {
            try {
                // A new Message is made on each pass because a Message cannot be sent again once
                // queued.
                Message msgt = new Message();
                msgt.what = 222;
                if (remaining < leaveTime) {
                    splitCountdown(remaining);
                }
                if (remaining == 1) {
                    msgt.arg1 = 111;
                }
                uiHandler.sendMessage(msgt);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void showAnnouncement(String announcement) {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            toastLayout.setVisibility(View.VISIBLE);
        } else {
            toastLayout.setVisibility(View.GONE);
        }
        toastView.setText(announcement);
    }

    /**
     * Gives the client a TLSv1.2 socket built with the default key and trust managers, before
     * connect is called. Any failure is only logged, and the client is left without the custom
     * socket.
     */
    private void useTlsSocket(WebSocketClient ws) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory factory = sslContext.getSocketFactory();
            ws.setSocket(factory.createSocket());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载分享图片
     */
    private void downloadShareBitmap(String imageUrl) {
        // Fetches the image asynchronously through the shared OkHttp client. Failures are ignored.
        // On success it decodes the body, scales the bitmap to 200 by 200 for sharing and closes
        // the response in finally.
        OkHttpClient okHttpClient = HttpClientManager.getInstance().getClient();
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(imageUrl).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                try {
                    InputStream inputStream = resp.body().byteStream();
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    shareBitmap = BitmapUtils.decodeSampledShareBitmap(bmp, 200, 200);
                    Log.e("downBitmap", "图片下载成功" + shareBitmap);
                } finally {
                    resp.close();
                }
            }

        });
    }
    /**
     * Back returns result code 2 with canLoad set and finishes; share opens or fetches the share
     * dialog; the ask button follows the quiz link.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.example.dramerex.R.id.imageView4) {
            Intent intent = new Intent();
            intent.putExtra("canLoad", true);
            setResult(2, intent);
            finish();
        } else if (id == com.example.dramerex.R.id.imageshare) {
            // The first tap fetches share info, and handleShareInfo opens the dialog; later taps
            // reuse the dialog.
            if (shareTitle.isEmpty()) {
                reportShareInfo();
            } else {
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(LiveActivity.this, com.pelvador.uilibs.R.layout.sharelayout);
                    View view = shareDialog.getContentView();
                    bindShareButtons(view);
                }
                shareDialog.show();
            }
        } else if (id == com.example.dramerex.R.id.liveastbt) {
            int jumpType = JumpUrlParser.getJumpType(this, quizLink);
            int typeId = JumpUrlParser.getTypeIdFromUrl(quizLink, jumpType);
            // Jump type 4 opens another room's detail screen and finishes this one; every other
            // type is handled by JumpUtils.
            if (jumpType == 4) {//直播间
                Intent i = new Intent(LiveActivity.this, LiveDetialActivity.class);
                i.putExtra("isWelcome", false);
                i.putExtra("chatroomid", typeId);
                startActivity(i);
                finish();
            } else {
                JumpUtils.gotoUrl(this, jumpType, quizLink,typeId);
            }
            AnalyticsTracker.getInstance().reportEvent("" + typeId, "chatRoomInfo", JumpUrlParser.getModuleName(jumpType), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //      界面初始化
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_live);
        Intent intent = getIntent();

        /*
         * 获取相关参数
         */
        chatRoomId = intent.getIntExtra("chatroomid", 0);
        userType = intent.getIntExtra("userType",3);
        rongYunRoomId = intent.getStringExtra("rongYunLiveRoomId");
        Log.e("chatroomid", "---------------" + chatRoomId);
        liveState = intent.getIntExtra("state", 1);
        enterNum = intent.getIntExtra("enterNum", 0);
        title = intent.getStringExtra("title");
        rongYunUserId = intent.getStringExtra("rongYunuserid");
        payType = intent.getStringExtra("payType");

        device = UserManager.getInstance().getDeviceId();
        openid =  UserManager.getInstance().getOpenId();
        loginToken =  UserManager.getInstance().getLoginToken();

        initSdks();
        bindViews();
        initViewPager();
        connectLiveSocket();

        AnalyticsTracker.getInstance().reportEventClick(
                new EventClickRequest("view chatroom",
                        payType,
                        String.valueOf(chatRoomId),
                        title,
                        "app_android",
                        DramerexApplication.getInstance().moduleName+"-直播间"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        if (liveSocket != null) {
            liveSocket.close();
            liveSocket = null;
        }
        if (chatSocket != null){
            chatSocket.close();
            chatSocket = null;
        }
        if (reconnectTask != null) {
            uiHandler.removeCallbacks(reconnectTask);
        }
        if (heartbeatTask != null) {
            hintTextView.removeCallbacks(heartbeatTask);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("canLoad", true);
            setResult(2, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        resumeTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        DocumentDbHelper.saveStayTime(DramerexApplication.getInstance().moduleName,
                "chatRoomInfo", resumeTime, chatRoomId, "");
    }

    @Override
    public String getScreenUrl() {
        return "appdata://page/live/livetext?id=9000056";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean bean=new AppViewScreenBean();
        bean.set$title("图文直播");
        bean.setPage_type("其他");
        bean.setBusiness_module("直播");
        bean.setItem_id(String.valueOf(chatRoomId));
        bean.setItem_type("live");
        bean.setItem_title(title);
        return  new JSONObject(JSON.toJSONString(bean,true));
    }

    /**
     * Each call starts a new thread; only the countDownRunning check in handleLiveNotice prevents
     * a second one.
     */
    private void startCountdown(final int leaveTime) {
        new Thread(() -> runCountdown(leaveTime)).start();
    }

    /**
     * Moves socket messages from the socket thread onto the UI thread, because handleServerMessage
     * changes views.
     */
    private void dispatchServerMessage(String message) {
        runOnUiThread(() -> handleServerMessage(message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 分享结果回调
        if (shareApp != null && shareApp.baseUiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareApp.baseUiListener);
        }
    }

}
