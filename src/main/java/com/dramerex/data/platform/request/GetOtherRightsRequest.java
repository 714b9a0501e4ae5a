package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Asks for the other rights packages offered beside one open-shop request; id goes out as a query parameter.
 */
public class GetOtherRightsRequest extends BasicRequest {
    private String id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerCardbagOtherUrl;
    }

    public void setId(String id) {
        this.id = id;
    }
}
