package com.pelvador.business;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHVideoPlayer;

/**
 * Stand-in for the live-video SDK's public live watcher (vendor code, not in the tree): its Builder
 * takes what Live.Builder hands to a live watcher, build() makes the watcher through
 * Live.Builder.buildLive, and the calls go to it, as WatchWarmUp does for the warm-up video.
 */
public class WatchLive {
    private final Live live;

    private WatchLive(Live live) {
        this.live = live;
    }

    public static class Builder {
        Context context;
        RelativeLayout videoContainer;
        IVHVideoPlayer videoView;
        VHPlayerListener listener;
        MessageServer.Callback messageCallback;
        ChatServer.Callback chatCallback;
        int buffSeconds;
        int connectTimeout;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /** The layout that the watcher puts its player view in. */
        public Builder containerLayout(RelativeLayout videoContainer) {
            this.videoContainer = videoContainer;
            return this;
        }

        /** The player's states, events and errors. */
        public Builder callback(VHPlayerListener listener) {
            this.listener = listener;
            return this;
        }

        /** The watcher of the new H5 flow, the mode that Live.Builder gives by default. */
        public WatchLive build() {
            Live.Builder builder = new Live.Builder();
            builder.context = context;
            builder.videoContainer = videoContainer;
            builder.listener = listener;
            return new WatchLive(builder.buildLive(null));
        }
    }

    /** The webinar that the watch info request loaded: the watcher joins its room and makes its player. */
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        live.setWebinarInfo(webinarInfo);
    }

    public void start() {
        live.start();
    }

    public void destroy() {
        live.destroy();
    }
}
