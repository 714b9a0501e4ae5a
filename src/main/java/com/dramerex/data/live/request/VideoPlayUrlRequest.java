/*
 * Request object for the endpoint at UrlConfig.videoPlayAuthUrl, carrying the user's identity
 * fields and a video id.
 */
package com.dramerex.data.live.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 视频播放地址
 */
public class VideoPlayUrlRequest extends BasicRequest {
    /**
     * Unlike CustomizationRequest, nothing fills these fields from UserManager. The caller sets
     * all four through the setters, and any left unset stay null.
     */
    private String openid;
    private String loginToken;
    private String device;
    private String videoId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.videoPlayAuthUrl;
    }

    public String getDevice() {
        return device;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
