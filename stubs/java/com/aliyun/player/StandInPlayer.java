// Stand-in for the Aliyun player SDK's native player (no registry serves it): it keeps its source and the volume,
// speed, loop, mute and config it is given, and reports its states to the listeners on the main thread. It decodes
// no video: prepare reports prepared (with an unknown duration of 0), and start reports an error saying so.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import java.util.LinkedHashMap;
import java.util.Map;

class StandInPlayer implements AliListPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> urls = new LinkedHashMap<>();
    private Object source;
    private int state = idle;
    private boolean autoPlay, loop, mute;
    private float speed = 1f, volume = 1f;
    private long position;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private MediaInfo mediaInfo;
    private int preloadCount;
    private String definition;
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    /**
     * Completion, rendering-start, track-change and stream-switch listeners are kept but never
     * called in this stub, because no video plays; the real player calls them.
     */
    private OnCompletionListener onCompletion;
    private OnStateChangedListener onStateChanged;
    private OnInfoListener onInfo;
    private OnRenderingStartListener onRenderingStart;
    private OnLoadingStatusListener onLoadingStatus;
    private OnTrackChangedListener onTrackChanged;
    private OnStreamSwitchedListener onStreamSwitched;

    private void setState(int newState) {
        state = newState;
        handler.post(() -> {
            if (onStateChanged != null) onStateChanged.onStateChanged(newState);
        });
    }

    private void fail(ErrorCode code, String msg) {
        setState(error);
        ErrorInfo info = new ErrorInfo(code, msg);
        handler.post(() -> {
            if (onError != null) onError.onError(info);
        });
    }

    private void setSource(Object newSource) {
        source = newSource;
        position = 0;
        mediaInfo = null;
        setState(initalized);
    }

    @Override public void setDataSource(VidSts source) { setSource(source); }

    @Override public void setDataSource(UrlSource source) { setSource(source); }

    @Override public void prepare() {
        if (source == null) {
            fail(ErrorCode.ERROR_UNKNOWN, "no data source");
            return;
        }
        handler.post(() -> {
            if (onLoadingStatus != null) onLoadingStatus.onLoadingBegin();
            if (onLoadingStatus != null) onLoadingStatus.onLoadingEnd();
        });
        mediaInfo = new MediaInfo(0);
        setState(prepared);
        handler.post(() -> {
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay && state == prepared) start();
        });
    }

    /**
     * From prepared, paused or completion this only reports the error, and from any other state it
     * does nothing, so the state never becomes started; the real player starts playback.
     */
    @Override public void start() {
        if (state == prepared || state == paused || state == completion) {
            fail(ErrorCode.ERROR_NO_DECODER, "no video decoder in this build");
        }
    }

    /**
     * No call ever sets the state to started, so this never changes anything in the stub, while
     * the real player pauses running playback.
     */
    @Override public void pause() {
        if (state == started) setState(paused);
    }

    @Override public void stop() {
        if (state != idle && state != stopped) setState(stopped);
    }

    @Override public void release() {
        handler.removeCallbacksAndMessages(null);
        onPrepared = null; onError = null; onCompletion = null; onStateChanged = null; onInfo = null;
        onRenderingStart = null; onLoadingStatus = null; onTrackChanged = null; onStreamSwitched = null;
        source = null;
        state = idle;
    }

    @Override public void reload() { prepare(); }

    @Override public void seekTo(long position) { seekTo(position, SeekMode.Inaccurate); }

    @Override public void seekTo(long position, SeekMode mode) {
        this.position = Math.max(0, position);
        InfoBean info = new InfoBean(InfoCode.CurrentPosition, this.position);
        handler.post(() -> {
            if (onInfo != null) onInfo.onInfo(info);
        });
    }

    @Override public long getDuration() { return mediaInfo == null ? 0 : mediaInfo.getDuration(); }

    @Override public MediaInfo getMediaInfo() { return mediaInfo; }

    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    @Override public void setLoop(boolean loop) { this.loop = loop; }

    @Override public boolean isLoop() { return loop; }

    @Override public void setMute(boolean mute) { this.mute = mute; }

    @Override public boolean isMute() { return mute; }

    @Override public void setSpeed(float speed) { this.speed = speed; }

    @Override public float getSpeed() { return speed; }

    @Override public void setVolume(float volume) { this.volume = Math.max(0f, Math.min(1f, volume)); }

    @Override public float getVolume() { return volume; }

    @Override public void setScaleMode(ScaleMode scaleMode) { this.scaleMode = scaleMode; }

    @Override public PlayerConfig getConfig() { return config; }

    @Override public void setConfig(PlayerConfig config) { this.config = config; }

    /**
     * The surface and display are ignored because nothing is drawn, whereas the real player
     * renders its video onto them.
     */
    @Override public void setSurface(Surface surface) { }

    @Override public void setDisplay(SurfaceHolder holder) { }

    @Override public void surfaceChanged() { }

    @Override public void redraw() { }

    @Override public void addUrl(String url, String uid) { urls.put(uid, url); }

    @Override public void removeSource(String uid) { urls.remove(uid); }

    @Override public void clear() { urls.clear(); }

    @Override public boolean moveTo(String uid) {
        String url = urls.get(uid);
        if (url == null) return false;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        setSource(urlSource);
        prepare();
        return true;
    }

    /**
     * The preload count is stored but never read, so nothing is preloaded, unlike the real list
     * player.
     */
    @Override public void setPreloadCount(int count) { preloadCount = count; }

    @Override public void setDefinition(String definition) { this.definition = definition; }

    @Override public void setOnPreparedListener(OnPreparedListener listener) { onPrepared = listener; }

    @Override public void setOnErrorListener(OnErrorListener listener) { onError = listener; }

    @Override public void setOnCompletionListener(OnCompletionListener listener) { onCompletion = listener; }

    @Override public void setOnStateChangedListener(OnStateChangedListener listener) { onStateChanged = listener; }

    @Override public void setOnInfoListener(OnInfoListener listener) { onInfo = listener; }

    @Override public void setOnRenderingStartListener(OnRenderingStartListener listener) { onRenderingStart = listener; }

    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener listener) { onLoadingStatus = listener; }

    @Override public void setOnTrackChangedListener(OnTrackChangedListener listener) { onTrackChanged = listener; }

    @Override public void setOnStreamSwitchedListener(OnStreamSwitchedListener listener) { onStreamSwitched = listener; }
}
