/*
 * Carries openid, loginToken, postId and device for deleting one of the user's posts and names
 * UrlConfig.deletePostUrl as its path. The values are given through setters before the request is
 * used.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 删除我的发布请求
 */
public class DeleteMinePostRequest extends BasicRequest {

    private String openid;
    private String loginToken;
    /**
     * An int, so a request whose setPostId was never called carries 0 rather than null.
     */
    private int postId;
    private String device;

    public String getDevice() {
        return device;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public int getPostId() {
        return postId;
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

    public void setPostId(int postId) {
        this.postId = postId;
    }

    /**
     * Returns the configured URL as it is; unlike the coupon request, no field values are added to
     * the path here.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.deletePostUrl;
    }
}
