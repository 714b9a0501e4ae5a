/*
 * Describes the feature-service and super-goods display call for one enterprise, building its path
 * from the brand base URL, the stored code and "/goods".
 */
package com.dramerex.data.orchard.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能服务和超级商品展示接口
 */
public class OrchardServiceDetailsRequest extends BasicRequest {

    @PathOnly
    private String code;



    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String $getHttpRequestPath() {
        // For code "abc" this returns brandCodeUrl + "abc/goods". Call setCode first, or the path
        // holds "null".
        return UrlConfig.brandCodeUrl+code+"/goods";
    }

}
