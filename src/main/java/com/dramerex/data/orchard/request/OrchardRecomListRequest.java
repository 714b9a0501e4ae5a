/*
 * Describes the call for an enterprise's latest state. Its path is the shared brand base URL
 * followed directly by the code given to setCode.
 */
package com.dramerex.data.orchard.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 获取企业相关最新状态
 */
public class OrchardRecomListRequest extends BasicRequest {

    @PathOnly
    private String code;



    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String $getHttpRequestPath() {
        // Unlike the follow request, nothing is appended after code. With code unset, the path
        // ends in "null".
        return UrlConfig.brandCodeUrl+code;
    }
}
