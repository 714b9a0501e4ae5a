/*
 * Posts a form request for a recording's play info. It fills in the video id together with the
 * current device id, login token and open id taken from UserManager. The result arrives only
 * through the given callback. One eagerly created instance serves all callers.
 */
package com.dramerex.live.model;

import com.dramerex.data.live.request.VideoPlayUrlRequest;
import com.dramerex.data.live.response.VideoPlayInfoResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.http.ApiRequests;

/**
 * Play credentials of a live's recording (its vid), for the current user and device.
 */
public class VideoPlayApi {
    private static final VideoPlayApi instance = new VideoPlayApi();

    public static VideoPlayApi getInstance() {
        return instance;
    }

    private VideoPlayApi() {
    }

    public void getVideoPlayInfo(String videoId, HttpCallBack<VideoPlayInfoResponse> callBack) {
        VideoPlayUrlRequest request = new VideoPlayUrlRequest();
        request.setVideoId(videoId);
        request.setDevice(UserManager.getInstance().getDeviceId());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenId());
        // The user fields are read from UserManager on each call, not kept in this object.
        ApiRequests.postForm(request, callBack);
    }
}
