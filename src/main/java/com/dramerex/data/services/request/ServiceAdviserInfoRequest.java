/*
 * Builds an adviser lookup path from a product id: UrlConfig.productProductUrl, then the id, then
 * /adviser.
 */
package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Decription : 顾问详情
 */

public class ServiceAdviserInfoRequest extends BasicRequest {

    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {

        // For example, id 12 gives productProductUrl + "12/adviser", and an id never set appears
        // as 0.
        return UrlConfig.productProductUrl+id+"/adviser";
    }

    public void setId(int id) {
        this.id = id;
    }
}
