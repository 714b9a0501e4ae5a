/*
 * Bean that records whether an agreement of a given type was accepted, and returns the fixed
 * userAgreementApiUrl path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserAgreementRequest extends BasicRequest {

    private boolean isAgree;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.userAgreementApiUrl;
    }

    /**
     * The accessors are getIsAgree and setIsAgree rather than isAgree, and the boolean reads false
     * until it is set.
     */
    public boolean getIsAgree() {
        return isAgree;
    }

    public String getType() {
        return type;
    }

    public void setIsAgree(boolean agree) {
        isAgree = agree;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
