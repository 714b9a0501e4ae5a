/*
 * Request for UrlConfig.setPasswordUrl carrying device, loginToken, openid and password strings.
 * The first three match ChangePswInfoRequest, with password added.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class SetLoginPswRequest extends BasicRequest {

    /**
     * All four start null and are filled only through their setters; nothing here checks or alters
     * the values.
     */
    private String device,
    /**
     * 登录token
     */
    loginToken,
    openid,
    password;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.setPasswordUrl;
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

    public String getPassword() {
        return password;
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

    public void setPassword(String password) {
        this.password = password;
    }
}
