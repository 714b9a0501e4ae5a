package com.pelvador.business.data.source;

import android.content.Context;

import com.pelvador.business.data.RequestCallback;

/** Stand-in for the live-video SDK's viewer data contract (vendor code, not in the tree). */
public interface UserInfoDataSource {
    void sendQuestion(String userId, String webinarId, String content, RequestCallback callback);

    void sendComment(String webinarId, String content, String userId, RequestCallback callback);

    String getAppkey(Context context);
}
