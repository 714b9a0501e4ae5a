/*
 * Request that reports an event for a service number to the product-leads path, with every value
 * carried in the query string. All five fields are marked @PathOnly, and the class declares no
 * other fields.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class GeneralPostClickServiceRequest extends BasicRequest {
    @PathOnly
    private String event;
    @PathOnly
    private String serviceNo;
    /**
     * 来源页面标识
     */
    @PathOnly
    private String origin;
    /**
     * utm标识
     */
    @PathOnly
    private String utm;
    /**
     * spm标识
     */
    @PathOnly
    private String spm;

    /**
     * origin is the only optional parameter: when TextUtils.isEmpty finds it null or empty, the
     * &origin= pair is left out entirely, while utm and spm are always appended, even when unset.
     * Example: serviceNo S1, event click and an empty origin give
     * ?serviceNo=S1&event=click&utm=…&spm=…; with origin home, &origin=home comes between event
     * and utm.
     */
    @Override
    public String $getHttpRequestPath() {
        if (!TextUtils.isEmpty(origin)) {
            return UrlConfig.productLeadsUrl + "?serviceNo=" + serviceNo + "&event=" + event + "&origin=" + origin + "&utm=" + utm + "&spm=" + spm;

        } else {
            return UrlConfig.productLeadsUrl + "?serviceNo=" + serviceNo + "&event=" + event + "&utm=" + utm + "&spm=" + spm;
        }
    }

    public String getEvent() {
        return event;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
