/*
 * Request holding a worksheet id and a request id that returns itself as its object. It always
 * targets the fixed UrlConfig.sellerWorksheetListUrl, so neither id appears in the path.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CloseOrderRequest extends BasicRequest {
    private String worksheetId;
    private int  requestId;

    public int getRequestId() {
        return requestId;
    }

    public String getWorksheetId() {
        return worksheetId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setWorksheetId(String worksheetId) {
        this.worksheetId = worksheetId;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerWorksheetListUrl;
    }
}
