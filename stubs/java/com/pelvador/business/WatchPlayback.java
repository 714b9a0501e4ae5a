package com.pelvador.business;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvador.document.DocumentView;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;

import java.util.List;

/** Stand-in for the live-video SDK's playback watcher settings (vendor code, not in the tree): what Playback.Builder hands to a playback watcher. */
public class WatchPlayback {
    /** Document events of a playback: one message, a run of messages of a document, or an H5 document view. */
    public interface DocumentEventCallback {
        void onEvent(MessageServer.MsgInfo msgInfo);

        void onEvent(String key, List<MessageServer.MsgInfo> msgInfos);

        void onEvent(String key, String type, DocumentView documentView);

        void onError(int type, int code, String message);
    }

    public static class Builder {
        Context context;
        VodPlayerView vodPlayerView;
        SurfaceView surfaceView;
        VHPlayerListener listener;
        DocumentEventCallback docCallback;
        MessageServer.Callback messageCallback;
        ChatServer.Callback chatCallback;
    }
}
