/*
 * Request for UrlConfig.bindCodeUrl carrying openid, login token, telephone, device, time and
 * sign. The class has setters but no getters, so these fields can only be written from outside.
 * Its overridden $getHttpRequestPath always returns that one URL.
 */
package com.dramerex.lib_coremodel.http.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class GainYzmRequesst extends BasicRequest {
    private String openid;

    private String loginToken;

    private String telephone;

    private String device;

    private String time;

    private String sign;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The path is the same no matter which fields have been set.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bindCodeUrl;
    }
}
