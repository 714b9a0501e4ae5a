/*
 * Requests the fixed UrlConfig.sellerServicesUrl path. It has no fields, so every instance builds
 * the same path.
 */
package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ServiceListRequest extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerServicesUrl;
    }
}
