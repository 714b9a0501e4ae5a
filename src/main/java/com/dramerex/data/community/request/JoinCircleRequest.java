/*
 * A circle request whose endpoint is chosen by the caller. Unlike the other requests here, the
 * path comes from the url field rather than UrlConfig, so one class can target different URLs
 * while carrying the same openid, login token, device and circle id.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

public class JoinCircleRequest extends BasicRequest {


    private String openid;
    private String loginToken;
    private String device;
    private String circleId;
    /**
     * Must be set before the path is read, because $getHttpRequestPath returns null if setUrl was
     * never called.
     */
    private String url;

    public String getCircleId() {
        return circleId;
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

    public String getUrl() {
        return url;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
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

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored url unchanged, with nothing prefixed or checked here.
     */
    @Override
    public String $getHttpRequestPath() {
        return url;
    }
}
