/*
 * Requests the user's own posts from UrlConfig.postListUrl. It carries openid, loginToken,
 * lastPostId and device, each with a getter and a setter.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 我的发布请求
 */
public class MinePostRequest extends BasicRequest {

    private String openid;
    private String loginToken;
    /**
     * Shares its name and type with MinePostResponse.lastPostId, so the value from one reply can
     * be passed into the next page request. It is 0 when never set.
     */
    private int lastPostId;
    private String device;

    public String getDevice() {
        return device;
    }

    public int getLastPostId() {
        return lastPostId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLastPostId(int lastPostId) {
        this.lastPostId = lastPostId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.postListUrl;
    }
}
