/*
 * Plays recorded replays by wrapping an MPlayer created with mode 2. init fetches playback info
 * through VHVodApi, and getData turns it into a dispatch URL, default-server JSON, stream type,
 * watermark, subtitle list and CDN priority. Only after that succeeds (mInit) do prepare and start
 * hand those values to MPlayer. MPlayer listener calls are forwarded to the caller's listener, and
 * a START state also clears the subtitle-reset flag that seekto sets. Subtitles are downloaded,
 * decoded into an SrtSubtitle and followed by a SubtitleThread that polls the player position and
 * pushes cue text to a callback and to the view's subtitle view.
 */
package com.pelvador.vod;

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

import com.pelvador.android.exoplayer2.text.Cue;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.utils.FileUtil;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.player.MPlayer;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.vod.VodPlayer;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vod.datas.SrtSubtitle;
import com.pelvador.vod.datas.SubtitleInfo;
import com.pelvador.vod.decoders.SrtDecoder;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放播放器
 */
public class VHVodPlayer implements VHPlayer, IVHService {
    private static final String TAG = "VHVodPlayer";
    /**
     * Decoded cues and their times, indexed in step by SubtitleThread. It is written from the
     * subtitle download callback and set to null by setSubtitle only after the old thread has been
     * joined.
     */
    private SrtSubtitle srtSubtitle;
    /**
     * Loops for as long as subtitleReady is true, with no wait between passes. Each pass compares
     * the player position with srtSubtitle.times and shows cue text only when the position crosses
     * the next stored time, not on every pass.
     */
    private class SubtitleThread extends Thread {
        /**
         * Makes a reset blank the text only once instead of on every pass while subtitleReset
         * stays true. A fresh search clears it again.
         */
        private boolean notifyUI = false;
        /**
         * -1 means no position has been found yet. Otherwise it is the cue shown when the position
         * reaches nextTime.
         */
        private int index = -1;
        private long nextTime = -1;
        @Override
        public void run() {
            super.run();
            while (subtitleReady){
                if ((vodPlayerView != null && vodPlayerView.getSubtitleView() != null) || subtitleCallback != null) {
                    // After release sets mPlayer to null, the loop keeps passing here until
                    // subtitleReady is also false.
                    if (mPlayer == null) continue;
                    // After a seek, the search state is dropped and the text cleared until MPlayer
                    // reports START, which clears subtitleReset in the constructor's listener.
                    if (subtitleReset) {
                        index = -1;
                        nextTime = -1;
                        if (!notifyUI) {
                            notifyUI = true;
                            onSubtitleUI(null);
                        }
                        continue;
                    }
                    // The position is compared directly with srtSubtitle.times, so both must use
                    // the same unit.
                    long pos = mPlayer.getPosition();
                    if (index == -1) {
                        notifyUI = false;
                        // Example with times {1000, 4000, 7000}: position 500 sets index 0 and
                        // nextTime 1000 and shows nothing; the else branch then shows cues[0] at
                        // 1000.
                        if (pos < srtSubtitle.times[0]) {
                            index = 0;
                            nextTime = srtSubtitle.times[0];
                            onSubtitleUI(null);
                            continue;
                        }
                        // Only ranges up to times[count-1] are searched. A position at or after
                        // the last time leaves index at -1, so the search runs again on the next
                        // pass.
                        for (int i = 0; i < srtSubtitle.count - 1; i++) {
                            if (pos >= srtSubtitle.times[i] && pos < srtSubtitle.times[i + 1]) {
                                index = i;
                                nextTime = srtSubtitle.times[i + 1];
                                if (srtSubtitle != null) {
                                    Cue cue = srtSubtitle.cues[index];
                                    onSubtitleUI(cue);
                                }
                                break;
                            }
                        }
                    } else if (srtSubtitle != null && pos >= nextTime) {
                        if (srtSubtitle != null) {
                            Cue cue = srtSubtitle.cues[index];
                            onSubtitleUI(cue);
                        }
                        // At the last index (2 when count is 3), nextTime becomes Long.MAX_VALUE,
                        // so nothing more is shown until a seek resets the search.
                        if (index < srtSubtitle.count - 1)
                            nextTime = srtSubtitle.times[++index];
                        else
                            nextTime = Long.MAX_VALUE;
                    }
                }
            }
        }

    }

    /**
     * Receives the current cue text, or null to clear it. It is called on the subtitle thread, not
     * on the main thread.
     */
    public interface SubtitleCallback {
        void onSubtitle(String text);
    }

    /**
     * Set only once playback info has parsed successfully. getChannelId reports it to the SDK.
     */
    private String mRecordId = "";
    private String mAccessToken = "";

    /**
     * Stops a second init from sending a request while one is in flight. The second call still
     * clears mInit before it returns.
     */
    private boolean mLoading = false;
    /**
     * Gates prepare and start. It is set after a successful init and cleared at the start of init
     * and by release.
     */
    private boolean mInit = false;

    /**
     * Created in the constructor, set to null by release, and re-created by init.
     */
    private MPlayer mPlayer;
    private Context mContext;
    private SurfaceView mSurfaceView;
    private VodPlayerView vodPlayerView;
    private SubtitleCallback subtitleCallback;

    /**
     * The whole playback-info response with its data replaced by the chosen server object,
     * serialized. It is passed to MPlayer together with mDispatchURL.
     */
    private String mDefaultURLS = "";
    private String mDispatchURL = "";
    private String mStreamType = "hls_domainname";
    private String waterMarkUrl = "";
    /**
     * 0 means no watermark is fetched. Values 1 to 4 map to view gravities in setWaterMark.
     */
    private int waterMarkGravity = 0;
    private float waterMarkAlpha = 1;
    private String curePointUrl = "";
    private SubtitleInfo subtitleInfo;
    private SubtitleThread subtitleThread;
    /**
     * Written by caller threads and read by SubtitleThread, hence volatile. Clearing it ends the
     * thread's loop.
     */
    private volatile boolean subtitleReady = false;
    private volatile boolean subtitleReset = false;
    /**
     * Main-looper handler used for sendError, sendEvent and applying the watermark.
     */
    private Handler mDispatcher;
    private VHPlayerListener mListener;
    /**
     * Stays true unless the response carries a projection_screen object that disables it.
     */
    private boolean enable_projection_screen = true;
    private String mCDNPriority = "";

    public VHVodPlayer(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not null");
        }
        this.mContext = context;
        mPlayer = new MPlayer(context, 2);
        // These forwards run on whatever thread MPlayer calls from, unlike sendError and
        // sendEvent, which post to the main looper.
        mPlayer.setListener(new VHPlayerListener() {
            @Override
            public void onError(int code, int status, String msg) {
                if (mListener != null) {
                    mListener.onError(code, status, msg);
                }
            }

            @Override
            public void onEvent(int code, String msg) {
                if (mListener != null) {
                    mListener.onEvent(code, msg);
                }
            }

            @Override
            public void onStateChanged(Constants.State state) {
                switch (state) {
                    case START:
                        subtitleReset = false;
                        break;
                }
                if (mListener != null) {
                    mListener.onStateChanged(state);
                }
            }
        });
        mDispatcher = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts a new polling thread on each call. setSubtitle joins the previous thread before
     * another download can reach here.
     */
    private void onSubtitleDecoded() {
        subtitleReady = true;
        subtitleThread = new SubtitleThread();
        subtitleThread.start();
    }

    /**
     * The callback runs on the calling thread. The view update is posted to the view's own thread
     * and re-checks the view, because release can clear vodPlayerView between the post and the
     * run.
     */
    private void onSubtitleUI(final Cue cue) {
        if (subtitleCallback != null) {
            subtitleCallback.onSubtitle(cue == null ? null : cue.text.toString());
        }
        if (vodPlayerView != null && vodPlayerView.getSubtitleView() != null) {
            vodPlayerView.getSubtitleView().post(new Runnable() {
                @Override
                public void run() {
                    if (vodPlayerView != null && vodPlayerView.getSubtitleView() != null)
                        vodPlayerView.getSubtitleView().setText(cue == null ? "" : cue.text.toString());
                }
            });
        }
    }

    /**
     * Parses the playback-info response and fills in the URLs, watermark, stream type, subtitle
     * list, projection flag and CDN priority. Returns true only when code is 200 and parsing
     * finishes; any other code, or any exception (for example a missing data object), is reported
     * through onError with code -1. A missing watermark object keeps the watermark set locally.
     */
    private boolean getData(String response, final String recordId) {
        boolean isSuccess = false;
        try {
            JSONObject json = new JSONObject(response);
            String msg = json.optString("msg");
            int code = json.optInt("code");
            if (code == 200) {
                JSONObject data = json.optJSONObject("data");
                JSONObject logInfo = data.optJSONObject("log_info");
                curePointUrl = data.optString("cue_point");
                // Prefers safe_definition when present and not null, then falls back to definition
                // when the chosen value is empty or the text "[]".
                String definition = data.optString(data.has("safe_definition") && !data.isNull("safe_definition") ? "safe_definition" : "definition");
                if(definition.isEmpty() || definition.equalsIgnoreCase("[]")){
                    definition = data.optString("definition");
                }
                // Same preference for the server object: safe_server first, then default_server
                // when safe_server is absent or not an object.
                JSONObject defaultServer = data.optJSONObject(data.has("safe_server") && !data.isNull("safe_server") ? "safe_server" : "default_server");
                if(defaultServer == null){
                    defaultServer = data.optJSONObject("default_server");
                }
                String dispatchServer = data.optString("dispatch_server");
                JSONObject watermark = data.optJSONObject("watermark");
                String url = watermark != null ? watermark.optString("url") : "";
                if (!TextUtils.isEmpty(url)) {
                    waterMarkUrl = url;
                }
                // Only a positive position replaces the gravity set through setWaterMark(String,
                // int, float).
                int position = watermark != null ? watermark.optInt("position") : 0;
                if (position > 0) {
                    waterMarkGravity = position;
                }

                LogInfo.getInstance().roomId = recordId;
                if (logInfo != null) {
                    LogInfo.getInstance().initBaseData(logInfo);
                }
                // A missing uri, or no server object at all, throws here. The catch block then
                // reports error -1 and returns false.
                String uri = defaultServer.getString("uri");
                if (!TextUtils.isEmpty(uri)) {
                    // For example, a uri ending in ".mp4" selects mp4_domainname; any other
                    // non-empty uri selects hls_domainname; an empty uri keeps the previous type.
                    if (uri.endsWith(".mp4")) {
                        mStreamType = "mp4_domainname";
                    } else {
                        mStreamType = "hls_domainname";
                    }
                }
                String rand = defaultServer.optString("rand");
                // The values are inserted as given, giving dispatchServer +
                // "/api/dispatch_replay?webinar_id=<app
                // id>&rand=<rand>&uid=id&uri=<uri>&quality=<definition>&bu=1".
                mDispatchURL = dispatchServer + "/api/dispatch_replay?webinar_id=" + PelvadorSDK.getInstance().getAPP_ID() +
                        "&rand=" + rand + "&uid=id&uri=" + uri + "&quality=" + definition + "&bu=1";
                // The local data object was already read, so replacing data in json only shapes
                // the string stored in mDefaultURLS.
                json.put("data", defaultServer);
                mDefaultURLS = json.toString();
                L.i(TAG, "mDefaultURLS:" + mDefaultURLS);
                JSONObject subtitleInfoJson = data.optJSONObject("subtitle_info");
                if (subtitleInfoJson != null) {
                    subtitleInfo = new SubtitleInfo();
                    subtitleInfo.srt = new ArrayList<SubtitleInfo.SrtBean>();
                    // When subtitle_info exists without an srt array, this throws and the whole
                    // parse fails.
                    JSONArray srt = subtitleInfoJson.getJSONArray("srt");
                    for (int i = 0; i < srt.length(); i++) {
                        JSONObject object = (JSONObject) srt.get(i);
                        SubtitleInfo.SrtBean srtBean = new SubtitleInfo.SrtBean();
                        srtBean.is_default = object.optInt("is_default");
                        srtBean.remark = object.optString("remark");
                        srtBean.lang = object.optString("lang");
                        // A remark is prefixed to the language, so remark "A" and lang "en" give
                        // "A_en". That combined label is sent in event -263 and later passed to
                        // getSrt.
                        if (!TextUtils.isEmpty(srtBean.remark))
                            srtBean.lang = srtBean.remark + "_" + srtBean.lang;
                        srtBean.url = object.optString("url");
                        subtitleInfo.srt.add(srtBean);
                    }
                }

                JSONObject screen = data.optJSONObject("projection_screen");
                if(screen != null){
                    enable_projection_screen = screen.optBoolean("enable",true);
                }

                mCDNPriority = data.optString("cdn_priority", "");

                isSuccess = true;
                // Assigned before trackInitEvent so the success report carries the new record id.
                // Failure reports carry the previous one.
                mRecordId = recordId;
                trackInitEvent();
                isSuccess = true;
            } else {
                // The failure report's error text is "code:msg", for example "401:" followed by
                // the server message.
                trackInitEvent(code + ":" + msg);
                sendError(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse exceptions report "-2", while network failures in init report "-1".
            trackInitEvent("-2");
            sendError(-1, e.getMessage());
        }

        return isSuccess;
    }

    private String getUsrData(String url, File file) {
        if (file == null || file.length() <= 0) return null;
        String json = FileUtil.readFile2String(file);
        if (TextUtils.isEmpty(json)) return null;
        if (json.startsWith("\uFEFF")) {
            json = json.substring(1);
        }
        try {
            JSONObject all = new JSONObject(json);
            JSONArray jsonArray = all.optJSONArray("usrdata");
            if (jsonArray == null) return null;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                if (object.has("picurl")) {
                    object.put("picurl", url + object.getString("picurl"));
                }
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called only after a successful init; release calls leave for the same object.
     */
    private void initService() {
        PelvadorSDK.getInstance().join(this);
    }

    /**
     * Posts to the main looper with status 0. If no listener is set when it is called, the error
     * is dropped.
     */
    private void sendError(final int errorCode, final String msg) {
        if (mListener != null) {
            mDispatcher.post(new Runnable() {
                public void run() {
                    mListener.onError(errorCode, 0, msg);
                }
            });
        }
    }

    private void sendEvent(final int event, final String msg) {
        if (mListener != null) {
            mDispatcher.post(new Runnable() {
                public void run() {
                    mListener.onEvent(event, msg);
                }
            });
        }
    }

    /**
     * Failure report for init: the error text is set on LogReporter before the collection call
     * that passes false.
     */
    private void trackInitEvent(String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recordId", mRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().setErr(errMsg);
        LogReporter.getInstance().onCollection("2004", false, jsonObject);
    }

    /**
     * Success counterpart of the report above, made without setting an error.
     */
    private void trackInitEvent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recordId", mRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2004", jsonObject);
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onConnectStateChanged(ConnectServer.State state, int errCode) {
    }

    @Override
    public String getChannelId() {
        return mRecordId;
    }

    @Override
    public void setLogParam(String log) {

    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer iVHAudioPlayer) {

    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer iVHVideoPlayer) {

    }

    /**
     * 获取回放信息，成功用onEvent回调,
     * 失败 用onError方法回调失败信息
     *
     * @param recordId
     * @param token
     */
    public void init(String recordId, String token) {
        // After release the player and both display references are null. A display set before this
        // call is attached here, with the SurfaceView taking priority over the VodPlayerView.
        if (null == mPlayer) {
            mPlayer = new MPlayer(mContext, 2);
            if (null != mSurfaceView)
                mPlayer.setDisplay(mSurfaceView);
            else if (null != vodPlayerView)
                mPlayer.setDisplay(vodPlayerView);
        }
        mInit = false;
        if (mLoading) {
            return;
        }
        mLoading = true;
        VHVodApi.getWatchPlaybackInfo(recordId, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mLoading = false;
                trackInitEvent("-1");
                sendError(-1, "error network,please try later！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mLoading = false;
                String json = response.body().string();
                if (getData(json, recordId)) {
                    mRecordId = recordId;
                    mAccessToken = token;
                    // Cue points are fetched only when the URL ends with "cuepoint.msg". The
                    // result arrives later as event -259.
                    if (!TextUtils.isEmpty(curePointUrl) && curePointUrl.endsWith("cuepoint.msg")) {
                        FileUtil.getCuePointFile(curePointUrl, mContext, new FileUtil.FileCallback() {
                            @Override
                            public void onFile(File file) {
                                String url = curePointUrl.substring(0, curePointUrl.indexOf("/", curePointUrl.indexOf("//") + 2));
                                sendEvent(-259, getUsrData(url, file));
                            }
                        });
                    }
                    //如果有多个字幕，只下载当前的
                    if (subtitleInfo != null) {
                        ArrayList<String> langs = new ArrayList<String>();
                        for (SubtitleInfo.SrtBean srtBean : subtitleInfo.srt) {
                            langs.add(srtBean.lang);
                        }
                        // The label list is sent before any subtitle download, so callers can
                        // offer a choice of language straight away.
                        sendEvent(-263,new JSONArray(langs).toString());
                        SubtitleInfo.SrtBean srtBean = subtitleInfo.getCurrentSrt();
                        // Recording the label here lets setSubtitle detect a request for the
                        // language already loaded.
                        subtitleInfo.currentLang = srtBean.lang;
                        FileUtil.getSubtitleFile(srtBean.url, mContext, new FileUtil.FileCallback() {
                            @Override
                            public void onFile(File file) {
                                SrtDecoder srtDecoder = new SrtDecoder();
                                // The file text is re-encoded with the platform default charset
                                // before SrtDecoder decodes it. Empty text starts no subtitle
                                // thread.
                                String srtStr = FileUtil.readFile2ByteArray(file);
                                if (!TextUtils.isEmpty(srtStr))
                                {
                                    srtSubtitle = srtDecoder.decode(srtStr.getBytes());
                                    onSubtitleDecoded();
                                }
                            }
                        });
                    }
                    // Success is announced without waiting for the cue-point or subtitle
                    // downloads, which complete later on their own callbacks.
                    mInit = true;
                    sendEvent(-256, "init success");
                    initService();
                }
            }
        });
    }

    public void setDPI(String key) {
        mPlayer.setDefinition(key);
    }

    /**
     * 设置播放显示view
     *
     * @param surface
     */
    @Override
    public void setDisplay(SurfaceView surface) {
        // A null surface is ignored. The stored surface lets init reattach it when MPlayer is
        // re-created.
        if (surface == null) return;
        mSurfaceView = surface;
        if (mPlayer != null) {
            mPlayer.setDisplay(surface);
        }
    }

    @Override
    public void setDrawMode(int mode) {
        mPlayer.setDrawMode(mode);
    }

    /**
     * 设置播放监听回调
     *
     * @param listener
     */
    @Override
    public void setListener(VHPlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void mute() {
        mPlayer.mute();
    }

    @Override
    public void unmute() {
        mPlayer.unmute();
    }

    /**
     * 使用初始化获取的地址准备播放
     */
    public void prepare() {
        // The watermark is fetched only with a nonzero gravity, a VodPlayerView and no watermark
        // shown yet. The fetch is asynchronous, so preparation does not wait for it.
        if (mInit) {
            if(waterMarkGravity!=0){
                if(vodPlayerView!=null){
                    if(vodPlayerView.getWaterMark()==null)
                        setWaterMark();
                }
            }
            mPlayer.setLogParam(LogInfo.getInstance().toString());
            mPlayer.setStreamType(mStreamType);
            mPlayer.prepare(mDispatchURL, mDefaultURLS);
        } else {
            if (mListener != null) {
                // Called directly rather than posted, so this error arrives on the caller's
                // thread.
                mListener.onError(-2, 0, "请先初始化");
            }
        }

    }

    @Override
    public void prepare(String byPass) {
        if (mPlayer != null) {
            mPlayer.prepare(byPass);
        }
    }

    /**
     * 设置倍速播放
     *
     * @param speed
     */
    @Override
    public float setSpeed(float speed) {
        // Returns 1 when there is no player.
        return mPlayer != null ? mPlayer.setSpeed(speed) : 1;
    }

    /**
     * 设置是否允许自由拖动
     *
     * @param canTouch
     */
    public void setFreeSeekAble(boolean canTouch) {
        if (null != mPlayer)
            mPlayer.setFreeSeekAble(canTouch);
    }

    /**
     * 返回是否允许自由拖动
     */
    public boolean isFreeSeekAble() {
        // Reports true when there is no player.
        return null != mPlayer ? mPlayer.isFreeSeekAble() : true;
    }

    public void start() {
        // Same steps as prepare(), except that playback is started and the CDN priority from the
        // response is passed along.
        if (mInit) {
            if(waterMarkGravity!=0){
                if(vodPlayerView!=null){
                    if(vodPlayerView.getWaterMark()==null)
                        setWaterMark();
                }
            }
            mPlayer.setLogParam(LogInfo.getInstance().toString());
            mPlayer.setStreamType(mStreamType);
            mPlayer.startPlay(mDispatchURL,mDefaultURLS,mCDNPriority);
        } else {
            if (mListener != null) {
                mListener.onError(-2, 0, "请先初始化");
            }
        }
    }

    /**
     * 播放指定URL
     *
     * @param url
     */
    @Override
    public void startPlay(String url) {
        // Plays the given URL without the init check or the log and stream-type setup done by
        // start.
        if (mPlayer != null) {
            mPlayer.startPlay(url);
        }
    }

    @Override
    public Constants.State getState() {
        return mPlayer != null ? mPlayer.getState() : null;
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * 暂停之后再播放 需要用到
     */
    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    /**
     * 播放停止
     */
    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * 播放释放
     */
    @Override
    public void release() {
        // Clearing subtitleReady ends the subtitle thread without waiting for it. The view
        // references are cleared only when a player existed, and init must run again before
        // prepare or start can succeed.
        mInit = false;
        subtitleReady = false;
        PelvadorSDK.getInstance().leave(this);
        if (mPlayer != null) {
            mPlayer.release();
            mSurfaceView = null;
            vodPlayerView = null;
            mPlayer = null;
        }

    }

    @Override
    public boolean isPlaying() {
        // True only in the START state.
        return mPlayer.getState() == Constants.State.START;
    }

    /**
     * This overload is the one that enables the subtitle view and the watermark. The other
     * overload provides neither.
     */
    public void setDisplay(VodPlayerView surface) {
        if (surface == null) return;
        vodPlayerView = surface;
        if (mPlayer != null) {
            mPlayer.setDisplay(surface);
        }
    }

    @Override
    public void seekto(long time) {
        if (mPlayer != null) {
            mPlayer.seekto(time);
        }
        subtitleReset = true;
    }

    @Override
    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public long getPosition() {
        return mPlayer != null ? mPlayer.getPosition() : 0;
    }

    public long getBufferedPosition() {
        // Returns 0 unless the wrapped player is a VodPlayer.
        if (mPlayer != null && mPlayer.mPlayer instanceof VodPlayer) {
            return ((VodPlayer) mPlayer.mPlayer).getContentBufferedPosition();
        } else
            return 0;
    }

    public String getOriginalUrl() {
        if (mPlayer != null) {
            return mPlayer.getOriginalUrl();
        } else {
            return null;
        }
    }

    public String getCurePoint() {
        // The raw cue_point value from the last parsed response, which may be empty.
        return curePointUrl;
    }


    /**
     * Each call downloads the image on a new thread with 5-second timeouts. IO errors are only
     * printed, so no watermark is shown.
     */
    private void setWaterMark() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(waterMarkUrl);
                    HttpURLConnection connection;
                    //判断是否为https的请求
                    if ("https".equalsIgnoreCase(url.getProtocol())) {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
                        connection = httpsURLConnection;
                    } else {//http或其他请求
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        connection = httpURLConnection;
                    }
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    InputStream inputStream = connection.getInputStream();
                    //直接使用BitmapFactory创建出bitmap
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                        connection.disconnect();
                    }
                    final Drawable drawable = new BitmapDrawable(mContext.getResources(),bitmap);
                    // prepare and start can each begin a fetch, so the view is checked again on
                    // the main thread and the first image to arrive is kept. Gravity values other
                    // than 1 to 4 set no gravity.
                    mDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            if(vodPlayerView!=null){
                                if(vodPlayerView.getWaterMark()==null){
                                    vodPlayerView.setWaterMark(drawable);
                                    vodPlayerView.setWaterMarkAlpha(waterMarkAlpha);
                                    switch (waterMarkGravity){
                                        case 1:
                                            vodPlayerView.setWaterMarkGravity(Gravity.LEFT);
                                            break;
                                        case 2:
                                            vodPlayerView.setWaterMarkGravity(Gravity.RIGHT);
                                            break;
                                        case 3:
                                            vodPlayerView.setWaterMarkGravity(Gravity.RIGHT | Gravity.BOTTOM);
                                            break;
                                        case 4:
                                            vodPlayerView.setWaterMarkGravity(Gravity.LEFT | Gravity.BOTTOM);
                                            break;
                                    }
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
        }
        ).start();


    }

    /**
     * The callback is invoked on the subtitle thread.
     */
    public void setSubtitleCallback(SubtitleCallback callback) {
        subtitleCallback = callback;
    }

    public void setSubtitle(String lang) {
        if (lang == subtitleInfo.currentLang) return;
        // The old thread must stop before srtSubtitle is cleared. Otherwise it could index into a
        // null or different cue set, so the join blocks the caller until the loop exits.
        subtitleReady = false;
        if (subtitleThread != null) {
            try {
                subtitleThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        subtitleThread = null;
        srtSubtitle = null;
        // The new language is looked up by the label sent in event -263, and its file is decoded
        // into a fresh thread as in init.
        SubtitleInfo.SrtBean srtBean = subtitleInfo.getSrt(lang);
        subtitleInfo.currentLang = srtBean.lang;
        FileUtil.getSubtitleFile(srtBean.url, mContext, new FileUtil.FileCallback() {
            @Override
            public void onFile(File file) {
                SrtDecoder srtDecoder = new SrtDecoder();
                String srtStr = FileUtil.readFile2ByteArray(file);
                if (!TextUtils.isEmpty(srtStr))
                {
                    srtSubtitle = srtDecoder.decode(srtStr.getBytes());
                    onSubtitleDecoded();
                }

            }
        });
    }

    public boolean getProjectionScreen(){
        return enable_projection_screen;
    }

    /**
     * Values stored here are overwritten by getData when the response has a watermark url or a
     * positive position. Alpha always applies. The values take effect only on a later prepare or
     * start.
     */
    public void setWaterMark(String url, int gravity, float alpha) {
        if(!TextUtils.isEmpty(url))
            waterMarkUrl = url;
        if(gravity > 0)
            waterMarkGravity = gravity;
        waterMarkAlpha = alpha;
    }

    /**
     * 新增自己的日志属性
     *
     * @param extra 自定义的extra:{a:1,"b":"d"}
     */
    public void addExtraLogParam(String extra) {
        // LogInfo is serialized into MPlayer's log parameter by prepare and start, so extra data
        // must be added before those calls.
        LogInfo.getInstance().setExtraData(extra);
    }
}
