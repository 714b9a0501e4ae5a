/*
 * Request with no fields of its own that targets the path held in UrlConfig.peUrl.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 请求传参
 */
public class VipPrivilegeDesRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.peUrl;
    }

}
