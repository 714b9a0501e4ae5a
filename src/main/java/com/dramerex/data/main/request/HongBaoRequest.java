/*
 * Request with no fields of its own, whose HTTP path is the index popup address read from
 * UrlConfig on each call.
 */
package com.dramerex.data.main.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 弹框
 */

public class HongBaoRequest extends BasicRequest {

    public HongBaoRequest() {
    }


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.indexPopupUrl;
    }

}
