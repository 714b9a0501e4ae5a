package com.pelvador.business.data.source;

import android.content.Context;

import com.pelvador.business.data.RequestCallback;

/** Stand-in for the live-video SDK's viewer data repository (vendor code, not in the tree): requests go to the remote source, the app key comes from the local one. */
public class UserInfoRepository implements UserInfoDataSource {
    private static UserInfoRepository INSTANCE;
    private final UserInfoDataSource remote;
    private final UserInfoDataSource local;

    private UserInfoRepository(UserInfoDataSource remote, UserInfoDataSource local) {
        this.remote = remote;
        this.local = local;
    }

    public static synchronized UserInfoRepository getInstance(UserInfoDataSource remote, UserInfoDataSource local) {
        if (INSTANCE == null) {
            INSTANCE = new UserInfoRepository(remote, local);
        }
        return INSTANCE;
    }

    @Override
    public void sendQuestion(String userId, String webinarId, String content, RequestCallback callback) {
        remote.sendQuestion(userId, webinarId, content, callback);
    }

    @Override
    public void sendComment(String webinarId, String content, String userId, RequestCallback callback) {
        remote.sendComment(webinarId, content, userId, callback);
    }

    @Override
    public String getAppkey(Context context) {
        return local.getAppkey(context);
    }
}
