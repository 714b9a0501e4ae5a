package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A service order, looked up by its order number.
 */
public class ServerOrderRequest extends BasicRequest {
    private String no;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerRequestOrderUrl;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
