package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Asks which rights packages the user can still receive for one open-shop request; id goes out as a query parameter.
 */
public class CanGetRightsRequest extends BasicRequest {
    private String id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerCardbagCanUrl;
    }

    public void setId(String id) {
        this.id = id;
    }
}
