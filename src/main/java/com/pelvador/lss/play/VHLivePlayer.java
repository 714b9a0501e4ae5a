/*
 * Plays a live stream for a room through an internal MPlayer. Calling start(roomId, token)
 * requests watch info through VHLssApi, and getData parses the reply into a dispatch URL,
 * default-server JSON, CDN priority, subtitle, watermark and projection settings. The private
 * start() then passes these to MPlayer.startPlay, joins PelvadorSDK so room messages reach
 * onMessage, and may download a watermark bitmap on a worker thread. Listener callbacks are posted
 * to a main-looper Handler, and mLoading keeps two watch-info requests from overlapping. After
 * release() the MPlayer reference is null.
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
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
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

/**
 * 直播的播放组件，通过 new Builder() 方式构建，build() 返回VHLivePlayer实例。
 */
public class VHLivePlayer implements VHPlayer, IVHService {
    private static final String TAG = "VHLivePlayer";
    private MPlayer mPlayer;
    private VHPlayerListener mListener;
    private String mRoomId;
    private String mAccessToken;
    private Context mContext;
    /**
     * True while a watch-info request is in flight; disPatchURL returns at once while it is set,
     * and it is cleared on request failure, on a body read error, and after the response is
     * handled.
     */
    private boolean mLoading = false;
    private String waterMarkUrl = "";
    private float waterMarkAlpha = 1.0f;
    /**
     * Zero means start() applies no watermark; values 1 to 4 pick a gravity in setWaterMark(), and
     * other non-zero values pass the check in start() but set no gravity.
     */
    private int waterMarkGravity = 0;
    private boolean enable_projection_screen = true;//投屏标记，默认是true

    /**
     * Bound to the main looper, so listener calls from sendError/sendEvent and the watermark
     * update run on the main thread whichever thread posts them.
     */
    private Handler mDispatcher;
    /**
     * Built by getData; resumeAble() only tests whether it is non-empty.
     */
    private String mDispatchURL;
    /**
     * The parsed watch-info response with its "data" member replaced by the default_server object,
     * kept as a string for MPlayer.startPlay.
     */
    private String mDefaultURLS;
    private String mCDNPriority = "";
    /**
     * is_live_subtitle is the local switch, while live_subtitle (1 means available) and
     * live_subtitle_mps come from the server; MPlayer gets subtitles only when the local switch
     * and the server value agree.
     */
    private boolean is_default_live_subtitle = false;
    private boolean is_live_subtitle = false;
    private int live_subtitle = 0;
    private String live_subtitle_mps ="";
    private IVHVideoPlayer videoPlayer;

    private PelvadorConnectService.OnConnectStateChangedListener mOnConnectChangedListener;

    /**
     * 请求直播信息，成功后开始播放。
     *
     * @param roomId
     * @param mlsToken
     */
    private void disPatchURL(final String roomId, final String mlsToken) {
        // A second start while the first request is pending is dropped rather than queued, so only
        // one response can reach startPlay.
        if (mLoading) return;
        mLoading = true;
        mRoomId = roomId;
        mAccessToken = mlsToken;
        VHLssApi.getWatchLiveInfo(roomId, mlsToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Clearing the flag lets a later start retry; the failure is logged with error
                // "-1" and reported as event -1, not through onError.
                mLoading = false;
                trackInitEvent("-1");
                sendEvent(-1, "error network,please try later！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr;
                try {
                    responseStr = response.body().string();
                } catch (IOException | RuntimeException e) {
                    // Resetting the flag before rethrowing keeps a failed body read from blocking
                    // every later start.
                    mLoading = false;
                    throw e;
                }
                // getData is true only for code 200 with a stream pushed and no parse exception;
                // in every other case neither event -256 nor playback follows.
                if (getData(responseStr, roomId, mlsToken)) {
                    sendEvent(-256, "init success");
                    // The null checks skip the subtitle event and playback if release() ran while
                    // the request was pending. Example: live_subtitle 1 and mps "x" give
                    // {"live_subtitle":1,"live_subtitle_mps":"x"}.
                    if (mPlayer != null) {
                        sendEvent(-266, "{\"live_subtitle\":"+live_subtitle+",\"live_subtitle_mps\":\""+live_subtitle_mps+"\"}");
                    }

                    if (mPlayer != null) {
                        start();
                    }
                }

                // Cleared on both outcomes so start can be called again.
                mLoading = false;
            }
        });
    }

    /**
     * 从WebService返回的响应中处理调度地址、流地址。
     *
     * @param responseStr
     * @param roomId
     * @param mlsToken
     * @return boolean
     */
    private boolean getData(final String responseStr, final String roomId, final String mlsToken) {

        boolean result = false;
        try {
            JSONObject response = new JSONObject(responseStr);
            String msg = response.optString("msg");
            int codeError = response.optInt("code");
            // Any code other than 200 goes to onError with the server msg and is logged as
            // "code:msg", e.g. code 404 with msg "m" logs "404:m".
            if (200 == codeError) {
                JSONObject data = response.optJSONObject("data");
                // If "data" is missing, data is null and the next call throws; the catch below
                // turns that into the parse-error path.
                JSONObject defaultServer = data.optJSONObject("default_server");
                JSONObject deviceInfo = data.optJSONObject("log_info");
                // A response without "stream_status" is treated as having a stream pushed.
                int hasHotPush = 1;
                if (data.has("stream_status")) {
                    hasHotPush = data.optInt("stream_status");
                }

                if (hasHotPush == 1) {
                    LogInfo.getInstance().roomId = roomId;
                    if (deviceInfo != null) {
                        LogInfo.getInstance().initBaseData(deviceInfo);
                    }

                    live_subtitle = data.optInt("live_subtitle", 0);
                    int live_delay = data.optInt("live_delay", 0);
                    if (mPlayer != null) {
                        // MPlayer gets 1 only when setRealtimeSubtitle/setDefaultRealtimeSubtitle
                        // turned subtitles on and the server sent live_subtitle 1; otherwise 0.
                        mPlayer.setLiveSubtitle(is_live_subtitle && live_subtitle == 1?1:0);
                        live_subtitle_mps = data.optString("live_subtitle_mps", "");
                        mPlayer.setLiveSubtitleMPS(is_live_subtitle && !TextUtils.isEmpty(live_subtitle_mps)?live_subtitle_mps:"");
                    }

                    // Example: dispatch_server "D", roomId "123", rand "r", app_type 2,
                    // live_subtitle 0 and live_delay 0 give
                    // "D/api/dispatch_play?webinar_id=123&rand=r&uid=id&bu=1&app_type=2&is_subtitle=0&is_delay_stream=0".
                    mDispatchURL = data.optString("dispatch_server") + "/api/dispatch_play?webinar_id=" + roomId + "&rand=" + defaultServer.optString("rand") + "&uid=id&bu=1&app_type=" + data.optInt("app_type") + "&is_subtitle=" + live_subtitle + "&is_delay_stream=" + live_delay;
                    // put replaces "data" inside the parsed object, so the stored string keeps
                    // code and msg with default_server as its data.
                    response.put("data", defaultServer);
                    mDefaultURLS = response.toString();
                    L.i(TAG, "mDefaultURLS:" + mDefaultURLS);
                    JSONObject watermarkInfo = data.optJSONObject("watermark");
                    // A response with no "watermark" object keeps the watermark set locally.
                    String url = watermarkInfo != null ? watermarkInfo.optString("url") : "";
                    if (!TextUtils.isEmpty(url)) {
                        waterMarkUrl = url;
                    }
                    // A missing or zero position keeps the gravity set through setWaterMark.
                    int postion = watermarkInfo != null ? watermarkInfo.optInt("position") : 0;
                    if (postion > 0) {
                        waterMarkGravity = postion;
                    }

                    JSONObject projectionScreen  = data.optJSONObject("projection_screen");
                    // Without a "projection_screen" object the current value stays; with one but
                    // no "enable" key it becomes true.
                    if (projectionScreen != null) {
                        enable_projection_screen = projectionScreen.optBoolean("enable",true);
                    }
                    mCDNPriority = data.optString("cdn_priority","");
                    result = true;
                } else {
                    // When no stream is pushed, the result stays false, so no playback starts, but
                    // the init event below is still logged without an error.
                    sendEvent(-275,  "There is no stream push !");
                }
                // Logs event "2003" without an error string for both the streaming and the
                // no-stream cases.
                trackInitEvent();
            } else {
                sendError(-1, msg);
                trackInitEvent(codeError + ":" + msg);
            }
        } catch (Exception e) {
            // Any exception in parsing, including a null data or default_server, lands here.
            e.printStackTrace();
            // A parse failure is logged as "-2" and reported to the listener as an error.
            sendError(-1, "init data parse error");
            trackInitEvent("-2");
        }
        return result;
    }

    /**
     * Reports an error with a second code of 0; the listener is read when the post runs, so a
     * release() in between drops the callback.
     */
    private void sendError(final int code, final String msg) {
        mDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(code, 0, msg);
                }
            }
        });
    }

    /**
     * Same main-thread posting as sendError, used for every numeric event this class raises.
     */
    private void sendEvent(final int type, final String content) {
        mDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(type, content);
                }
            }
        });
    }

    /**
     * Private, so instances come only from Builder; the Handler is tied to the main looper
     * whatever thread constructs the player.
     */
    private VHLivePlayer() {
        mPlayer = new MPlayer(null, 1);
        mDispatcher = new Handler(Looper.getMainLooper());

    }


    /**
     * Each setter is applied to the wrapped player at once; the int options ignore zero and
     * negative values and leave MPlayer's own defaults.
     */
    public static class Builder {

        VHLivePlayer player;

        public Builder() {
            player = new VHLivePlayer();

        }

        public Builder audioPlayer(IVHAudioPlayer val) {
            player.setAudioPlayer(val);
            return this;
        }

        public Builder bufferSeconds(int val) {
            if(val > 0){
                player.setmBufferSeconds(val);
            }
            return this;
        }


        /**
         * Returns the single instance created in the constructor, so setters called after build
         * still change it.
         */
        public VHLivePlayer build() {
            return player;
        }

        public Builder connectTimeout(int val) {
            if(val > 0){
                player.setmConnectTimeout(val);
            }
            return this;
        }

        public Builder listener(VHPlayerListener val) {
            player.setListener(val);
            return this;
        }


        public Builder reconnectTimes(int val) {
            if(val > 0){
                player.setmReconnectTimes(val);
            }
            return this;
        }

        public Builder videoPlayer(IVHVideoPlayer val) {
            player.setVideoPlayer(val);
            return this;
        }
    }

    /**
     * 添加客户自定义的统计信息。
     *
     * @param param
     */
    public void addExtraLogParam(String param){
        LogInfo.getInstance().setExtraData(param);
    }

    /**
     * 不支持。
     *
     * @return long
     */
    @Override
    public long getDuration() {
        // A live stream has no length, so duration and position are always 0.
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    /**
     * 获取AccessToken。
     *
     * @return String
     */
    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * 获取大房间号/直播频道号。
     *
     * @return String
     */
    @Override
    public String getChannelId() {
        return mRoomId;
    }

    /**
     * 获取正在播放的流画质。
     *
     * @return String
     */
    public String getDpi() {
        // Reads the current definition straight from MPlayer's dispatcher field.
        return mPlayer.mDispatcher.mCurrentDPI;
    }

    /**
     * 获取当前播放的地址，需要在start 后使用哦。
     *
     * @return String
     */
    public String getOriginalUrl() {
        if (mPlayer != null) {
            return mPlayer.getOriginalUrl();
        }
        return null;
    }


    /**
     * 获取投屏开关状态
     *
     */
    public boolean getProjectionScreen() {
        return enable_projection_screen;
    }

    /**
     * 获取缓冲时间，跟直播相关。
     *
     * @return int
     */
    public int getRealityBufferTime() {
        // Forwarded to MPlayer; unlike isPlaying it does not check for a released player.
        return mPlayer.getRealityBufferTime();
    }

    /**
     * 未实现。
     *
     * @param position
     */
    @Override
    public void seekto(long position) {

    }

    /**
     * 返回播放器的状态。
     *
     * @return Constants.State
     */
    @Override
    public Constants.State getState() {
        return mPlayer.getState();
    }

    /**
     * 查看当前播放器的状态。
     *
     * @return boolean
     */
    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 开启静音。
     *
     */
    @Override
    public void mute() {
        mPlayer.mute();
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int code) {
        // Connection-state changes from the SDK are only forwarded to the listener set through
        // setOnConnectChangedListener; none is required.
        if (mOnConnectChangedListener != null) {
            mOnConnectChangedListener.onStateChanged(state, code);
        }
    }

    @Override
    public void onMessage(String message) {
        // Only "service_room" messages whose data carries a "type" are handled. optString returns
        // a nested object as its JSON text, so data may be an object or a JSON string.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            String service_type = jsonObject.optString("service_type");
            if (TextUtils.isEmpty(service_type)) return;
            if (!service_type.equals("service_room")) return;
            String data = jsonObject.optString("data");
            JSONObject dataJson = new JSONObject(data);
            final String key = dataJson.optString("type");
            if (TextUtils.isEmpty(key)) return;
            // live_start and live_over become events -272 and -273 through the main thread, while
            // live_converted calls MPlayer on the calling thread; other types are ignored.
            if (key.equals("live_start")) {
                sendEvent(-272, dataJson.toString());
            } else if (key.equals("live_over")) {
                sendEvent(-273, dataJson.toString());
            } else if (key.equals("live_converted")) {
                mPlayer.pushMsgInfo();
            }
        } catch (JSONException e) {
            // Malformed messages, including a data value that is not JSON, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放器。
     *
     */
    @Override
    public void pause() {
        mPlayer.pause();
    }

    /**
     * 推送消息信息。
     *
     */
    public void pushMsgInfo() {
        mPlayer.pushMsgInfo();
    }


    /**
     * 释放播放器，在销毁Activity的时候，也需要调用此方法。
     *
     */
    @Override
    public void release() {
        // Leaving the SDK first stops further onMessage and connection callbacks; the listener is
        // then cleared on both this object and MPlayer before stop and release.
        PelvadorSDK.getInstance().leave(this);
        mListener = null;
        if (mPlayer != null) {
            mPlayer.setListener(null);
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 返回是否可以继续播放。
     *
     * @return boolean
     */
    public boolean resumeAble() {
        // True once getData has built a dispatch URL, and nothing here clears it, not even
        // release().
        return !TextUtils.isEmpty(mDispatchURL);
    }


    /**
     * 恢复播放器。
     *
     */
    @Override
    public void resume() {
        mPlayer.resume();
    }

    /**
     * 设置音频播放器。
     *
     * @param player
     */
    @Override
    public void setAudioPlayer(IVHAudioPlayer player) {
        mPlayer.setAudioPlayer(player);
    }

    /**
     * 设置画质。
     *
     * @param dpi 画质。
     */
    public void setDPI(String dpi) {
        mPlayer.setDefinition(dpi);
    }

    /**
     * 直播字幕是否默认开启
     *
     * @param value
     */
    public void setDefaultRealtimeSubtitle(boolean value){
        // Sets the local subtitle switch that getData reads, so it only takes effect if called
        // before the watch-info response arrives.
        is_default_live_subtitle = value;
        is_live_subtitle = value;
    }

    /**
     * 设置画面渲染模式。
     *
     * @param model
     */
    @Override
    public void setDrawMode(int model) {
        mPlayer.setDrawMode(model);
    }


    @Override
    public void setListener(VHPlayerListener listener) {
        mListener = listener;
        mPlayer.setListener(listener);
    }

    public void setOnConnectChangedListener(PelvadorConnectService.OnConnectStateChangedListener onConnectChangedListener) {
        mOnConnectChangedListener = onConnectChangedListener;
    }


    private void setmDecodeMode(int decodemode) {
        mPlayer.setmDecodeMode(decodemode);
    }

    /**
     * 直播字幕开关。
     *
     * @param subtitle  true:打开字幕,false:关闭字幕
     */
    public void setRealtimeSubtitle(boolean subtitle){
        // If the server sent an MPS value, the value is re-applied from MPlayer's dispatcher;
        // else, if the server flag is 1, subtitles are toggled. With neither, only the switch is
        // stored for the next getData.
        is_live_subtitle = subtitle;
        if(!TextUtils.isEmpty(live_subtitle_mps))
        {
            mPlayer.setLiveSubtitleMPS(is_live_subtitle && !TextUtils.isEmpty(live_subtitle_mps)?mPlayer.mDispatcher.live_subtitle_mps:"");
        }else if(live_subtitle == 1){
            mPlayer.setLiveSubtitle(is_live_subtitle && live_subtitle == 1?1:0);
        }
    }

    private void setmStreamType(int streamType) {
        mPlayer.setmStreamType(streamType);
    }

    /**
     * 设置视频播放器，视频渲染主要通过此组件完成。
     *
     * @param player
     */
    @Override
    public void setVideoPlayer(IVHVideoPlayer player) {
        // mContext is only taken from a VHVideoPlayerView, and the watermark download needs it for
        // resources.
        videoPlayer = player;
        if (player instanceof VHVideoPlayerView) {
            mContext = ((VHVideoPlayerView) player).getContext();
        }
        mPlayer.setVideoPlayer(videoPlayer);
    }

    /**
     * 设置水印。
     *
     * @param imageUrl 水印图片地址。
     * @param gravity  水印的位置。
     * @param alpha    水印的透明度。
     */
    public void setWaterMark(String imageUrl, int gravity, float alpha) {
        // An empty URL or a gravity of 0 or less keeps the previous value, while alpha is always
        // replaced; server watermark values in getData override these, and start() applies the
        // watermark only when the view has none.
        if (!TextUtils.isEmpty(imageUrl)) {
            waterMarkUrl = imageUrl;
        }
        if (gravity > 0) {
            waterMarkGravity = gravity;
        }
        waterMarkAlpha = alpha;
    }

    /**
     * 设置缓冲时间，单位是秒。
     *
     * @param buffer
     */
    public void setmBufferSeconds(int buffer) {
        mPlayer.setmBufferSeconds(buffer);
    }

    /**
     * 设置连接超时时间。
     *
     * @param timeout
     */
    public void setmConnectTimeout(int timeout) {
        mPlayer.setmConnectTimeout(timeout);
    }

    /**
     * 设置重连次数。
     *
     * @param num
     */
    public void setmReconnectTimes(int num) {
        mPlayer.setmReconnectTimes(num);
    }

    /**
     * 启动。
     *
     * @param roomId   直播间的id。
     * @param mlsToken 大房间的token。
     */
    public void start(String roomId, String mlsToken) {
        // Rejects empty arguments and a player already in START state; otherwise the request runs
        // asynchronously and playback starts from its callback.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(mlsToken)) {
            L.e(TAG, "roomId or accessToken should not be null");
            return;
        }
        if (mPlayer.getState() == Constants.State.START) {
            L.e(TAG, "player has already started");
            return;
        }
        disPatchURL(roomId, mlsToken);
    }

    /**
     * 不支持。
     *
     */
    @Override
    public void prepare(String path) {

    }

    /**
     * 开启播放服务。
     *
     */
    private void start() {
        // mPlayer is null if release() ran before the response arrived.
        if (mPlayer == null) return;
        // LogInfo was filled from the response's log_info in getData, so the log parameter is set
        // before playback starts.
        mPlayer.setLogParam(LogInfo.getInstance().toString());
        mPlayer.startPlay(mDispatchURL, mDefaultURLS,mCDNPriority);
        // Joining the SDK after startPlay is what makes room messages and connection states reach
        // this player.
        PelvadorSDK.getInstance().join(VHLivePlayer.this);

        // The watermark is downloaded only when a gravity is set, the view is a VHVideoPlayerView,
        // and it has no watermark yet, so a restart does not download it again.
        if (waterMarkGravity != 0) {
            if (videoPlayer != null && videoPlayer instanceof VHVideoPlayerView) {
                if (((VHVideoPlayerView) videoPlayer).getWaterMark() == null) {
                    setWaterMark();
                }
            }
        }
    }

    /**
     * 指定直播视频播放源。
     */
    @Override
    public void startPlay(String url) {
        // Plays the given URL directly, skipping the room request and its dispatch settings.
        mPlayer.startPlay(url);
    }

    /**
     * 停止播放器。
     *
     */
    @Override
    public void stop() {

        mPlayer.stop();
    }



    /**
     * 在子线程下载水印图片，并在主线程设置到播放器。
     *
     */
    private void setWaterMark() {
        // The download runs on its own thread, with 5-second connect and read timeouts, so the
        // network call stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    HttpURLConnection connection;
                    url = new URL(waterMarkUrl);
                    // The HTTPS cast is chosen when the address uses the https protocol.
                    if ("https".equalsIgnoreCase(url.getProtocol())) {
                        connection = (HttpsURLConnection) url.openConnection();

                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    InputStream inputStream = null;
                    Bitmap bitmap;
                    try {
                        inputStream = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        // The stream is closed and the connection dropped even if reading or
                        // decoding throws.
                        if (inputStream != null)
                            inputStream.close();
                        connection.disconnect();
                    }
                    // decodeStream may return null, which still produces a drawable.
                    final Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    VHLivePlayer.this.mDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the main thread because two downloads may finish in
                            // turn, and only the first should set the watermark. Gravity 1 maps to
                            // left, 2 to right, 3 to bottom-right and 4 to bottom-left; any other
                            // value keeps the view's default.
                            if (videoPlayer != null) {
                                if (((VHVideoPlayerView) videoPlayer).getWaterMark() == null) {
                                    ((VHVideoPlayerView) videoPlayer).setWaterMark(drawable);
                                    ((VHVideoPlayerView) videoPlayer).setWaterMarkAlpha(waterMarkAlpha);
                                    switch (waterMarkGravity) {
                                        case 1:
                                            ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.LEFT);
                                            break;
                                        case 2:
                                            ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.RIGHT);
                                            break;
                                        case 3:
                                            ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.BOTTOM | Gravity.RIGHT);
                                            break;
                                        case 4:
                                            ((VHVideoPlayerView) videoPlayer).setWaterMarkGravity(Gravity.LEFT | Gravity.BOTTOM);
                                            break;
                                    }
                                }
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    // A malformed address, such as an empty waterMarkUrl, or a network error is
                    // only printed, and no watermark is shown.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Success form: reports event "2003" with the room id through the two-argument collection
     * call.
     */
    private void trackInitEvent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2003", jsonObject);
    }

    /**
     * Failure form: stores the error text on the reporter first, then reports "2003" with the
     * false flag.
     */
    private void trackInitEvent(String err) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().setErr(err);
        LogReporter.getInstance().onCollection("2003", false, jsonObject);
    }

    /**
     * 取消静音。
     *
     */
    @Override
    public void unmute() {
        mPlayer.unmute();
    }

    @Override
    public void setLogParam(String params) {

    }

    @Override
    public float setSpeed(float speed) {
        // Speed is fixed for live playback, so every request returns 1 and nothing is applied.
        return 1;
    }

    @Override
    public void setDisplay(SurfaceView surface) {

    }

}
