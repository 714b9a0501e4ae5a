/*
 * Request whose path is built from UrlConfig.contentApiUrl with id appended, so each id addresses
 * its own endpoint; isVip is carried as a separate value.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class VipUserContentRequest extends BasicRequest {

    @PathOnly
    private String id;

    /**
     * Boxed Boolean, so it can hold null; callers unboxing isVip() into a boolean get a
     * NullPointerException in that case.
     */
    private Boolean isVip;

    public VipUserContentRequest(String id, Boolean isVip) {
        this.id = id;
        this.isVip = isVip;
    }

    /**
     * Plain string concatenation: an id of "42" appends "42" to the base, and a null id appends
     * the text "null".
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.contentApiUrl + id;
    }

    public String getId() {
        return id;
    }

    public Boolean isVip() {
        return isVip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }
}
