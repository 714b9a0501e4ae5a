package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The products of one entry of the service home navigation, filtered by type.
 */
public class SearchServiceListRequest extends BasicRequest {

    private int id;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerServicesUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
