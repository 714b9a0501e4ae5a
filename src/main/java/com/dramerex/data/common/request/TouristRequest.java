/*
 * Has no fields of its own, so the request is only what BasicRequest adds, with
 * UrlConfig.touristUrl as its path.
 */
package com.dramerex.data.common.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 游客登录  loginToken openid 都不传
 */
public class TouristRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.touristUrl;
    }
}
