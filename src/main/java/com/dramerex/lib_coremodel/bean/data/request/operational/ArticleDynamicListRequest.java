/*
 * Paged request for the dynamic list under one operation: operation_key, annotated PathOnly, is
 * spliced into the path, while page and type are plain fields left out of it.
 */
package com.dramerex.lib_coremodel.bean.data.request.operational;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ArticleDynamicListRequest extends BasicRequest {

    @PathOnly
    private String operation_key;

    private int page;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.operationUrl + "/" + operation_key + "/dynamic";
    }

    public String getOperation_key() {
        return operation_key;
    }

    public int getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public void setOperation_key(String operation_key) {
        this.operation_key = operation_key;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }
}
