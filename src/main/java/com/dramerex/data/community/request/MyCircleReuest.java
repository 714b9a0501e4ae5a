/*
 * Requests the user's circle list at UrlConfig.userCirclesUrl, with only openid, login token and
 * device, each of them writable only through a setter.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class MyCircleReuest extends BasicRequest {


    /**
     * Each value stays null until its setter runs, since no default is supplied.
     */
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

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.userCirclesUrl;
    }
}
