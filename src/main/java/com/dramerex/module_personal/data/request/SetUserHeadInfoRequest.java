/*
 * Request for UrlConfig.changeAvatarUrl built with device, openid and loginToken. Its only
 * constructor takes all three, so each instance starts with them set; setters can replace them
 * later.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class SetUserHeadInfoRequest extends BasicRequest {

    private String device,
    openid,

    /**
     * 登录token
     */
    loginToken;

    /**
     * Parameters run device, openid, loginToken, which is not the order of the field-setters
     * elsewhere; all three are Strings, so swapping openid and loginToken still compiles and
     * silently stores them in the wrong fields.
     */
    public SetUserHeadInfoRequest(String device, String openid, String loginToken) {
        this.device = device;
        this.openid = openid;
        this.loginToken = loginToken;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.changeAvatarUrl;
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
