/*
 * Request holding a phone number whose path is always the fixed UrlConfig.smsFormUrl, so the
 * number does not appear in the path.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PhoneCodeRequest extends BasicRequest {
    private String phone;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.smsFormUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
