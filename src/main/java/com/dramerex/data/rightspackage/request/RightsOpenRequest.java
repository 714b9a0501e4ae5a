/*
 * Opens a right by appending the number no to a fixed UrlConfig prefix.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：开启权益
 */
public class RightsOpenRequest extends BasicRequest {

    private String no;

    @Override
    public String $getHttpRequestPath() {
        // No separator is inserted, so the prefix must end exactly where no begins.
        return UrlConfig.cardOpenUrl + no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
