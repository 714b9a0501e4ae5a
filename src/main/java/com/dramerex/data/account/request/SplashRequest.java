/*
 * Request to the fixed splash URL that carries openid, login token and device as plain fields with
 * getters and setters. It overrides only the path, not $getObject.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class SplashRequest extends BasicRequest {

    private String openid;
    private String loginToken;
    private String device;

    @Override
    public String $getHttpRequestPath() {
        // The path is constant, and none of the three fields change it.
        return UrlConfig.flashUrl;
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

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLoginToken(String login_token) {
        this.loginToken = login_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
