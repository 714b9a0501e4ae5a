/*
 * Requests one page of an orchard's articles. The class has setters only, and code is used just to
 * build the path.
 */
package com.dramerex.data.orchard.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A page of an orchard's articles under one column key.
 */
public class OrchardMoreArticleRequest extends BasicRequest {

    @PathOnly
    private String code;
    private String key;
    private int page;

    /**
     * The path is built from code at call time, so setCode must come first. With code "abc" the
     * result is brandCodeUrl + "abc/article".
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.brandCodeUrl + code + "/article";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
