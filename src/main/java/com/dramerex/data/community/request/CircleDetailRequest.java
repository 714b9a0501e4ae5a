/*
 * Requests one circle's details. It stores the caller's openid, login token, device and circle id,
 * exposes each through a getter and setter, and names UrlConfig.circleInfoUrl as its path. No
 * constructor sets anything, so each value is null until its setter runs, and no method validates
 * them.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CircleDetailRequest extends BasicRequest {


    private String openid;
    private String loginToken;
    private String device;
    private String circleId;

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

    /**
     * The endpoint is fixed, so changing circleId changes only the stored value and never the
     * path.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.circleInfoUrl;
    }
}
