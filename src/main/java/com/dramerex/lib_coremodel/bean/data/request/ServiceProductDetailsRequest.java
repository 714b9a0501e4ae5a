/*
 * Holds the int id of one service product and targets UrlConfig.serviceProductDetailsUrl; an unset
 * id is 0.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The details of a service product.
 */
public class ServiceProductDetailsRequest extends BasicRequest {
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.serviceProductDetailsUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
