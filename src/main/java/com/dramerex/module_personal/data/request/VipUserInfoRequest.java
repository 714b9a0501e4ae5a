/*
 * Request for UrlConfig.userApiUrl carrying a userid supplied at construction.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 请求传参
 */
public class VipUserInfoRequest extends BasicRequest {

    private String userid;
    /**
     * Only constructor, so every instance receives a userid; setUserid can replace it later.
     */
    public VipUserInfoRequest(String userid) {
        this.userid =userid;
    }

    /**
     * Unlike VipUserContentRequest, the path does not include userid and is the same for every
     * instance.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.userApiUrl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
