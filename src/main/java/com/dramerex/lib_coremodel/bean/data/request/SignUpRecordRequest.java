/*
 * Carries a page path string to UrlConfig.signUpRecordUrl; the path goes on exactly as the caller
 * set it, or null if it was never set.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The sign-up records of a page (by its path).
 */
public class SignUpRecordRequest extends BasicRequest {
    private String path;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.signUpRecordUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
