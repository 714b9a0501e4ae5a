/*
 * Request that combines the user's openid, login token and device, read from UserInfoManager when
 * the object is created, with a banner type and three PathOnly values. The spm, origin and utm
 * values are put into the banner URL as query parameters, always in that order, each time the path
 * is requested.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.util.user.UserInfoManager;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class MessageBannerRequest extends BasicRequest {
    /**
     * This snapshot is taken at construction, so a later login or logout is not reflected in a
     * request that already exists.
     */
    private String openid = UserInfoManager.getInstance().getOpenid();
    private String loginToken = UserInfoManager.getInstance().getLoginToken();
    private String device = UserInfoManager.getInstance().getDevice();

    @PathOnly
    private String spm;

    private String bannerType;
    @PathOnly
    private String origin;
    @PathOnly
    private String utm;

    public MessageBannerRequest() {
    }

    @Override
    public String $getHttpRequestPath() {
        // Each unset value appears as "null"; for example, spm "a" with nothing else set gives
        // bannerUrl + "&spm=a&origin=null&utm=null".
        return UrlConfig.bannerUrl +"&spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    public String getBannerType() {
        return bannerType;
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

    public String getSpm() {
        return spm;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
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

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
