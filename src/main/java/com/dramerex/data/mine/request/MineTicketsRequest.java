/*
 * Requests one page of the user's tickets; the path is always UrlConfig.mineTicketsUrl, whatever
 * page and size hold.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the signed-in user's activity tickets.
 */
public class MineTicketsRequest extends BasicRequest {

    /**
     * page and size default to 0 until their setters run.
     */
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.mineTicketsUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
