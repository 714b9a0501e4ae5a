package com.pelvador.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

/**
 * Stand-in for the live-video SDK's common watch base (vendor code, not in the tree), above Live
 * and Playback: the context, listeners and webinar info that the watchers share, and the calls
 * that each watcher implements.
 */
abstract class Watch {
    protected Context context;
    protected VHPlayerListener listener;
    protected WebinarInfo webinarInfo;
    protected MessageServer.Callback messageCallback;
    protected ChatServer.Callback chatCallback;
    protected int scaleType;
    protected Handler mDelivery = new Handler(Looper.getMainLooper());

    protected void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
    }

    /** Usable once setWebinarInfo has supplied the webinar. */
    public boolean isAvaliable() {
        return webinarInfo != null;
    }

    /** The delay of document messages behind the video; only watchers with documents use it. */
    protected void setOPSDelay(int delay) {
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /** The dispatch address that a player asks for the current stream. */
    protected String setRefreshURL() {
        if (webinarInfo == null || webinarInfo.dispatch_host == null || webinarInfo.dispatch_host.isEmpty()) {
            return "";
        }
        return webinarInfo.dispatch_host + "/api/dispatch_play?webinar_id=" + webinarInfo.webinar_id;
    }

    /** The stream played when dispatch gives nothing: the first stream, else the recorded video. */
    protected String setDefaultURL() {
        if (webinarInfo == null) {
            return "";
        }
        if (!webinarInfo.streams.isEmpty()) {
            return webinarInfo.streams.get(0).src;
        }
        return webinarInfo.video == null ? "" : webinarInfo.video;
    }

    public abstract void start();

    public abstract void stop();

    public abstract void startPlay(String url);

    public abstract boolean isPlaying();

    public abstract void destroy();

    public abstract void releasePlayer();

    public abstract String getOriginalUrl();

    public abstract void setDefinition(String definition);

    public abstract void mute();

    public abstract void unMute();

    public abstract boolean setVideoBackgroundColor(int color);

    public abstract boolean setVideoBackgroundImage(Bitmap bitmap);

    public abstract boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback callback);

    public abstract void initWH(int width, int height);
}
