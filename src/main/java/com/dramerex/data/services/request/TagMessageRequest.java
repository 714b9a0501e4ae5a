package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

/**
 * A page of the articles under one tag or theme. The caller hands in the whole path, which
 * already holds the name, so only page and size go into the query.
 */
public class TagMessageRequest extends BasicRequest {

    @PathOnly
    private String name;
    @PathOnly
    private String url;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
