/*
 * Request for UrlConfig.verifyUrl carrying one type string.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class VerifyRequest extends BasicRequest {

    /**
     * Starts null until setType runs; the path does not depend on it.
     */
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.verifyUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
