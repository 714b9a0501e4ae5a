/*
 * Requests one page of an observer's videos. The key goes straight into the path, so a key K gives
 * UrlConfig.observerUrl + K + "/video".
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Pages through one observer's videos. Fields marked PathOnly go into the path only.
 */
public class ObserversVideoListRequest extends BasicRequest {

    /**
     * A null key is concatenated as the text "null", so setKey must run before the path is built.
     */
    @PathOnly
    private String key;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + key + "/video";
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
