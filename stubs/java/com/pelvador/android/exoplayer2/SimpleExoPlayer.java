package com.pelvador.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import com.pelvador.android.exoplayer2.analytics.AnalyticsCollector;
import com.pelvador.android.exoplayer2.drm.DrmSessionManager;
import com.pelvador.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.pelvador.android.exoplayer2.source.MediaSource;
import com.pelvador.android.exoplayer2.trackselection.TrackSelector;
import com.pelvador.android.exoplayer2.upstream.BandwidthMeter;
import com.pelvador.android.exoplayer2.util.Clock;
import com.pelvador.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no
 * ExoPlayer is served here): keeps the player's settings and reports its states to the listeners
 * on the player's looper. There are no decoders here: a prepared media goes to BUFFERING, then
 * fails with an ExoPlaybackException and goes back to IDLE; no video is decoded.
 */
public class SimpleExoPlayer implements Player {
    private final Handler handler;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private MediaSource mediaSource;

    /**
     * Only the looper is used; the track selector, load control and the rest are ignored, unlike
     * ExoPlayer, which plays through them.
     */
    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl,
                              BandwidthMeter bandwidthMeter, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Looper looper) {
        handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
    }

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl,
                              DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, BandwidthMeter bandwidthMeter,
                              AnalyticsCollector.Factory analyticsCollectorFactory, Looper looper) {
        this(context, renderersFactory, trackSelector, loadControl, bandwidthMeter, drmSessionManager, looper);
    }

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl,
                              DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, BandwidthMeter bandwidthMeter,
                              AnalyticsCollector.Factory analyticsCollectorFactory, Clock clock, Looper looper) {
        this(context, renderersFactory, trackSelector, loadControl, bandwidthMeter, drmSessionManager, looper);
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /**
     * Empty here, unlike ExoPlayer, which renders video into the given view; no VideoListener is
     * ever called.
     */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void setVideoTextureView(TextureView textureView) {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            position = 0;
        }
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ExoPlaybackException error = ExoPlaybackException.createForSource(
                        new IOException("no media decoder here for " + SimpleExoPlayer.this.mediaSource.getUri()));
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
                setState(STATE_IDLE);
            }
        });
    }

    private void setState(final int state) {
        playbackState = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Stores the clamped position and reports the seek; since nothing plays, the position never
     * advances afterwards.
     */
    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getContentPosition() {
        return position;
    }

    /** Unknown until a media is loaded, which never happens here. */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    /**
     * Equals the current position here, as nothing is ever buffered ahead of it.
     */
    public long getBufferedPosition() {
        return position;
    }

    public long getContentBufferedPosition() {
        return position;
    }

    /**
     * Stored only; no audio is output here, so the volume has no effect.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPlaybackParameters(final PlaybackParameters parameters) {
        playbackParameters = parameters == null ? new PlaybackParameters(1f) : parameters;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPlaybackParametersChanged(playbackParameters);
                }
            }
        });
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        playbackState = STATE_IDLE;
        mediaSource = null;
    }
}
