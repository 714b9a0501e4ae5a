/*
 * Carries a worksheet id, the order's request id and the new status, and its path is a fixed
 * UrlConfig constant, so only these three fields differ between calls.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Sent as its own body: sets the status of a worksheet of a service order.
 */
public class UpdateOrderRequest extends BasicRequest {
    /**
     * Worksheet id, which is 0 if setId is never called.
     */
    private int id;
    private int requestId;
    /**
     * Any string is accepted, null included, and nothing here checks the value.
     */
    private String status;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerWorksheetStatusUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
