package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Closes the user's account, with the code sent to the phone.
 */
public class LogoutAccountRequest extends BasicRequest {
    private String code;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.logoutAccountUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
