package com.pelvador.business.data.source;

import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;

import java.util.List;

/** Stand-in for the live-video SDK's playback document source contract (vendor code, not in the tree). */
public interface PlaybackDocumentDataSource {
    interface LoadDocumentCallback {
        void onLoaded(WebinarInfo webinarInfo, List<MessageServer.MsgInfo> msgList);

        void onDataNotAvailable(String error);
    }

    void getDocumentList(WebinarInfo webinarInfo, LoadDocumentCallback callback);
}
