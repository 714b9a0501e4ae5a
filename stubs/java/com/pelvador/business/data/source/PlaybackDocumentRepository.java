package com.pelvador.business.data.source;

import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.local.PlaybackDocumentLocalDataSource;

import java.util.List;

/** Stand-in for the live-video SDK's playback document repository (vendor code, not in the tree): the local cache first, else the remote source, whose list is then cached. */
public class PlaybackDocumentRepository implements PlaybackDocumentDataSource {
    private static PlaybackDocumentRepository INSTANCE;
    private final PlaybackDocumentDataSource local;
    private final PlaybackDocumentDataSource remote;

    private PlaybackDocumentRepository(PlaybackDocumentDataSource local, PlaybackDocumentDataSource remote) {
        this.local = local;
        this.remote = remote;
    }

    public static synchronized PlaybackDocumentRepository getInstance(PlaybackDocumentDataSource local, PlaybackDocumentDataSource remote) {
        if (INSTANCE == null) {
            INSTANCE = new PlaybackDocumentRepository(local, remote);
        }
        return INSTANCE;
    }

    @Override
    public void getDocumentList(final WebinarInfo webinarInfo, final LoadDocumentCallback callback) {
        local.getDocumentList(webinarInfo, new LoadDocumentCallback() {
            @Override
            public void onLoaded(WebinarInfo info, List<MessageServer.MsgInfo> msgList) {
                callback.onLoaded(info, msgList);
            }

            @Override
            public void onDataNotAvailable(String error) {
                remote.getDocumentList(webinarInfo, new LoadDocumentCallback() {
                    @Override
                    public void onLoaded(WebinarInfo info, List<MessageServer.MsgInfo> msgList) {
                        if (local instanceof PlaybackDocumentLocalDataSource) {
                            ((PlaybackDocumentLocalDataSource) local).put(info.webinar_id, msgList);
                        }
                        callback.onLoaded(info, msgList);
                    }

                    @Override
                    public void onDataNotAvailable(String error) {
                        callback.onDataNotAvailable(error);
                    }
                });
            }
        });
    }
}
