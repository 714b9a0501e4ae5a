/*
 * Holds device, login token, openid, unionid and video id for a call to
 * UrlConfig.videoPlayAuthUrl. Every field is filled through a setter and none can be read back
 * here.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PlayAuthRequest extends BasicRequest {
    /**
     * All five fields stay null until set; nothing here checks that any are present before the
     * path is used.
     */
    private String device;
    private String loginToken;
    private String openid;
    private String unionid;
    private String videoId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.videoPlayAuthUrl;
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

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
