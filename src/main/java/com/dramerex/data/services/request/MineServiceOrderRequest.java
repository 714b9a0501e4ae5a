/*
 * Asks a fixed UrlConfig path for one page of orders, chosen by page and size.
 */
package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A page of the signed-in user's service orders.
 */
public class MineServiceOrderRequest extends BasicRequest {

    /**
     * Both page and size default to 0 when their setters are not called.
     */
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.productOrderUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
