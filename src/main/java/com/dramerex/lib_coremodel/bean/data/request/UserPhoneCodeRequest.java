/*
 * Carries a field nvc and a PathOnly type; the type is appended straight onto the code-refresh
 * path, and the request returns itself from $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserPhoneCodeRequest extends BasicRequest {

    private String nvc;

    @PathOnly
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.passportCodeRefreshUrl + type;
    }

    public String getNvc() {
        return nvc;
    }

    public String getType() {
        return type;
    }

    public void setNvc(String nvc) {
        this.nvc = nvc;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Hands back this instance itself as the request object instead of whatever BasicRequest
     * supplies.
     */
    @Override
    public Object $getObject() {
        return this;
    }
}
