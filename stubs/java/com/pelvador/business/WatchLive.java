package com.pelvador.business;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHVideoPlayer;

/** Stand-in for the live-video SDK's live watcher settings (vendor code, not in the tree): what Live.Builder hands to a live watcher. */
public class WatchLive {
    public static class Builder {
        Context context;
        RelativeLayout videoContainer;
        IVHVideoPlayer videoView;
        VHPlayerListener listener;
        MessageServer.Callback messageCallback;
        ChatServer.Callback chatCallback;
        int buffSeconds;
        int connectTimeout;
    }
}
