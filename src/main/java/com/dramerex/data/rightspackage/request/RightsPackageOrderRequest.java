/*
 * Forms its path by appending the int id to a fixed UrlConfig prefix, and it also carries a source
 * string.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：权益包订单信息
 */
public class RightsPackageOrderRequest extends BasicRequest {

    private int id;
    private String source;

    @Override
    public String $getHttpRequestPath() {
        // An unset id is 0, so the path ends in 0, and id 42 makes it end in 42.
        return UrlConfig.cardbagOrderInfoUrl + id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
