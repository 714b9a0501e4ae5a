/*
 * Request holding only a type value while its path is always the fixed
 * UrlConfig.sellerPlatformUrl, so type never appears in the path.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OpenShopRequest extends BasicRequest {

    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerPlatformUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
