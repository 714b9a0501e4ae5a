/*
 * Request for UrlConfig.benefitUrl carrying a single userid string.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 请求传参
 */
public class VipLegalRightRequest extends BasicRequest {

    /**
     *   登录ID
     */
    private String userid;

    /**
     * The path is fixed; userid does not change which endpoint is used.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.benefitUrl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
