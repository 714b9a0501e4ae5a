package com.pelvador.business.data.source.local;

import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.PlaybackDocumentDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the live-video SDK's playback document cache (vendor code, not in the tree): the lists loaded in this process, by webinar. */
public class PlaybackDocumentLocalDataSource implements PlaybackDocumentDataSource {
    private static final PlaybackDocumentLocalDataSource INSTANCE = new PlaybackDocumentLocalDataSource();
    private final Map<String, List<MessageServer.MsgInfo>> cache = new HashMap<>();

    public static PlaybackDocumentLocalDataSource getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String webinarId, List<MessageServer.MsgInfo> list) {
        cache.put(webinarId, list);
    }

    @Override
    public void getDocumentList(WebinarInfo webinarInfo, LoadDocumentCallback callback) {
        List<MessageServer.MsgInfo> list;
        synchronized (this) {
            list = cache.get(webinarInfo.webinar_id);
        }
        if (list == null) {
            callback.onDataNotAvailable("not cached");
        } else {
            callback.onLoaded(webinarInfo, list);
        }
    }
}
