/*
 * Holds a code, a country code and a telephone number as plain fields with getters and setters,
 * sent to the telephone endpoint; none of the three affects the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserPhoneNewRequest extends BasicRequest {
    private String code;
    private String countryCode;
    private String telephone;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.telephoneUrl;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
