/*
 * Wraps an ExoPlayer instance as a VHPlayer for on-demand playback. startPlay or prepare builds an
 * HLS or extractor media source from a URL, and the inner PlayerEventListener maps ExoPlayer
 * playback states to Constants.State, which is forwarded to the VHPlayerListener on the main
 * thread. A SurfaceView display is resized by changeVideoSize when the video size, surface size,
 * draw mode or view layout changes; a VodPlayerView display does its own sizing. The nested
 * LogReport builds Base64-encoded report URLs and tracks played milliseconds and buffering stalls,
 * while a HandlerThread running WorkHandler sends a data pack every 30 seconds. logReport starts
 * null, so nothing is reported until setLogParam is called, and release stops the reporting.
 */
package com.pelvador.player.vod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvador.android.exoplayer2.C;
import com.pelvador.android.exoplayer2.DefaultLoadControl;
import com.pelvador.android.exoplayer2.ExoPlaybackException;
import com.pelvador.android.exoplayer2.LoadControl;
import com.pelvador.android.exoplayer2.PlaybackParameters;
import com.pelvador.android.exoplayer2.Player;
import com.pelvador.android.exoplayer2.RenderersFactory;
import com.pelvador.android.exoplayer2.SimpleExoPlayer;
import com.pelvador.android.exoplayer2.Timeline;
import com.pelvador.android.exoplayer2.analytics.AnalyticsCollector;
import com.pelvador.android.exoplayer2.drm.DrmSessionManager;
import com.pelvador.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.pelvador.android.exoplayer2.source.ExtractorMediaSource;
import com.pelvador.android.exoplayer2.source.MediaSource;
import com.pelvador.android.exoplayer2.source.TrackGroupArray;
import com.pelvador.android.exoplayer2.source.hls.HlsMediaSource;
import com.pelvador.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.pelvador.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.pelvador.android.exoplayer2.trackselection.TrackSelectionArray;
import com.pelvador.android.exoplayer2.trackselection.TrackSelector;
import com.pelvador.android.exoplayer2.upstream.BandwidthMeter;
import com.pelvador.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.pelvador.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.pelvador.android.exoplayer2.util.Clock;
import com.pelvador.android.exoplayer2.util.Util;
import com.pelvador.android.exoplayer2.video.VideoListener;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerInnerListener;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.vod.decrypt.PelvadorHttpDataSourceFactory;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes the VHPlayer calls on top of SimpleExoPlayer; instances are meant to come from
 * newInstance, which uses the constructor that wires the listeners, dispatch handler and work
 * thread.
 */
public class VodPlayer extends SimpleExoPlayer implements VHPlayer {
    private static final String TAG = "VodPlayer";
    /**
     * The four buffer durations are static and shared by every player; newInstance reads them only
     * when it builds the LoadControl.
     */
    private static int maxBufferMs = 30 * 1000;
    private static int minBufferMs = 15 * 1000;
    private static int bufferForPlaybackMs = (int) (2.5 * 1000);
    private static int bufferForPlaybackAfterRebufferMs = 5 * 1000;
    private int startWindow = -1;
    /**
     * C.TIME_UNSET means no remembered position; pause and seekto set it so the next startPlay
     * resumes there, and release resets it.
     */
    private long startPosition = C.TIME_UNSET;

    private Uri currentUri;
    private boolean buffering = false;
    private PlayerEventListener eventListener;
    private PelvadorPlayerVideoListener videoListener;
    private Constants.State state = Constants.State.NONE;
    private VHPlayerListener mListener;
    private int videoWidth;// 视频的原始宽度
    private int videoHeight;// 视频的原始高度
    private int surWP;// 未全屏状态下的父容器宽度
    private int surHP;// 未全屏状态下的父容器高度
    private int surWL;// 全屏状态下的父容器宽度
    private int surHL;// 全屏状态下的父容器高度
    private int windownOrientation;// 播放器模式 1: 竖屏，2：横屏
    private Handler mDispatch;
    /**
     * Grows to the furthest position seen by seekto and becomes the full duration at STATE_ENDED;
     * it only limits seeks while freeSeekAble is false.
     */
    private long maxSeek = 0;//最大seek值
    private boolean freeSeekAble = true;//seek是否可用s
    private MediaSource mediaSource;
    private int mode = 0;
    /**
     * While true, startPlay leaves currentUri and maxSeek untouched even when the URL changes.
     */
    private boolean hasDispatch = false;
    private SurfaceView surfaceView;
    private VodPlayerView playerView;
    private VHPlayerInnerListener innerListener;
    /**
     * Only this constructor registers both listeners, creates the main-thread dispatch handler,
     * sets the user agent and starts the work thread through initVod.
     */
    protected VodPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                        LoadControl loadControl, BandwidthMeter bandwidthMeter,
                        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, bandwidthMeter, drmSessionManager, looper);
        mContext = context;
        addListener(eventListener = new PlayerEventListener());
        addVideoListener(videoListener = new PelvadorPlayerVideoListener());
        state = Constants.State.IDLE;
        // Every listener callback goes through this main-looper handler, so VHPlayerListener
        // methods run on the UI thread.
        mDispatch = new Handler(Looper.getMainLooper());
        // buildMediaSource passes this user agent to every HTTP data source factory it creates.
        userAgent = Util.getUserAgent(context, "VHallPlayer3");
        // initVod schedules the first periodic data pack 30 seconds after construction, whether or
        // not playback has started.
        initVod();
    }

    /**
     * Passes straight to super without registering listeners, creating mDispatch or starting the
     * work thread.
     */
    protected VodPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                        LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                        BandwidthMeter bandwidthMeter, AnalyticsCollector.Factory analyticsCollectorFactory,
                        Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, drmSessionManager, bandwidthMeter,
                analyticsCollectorFactory, looper);
    }

    /**
     * Passes straight to super with an explicit clock, with none of the setup done by the first
     * constructor.
     */
    protected VodPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                        LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                        BandwidthMeter bandwidthMeter, AnalyticsCollector.Factory analyticsCollectorFactory,
                        Clock clock, Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, drmSessionManager, bandwidthMeter,
                analyticsCollectorFactory, clock, looper);
    }

    /**
     * @param minBufferMs                   A minimum duration of data that must be in the buffer for a
     *                                      playback to start or resume following a user action such as a seek.
     * @param maxBufferMs                   The maximum duration of data that the player will attempt to buffer.
     * @param bufferForPlaybackMs           The duration of data that must be in the buffer for playback
     *                                      to start or resume following a user action such as a seek.
     * @param bufferForPlaybackAfterRebufferMs The default duration of data that must be in the buffer
     *                                      for playback to resume after a rebuffer.
     *      <ul>
     *         <li>{@code minBufferMs} 至少保持** 毫秒缓存，确保播放中断后稳定重连
     *         <li>{@code maxBufferMs} 缓冲最大**秒视频，避免内存压力
     *          <li>{@code bufferForPlaybackMs} 拖动 seek 后至少缓存**秒才恢复播放
     *          <li>{@code bufferForPlaybackAfterRebufferMs} 重新缓冲至少**秒再恢，复播放
     * </ul>
     */
    public static void setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                                            int bufferForPlaybackAfterRebufferMs) {
        // Only players created by later newInstance calls pick up these values; existing
        // LoadControls keep their durations.
        VodPlayer.minBufferMs = minBufferMs;
        VodPlayer.maxBufferMs = maxBufferMs;
        VodPlayer.bufferForPlaybackMs = bufferForPlaybackMs;
        VodPlayer.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    /**
     * With the defaults this builds a LoadControl with 15000 ms minimum, 30000 ms maximum, 2500 ms
     * to start and 5000 ms after a rebuffer, passes a null DRM session manager and the library's
     * default looper.
     */
    public static VodPlayer newInstance(Context context) {
        LoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        minBufferMs,
                        maxBufferMs,
                        bufferForPlaybackMs,
                        bufferForPlaybackAfterRebufferMs
                ).createDefaultLoadControl();
        return new VodPlayer(context, new VHRenderersFactory(context),
                new DefaultTrackSelector(), loadControl, getDefaultBandwidthMeter(context),
                null, Util.getLooper());
    }

    /**
     * One bandwidth meter is shared by all players in the process; LogReport also reads its
     * bitrate estimate for the traffic fields.
     */
    private static synchronized BandwidthMeter getDefaultBandwidthMeter(Context context) {
        if (singletonBandwidthMeter == null) {
            singletonBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        }
        return singletonBandwidthMeter;
    }

    /**
     * Listener callbacks are posted to the main thread. A listener that is null at call time drops
     * the event, and a listener that is cleared later also drops it.
     */
    private void sendEvent(final int eventCode, final String msg) {
        if (mListener != null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onEvent(eventCode, msg);
                    }
                }
            });
        }
    }

    /**
     * Same two-stage null check as sendEvent: skipped if no listener now, and dropped if the
     * listener is gone when the post runs.
     */
    private void sendError(final int errorCode, final int innerCode, final String msg) {
        if (mListener != null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onError(errorCode, innerCode, msg);
                    }
                }
            });
        }
    }

    /**
     * Unlike sendEvent and sendError, this always posts and checks the listener only at run time,
     * so a listener set before the post runs still receives the state.
     */
    private void onStateChanged(final Constants.State state) {
        mDispatch.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStateChanged(state);
                }
            }
        });
    }

    /**
     * A null view is ignored; every call adds another layout listener, and each layout pass
     * re-runs changeVideoSize so the surface follows parent size and orientation changes.
     */
    @Override
    public void setDisplay(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        this.surfaceView = surfaceView;
        this.surfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                changeVideoSize();
            }
        });
        setVideoSurfaceView(this.surfaceView);
    }

    /**
     * When set, playback errors go here as event 3 instead of sendError, and buffering and ready
     * also fire events 4 and 5 here.
     */
    public void setInnerListener(VHPlayerInnerListener eventListener) {
        this.innerListener = eventListener;
    }

    /**
     * The texture view of VodPlayerView receives the frames, and sizing is left to its setDrawMode
     * and setVideoWH rather than changeVideoSize.
     */
    public void setDisplay(VodPlayerView view) {
        if (view == null) {
            return;
        }
        this.playerView = view;
        setVideoTextureView(playerView.getTextureView());
    }

    @Override
    public boolean isPlaying() {
        // START is set only when ExoPlayer reports READY with playWhenReady true, so buffering or
        // paused playback returns false.
        return state == Constants.State.START;
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        // A null argument is ignored, so the listener can only be cleared by release.
        if (listener != null) {
            this.mListener = listener;
        }
    }

    /**
     * Accepts and ignores the audio player.
     */
    @Override
    public void setAudioPlayer(IVHAudioPlayer p) {
    }

    /**
     * Accepts and ignores the video player.
     */
    @Override
    public void setVideoPlayer(IVHVideoPlayer p) {
    }

    @Override
    public float setSpeed(float speed) {
        // Returns the requested speed as given, not a value read back from the player.
        setPlaybackParameters(new PlaybackParameters(speed));
            return speed;
    }

    @Override
    public void startPlay(String url) {
        // The URL is handed to the log report and the start report is sent before the empty check,
        // so this runs even for a URL that is then rejected.
        if (logReport != null) {
            logReport.setURL(url);
            try {
                logReport.sendReport(LogReport.kVodStart);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(url)) {
            sendError(-1, 0, "播放失败");
            return;
        }
        mStreamUrl = url;
        // A different URI resets maxSeek so the seek limit starts over for new content; the same
        // URI keeps the furthest position reached.
        if (!hasDispatch) {
            Uri uri = Uri.parse(url);
            if (!uri.equals(currentUri)) {
                currentUri = uri;
                maxSeek = 0;
            }
        }
        setPlayWhenReady(true);
        mediaSource = buildMediaSource(Uri.parse(url), null);
        // If pause or seekto left a position, the player seeks there first and prepare keeps it;
        // for example after a pause at 42000 ms, playback restarts at 42000 ms instead of 0.
        boolean haveStartPosition = startPosition != C.TIME_UNSET;
        if (haveStartPosition) {
            seekTo(startPosition);
        }
        prepare(mediaSource, !haveStartPosition, false);
    }

    /**
     * Util.inferContentType picks the type from the URI extension: an .m3u8 URI becomes an HLS
     * source, files such as .mp4 fall under TYPE_OTHER and use the extractor source, and DASH or
     * SmoothStreaming types throw IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = Util.inferContentType(uri, overrideExtension);
        // A new factory chain is made per call; DefaultDataSourceFactory uses the wrapped HTTP
        // factory for network URIs and its own sources for local file, asset and content URIs.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, new PelvadorHttpDataSourceFactory(userAgent));
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource
                        .Factory(dataSourceFactory)
                        .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory())
                        .createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }

    /**
     * set mode
     *
     * @param drawMode 0: fill the container; 1: fit inside; 2: fill and crop
     */
    @Override
    public void setDrawMode(int drawMode) {
        // The mode is kept so later video-size changes and layout passes apply it again.
        mode = drawMode;
        if (playerView != null) {
            playerView.setDrawMode(drawMode);
            playerView.setVideoWH(videoWidth, videoHeight);
        } else {
            // 需重新设置布局参数
            if (surfaceView != null) {
                changeVideoSize();
            }
        }
    }

    /**
     * Sizes the SurfaceView's layout params from the video size and the parent size for the
     * current draw mode, then centers it in a RelativeLayout or LinearLayout parent. Mode 1
     * divides by the larger ratio so the video fits, mode 2 by the smaller so it covers and
     * overflows; for a 1920x1080 video in a 960x720 parent, mode 1 gives scale 2.0 and 960x540,
     * mode 2 gives scale 1.5 and 1280x720.
     */
    private void changeVideoSize() {
        int surWidth = 0;
        int surHeight = 0;
        float scale = 0f;
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            windownOrientation = 1;
            // Portrait parent size is read once and cached, so later portrait size changes of the
            // parent are not picked up.
            if (surWP == 0 || surHP == 0) {
                surWP = ((View) surfaceView.getParent()).getWidth();
                surHP = ((View) surfaceView.getParent()).getHeight();
            }
            // Before the video size is known both sizes are 0, so scale becomes 0 and 0 divided by
            // 0f is NaN, which casts to 0 and falls back to MATCH_PARENT below.
            if (mode == 1) {
                scale = Math.max(videoWidth / (float) surWP, videoHeight / (float) surHP);
            } else if (mode == 2) {
                scale = Math.min(videoWidth / (float) surWP, videoHeight / (float) surHP);
            }
            if (mode == 0) {
                surWidth = surWP;
                surHeight = surHP;
            } else {
                surWidth = (int) Math.ceil(videoWidth / scale);
                surHeight = (int) Math.ceil(videoHeight / scale);
            }
        } else {
            // Landscape re-reads the parent on every call; surWL holds the parent height and surHL
            // the parent width, so surHL is compared with the video width.
            windownOrientation = 2;
            surWL = ((View) surfaceView.getParent()).getHeight();
            surHL = ((View) surfaceView.getParent()).getWidth();
            if (mode == 1) {
                scale = Math.max(videoWidth / (float) surHL, videoHeight / (float) surWL);
            } else if (mode == 2) {
                scale = Math.min(videoWidth / (float) surHL, videoHeight / (float) surWL);
            }
            if (mode == 0) {
                surWidth = surHL;
                surHeight = surWL;
            } else {
                surWidth = (int) Math.ceil(videoWidth / scale);
                surHeight = (int) Math.ceil(videoHeight / scale);
            }
        }
        // A computed size of 0 means MATCH_PARENT, which is what mode 0 ends up with when the
        // parent has not been laid out yet.
        surfaceView.getLayoutParams().width = surWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : surWidth;
        surfaceView.getLayoutParams().height = surHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : surHeight;
        // Centering keeps a letterboxed or cropped surface in the middle of its parent.
        if (surfaceView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) surfaceView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (surfaceView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) surfaceView.getLayoutParams()).gravity = Gravity.CENTER;
        }
    }

    @Override
    public void pause() {
        // Remembering the position lets a following startPlay resume here instead of from the
        // start.
        startPosition = getPosition();
        setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        // Only flips playWhenReady; the prepared source stays as it was.
        setPlayWhenReady(true);
    }

    /**
     * After super.release the log report sends a final data pack, then the work thread is emptied
     * and told to quit. On API levels below 18, quitSafely is unavailable and quit is used
     * instead.
     */
    @Override
    public void release() {
        super.release();
        // Listener fields are cleared after removal, and startPosition and the first-frame flag
        // are reset, so a new startPlay begins at the start and sends the first-frame report
        // again.
        removeListener(eventListener);
        removeVideoListener(videoListener);
        videoListener = null;
        mListener = null;
        innerListener = null;
        eventListener = null;
        state = Constants.State.NONE;
        startPosition = C.TIME_UNSET;
        mStreamUrl = null;
        mOnVideoRender = false;
        if (logReport != null) {
            logReport.release();
        }
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            if (mWorkThread != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWorkThread.quitSafely();
            } else if (mWorkThread != null) {
                mWorkThread.quit();
            }
        }
    }

    /**
     * replced prepare(MediaSource mediaSource)
     */
    @Deprecated
    public void prepare(MediaSource mediaSource, Uri uri) {
        // The uri argument is not used; this just prepares the given source.
        super.prepare(mediaSource);
    }

    @Override
    public long getContentPosition() {
        // Returns the library's content position unchanged.
        return super.getContentPosition();
    }

    @Override
    public void seekto(long timeMs) {
        // maxSeek is raised to the current position before the check; with maxSeek 50000 and
        // position 60000, maxSeek becomes 60000, seekto(90000) is ignored when free seeking is off
        // and seekto(30000) goes through.
        if (maxSeek < getPosition()) {
            maxSeek = getPosition();
        }
        if (!freeSeekAble && timeMs > maxSeek) {
            return;
        }
        // startSeekTo and finishSeekTo bracket the seek so time played up to the seek counts, and
        // the jump itself does not count as played time.
        if (logReport != null) {
            logReport.startSeekTo();
        }
        // Stored so a later startPlay resumes from the seek target.
        startPosition = timeMs;
        seekTo(timeMs);
        if (logReport != null) {
            logReport.finishSeekTo();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("cur", getCurrentPosition());
            object.put("seekto", timeMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports event 113703 with the current position and the requested target.
        makeEventReport("113703", object);
    }

    @Override
    public void mute() {
        // Volume 0 silences audio without pausing; unmute restores full volume 1.
        setVolume(0);
    }

    @Override
    public void unmute() {
        setVolume(1);
    }

    @Override
    public Constants.State getState() {
        return state;
    }

    @Override
    public void setLogParam(String extendParam) {
        // An existing report is released first, which sends its last data pack and stops its
        // worker thread, before a new one is created and sends the init report.
        if (logReport != null) {
            logReport.release();
            logReport = null;
        }
        logReport = new LogReport(extendParam, this);
        try {
            logReport.sendReport(LogReport.kVODInit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepare(String url) {
        // Loads without starting; resetPosition and resetState are both true, so any earlier
        // position is dropped by the player.
        setPlayWhenReady(false);
        mediaSource = buildMediaSource(Uri.parse(url), null);
        prepare(mediaSource, true, true);
    }

    @Override
    public long getPosition() {
        // Same value as getCurrentPosition, used as the seek-limit reference in seekto.
        return getCurrentPosition();
    }

    public long getMaxSeek() {
        return maxSeek;
    }

    /**
     * Callers can set the seek limit directly, for example to restore it for content watched
     * before.
     */
    public void setMaxSeek(long maxSeek) {
        this.maxSeek = maxSeek;
    }

    public boolean isFreeSeekAble() {
        return freeSeekAble;
    }

    public void setFreeSeekAble(boolean freeSeekAble) {
        this.freeSeekAble = freeSeekAble;
    }

    /**
     * Forwards the event id and JSON payload to the LogReporter singleton.
     */
    private void makeEventReport(String event_id, JSONObject param) {
        LogReporter.getInstance().onCollectionWithBData(event_id, param);
    }

    public void setHasDispatch(boolean hasDispatch) {
        this.hasDispatch = hasDispatch;
    }

    public boolean isHasDispatch() {
        return hasDispatch;
    }

    /**
     * Translates ExoPlayer callbacks into VodPlayer state, listener calls, log report updates and
     * 113702 status reports; only state changes and errors are handled.
     */
    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The log report sees every raw state first, including repeated buffering, so its
            // stall timing is independent of the deduplication below.
            if (logReport != null) {
                logReport.stateChanged(playWhenReady, playbackState);
            }
            // code becomes the status value in the 113702 report; an unrecognised state keeps -1
            // and sends nothing.
            int code = -1;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    state = Constants.State.IDLE;
                    onStateChanged(state);
                    code = 2;
                    break;
                case Player.STATE_BUFFERING:
                    state = Constants.State.BUFFER;
                    // Repeated BUFFERING callbacks update state but return before notifying or
                    // reporting; the flag is cleared only on READY.
                    if (buffering) {
                        return;
                    }
                    code = 0;
                    buffering = true;
                    onStateChanged(state);
                    if (innerListener != null) {
                        innerListener.onEvent(4, "");
                    }
                    break;
                case Player.STATE_READY:
                    buffering = false;
                    // READY maps to START or STOP by playWhenReady, so pause produces STOP through
                    // this callback rather than directly.
                    state = playWhenReady ? Constants.State.START : Constants.State.STOP;
                    code = 1;
                    onStateChanged(state);
                    if (innerListener != null) {
                        innerListener.onEvent(5, "");
                    }
                    break;
                case Player.STATE_ENDED:
                    state = Constants.State.END;
                    // playWhenReady is turned off at the end, and maxSeek becomes the full
                    // duration so any position can be sought afterwards.
                    setPlayWhenReady(false);
                    onStateChanged(state);
                    code = 4;
                    maxSeek = getDuration();
                    break;
            }
            if (-1 == code) {
                return;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("status", code);
                // time is a two-element array of duration then current position.
                object.put("time", new JSONArray().put(getDuration()).put(getCurrentPosition()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            makeEventReport("113702", object);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        /**
         * With an inner listener the error goes only to it as event 3; otherwise the public
         * listener gets a generic error on the main thread.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (logReport != null) {
                logReport.playerError();
            }
            if (innerListener != null) {
                innerListener.onEvent(3, "");
            } else {
                sendError(-1, 0, "");
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

    }

    /**
     * Keeps videoWidth and videoHeight current, resizes the display, and sends the size event and
     * the one-time first-frame report.
     */
    private class PelvadorPlayerVideoListener implements VideoListener {
        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            // Only the SurfaceView path needs resizing; VodPlayerView handles its own.
            if (surfaceView != null) {
                changeVideoSize();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            videoWidth = width;
            videoHeight = height;
            if (mListener != null) {
                // The size event -265 is sent only when both sizes are non-zero, and it is called
                // directly rather than posted through mDispatch.
                if (videoWidth != 0 && videoHeight != 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("width", videoWidth);
                        object.put("height", videoHeight);
                        mListener.onEvent(-265, object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // VodPlayerView gets the mode and size directly; otherwise the SurfaceView layout
            // params are recomputed.
            if (null != playerView) {
                playerView.setDrawMode(mode);
                // 设置播放器尺寸
                playerView.setVideoWH(width, height);
            } else {
                // 需重新设置布局参数
                if (surfaceView != null) {
                    changeVideoSize();
                }
            }
            // Sent once per playback cycle: the flag is reset only by release, and the report
            // needs a stream URL from startPlay.
            if (!mOnVideoRender && !TextUtils.isEmpty(mStreamUrl)) {
                mOnVideoRender = true;
                JSONObject object = new JSONObject();
                try {
                    object.put("media_url", mStreamUrl);
                    JSONObject media_info = new JSONObject();
                    media_info.put("size", new JSONArray().put(width).put(height));
                    media_info.put("type", 0);
                    object.put("media_info", media_info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                makeEventReport("113700", object);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
        }
    }

    //--------------log-----------------

    public class LogReport {

        /**
         * The k codes below select which fields sendReport adds and are sent as the k parameter of
         * each report URL.
         */
        private final String TAG = "LogReport";


        /**
         * 播放初始化
         */
        protected static final int kVODInit = 92001;
        /**
         * 暂停
         */
        private static final int kPullStop = 92002;
        /**
         * 播放数据包
         */
        private static final int kPullALive = 92003;
        /**
         * 继续播放
         */
        private static final int kPullResume = 92004;
        /**
         * 上报数据包采集计算总时间、下载总流量（字节）、卡顿次数、总卡顿时长（毫秒）
         */
        private static final int kPullDataPack = 92005;
        /**
         * 播放结束
         */
        private static final int K_VOD_PLAY_COMPLETE = 92006;
        /**
         * 开始播放
         */
        private static final int kVodStart = 92009;

        /**
         * 卡顿
         */
        private static final int kPullCaton = 94001;

        /**
         * 播放错误
         */
        private static final int kVodError = 94002;

        /**
         * updateSessionId bumps the session suffix when consecutive reports are more than this
         * many milliseconds apart.
         */
        private static final long MINUTES_30 = 1800000L;// 30分钟

        /**
         * Two STATE_ENDED callbacks less than this many milliseconds apart send the completion
         * report only once.
         */
        private final long oneMS = 1000;//1秒
        private String mHost = "";
        private String mStreamName = "";
        private String mFD = "";
        private String mExtendParam = "{}";
        private long startTime = 0;
        private long pasueTime = 0;
        private long startBufferTime = 0;
        private long stopBufferTime = 0;
        private boolean isStartBuffer = false;
        private final Object syncThread = new Object();
        private SimpleExoPlayer exoPlayer;
        private AtomicBoolean quit = new AtomicBoolean(false);
        private int catonCount = 0;//卡顿次数
        private int catonDatePackCount = 0;//数据包采集卡顿次数
        private Timer timer = null;
        private Long pauseTimes;//暂停时累计
        private long downloadByte = 0;
        private final long oneMinuteMS = 60100;//一分钟
        private long oneMinuteDelayTimes = oneMinuteMS;//一分钟上报数据包延时时间
        private final long halfMinuteMS = 30100;//30秒一次定时上报数据包

        private long catonTimes = 0;
        private long catonAllTimes = 0;
        private long catonDatePackTimes = 0;
        private boolean isStopPlay = false;
        private long mNewStartTimes = 0;//恢复播放的时间
        private Handler handler;
        /**
         * Tasks queued by runOnThread run on the worker thread started in the constructor, which
         * sleeps on syncThread while the queue is empty.
         */
        private final Queue<Runnable> mRunOnThread;
        private String logId;
        private long lastPlayTime = 0;
        private int mRunTimes = 0;//一次数据包累加的播放毫秒数
        private int mOneMinuteRunTimes = 0;//累加的播放毫秒数
        private long lastKeepAliveTime = 0;// 上次心跳时间
        private int sessionIdSuffixNum;// 超过半小时后，session须在原先id上追加数字后缀，即s=s+"_"+sessionIdSuffixNum
        private long mLastVideoEndTime = 0;// 最后一次视频播放结束的时间
        private String sessionId;

        /**
         * Builds the report state, a main-looper handler that accumulates played time on each
         * timer tick, and a worker thread that drains mRunOnThread until release sets quit.
         */
        public LogReport(String extendParam, SimpleExoPlayer exoPlayer) {
            updateLastKeepAliveTime();
            this.exoPlayer = exoPlayer;
            if (extendParam != null) {
                mExtendParam = extendParam;
            }
            quit.set(false);
            catonCount = 0;
            catonDatePackCount = 0;
            // The field is null for a new object, so a fallback id is always set here; sendReport
            // later replaces it with the s value from the parameters.
            if (sessionId == null || sessionId.length() <= 0) {
                sessionId = "Android" + System.currentTimeMillis();
            }
            /**
             * 累计播放时长，由计时器每秒触发
             */
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    synchronized (LogReport.this) {
                        // Adds the change in content position since the last tick to both
                        // counters; from 10000 ms to 11000 ms, both mRunTimes and
                        // mOneMinuteRunTimes grow by 1000.
                        long currentTimes = exoPlayer.getContentPosition();
                        mRunTimes += (int) (currentTimes - lastPlayTime);
                        mOneMinuteRunTimes += (int) (currentTimes - lastPlayTime);

                        lastPlayTime = currentTimes;
                    }
                }
            };
            mRunOnThread = new LinkedList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!quit.get()) {
                        synchronized (syncThread) {
                            try {
                                // quit is checked again under the lock, so a release that has
                                // already set it and notified does not leave the thread waiting.
                                if (mRunOnThread.isEmpty() && !quit.get()) {
                                    syncThread.wait();
                                }
                            } catch (InterruptedException e) {

                            }
                        }
                        // The queue is drained outside syncThread, so reporters can notify while
                        // tasks run.
                        runAll(mRunOnThread);
                    }
                }
            }).start();
        }

        /**
         * sessionId，后缀大于0时追加 "_" + 后缀
         */
        private String createSessionId() {
            // With sessionId abc and suffix 2 this gives abc_2; with suffix 0 it gives abc
            // unchanged.
            return String.format("%s%s",
                    sessionId,
                    sessionIdSuffixNum > 0 ? "_" + sessionIdSuffixNum : ""
            );
        }

        /**
         * Resets the stall and one-minute counters and restores the one-minute delay.
         */
        private void refreshReportDataClear() {
            catonCount = 0;
            catonAllTimes = 0;
            mOneMinuteRunTimes = 0;
            pauseTimes = 0l;
            oneMinuteDelayTimes = oneMinuteMS;
        }

        // sessionId 30分钟后需要变化
        private void updateLastKeepAliveTime() {
            lastKeepAliveTime = System.currentTimeMillis();
        }

        protected void runOnThread(Runnable runnable) {
            // Adding does not notify syncThread; the worker picks the task up after the next
            // notify from sendReport or release.
            synchronized (mRunOnThread) {
                mRunOnThread.add(runnable);
            }
        }

        private void runAll(final Queue<Runnable> queue) {
            // Holding the queue lock while running each task blocks runOnThread callers until the
            // whole batch has run.
            synchronized (queue) {
                while (!queue.isEmpty()) {
                    Runnable runnable = queue.poll();
                    runnable.run();
                }
            }
        }

        // 超过半小时后，sessionId 追加后缀
        private void updateSessionId() {
            // Each report refreshes lastKeepAliveTime, so the gap is measured between consecutive
            // reports; reports 31 minutes apart raise the suffix from 0 to 1.
            long now = System.currentTimeMillis();
            if ((now - lastKeepAliveTime > MINUTES_30) && !TextUtils.isEmpty(sessionId)) {
                sessionIdSuffixNum += 1;
            }
            updateLastKeepAliveTime();
        }

        /**
         * Synchronized on the LogReport, so reports from the main thread, the work thread and the
         * player callbacks are built one at a time and share the counters safely.
         */
        private synchronized void sendReport(int kCode) throws JSONException, UnsupportedEncodingException {
            updateSessionId();
            // Parses the caller's extend parameters on every call, so invalid JSON makes each
            // report throw JSONException.
            JSONObject extendParam = new JSONObject(mExtendParam);
            // p is the aid parameter when present and non-empty, otherwise the stream name taken
            // from the URL by setURL.
            if (extendParam.has("aid") && !TextUtils.isEmpty(extendParam.optString("aid"))) {
                extendParam.put("p", extendParam.optString("aid"));
            } else {
                extendParam.put("p", mStreamName);
            }
            extendParam.put("sd", mHost);
            extendParam.put("fd", mFD);

            // Stall reports carry the one-minute play time, total stall time and stall count.
            if (kCode == kPullCaton) {//卡顿
                extendParam.put("tt", "" + mOneMinuteRunTimes);//总时长
                extendParam.put("_bt", "" + catonAllTimes);//卡顿总时长
                extendParam.put("_bc", catonCount);//卡顿次数
            }
            if (kCode == kPullALive) {
                extendParam.put("tt", "" + mOneMinuteRunTimes);//总时长
                extendParam.put("_bc", catonCount);//卡顿次数
                long current = 0;
                if (singletonBandwidthMeter != null) {
                    current = singletonBandwidthMeter.getBitrateEstimate();
                }
                // tf is the rise of the shared meter's bitrate estimate since the previous report,
                // clamped at 0; going from 500000 to 800000 gives 300000, and a drop gives 0.
                long tgl = current - downloadByte;
                extendParam.put("tf", tgl > 0 ? tgl : 0);//下载流量
                downloadByte = current;
            }
            // After the data pack fields are written its per-pack counters are zeroed, so each
            // pack covers only the time since the previous one.
            if (kCode == kPullDataPack) {// 数据包
                long currentTimes = 0;
                if (singletonBandwidthMeter != null) {
                    currentTimes = singletonBandwidthMeter.getBitrateEstimate();
                }
                long tgl = currentTimes - downloadByte;//下载流量
                extendParam.put("tf", tgl > 0 ? tgl : 0);//下载流量
                downloadByte = currentTimes;
                extendParam.put("tt", mRunTimes);//播放时长
                extendParam.put("_bt", "" + catonDatePackTimes);//30秒卡顿时长
                extendParam.put("_bc", catonDatePackCount);//30秒内卡顿次数
                catonDatePackCount = 0;
                catonDatePackTimes = 0;
                catonTimes = 0;
                mRunTimes = 0;
            }
            // The URL is the host parameter, then k, a fresh id, the session id with suffix and
            // bu, then token, the Base64 of the whole parameter JSON without line wrapping.
            String encodeUrl = extendParam.optString("host") + "?";
            // sessionId is replaced by the s parameter on every report, or an empty string if it
            // is missing, before createSessionId uses it.
            sessionId = extendParam.optString("s");
            int buType = extendParam.optInt("bu");
            String encodeToken = extendParam.toString();
            String other = "k=" + kCode + "&id=Android" + System.currentTimeMillis() + "&s=" + createSessionId() + "&bu=" + buType;
            encodeUrl += other + "&token=" + new String(Base64.encode(encodeToken.getBytes(), Base64.NO_WRAP), Charset.forName("UTF-8"));
            new AsyncHttpsURLConnection(encodeUrl, null).get();
            // Wakes the worker thread so queued tasks run after each report.
            synchronized (syncThread) {
                syncThread.notify();
            }
        }

        /**
         * Records the pause times, sends the stop report and a data pack for the time played so
         * far, and cancels the per-second timer so paused time is not accumulated.
         */
        private void stopPlayer() {//暂停播放上报
            pasueTime = System.currentTimeMillis();
            pauseTimes = System.currentTimeMillis();
            isStopPlay = true;
            try {
                sendReport(kPullStop);//暂停
                sendReport(kPullDataPack);//计算暂停前之前播放的时间
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        /**
         * Records the first start or the resume time, sends a resume report only after a stop,
         * keeps the 30-second data pack cycle running, sends a data pack and starts the per-second
         * timer.
         */
        public void startPlayer() {//继续播放上报
            if (startTime == 0) {
                startTime = System.currentTimeMillis();//第一次开始播放的时间
            } else {
                mNewStartTimes = System.currentTimeMillis();//恢复播放的时间
            }
            try {
                if (isStopPlay) {
                    sendReport(kPullResume);//恢复播放
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Message 1 is the periodic data pack; scheduling it only when none is pending
                // keeps a single 30-second chain after stopDataPack removed it.
                if (!mWorkHandler.hasMessages(1)) {
                    mWorkHandler.sendEmptyMessageDelayed(1, 30 * 1000);
                }
                sendReport(kPullDataPack);//计算发起播放的时间
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (timer == null) {
                timer = new Timer();
                // The Timer thread only posts to the main-looper handler, so the accumulation runs
                // on the main thread under the LogReport lock.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }, 1000, 1000);
            }
            // Clearing isStartBuffer here means a READY that only resumes playback is not counted
            // as the end of a stall.
            isStartBuffer = false;
            isStopPlay = false;
        }

        public void setURL(String url) {
            // A null URL is parsed as an empty URI; the host becomes sd, the stream name p, and
            // the URL without its query fd.
            Uri uri = Uri.parse(url != null ? url : "");
            mHost = uri.getHost();
            String path = uri.getPath();
            if (path != null && path.contains("/")) {
                String[] strArr = path.split("/");
                if (strArr != null && strArr.length >= 2) {
                    // For path /vod/abc/index.m3u8 the split gives an empty first item, vod, abc
                    // and index.m3u8, so the name is abc; for /vod/abc.mp4 the name is abc.mp4.
                    if (path.endsWith(".mp4")) {
                        mStreamName = strArr[strArr.length - 1];
                    } else {
                        mStreamName = strArr[strArr.length - 2];
                    }
                }
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    mFD = url.split("[?]")[0];
                } else {
                    mFD = url;
                }
            }
        }

        /**
         * An error only closes the current data pack; no separate error code is sent here.
         */
        public void playerError() {
            try {
                sendReport(kPullDataPack);//计算播放的时间
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Same as a pause: stop report, data pack and timer cancel.
         */
        public void stop() {
            stopPlayer();
        }

        //释放数据
        public void release() {
            // Sends a last data pack, cancels the timer, then sets quit and notifies under
            // syncThread so the worker leaves its loop after draining its queue.
            try {
                sendReport(kPullDataPack);//计算释放前播放的时间
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            synchronized (syncThread) {
                quit.set(true);
                syncThread.notify();
            }
        }

        /**
         * Called with every ExoPlayer state change before VodPlayer maps it, and drives stall
         * counting and the start, stop and end reports.
         */
        public synchronized void stateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING: {
                    //卡顿开始
                    isStartBuffer = true;
                    startBufferTime = System.currentTimeMillis();
                    break;
                }
                case Player.STATE_READY: {
                    // The first READY after buffering only records stopBufferTime; since it is
                    // never reset, each later BUFFERING to READY counts as a stall, so a 1200 ms
                    // buffer adds 1 to both counts and 1200 to both totals.
                    if (isStartBuffer) {
                        if (stopBufferTime == 0) {
                            stopBufferTime = System.currentTimeMillis();
                        } else {
                            //卡顿结束
                            catonCount += 1;
                            catonDatePackCount += 1;
                            catonTimes = System.currentTimeMillis() - startBufferTime;
                            catonAllTimes = catonAllTimes + catonTimes;
                            catonDatePackTimes += catonTimes;
                        }
                    }
                    // READY with playWhenReady starts play accounting and any other READY counts
                    // as a pause, so each READY callback sends a data pack.
                    if (playWhenReady) {
                        logReport.startPlayer();
                    } else {
                        logReport.stopPlayer();
                    }
                    break;
                }
                case Player.STATE_ENDED: {
                    try {
                        long endTime = System.currentTimeMillis();
                        // End callbacks within one second of the previous one are ignored, so
                        // completion and its data pack are sent once, and the pending 30-second
                        // data pack is then removed.
                        if (endTime - mLastVideoEndTime > oneMS) {
                            mLastVideoEndTime = endTime;
                            sendReport(K_VOD_PLAY_COMPLETE);
                            sendReport(kPullDataPack);
                            mWorkHandler.stopDataPack();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        /**
         * Counts play time up to the seek point, the same way as a timer tick, before the position
         * jumps.
         */
        public synchronized void startSeekTo() {
            long currentTimes = exoPlayer.getContentPosition();
            mRunTimes += (int) (currentTimes - lastPlayTime);
            mOneMinuteRunTimes += (int) (currentTimes - lastPlayTime);
            lastPlayTime = currentTimes;
        }

        public void finishSeekTo() {
            // Resets the baseline to the post-seek position so the jump is not counted as played
            // time; from 20000 ms to 80000 ms only the time before 20000 was added.
            lastPlayTime = exoPlayer.getContentPosition();
        }
    }

    /**
     * The work thread and its handler are created in initVod and stopped in release.
     */
    private HandlerThread mWorkThread;
    private WorkHandler mWorkHandler;
    private  String userAgent;
    private LogReport logReport;
    private String mStreamUrl = null;
    private Context mContext;
    /**
     * Set once the first video size arrives after startPlay, so the 113700 report is sent once
     * until release.
     */
    private boolean mOnVideoRender = false; // 解码后的第一帧
    private static BandwidthMeter singletonBandwidthMeter;
    /**
     * Message 1 sends a data pack and schedules the next one; message 2 sends one pack without
     * rescheduling.
     */
    private final static int K_SEND_DATA_PACK_30S = 1;
    private final static int K_SEND_DATA_PACK_30S_FIRST_AND_REMOVE_ALL_MESSAGE = 2;

    /**
     * Starts the work thread and schedules the first periodic data pack 30000 ms later.
     */
    public void initVod() {
        mWorkThread = new HandlerThread(getClass().getSimpleName());
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper());
        mWorkHandler.sendEmptyMessageDelayed(K_SEND_DATA_PACK_30S, 30000);
    }

    /**
     * Runs the data pack messages on the work thread, so the report calls made from here do not
     * block the main thread.
     */
    public class WorkHandler extends Handler {
        @SuppressLint("HandlerLeak")
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case K_SEND_DATA_PACK_30S:
                    handleSendDataPack(true);
                    break;
                case K_SEND_DATA_PACK_30S_FIRST_AND_REMOVE_ALL_MESSAGE:
                    handleSendDataPack(false);
                    break;
            }
        }

        /**
         * Messages only reach the report through the outer logReport field, so a report replaced
         * by setLogParam is not used again.
         */
        public void handleSendDataPack(boolean isRunningAgain) {
            try {
                if (logReport != null) {
                    logReport.sendReport(LogReport.kPullDataPack);
                    // The next pack is scheduled 30100 ms after this one; if logReport is null or
                    // sending throws, no new message is scheduled.
                    if (isRunningAgain) {
                        mWorkHandler.sendEmptyMessageDelayed(K_SEND_DATA_PACK_30S, 30000 + 100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Removes only the pending periodic message; startPlayer schedules a new one when playback
         * resumes.
         */
        public void stopDataPack() {
            mWorkHandler.removeMessages(K_SEND_DATA_PACK_30S);
        }
    }
}
