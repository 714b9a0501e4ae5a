/*
 * Plays a live room's time-shift (look-back) stream by wrapping an MPlayer. The public start()
 * checks its arguments and calls disPatchURL, which fetches watch info through VHLssApi on an
 * OkHttp callback. getData parses that reply into the dispatch URL, the default-server JSON,
 * subtitle, watermark, projection and CDN settings, and the private start() hands them to MPlayer.
 * Listener events and errors, plus the watermark update, are posted to a main-looper Handler. The
 * instance joins PelvadorSDK when built and leaves in release(); while joined, it turns room
 * messages into events.
 */
package com.pelvador.lss.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.lss.VHLssApi;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.player.MPlayer;
import com.pelvador.player.PlayerMuteHelper;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.vod.VodPlayerView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播回看
 * 起流参考 {@link #start(String, String, int)}
 */
public class VHTimeShiftPlayer implements VHPlayer, IVHService {
    private static final String TAG = "VHTimeShiftPlayer";
    private String mRoomId;
    private String mAccessToken;
    private MPlayer mPlayer;
    /**
     * Built in getData from dispatch_server plus a query string; once set, it makes resumeAble()
     * return true.
     */
    private String mDispatchURL;//直播
    /**
     * The full watch-info response, serialized after its "data" member is replaced by the
     * default_server object.
     */
    private String mDefaultURLS;//直播
    private VHPlayerListener mListener;
    private Context mContext;
    /**
     * Bound to the main looper, so listener callbacks and the watermark view update run on the UI
     * thread even when the HTTP and download threads trigger them.
     */
    private Handler mDispatcher;
    private PelvadorConnectService.OnConnectStateChangedListener mOnConnectChangedListener;
    /**
     * Set while a watch-info request is in flight; it is cleared on failure, on a body-read error
     * and after the response is handled, so start() can be called again.
     */
    private boolean mLoading = false;//回看，请求mDispatchURL时进行标识
    private String waterMarkUrl = "";
    private float waterMarkAlpha = 1f;
    /**
     * 0 means no position; the private start() fetches the watermark only when this is non-zero
     * and a VodPlayerView is set. Values 1 to 4 are mapped to Gravity in setWaterMark().
     */
    private int waterMarkGravity = 0;
    private VodPlayerView vodPlayerView;
    private boolean enable_projection_screen = true;//投屏状态
    private String mCDNPriority = "";

    private boolean is_default_live_subtitle = false;//起流是否开启字幕
    private boolean is_live_subtitle = false;//当前字幕开启状态
    private int live_subtitle = 0;//字幕支持状态
    private String live_subtitle_mps = "";//字幕MPS
    /**
     * Read from "live_duration" in getData; optInt leaves it 0 when the key is missing.
     */
    private int live_duration;//直播时长

    public int getLive_duration() {
        return live_duration;
    }

    /**
     * 获取投屏开关状态
     */
    public boolean getProjectionScreen() {
        return enable_projection_screen;
    }


    /**
     * Private, so instances come from Builder. The PelvadorSDK join registers this as an
     * IVHService, which routes onMessage and onConnectStateChanged here until release() calls
     * leave.
     */
    private VHTimeShiftPlayer(Context context) {
        mPlayer = new MPlayer(context, 3);
        mContext = context;
        mDispatcher = new Handler(Looper.getMainLooper());
        PelvadorSDK.getInstance().join(this);
    }


    /**
     * @param channelId   直播ID
     * @param AccessToken accessToken
     */
    public void start(String channelId, String AccessToken) {
        // Uses 90 as the sliceTime passed on as the player delay.
        start(channelId, AccessToken, 90);
    }


    /**
     * 开始回看
     *
     * @param channelId 直播ID
     * @param AccessToken accessToken
     * @param sliceTime 传给播放器的延时参数
     */
    public void start(String channelId, String AccessToken, int sliceTime) {
        // On empty input no request is made and the listener hears nothing; the only trace is the
        // log line.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(AccessToken)) {
            L.e(TAG, "roomId or accessToken should not be null");
            return;
        }
        // Stored before the request, because only the private start() reads it, after the response
        // arrives.
        this.delay = sliceTime;
        disPatchURL(channelId, AccessToken);
    }

    private int delay;

    /**
     * 调度服务器，获取回看链接
     *
     * @param webinarId   直播ID
     * @param accessToken accessToken
     */
    private void disPatchURL(final String webinarId, final String accessToken) {
        // A second start while a request is pending is dropped silently, even if it names a
        // different channel.
        if (mLoading) {
            return;
        }
        mLoading = true;
        // Saved before the call so the tracking in either callback can include roomId, and so
        // getChannelId and getAccessToken answer right away.
        mRoomId = webinarId;
        mAccessToken = accessToken;
        VHLssApi.getWatchLiveInfo(webinarId, accessToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread; clearing the flag lets a later start retry. The
                // failure is tracked with "-1" and reported as event -1.
                mLoading = false;
                trackInitEvent("-1");
                sendEvent(-1, "error network,please try later！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json;
                try {
                    // If reading the body fails, the flag is cleared before rethrowing; otherwise
                    // every later start would be ignored.
                    json = response.body().string();
                } catch (IOException | RuntimeException e) {
                    mLoading = false;
                    throw e;
                }
                // getData reports its own errors. On success the listener gets -256, then -266
                // with a JSON string built by hand from live_subtitle and live_subtitle_mps, and
                // playback begins. The mPlayer checks skip both when release() ran during the
                // request.
                if (getData(json, webinarId, accessToken)) {
                    sendEvent(-256, "init success");
                    if (mPlayer != null) {
                        sendEvent(-266, "{\"live_subtitle\":" + live_subtitle + ",\"live_subtitle_mps\":\"" + live_subtitle_mps + "\"}");
                    }
                    if (mPlayer != null) {
                        start();
                    }
                }
                mLoading = false;
            }
        });
    }

    /**
     * Returns true only when code is 200, live_type is 1, stream_status is 1 (or absent) and no
     * exception occurs. Each failing branch notifies the listener and tracks an init event.
     * Example: code 200 with live_type 0 sends error -1 "not support time shift", tracks "200:not
     * support time shift" and returns false.
     */
    private boolean getData(String json, String webinarId, String accessToken) {
        boolean success = false;
        try {
            JSONObject obj = new JSONObject(json);
            String msg = obj.optString("msg");
            int code = obj.optInt("code");
            if (code == 200) {
                JSONObject data = obj.optJSONObject("data");
                // A missing "data" or "default_server" object ends in a NullPointerException,
                // which the catch below reports as "init data parse error" and tracks with "-2".
                JSONObject default_server = data.optJSONObject("default_server");
                JSONObject logInfoObject = data.optJSONObject("log_info");
                int live_type = data.optInt("live_type", 0);
                if (live_type != 1) {
                    sendError(-1, "not support time shift");
                    trackInitEvent(code + ":not support time shift");
                    return false;
                } else {
                    // Defaults to 1, so a response without stream_status is treated as streaming.
                    int stream_status = 1;
                    if (data.has("stream_status")) {
                        stream_status = data.optInt("stream_status");
                    }
                    if (stream_status == 1) {
                        LogInfo.getInstance().roomId = webinarId;
                        if (logInfoObject != null) {
                            LogInfo.getInstance().initBaseData(logInfoObject);
                        }

                        // Subtitles reach the player only if the caller turned them on
                        // (is_live_subtitle) and the server reports live_subtitle 1. MPS is passed
                        // only when subtitles are on and the string is non-empty.
                        live_subtitle = data.optInt("live_subtitle", 0);
                        int is_delay_stream = data.optInt("live_delay", 0);
                        if (mPlayer != null) {
                            mPlayer.setLiveSubtitle((is_live_subtitle && live_subtitle == 1) ? 1 : 0);
                            live_subtitle_mps = data.optString("live_subtitle_mps", "");
                            mPlayer.setLiveSubtitleMPS(is_live_subtitle && !TextUtils.isEmpty(live_subtitle_mps) ? live_subtitle_mps : "");
                        }

                        String dispatch = data.optString("dispatch_server");
                        String rand = default_server.optString("rand");
                        int app_type = data.optInt("app_type");
                        live_duration = data.optInt("live_duration");
                        // Example: dispatch "D", webinarId "W", rand "R", app_type 2,
                        // live_subtitle 1 and live_delay 0 give
                        // "D/api/dispatch_play?webinar_id=W&rand=R&uid=id&bu=1&app_type=2&is_subtitle=1&is_delay_stream=0".
                        // uid is always the literal "id".
                        mDispatchURL =
                                dispatch + "/api/dispatch_play?webinar_id=" + webinarId + "&rand=" + rand + "&uid=" + "id" + "&bu=1&app_type=" + app_type + "&is_subtitle=" + live_subtitle + "&is_delay_stream="+is_delay_stream;
                        // Overwrites "data" in the parsed response itself, so mDefaultURLS keeps
                        // "code" and "msg" but carries only the default-server object as its data.
                        obj.put("data", default_server);
                        mDefaultURLS = obj.toString();
                        L.i(TAG, "mDefaultURLS:" + mDefaultURLS);

                        // A server watermark replaces values set earlier through
                        // setWaterMark(String, int, float), but only when its url is non-empty or
                        // its position is positive. Alpha always comes from the caller.
                        JSONObject watermarkObject = data.optJSONObject("watermark");
                        String url = watermarkObject != null ? watermarkObject.optString("url") : "";
                        if (!TextUtils.isEmpty(url)) {
                            waterMarkUrl = url;
                        }
                        int position = watermarkObject != null ? watermarkObject.optInt("position") : 0;
                        if (position > 0) {
                            waterMarkGravity = position;
                        }
                        JSONObject projection_screenObject = data.optJSONObject("projection_screen");
                        if (projection_screenObject != null) {
                            // Missing "enable" counts as true; with no projection_screen object,
                            // the previous value stays.
                            enable_projection_screen = projection_screenObject.optBoolean("enable", true);
                        }
                        mCDNPriority = data.optString("cdn_priority", "");
                        success = true;
                    } else {
                        // With no pushed stream, success stays false, but the success tracking
                        // below still runs.
                        sendEvent(-275, "There is no stream push !");
                    }
                }
                // Reached for live_type 1 whatever stream_status is; the live_type branch above
                // returns first.
                trackInitEvent();
            } else {
                sendError(-1, msg);
                trackInitEvent(code + ":" + msg);
            }
        } catch (Exception e) {
            // Catches JSONException and also runtime errors such as the NullPointerException from
            // missing objects.
            e.printStackTrace();
            sendError(-1, "init data parse error");
            trackInitEvent("-2");
        }
        return success;
    }

    /**
     * 回调错误给上层
     */
    private void sendError(final int errorCode, final String errorDesc) {
        // mListener is checked when the Runnable runs, not when it is posted, so callbacks queued
        // before release() are dropped.
        mDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(errorCode, 0, errorDesc);
                }
            }
        });
    }

    /**
     * 回调事件给上层
     */
    private void sendEvent(final int event, final String msg) {
        mDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(event, msg);
                }
            }
        });
    }

    public void setDefaultRealtimeSubtitle(boolean real) {
        // Must be called before start() so getData can apply it when the response arrives; it also
        // sets the current state read by setRealtimeSubtitle.
        is_live_subtitle = is_default_live_subtitle = real;
    }

    public void setRealtimeSubtitle(boolean real) {
        // Once an MPS string is known, toggling switches the MPS, which is read from
        // mPlayer.mDispatcher rather than the local field. Otherwise the flag is forwarded only if
        // the server supports subtitles. Before getData has run, only the field changes.
        is_live_subtitle = real;
        if (!TextUtils.isEmpty(live_subtitle_mps)) {
            mPlayer.setLiveSubtitleMPS(is_live_subtitle && !TextUtils.isEmpty(live_subtitle_mps) ? mPlayer.mDispatcher.live_subtitle_mps : "");
        } else {
            if (live_subtitle == 1) {
                mPlayer.setLiveSubtitle(is_live_subtitle && live_subtitle == 1 ? 1 : 0);
            }
        }
    }

    public void setDPI(String dpi) {
        mPlayer.setDefinition(dpi);
    }

    /**
     * 设置额外的日志参数
     */
    public void addExtraLogParam(String extraData) {
        LogInfo.getInstance().setExtraData(extraData);
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    public void pushMsgInfo() {
        mPlayer.pushMsgInfo();
    }

    @Override
    public void release() {
        // Leaving the SDK first stops further onMessage calls. Clearing both listeners means no
        // event fires during stop and release. Afterward, methods that check mPlayer return
        // without playing.
        PelvadorSDK.getInstance().leave(this);
        mListener = null;
        mPlayer.setListener(null);
        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    public boolean resumeAble() {
        // True after any successful parse; release() does not clear mDispatchURL.
        return !TextUtils.isEmpty(mDispatchURL);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void setDrawMode(int mode) {
        mPlayer.setDrawMode(mode);
    }


    public void setDisplay(VodPlayerView display) {
        // A null view is ignored. The context is replaced with the view's, so the watermark
        // drawable is built from the view's resources.
        if (display == null) {
            return;
        }
        mContext = display.getContext();
        this.vodPlayerView = display;
        if (mPlayer != null) {
            mPlayer.setDisplay(display);
        }
    }

    /**
     * 设置水印
     *
     * @param waterMarkUrl    水印地址
     * @param waterMarkGravity 1:左上 2：右上 3：右下 4：左下
     * @param waterMarkAlpha  0.0：完全透明 1.0：完全不透明
     */
    public void setWaterMark(String waterMarkUrl, int waterMarkGravity, float waterMarkAlpha) {
        // An empty url or non-positive gravity keeps the previous value; alpha is always
        // overwritten.
        if (!TextUtils.isEmpty(waterMarkUrl)) {
            this.waterMarkUrl = waterMarkUrl;
        }
        if (waterMarkGravity > 0) {
            this.waterMarkGravity = waterMarkGravity;
        }
        this.waterMarkAlpha = waterMarkAlpha;
    }

    /**
     * Downloads and decodes the watermark on a new thread, then posts to the main thread to apply
     * drawable, alpha and gravity. A gravity outside 1 to 4 leaves the view's gravity unchanged.
     * Network errors are only printed.
     */
    private void setWaterMark() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(waterMarkUrl);
                    HttpURLConnection conn;
                    // Casting to HttpsURLConnection for https; both kinds get the same 5-second
                    // connect and read timeouts.
                    if ("https".equalsIgnoreCase(url.getProtocol())) {
                        conn = (HttpsURLConnection) url.openConnection();
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    final Bitmap bitmap;
                    try {
                        // The nested finally blocks close the stream, then disconnect, even when
                        // decoding throws.
                        InputStream inputStream = conn.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    final Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    mDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            if (vodPlayerView != null) {
                                vodPlayerView.setWaterMark(drawable);
                                vodPlayerView.setWaterMarkAlpha(waterMarkAlpha);
                                switch (waterMarkGravity) {
                                    case 1:
                                        vodPlayerView.setWaterMarkGravity(Gravity.LEFT);
                                        break;
                                    case 2:
                                        vodPlayerView.setWaterMarkGravity(Gravity.RIGHT);
                                        break;
                                    case 3:
                                        vodPlayerView.setWaterMarkGravity(Gravity.BOTTOM | Gravity.RIGHT);
                                        break;
                                    case 4:
                                        vodPlayerView.setWaterMarkGravity(Gravity.BOTTOM | Gravity.LEFT);
                                        break;
                                }
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onMessage(String msgInfo) {
        if (TextUtils.isEmpty(msgInfo)) {
            return;
        }
        try {
            JSONObject msgObj = new JSONObject(msgInfo);
            String serviceType = msgObj.optString("service_type");
            if (TextUtils.isEmpty(serviceType)) {
                return;
            }
            if (!serviceType.equals("service_room")) {
                return;
            }
            String data = msgObj.optString("data");

            // "data" is itself a JSON string, so it is parsed a second time.
            JSONObject dataObj = new JSONObject(data);
            String type = dataObj.optString("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (type.equals("live_start")) {
                sendEvent(-272, dataObj.toString());
            } else if (type.equals("live_over")) {
                sendEvent(-273, dataObj.toString());
            } else if (type.equals("live_converted")) {
                mPlayer.pushMsgInfo();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int error) {
        if (mOnConnectChangedListener != null) {
            mOnConnectChangedListener.onStateChanged(state, error);
        }
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener listener) {
        mOnConnectChangedListener = listener;
    }

    /**
     * Requires getData to have filled mDispatchURL, mDefaultURLS and mCDNPriority; it is called
     * only from the response callback.
     */
    private void start() {
        if (mPlayer == null) return;
        // The log parameters are set before startPlay so the player has them when it starts.
        mPlayer.setLogParam(LogInfo.getInstance().toString());
        mPlayer.startPlay(mDispatchURL, mDefaultURLS, mCDNPriority, delay);
        // A watermark URL with no position (gravity 0) is never fetched, even when a view is
        // present.
        if (waterMarkGravity != 0 && vodPlayerView != null) {
            setWaterMark();
        }
    }

    /**
     * Failure tracking sets errCode on LogReporter, then collects "2003" with false and the
     * roomId.
     */
    private void trackInitEvent(String errCode) {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("roomId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().setErr(errCode);
        LogReporter.getInstance().onCollection("2003", false, paramsObj);
    }

    /**
     * Success tracking collects "2010" with the roomId and sets no error code.
     */
    private void trackInitEvent() {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("roomId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2010", paramsObj);
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }


    /**
     * 获取原始播放地址
     */
    public String getOriginalUrl() {

        String url = null;
        if (mPlayer != null) {
            url = mPlayer.getOriginalUrl();
        }

        return url;
    }

    @Override
    public String getChannelId() {
        return mRoomId;
    }

    /**
     * 获取实时缓存时间
     */
    public int getRealityBufferTime() {
        return mPlayer.getRealityBufferTime();
    }


    /**
     * 目前码率
     */
    public String getDpi() {
        // Reads the current definition straight from the mCurrentDPI field of MPlayer's
        // dispatcher.
        return mPlayer.mDispatcher.mCurrentDPI;
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public Constants.State getState() {
        return mPlayer.getState();
    }

    @Override
    public void prepare(String url) {

    }

    /**
     * Plays the URL directly, bypassing the dispatch request and watermark handling.
     */
    @Override
    public void startPlay(String url) {
        mPlayer.startPlay(url);
    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer player) {

    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer player) {

    }

    @Override
    public void setLogParam(String logInfo) {

    }

    //跳转
    @Override
    public void seekto(long pos) {
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        mListener = listener;
        mPlayer.setListener(listener);
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
    }

    /**
     * Time shift here exposes no position or duration (both return 0), and setSpeed always reports
     * 1.0 without changing the speed.
     */
    @Override
    public long getPosition() {
        return 0;
    }

    private void setmDecodeMode(int param) {
        mPlayer.setmDecodeMode(param);
    }

    private void setmStreamType(int streamType) {
        mPlayer.setmStreamType(streamType);
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public float setSpeed(float speed) {
        return 1.0f;
    }

    @Override
    public void mute() {
        // Delegates to PlayerMuteHelper, passing this player.
        PlayerMuteHelper.mute(this);
    }

    @Override
    public void unmute() {
        PlayerMuteHelper.unmute(this);
    }

    public void setmBufferSeconds(int mBufferSeconds) {
        mPlayer.setmBufferSeconds(mBufferSeconds);
    }

    public void setmConnectTimeout(int mConnectTimeout) {
        mPlayer.setmConnectTimeout(mConnectTimeout);
    }

    public void setmReconnectTimes(int mReconnectTimes) {
        mPlayer.setmReconnectTimes(mReconnectTimes);
    }

    public static class Builder {
        VHTimeShiftPlayer player;

        /**
         * The player is created at once, so each builder call acts on that instance immediately
         * instead of being deferred to build().
         */
        public Builder(Context context) {
            player = new VHTimeShiftPlayer(context);
        }

        public Builder listener(VHPlayerListener listener) {
            player.setListener(listener);
            return this;
        }

        public Builder videoPlayer(VodPlayerView display) {
            player.setDisplay(display);
            return this;
        }

        public Builder audioPlayer(IVHAudioPlayer audioPlayer) {
            player.setAudioPlayer(audioPlayer);
            return this;
        }

        /**
         * Non-positive values are ignored and leave MPlayer's own setting; connectTimeout and
         * bufferSeconds follow the same rule.
         */
        public Builder reconnectTimes(int reconnectTimes) {
            if (reconnectTimes > 0)
                player.setmReconnectTimes(reconnectTimes);
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            if (connectTimeout > 0)
                player.setmConnectTimeout(connectTimeout);
            return this;
        }

        public Builder bufferSeconds(int bufferSeconds) {
            if (bufferSeconds > 0)
                player.setmBufferSeconds(bufferSeconds);
            return this;
        }

        /**
         * Ignores its context argument and returns the instance created in the constructor, so
         * calling build twice gives the same player.
         */
        public VHTimeShiftPlayer build(Context context) {
            return player;
        }
    }
}
