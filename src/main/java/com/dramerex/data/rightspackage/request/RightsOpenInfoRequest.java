/*
 * Fetches the opening information by appending the string id to a fixed UrlConfig prefix.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：权益开通信息
 */
public class RightsOpenInfoRequest extends BasicRequest {

    private String id;

    @Override
    public String $getHttpRequestPath() {
        // If id is unset, string concatenation appends the text null.
        return UrlConfig.cardOpenInfoUrl + id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
