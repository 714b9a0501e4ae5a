/*
 * Requests a slice of an orchard's talk list. The class has setters only, and code is used just to
 * build the path.
 */
package com.dramerex.data.orchard.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A page of an orchard's talk list: num items from offset.
 */
public class OrchardMoreTopicRequest extends BasicRequest {

    @PathOnly
    private String code;
    private int offset;
    private int num;

    /**
     * The path is built from code at call time, so setCode must come first. With code "abc" the
     * result is brandCodeUrl + "abc/talk".
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.brandCodeUrl + code + "/talk";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
