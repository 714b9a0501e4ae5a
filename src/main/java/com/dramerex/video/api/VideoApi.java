/*
 * Provides a lazily created single instance with two video calls. Each call fills one request and
 * sends it as a GET through ApiRequests, and results reach the caller only through the
 * HttpCallBack.
 */
package com.dramerex.video.api;

import com.dramerex.data.video.request.VideoDetailsRequest;
import com.dramerex.data.video.request.VideoRecomeRequest;
import com.dramerex.data.video.response.VideoDetaislResponse;
import com.dramerex.data.video.response.VideoRecomeResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;

public class VideoApi extends BaseApi {


    /**
     * Stays null until the first getInstance call.
     */
    private static VideoApi instance;

    private VideoApi() {

    }

    /**
     * Checks for null without locking, then again under the class lock, so concurrent first
     * callers share one VideoApi.
     */
    public static VideoApi getInstance() {
        if (instance == null) {
            synchronized (VideoApi.class) {
                if (instance == null) {
                    instance = new VideoApi();
                }
            }
        }
        return instance;
    }


    /**
     * 视频详情
     */
    public void getVideoDetails(String id, HttpCallBack<VideoDetaislResponse> httpCall) {
        // The video id is a string and is sent unchanged.
        VideoDetailsRequest videoDetailsRequest = new VideoDetailsRequest();
        videoDetailsRequest.setId(id);
        ApiRequests.get(videoDetailsRequest, httpCall);
    }

    /**
     * 视频相关推荐
     */
    public void getVideoRecome(String id, int page, HttpCallBack<VideoRecomeResponse> httpCall) {
        // Sends the video id and the page number together; no page size is set by this method.
        VideoRecomeRequest videoRecomeRquest = new VideoRecomeRequest();
        videoRecomeRquest.setId(id);
        videoRecomeRquest.setPage(page);
        ApiRequests.get(videoRecomeRquest, httpCall);
    }
}
