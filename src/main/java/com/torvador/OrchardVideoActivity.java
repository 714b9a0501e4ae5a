/*
 * Plays one video through an Aliyun VOD player view and reports viewing to analytics. onCreate
 * reads the video id and titles from the launching intent and the device, openid, login token and
 * union id from UserManager, then binds the views, sets up the player and posts a
 * play-authorization form request. A successful response is parsed on the UI thread into VidSts
 * credentials, and auto-play plus the prepared listener start playback. Completion and destruction
 * each send a media-play event built from liveTitle, chatroomId, childId, childTitle and provider.
 * Orientation changes switch between a fixed-height portrait layout and a full-screen landscape
 * one, and the back key leaves full screen before it closes the page.
 */
package com.torvador;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import beans.LookVideoBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.aliyun.player.source.VidSts;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.MediaPlayEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import https.HttpHelper;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.MyToast;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/orchard/videoplay")
public class OrchardVideoActivity extends BaseActivity implements View.OnClickListener, OnPermissionCallback {
    /**
     * Created in the layout and found in initView; the other lifecycle and key handlers check it
     * for null before use.
     */
    private AliyunVodPlayerView videoView;

    /**
     * Set in onResume as seconds since the epoch (milliseconds / 1000) and passed to the
     * page-visit record written in onStop.
     */
    private long startTime;
    private String unionId = "";
    private String device;
    private String openid;
    private String loginToken;
    private String videoId = "";
    /**
     * Counts authorization retries after failures; initData resets it to 0 for each new request
     * sequence.
     */
    private int retryCount;
    private TextView videoTitle;
    private RelativeLayout topTitleBar;
    /**
     * Portrait height of the player, read from the dp180 dimension; onConfigurationChanged
     * restores it when the screen returns to portrait.
     */
    private int videoHeight;
    private String childTitle = "";
    /**
     * True only while the landscape layout is applied; onKeyDown also needs the player to report
     * Full mode before it consumes the back key.
     */
    private boolean isFullScreen = false;
    private String liveTitle;
    private int chatroomId;
    private Integer childId = 0;
    private ArrayList<String> provider;
    /**
     * Media length cached in onVideoPrepared and reused by reportVideoFinished, because the
     * completion callback reads no position of its own.
     */
    private int duration;
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_orchard_video);
        permissionHelper = PermissionHelper.getInstance(this);
        // Must run before loadUserIds and initView, because initView shows childTitle and starts
        // the request that needs videoId.
        readIntentExtras();
        loadUserIds();
        initView();
    }

    private void readIntentExtras() {
        String extraVideoId = getIntent().getStringExtra("videoId");
        liveTitle = getIntent().getStringExtra("liveTitle");
        chatroomId = getIntent().getIntExtra("chatroomid", 0);
        provider = getIntent().getStringArrayListExtra("provider");

        // A LookVideoBean extra takes precedence over the plain videoId extra and is the only
        // source of childTitle and childId; without it they stay "" and 0.
        LookVideoBean serializableExtra = (LookVideoBean) getIntent().getSerializableExtra("lookVideoBean");
        if(serializableExtra != null){
           videoId = serializableExtra.getVideoId();
           childTitle = serializableExtra.getTitle();
           childId = serializableExtra.getId();
       }else {
           videoId = extraVideoId;
       }
    }

    /**
     * 用户token
     */
    private void loadUserIds() {
        device = UserManager.getInstance().getDevice();
        openid = UserManager.getInstance().getOpenid();
        loginToken = UserManager.getInstance().getLoginToken();
        SharedPreferences sharedPreferences = UserManager.getInstance().getPreferences();
        unionId = sharedPreferences.getString("unionid", "");
        String bindWeChatUnionid = sharedPreferences.getString("bindWeChatUnionid", "");
        // The bound WeChat union id is used only when the stored unionid is empty and the fallback
        // itself is non-empty, so a stored unionid always wins.
        if ((unionId.isEmpty()) && bindWeChatUnionid != null && !bindWeChatUnionid.isEmpty()) {
            unionId = bindWeChatUnionid;
        }
    }

    private void configurePlayer() {
        //设置自动播放
        videoView.setAutoPlay(true);

        // Playback starts from onVideoPrepared after the player has loaded the VidSts source set
        // in applyAuthResponse.
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(this::reportVideoFinished);
    }

    private void handleAuthResult(String videoId, String result) {
        Log.e("getAuthResult", "---------------");
        // The HTTP callback may not run on the main thread, so parsing and setVidSts are moved
        // onto the UI thread; note the argument order is swapped for applyAuthResponse.
        runOnUiThread(() -> applyAuthResponse(result, videoId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            // The orientation is read from the current resources rather than from newConfig.
            int mCurrentOrientation = getResources().getConfiguration().orientation;
            if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                videoView.setSystemUiVisibility(View.VISIBLE);
                topTitleBar.setVisibility(View.VISIBLE);
                videoTitle.setVisibility(View.VISIBLE);
                videoView.setTitleBarCanShow(false);

                // Height and width are written straight into the existing LayoutParams object; the
                // portrait height comes from videoHeight set in initView.
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.height = videoHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                isFullScreen = false;
            } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // When isStrangePhone() returns true, the window is not made full screen and the
                // system bars are left as they are; only the player size and title bars change.
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //让内容全屏
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏底部导航条
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                // Both sides are set to MATCH_PARENT so the player fills the landscape screen, and
                // the page title bars are hidden while the player's own title bar may show.
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                isFullScreen = true;

                topTitleBar.setVisibility(View.GONE);
                videoTitle.setVisibility(View.GONE);
                videoView.setTitleBarCanShow(true);
            }

        }

    }

    /**
     * 获取视频地址
     *
     * @param videoId
     * @param msg
     */
    private void applyAuthResponse(String msg, String videoId) {

        try {
            JSONObject object = new JSONObject(msg);
            // The response must be JSON with a boolean "result"; when it is true, "data" must hold
            // SecurityToken, AccessKeySecret and AccessKeyId, or a JSONException is thrown.
            boolean result = object.getBoolean("result");
            if (result) {
                JSONObject videoinfo = object.getJSONObject("data");
                String SecurityToken = videoinfo.getString("SecurityToken");
                String AccessKeySecret = videoinfo.getString("AccessKeySecret");
                String AccessKeyId = videoinfo.getString("AccessKeyId");
                // The video id plus the three temporary credentials form the STS source; handing
                // it to the player makes it prepare, and auto-play then starts it.
                VidSts vidSts = new VidSts();
                vidSts.setVid(videoId);
                vidSts.setAccessKeyId(AccessKeyId);
                vidSts.setAccessKeySecret(AccessKeySecret);
                vidSts.setSecurityToken(SecurityToken);
                videoView.setVidSts(vidSts);
            } else {
                // A false result only shows a toast; the player gets no source, so nothing plays.
                MyToast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only printed: no source is set and no message is
            // shown.
            e.printStackTrace();
        }
    }

    private void onVideoPrepared() {
        Log.e("onPrepared", "视频准备成功");
        videoView.start();
        // Cached here for the completion event; the value is taken from the media info once the
        // source has loaded.
        duration = videoView.getMediaInfo().getDuration();
        Log.e("onPrepared", "视频准备成功------" + duration);
    }

    private void reportVideoFinished() {
        MediaPlayEventsBean eventsBean = new MediaPlayEventsBean();
        eventsBean.setItem_title(liveTitle);
        eventsBean.setItem_type("live");
        eventsBean.setItem_id(String.valueOf(chatroomId));
        eventsBean.setIs_auto(false);
        // Integer division by 1000 drops the remainder, e.g. 125400 becomes 125.
        eventsBean.setDuration(duration/1000);
        eventsBean.setChild_id(String.valueOf(childId));
        eventsBean.setChild_title(childTitle);
        eventsBean.setIs_finish(true);
        eventsBean.setIs_on_live(false);
        // The provider list from the intent is attached only when it is present and not empty.
        if(provider != null && provider.size() > 0){
            eventsBean.setItem_provider(provider.toArray(new String[]{}));
        }
        AnalyticsTracker.getInstance().trackMediaPlay(eventsBean);
    }

    private void reportPlaybackProgress() {
        if(videoView != null){
            // Reports only while the video is still playing; a paused or finished player sends
            // nothing here, since completion is already reported by reportVideoFinished.
            if(videoView.isPlaying()){
                MediaPlayEventsBean eventsBean = new MediaPlayEventsBean();
                eventsBean.setItem_title(liveTitle);
                eventsBean.setItem_type("live");
                eventsBean.setItem_id(String.valueOf(chatroomId));
                eventsBean.setIs_auto(true);
                // Local duration shadows the cached field and is read live from the player along
                // with the current position.
                int duration = videoView.getDuration();
                int currentPosition = videoView.getCurrentPosition();
                eventsBean.setDuration(currentPosition/1000);
                // Counts as finished past 90% of the length: with duration 100000 and position
                // 95000, 90000 < 95000 gives is_finish true and a reported duration of 95.
                if(duration * 0.9 < currentPosition){
                    eventsBean.setIs_finish(true);
                }else {
                    eventsBean.setIs_finish(false);
                }
                eventsBean.setChild_title(childTitle);
                eventsBean.setChild_id(String.valueOf(childId));
                eventsBean.setIs_on_live(false);

                if(provider != null && provider.size() > 0){
                    eventsBean.setItem_provider(provider.toArray(new String[]{}));
                }
                AnalyticsTracker.getInstance().trackMediaPlay(eventsBean);
            }

        }

    }

    private void initData() {
        // Every call starts a fresh retry budget for the request posted below.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("unionid", "" + unionId);
        params.put("videoId", "" + videoId);
        params.put("openid", openid);
        params.put("loginToken", loginToken);
        params.put("device", device);
        FormBody.Builder httpRequestBuilder = new FormBody.Builder();
        // Null values, such as a missing openid, loginToken or device, are left out of the form
        // body. The HashMap decides the field order, so no order is fixed.
        for (String key : params.keySet()) {
            String s = params.get(key);
            if (s != null) {
                httpRequestBuilder.add(key, s);
            }
        }
        RequestBody body = httpRequestBuilder.build();
        HttpHelper.post(UrlConfig.videoPlayAuthUrl, body, params, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Retries only while the network is connected, reusing the same body, params and
                // callback. With the count limit of 3, at most four posts are made in total before
                // postFaild is reported.
                if (NetworkUtils.isConnected(OrchardVideoActivity.this) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.videoPlayAuthUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    JsonHelper.postFaild(OrchardVideoActivity.this, null, null);
                }
            }

            @Override
            public String parseNetworkResponse(Response response,
                    int id) {
                return null;
            }

            @Override
            public void onResponse(String response, int id) {
                // Passes the videoId field, so the credentials are matched to the id read at
                // creation.
                handleAuthResult(videoId, response);
            }
        });
    }

    private void initView() {
        videoHeight = (int) getResources().getDimension(R.dimen.dp180);
        topTitleBar = (RelativeLayout) findViewById(com.example.dramerex.R.id.toptitlebar);

        videoTitle = (TextView) findViewById(com.example.dramerex.R.id.videotitle);
        findViewById(R.id.backIcon).setOnClickListener(this);
        videoView = findViewById(R.id.video_view);
        videoView.setKeepScreenOn(true);
        //打印日志
        videoView.enableNativeLog();
        videoView.setTitleBarCanShow(false);
        // childTitle is set by readIntentExtras, which onCreate runs before this method.
        videoTitle.setText(childTitle);
        configurePlayer();
        initData();
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permission) {
        // Runs the same player setup and authorization request that initView already starts, so
        // each of these callbacks posts another request.
        configurePlayer();
        initData();
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permission) {

    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permission) {
        MyToast.makeText(this, "获取权限才能观看视频哦！", Toast.LENGTH_SHORT).show();
        // A declined permission closes the page after the toast.
        finish();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permission) {
        // Hands control back to the helper, which requests the permission again after its
        // explanation step.
        this.permissionHelper.requestAfterExplanation(permission);
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permission) {
        MyToast.makeText(this, "需要播放权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoPermissionNeeded() {
        configurePlayer();
        initData();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (videoView != null) {
                AliyunScreenMode screenMode = videoView.getScreenMode();
                Log.e("onKeyDown", "---" + screenMode+"=="+isFullScreen);

                // Back in full screen only asks for portrait and consumes the key; the page stays
                // open, and a later back press in portrait reaches the default handling.
                if (screenMode == AliyunScreenMode.Full && isFullScreen) {//全屏模式
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // The progress event is sent before the player is destroyed, while isPlaying and the
            // position can still be read.
            reportPlaybackProgress();
            videoView.onDestroy();
            super.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            // Pauses playback when the page is no longer visible; onResume resumes it through
            // videoView.onResume.
            videoView.pause();
        }
        // Records the visit with the start second stored in onResume and the current videoId.
        DocumentDbHelper.savePageVisit(DramerexApplication.getInstance().moduleName,
                "orchardVideoPlay", startTime, 0, videoId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
        MobclickAgent.onResume(this);
        // Restarts the visit clock on every resume, so each onStop records only the latest visible
        // stretch.
        startTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can call back into this activity's
        // OnPermissionCallback methods.
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
