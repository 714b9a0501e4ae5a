/*
 * Holds the device, openid, login token and banner type for a banner request. Each value is filled
 * through its own setter, and the class offers no getters or checks.
 */
package com.dramerex.data.common.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class BannerRequest extends BasicRequest {


    private String device;
    private String openid;
    private String loginToken;
    private String bannerType;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    /**
     * The path is read from the shared UrlConfig.bannerUrl on each call, so every instance targets
     * the same endpoint.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bannerUrl;
    }
}
