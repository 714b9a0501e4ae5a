package com.pelvador.business.data.source;

import com.pelvador.business.data.RequestCallback;

/** Stand-in for the live-video SDK's interaction repository (vendor code, not in the tree): hands every call to its source. */
public class InteractiveRepository implements InteractiveDataSource {
    private static InteractiveRepository INSTANCE;
    private final InteractiveDataSource remote;

    private InteractiveRepository(InteractiveDataSource remote) {
        this.remote = remote;
    }

    public static synchronized InteractiveRepository getInstance(InteractiveDataSource remote) {
        if (INSTANCE == null) {
            INSTANCE = new InteractiveRepository(remote);
        }
        return INSTANCE;
    }

    @Override
    public void onDownMic(String joinId, String webinarId, String userId, RequestCallback callback) {
        remote.onDownMic(joinId, webinarId, userId, callback);
    }

    @Override
    public void onSwitchDevice(String joinId, String webinarId, int num, int report, String userId, RequestCallback callback) {
        remote.onSwitchDevice(joinId, webinarId, num, report, userId, callback);
    }
}
