/*
 * A request whose path comes from UrlConfig.bindPhoneUrl. The caller fills its five string fields
 * through plain setters; nothing is checked, so any field left unset stays null.
 */
package com.dramerex.lib_coremodel.http.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Binds a phone to the account that signed in by WeChat, with the code sent to it.
 */
public class BindPhoneRequest extends BasicRequest {
    private String device;
    private String loginToken;
    private String openid;
    private String telephone;
    private String code;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bindPhoneUrl;
    }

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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
