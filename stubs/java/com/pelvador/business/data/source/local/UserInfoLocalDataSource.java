package com.pelvador.business.data.source.local;

import android.content.Context;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.source.UserInfoDataSource;

/** Stand-in for the live-video SDK's local viewer data (vendor code, not in the tree): the app key given to PelvadorSDK.init; sending is the remote source's work. */
public class UserInfoLocalDataSource implements UserInfoDataSource {
    private static final UserInfoLocalDataSource INSTANCE = new UserInfoLocalDataSource();

    public static UserInfoLocalDataSource getInstance() {
        return INSTANCE;
    }

    @Override
    public void sendQuestion(String userId, String webinarId, String content, RequestCallback callback) {
        PelvadorCallback.ErrorCallback(callback, 20000, "not a local call");
    }

    @Override
    public void sendComment(String webinarId, String content, String userId, RequestCallback callback) {
        PelvadorCallback.ErrorCallback(callback, 20000, "not a local call");
    }

    @Override
    public String getAppkey(Context context) {
        return PelvadorSDK.APP_KEY;
    }
}
