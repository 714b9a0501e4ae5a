/*
 * Request carrying device, loginToken and openid strings to the path in
 * UrlConfig.isSetPasswordUrl. The path is fixed, so the same endpoint is used whatever the fields
 * hold.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChangePswInfoRequest extends BasicRequest {

    /**
     * All three start null and nothing here checks them, so a field whose setter never ran stays
     * null.
     */
    private String device,
            loginToken,
            openid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.isSetPasswordUrl;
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

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
