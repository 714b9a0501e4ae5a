/*
 * Fetches the index data of one operation; operation_key, annotated PathOnly, is the segment
 * between operationUrl and "/index".
 */
package com.dramerex.lib_coremodel.bean.data.request.operational;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OperationalHomeRequest extends BasicRequest {
    @PathOnly
    private String operation_key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.operationUrl+"/"+operation_key+"/index";
    }

    public String getOperation_key() {
        return operation_key;
    }

    public void setOperation_key(String operation_key) {
        this.operation_key = operation_key;
    }
}
