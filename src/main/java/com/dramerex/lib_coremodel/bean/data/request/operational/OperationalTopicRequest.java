/*
 * Paged request for the super topic list of one operation: operation_key fills the path, while
 * public page and size are plain fields with no accessors and stay out of it.
 */
package com.dramerex.lib_coremodel.bean.data.request.operational;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OperationalTopicRequest extends BasicRequest {
    @PathOnly
    private String operation_key;

    public int page;
    public int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.operationUrl + "/" + operation_key + "/" + "supertopic";
    }

    public String getOperation_key() {
        return operation_key;
    }

    public void setOperation_key(String operation_key) {
        this.operation_key = operation_key;
    }
}
