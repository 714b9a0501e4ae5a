/*
 * Requests the user's personal statistics from UrlConfig.userKindsCountUrl. It carries openid,
 * loginToken and device, which can only be written through setters.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 个人中心获取个人信息统计
 */
public class MinePersonalDataCountRequest extends BasicRequest {

    private String openid;
    private String loginToken;
    private String device;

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
     * The path is the configured URL alone.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.userKindsCountUrl;
    }
}
