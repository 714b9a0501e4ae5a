/*
 * Plays a low-latency WebRTC live stream for a room. initPlayer must run first, because it creates
 * the RtcLivePlayer and the main-thread Handler that every listener callback goes through. After
 * that, start(roomId, inavId, token) requests watch info from the backend. getData parses the
 * reply into dispatch, schedule-server and watermark fields, and on success the private start()
 * hands the schedule URLs and a webrtc address to RtcLivePlayer and joins the SDK connection
 * service. Room messages arriving through onMessage become listener events, and release() leaves
 * the service and tears the player down.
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
import com.pelvador.player.PlayerMuteHelper;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.RtcLivePlayer;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class VHFastLivePlayer implements VHPlayer, IVHService {
    private static final String TAG = "VHFastLivePlayer";
    private RtcLivePlayer mPlayer;
    private Context mContext;
    private String mDefaultURLS;
    private String mDispatchURL;
    private Handler mDispatcher;

    /**
     * Set in disPatchURL and cleared when the watch-info request fails or its response has been
     * handled, so a later start can try again.
     */
    private boolean mLoading = false;//is loading urls when start,to avoid repeat doing
    private String mRoomId;
    private String mUserId;
    private String mAccessToken;
    private VHPlayerListener mListener;
    private IVHVideoPlayer videoPlayer;
    private String waterMarkUrl = "";
    private float waterMarkAlpha = 1f;
    /**
     * 0 means no position is set. Values 1 to 4 map to screen corners in setWaterMark(), and
     * start() only fetches the image when this is non-zero.
     */
    private int waterMarkGravity = 0;
    private boolean enable_projection_screen = true;

    /**
     * Filled from rtc_schedule_server in getData and used as the prefix of the pull-stream start
     * and stop URLs.
     */
    private String mRtcScheduleServer = null;

    private final String STREAMPATH_START = "/vrtc/v1/startPullStream";
    private final String STREAMPATH_STOP = "/vrtc/v1/stopPullStream";
    /**
     * The webrtc address is this prefix followed directly by mInavId.
     */
    private final String HOST_WEBRTC = "webrtc://vrtc.liveplay.example/";

    private String mInavId;

    private PelvadorConnectService.OnConnectStateChangedListener mOnConnectChangedListener;

    public VHFastLivePlayer() {

    }


    /**
     * Returns at once while a request is pending, so repeated start calls do not launch parallel
     * requests. Room and token are stored first so that trackInitEvent, getChannelId and
     * getAccessToken can see them.
     */
    private void disPatchURL(final String roomId, final String accessToken) {
        if (mLoading)
            return;
        mLoading = true;
        mRoomId = roomId;
        mAccessToken = accessToken;

        // The callback runs on an OkHttp worker thread. The listener is reached only through
        // sendEvent and sendError, which post to the main thread.
        VHLssApi.getWatchLiveInfo(roomId, accessToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mLoading = false;
                trackInitEvent("-1");
                sendEvent(-1, "error network,please try later！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodys;
                try {
                    // Reading the body can throw. The flag is cleared before rethrowing so that
                    // the next start is not blocked.
                    bodys = response.body().string();
                } catch (IOException | RuntimeException e) {
                    mLoading = false;
                    throw e;
                }
                // Only a code 200 reply with a live stream returns true. In that case "init
                // success" is sent and playback begins, unless the player was released meanwhile.
                if (getData(bodys, roomId, accessToken)) {
                    sendEvent(-256, "init success");

                    if (mPlayer != null) {
                        start();
                    }
                }
                // Cleared only after start(), so the pending guard covers the whole
                // initialisation.
                mLoading = false;
            }
        });
    }

    /**
     * Returns true only when code is 200 and stream_status is 1 or absent. Along the way it fills
     * the dispatch URL, default URLs, user id, watermark, projection flag and schedule server, and
     * updates LogInfo.
     */
    private boolean getData(String body, String roomId, String accessToken) {
        boolean result = false;
        try {
            JSONObject json = new JSONObject(body);
            String message = json.optString("msg");
            int code = json.optInt("code");
            // Any other code goes to the listener as an error carrying the server's msg, and is
            // logged as "code:msg". For example, code 401 with msg "x" logs "401:x".
            if (code == 200) {
                JSONObject data = json.optJSONObject("data");
                JSONObject default_server = data.optJSONObject("default_server");
                JSONObject log_info = data.optJSONObject("log_info");
                int status, app_type;
                if (data.has("stream_status")) {
                    status = data.optInt("stream_status");
                } else {
                    status = 1;//无此参数时，默认有流
                }
                if (status == 1) {
                    LogInfo.getInstance().roomId = roomId;
                    app_type = data.optInt("app_type");
                    // log_info is optional. Without it, mUserId keeps its previous value, which is
                    // null at first.
                    if (log_info != null) {
                        LogInfo.getInstance().initBaseData(log_info);
                        mUserId = log_info.optString("uid");
                    }

                    int is_subtitle = data.optInt("live_subtitle", 0);
                    int is_delay = data.optInt("live_delay", 0);
                    // Example: roomId 123, rand r and app_type 0, with subtitle and delay absent,
                    // give
                    // "<dispatch_server>/api/dispatch_play?webinar_id=123&rand=r&uid=id&bu=1&app_type=0&is_subtitle=0&is_delay_stream=0".
                    // A missing default_server makes optString throw NullPointerException, which
                    // the catch below reports as a parse error.
                    mDispatchURL = data.optString("dispatch_server") + "/api/dispatch_play?webinar_id=" + roomId + "&rand="
                            + default_server.optString("rand") + "&uid=id&bu=" + "1" + "&app_type=" + app_type + "&is_subtitle=" + is_subtitle + "&is_delay_stream=" + is_delay;

                    // data is replaced by default_server alone and the whole object is
                    // re-serialised. The stored text therefore keeps code and msg beside the
                    // default server.
                    json.put("data", default_server);
                    mDefaultURLS = json.toString();

                    L.i(TAG, "mDefaultURLS:" + mDefaultURLS);
                    JSONObject water_maker = data.optJSONObject("watermark");
                    String waterMark = water_maker != null ? water_maker.optString("url") : "";

                    // A non-empty url or a positive position from the server replaces any value
                    // set earlier through setWaterMark. An empty url or a zero position keeps the
                    // current value.
                    if (!TextUtils.isEmpty(waterMark)){
                        waterMarkUrl = waterMark;
                    }
                    int water_gravity = water_maker != null ? water_maker.optInt("position") : 0;
                    if (water_gravity > 0) {
                        waterMarkGravity = water_gravity;
                    }
                    JSONObject projection_screen = data.optJSONObject("projection_screen");
                    if (projection_screen != null) {
                        // Without an enable key, projection stays allowed.
                        enable_projection_screen = projection_screen.optBoolean("enable", true);
                    }
                    mRtcScheduleServer = data.optString("rtc_schedule_server");
                    result = true;
                } else {
                    // For any stream_status other than 1, the listener gets an event and the
                    // result stays false.
                    sendEvent(-275, "There is no stream push !");
                }
                // Runs for every code 200 reply, with or without a stream, and records a
                // successful init.
                trackInitEvent();
            } else {
                sendError(-1, message);
                trackInitEvent(code + ":" + message);
            }

        } catch (Exception e) {
            // Any parse failure ends here with result false. The listener gets an error and an
            // init log with "-2" is sent.
            e.printStackTrace();
            sendError(-1, "init data parse error");
            trackInitEvent("-2");
        }

        return result;
    }

    private String getStreamStartUrl() {
        return mRtcScheduleServer + STREAMPATH_START;
    }

    private String getStreamStopUrl() {
        return mRtcScheduleServer + STREAMPATH_STOP;
    }

    private String getWebRtcUrl() {
        return HOST_WEBRTC + mInavId;
    }

    private String getInavId() {
        return mInavId;
    }

    /**
     * Posting to the main-thread Handler makes the listener run on the UI thread whatever thread
     * calls this. The listener is read at run time, so a release() in between drops the callback.
     * mDispatcher exists only after initPlayer.
     */
    private void sendError(final int code, final String msg) {
        mDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onError(code, 0, msg);
            }
        });

    }

    /**
     * Same posting and null handling as sendError, but for event callbacks.
     */
    private void sendEvent(final int code, final String msg) {
        mDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onEvent(code, msg);
            }
        });

    }

    /**
     * 添加日志数据
     *
     * @param extra 扩展参数 json 格式
     */
    public void addExtraLogParam(String extra) {
        LogInfo.getInstance().setExtraData(extra);
    }


    /**
     * 切换视频分辨率
     *
     * @param resolution 分辨率
     */
    public void changeStreamResolution(int resolution) {
        if (mPlayer != null) {
            mPlayer.changeStreamResolution(resolution);
        }
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public String getChannelId() {
        return mRoomId;
    }


    public boolean getProjectionScreen() {
        return enable_projection_screen;
    }

    /**
     * A live stream has no length or position, so both this and getPosition return 0.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    /**
     * mPlayer is used without a null check, so this needs initPlayer beforehand and no release()
     * since.
     */
    @Override
    public Constants.State getState() {
        return mPlayer.getState();
    }

    /**
     * The log parameters are a snapshot of LogInfo at this moment. start() takes a fresh one after
     * getData has updated LogInfo.
     */
    public void initPlayer(Context context) {
        mPlayer = new RtcLivePlayer(context);
        mPlayer.setLogParam(LogInfo.getInstance().toString());
        mContext = context;
        mDispatcher = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void mute() {
        PlayerMuteHelper.mute(this);
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int code) {
        if (mOnConnectChangedListener != null) {
            mOnConnectChangedListener.onStateChanged(state, code);
        }
    }

    @Override
    public void onMessage(String message) {
        // Only service_room messages count. Their data field is itself a JSON string that gets
        // parsed a second time. live_start sends -272 and live_over sends -273, each with the data
        // JSON as the message. live_converted is ignored, and malformed JSON is printed and
        // dropped.
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                String serviceType = json.optString("service_type");
                if (TextUtils.isEmpty(serviceType)) {
                    return;
                }
                if (!serviceType.equals(VHLssApi.TYPE_ROOM)) {
                    return;
                }
                String data = json.optString("data");
                JSONObject dataJson = new JSONObject(data);
                String messageType = dataJson.optString("type");
                if (!TextUtils.isEmpty(messageType)) {
                    if (messageType.equals(VHLssApi.TYPE_STREAM_START)) {//开始直播
                        sendEvent(-272, dataJson.toString());

                    } else if (messageType.equals(VHLssApi.TYPE_STREAM_STOP)) {//结束直播
                        sendEvent(-273, dataJson.toString());

                    } else if (messageType.equals(VHLssApi.TYPE_STREAM_CONVERT)) {//直播流转换
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void prepare(String url) {

    }

    @Override
    public void release() {
        // Leaves the SDK service first. Then the listeners are cleared, so events raised by stop()
        // and callbacks already posted find no listener.
        PelvadorSDK.getInstance().leave(this);
        mListener = null;
        if (mPlayer != null) {
            mPlayer.setListener(null);
            mPlayer.stop();
            mPlayer.release();
        }
        // Afterwards pause, resume, stop, setDisplay, setDrawMode, setListener and startPlay would
        // dereference null, so none of them may be called after release.
        mPlayer = null;
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    /**
     * 暂停和播放
     *
     * @return true-如果当前有流；
     */
    public boolean resumeAble() {
        // mDispatchURL is assigned only in a successful getData, so this stays false until the
        // first initialisation that finds a live stream.
        return !TextUtils.isEmpty(mDispatchURL);
    }

    @Override
    public void seekto(long position) {

    }


    @Override
    public void setAudioPlayer(IVHAudioPlayer audioPlayer) {
    }

    @Override
    public void setDisplay(SurfaceView display) {
        mPlayer.setDisplay(display);
    }

    @Override
    public void setDrawMode(int mode) {
        mPlayer.setDrawMode(mode);
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        mListener = listener;
        mPlayer.setListener(mListener);
    }

    @Override
    public void setLogParam(String params) {

    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener onConnectChangedListener) {
        mOnConnectChangedListener = onConnectChangedListener;
    }

    /**
     * 设置水印图链接
     *
     * @param url 水印图链接
     * @param gravity 水印位置
     * @param waterMarkAlpha 水印透明度
     */
    public void setWaterMark(String url, int gravity, float waterMarkAlpha) {
        // The alpha is always applied, while url and gravity change only when non-empty or
        // positive. The values take effect when start() fetches the image.
        if (!TextUtils.isEmpty(url)){
            waterMarkUrl = url;
        }
        if (gravity > 0) {
            waterMarkGravity = gravity;
        }
        this.waterMarkAlpha = waterMarkAlpha;
    }
    @Override
    public float setSpeed(float speed) {
        return 1;
    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer videoPlayer) {

    }

    /**
     * Socket 超时连接时间
     *
     * @param mConnectTimeout 超时时间
     **/
    public void setmConnectTimeout(int mConnectTimeout) {
        // Like setmReconnectTimes, this needs initPlayer to have run, since mPlayer is used
        // directly.
        mPlayer.setConnectTimeout(mConnectTimeout);
    }

    /**
     * 设置重连次数
     *
     * @param mReconnectTimes 次数
     **/
    public void setmReconnectTimes(int mReconnectTimes) {
        mPlayer.setReconnectTimes(mReconnectTimes);
    }

    public void start(final String roomId, String inavId, final String accessToken) {
        // Each invalid argument is only logged and the call returns without notifying the
        // listener.
        if (TextUtils.isEmpty(inavId)) {
            L.e(TAG, "inavId should not be null");
            return;
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(accessToken)) {
            L.e(TAG, "roomId or accessToken should not be null");
            return;
        }

        // A player already in START is left alone, so a second start does not restart it.
        if (mPlayer.getState() == Constants.State.START) {
            L.e(TAG, "player has already started");
            return;
        }
        // inavId is stored before the asynchronous request because getWebRtcUrl reads it only once
        // playback begins.
        mInavId = inavId;
        disPatchURL(roomId, accessToken);
    }

    /**
     * Called from the network callback thread after getData succeeds.
     */
    private void start() {

        if (mPlayer == null) {
            return;
        }
        // Refreshed here because getData changed LogInfo after initPlayer took its first snapshot.
        mPlayer.setLogParam(LogInfo.getInstance().toString());
        mPlayer.startPlay(getStreamStartUrl(), getStreamStopUrl(), getWebRtcUrl(), getInavId(), mUserId);
        PelvadorSDK.getInstance().join(this);
        // The image is fetched only when a position is set, a VHVideoPlayerView is attached and it
        // has no watermark yet.
        if (waterMarkGravity != 0 && videoPlayer != null && videoPlayer instanceof VHVideoPlayerView) {
            if (((VHVideoPlayerView) videoPlayer).getWaterMark() == null)
                setWaterMark();
        }
    }

    @Override
    public void startPlay(String url) {
        mPlayer.startPlay(url);
    }

    private void setWaterMark() {
        // Downloads and decodes the image on a new thread, then posts to the main thread to apply
        // it to the view. URL and IO errors are printed and dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(waterMarkUrl);
                    HttpURLConnection connection;
                    // The HTTPS cast is chosen when the address uses the https protocol.
                    if (!"https".equalsIgnoreCase(url.getProtocol()))
                        connection = (HttpURLConnection) url.openConnection();
                    else
                        connection = (HttpsURLConnection) url.openConnection();
                    // Connecting and reading are each limited to 5000 ms.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);

                    InputStream input = null;
                    Bitmap bitmap;
                    try {
                        input = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        if (input != null)
                            input.close();
                        connection.disconnect();
                    }
                    final Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    mDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread, because another download may have
                            // set a watermark in the meantime.
                            if (videoPlayer != null && ((VHVideoPlayerView) videoPlayer).getWaterMark() == null) {
                                ((VHVideoPlayerView) videoPlayer).setWaterMark(drawable);
                                ((VHVideoPlayerView) videoPlayer).setWaterMarkAlpha(waterMarkAlpha);
                                // 1 is left, 2 is right, 3 is bottom right and 4 is bottom left.
                                // Any other value leaves the view's own gravity.
                                switch (waterMarkGravity) {
                                    case 1:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.LEFT);
                                        break;
                                    case 2:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.RIGHT);
                                        break;
                                    case 3:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.RIGHT | Gravity.BOTTOM);
                                        break;
                                    case 4:
                                        ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.LEFT | Gravity.BOTTOM);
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
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void unmute() {
        PlayerMuteHelper.unmute(this);
    }

    /**
     * Records a successful init under event "2003" with the room id.
     */
    private void trackInitEvent() {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2003", json);
    }

    private void trackInitEvent(String err) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The error text is set on the reporter before the failure record is collected, so that it
        // is attached to this record.
        LogReporter.getInstance().setErr(err);
        LogReporter.getInstance().onCollection("2003", false, json);
    }

    /**
     * init must come before listener, setDisplay, connectTimeout and reconnectTimes, because each
     * of those calls into the player's RtcLivePlayer directly.
     */
    public static class Builder {
        VHFastLivePlayer player;

        public Builder() {
            player = new VHFastLivePlayer();
        }

        public Builder connectTimeout(int timeout) {
            // A timeout of zero or less is ignored and the player keeps its own default.
            // reconnectTimes does the same.
            if (timeout > 0)
                player.setmConnectTimeout(timeout);
            return this;
        }

        public Builder init(Context context) {
            player.initPlayer(context);
            return this;
        }

        public Builder listener(VHPlayerListener listener) {
            player.setListener(listener);
            return this;
        }

        public Builder reconnectTimes(int times) {
            if (times > 0)
                player.setmReconnectTimes(times);
            return this;
        }

        public Builder setDisplay(SurfaceView surface) {
            player.setDisplay(surface);
            return this;
        }

        public VHFastLivePlayer build() {
            return player;
        }
    }


}
