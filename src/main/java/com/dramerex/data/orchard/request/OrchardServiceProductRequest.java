/*
 * Describes the detail call for one service or product. Two path values, code and providerId, are
 * joined into the URL, while page and size are kept as plain fields with getters and setters. The
 * path is only correct once both setters for the path values have run.
 */
package com.dramerex.data.orchard.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

/**
 * 服务或产品详情
 */
public class OrchardServiceProductRequest extends BasicRequest {

    @PathOnly
    private String code;

    @PathOnly
    private String providerId;

    /**
     * page and size stay 0 until set, and they are not part of the string built by
     * $getHttpRequestPath.
     */
    private int page;
    private int size;




    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String $getHttpRequestPath() {
        // UrlConfig is referenced by its full name here because it is not imported. Code "c1" and
        // provider "p9" give brandCodeUrl + "c1/goods/p9"; a missing value appears as "null".
        return com.dramerex.lib_coremodel.link.UrlConfig.brandCodeUrl+code+"/goods/"+providerId;
    }

}
