/*
 * Request whose path is UrlConfig.sellerRequestDetailUrl3 followed by the int requestId. For
 * requestId 31 the path ends in 31, and if requestId is left unset it ends in 0.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ServerOrderDetailRequest extends BasicRequest {

    private int requestId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerRequestDetailUrl3 + requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

}
