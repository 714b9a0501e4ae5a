/*
 * Holds the token to end and targets UrlConfig.exitLoginUrl; the token is null until the caller
 * sets it.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Logs the token out.
 */
public class ExitLoginRequest extends BasicRequest {
    private String token;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.exitLoginUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
