/*
 * Requests one page of the user's platform orders. The path is always
 * UrlConfig.minePlatformOrderUrl, so page, size and type are carried as fields and never change
 * the address.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the signed-in user's platform orders of one source type.
 */
public class MyPlatformOrderRequest extends BasicRequest {

    private int page;
    private int size;
    /**
     * Null until setType runs; nothing here checks its value.
     */
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.minePlatformOrderUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
