/*
 * Builds the path for a click event on a service. The five annotated fields are joined onto
 * UrlConfig.productLeadsUrl as a query string, with origin included only when it is non-empty.
 */
package com.dramerex.data.services.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostClickServiceRequest extends BasicRequest {

    @PathOnly
    private String serviceNo;
    @PathOnly
    private String event;
    @PathOnly
    private String origin;
    @PathOnly
    private String utm;
    @PathOnly
    private String spm;

    @Override
    public String $getHttpRequestPath() {

        // TextUtils.isEmpty is true for both null and "", and either one drops the origin pair.
        // For example, serviceNo S1, event e, an empty origin, utm u and spm p give
        // productLeadsUrl + "?serviceNo=S1&event=e&utm=u&spm=p". The other fields are concatenated
        // as they are, so an unset one shows as the text null.
        return !TextUtils.isEmpty(origin) ? UrlConfig.productLeadsUrl+"?serviceNo="+serviceNo+"&event="+event+"&origin="+origin+"&utm="+utm+"&spm="+spm :

                UrlConfig.productLeadsUrl+"?serviceNo="+serviceNo+"&event="+event+"&utm="+utm+"&spm="+spm;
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
