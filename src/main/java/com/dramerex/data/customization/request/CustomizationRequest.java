/*
 * Request object that carries the user's openid, login token and device, and reports
 * UrlConfig.personalInfoUrl as its path through the overridden $getHttpRequestPath.
 */
package com.dramerex.data.customization.request;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CustomizationRequest extends BasicRequest {
    /**
     * 用户id
     */
    private String openid = UserManager.getInstance().getOpenid();
    /**
     * loginToken
     */
    private String loginToken = UserManager.getInstance().getLoginToken();

    private String device = UserManager.getInstance().getDevice();

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }


    /**
     * Returns a shared constant instead of building a path, so every instance reports the same
     * endpoint.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.personalInfoUrl;
    }
}
