/*
 * Fetches one channel's header data: the int id, annotated PathOnly, is appended to
 * operationChannelUrl, while operationKey is an ordinary field that the path ignores.
 */
package com.dramerex.lib_coremodel.bean.data.request.operational;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OperationalChannelDetailHeadRequest extends BasicRequest {

    @PathOnly
    private int id;

    private String operationKey;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.operationChannelUrl + id;
    }

    public int getId() {
        return id;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }
}
