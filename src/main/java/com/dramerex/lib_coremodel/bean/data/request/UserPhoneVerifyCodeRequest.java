/*
 * Pairs an action name with the code the user entered and targets
 * UrlConfig.userPhoneVerifyCodeUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Checks the code sent to the user's phone for an action.
 */
public class UserPhoneVerifyCodeRequest extends BasicRequest {
    /**
     * Both fields are free strings, and this class does not check the code's format or length.
     */
    private String action;
    private String code;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.userPhoneVerifyCodeUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
