/*
 * Request with six string fields for UrlConfig.couponsUrl. Unlike the other requests its field
 * names are capitalised, so anything that maps fields by name sees Code, Event, Origin, Price,
 * Status and Verify.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class RecomendCouponsRequest extends BasicRequest {
    /**
     * Setters assign these fields without this. because the lowercase parameter names do not
     * shadow the capitalised field names.
     */
    private String Code;
    private String Event;
    private String Origin;
    /**
     * Price is kept as a String, so no numeric parsing or range check happens here.
     */
    private String Price;
    private String Status;
    private String Verify;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.couponsUrl;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setVerify(String verify) {
        Verify = verify;
    }
}
