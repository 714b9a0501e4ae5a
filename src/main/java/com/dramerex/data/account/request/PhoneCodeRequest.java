/*
 * Phone login request. The tracking fields utm, spm, origin and origin_terms are appended to the
 * login URL as a query string, and $getObject returns the request itself. The device id is taken
 * from UserManager when the object is created, and the device type starts as ANDROID; setters can
 * replace both. The remaining fields hold the phone, code, country code and origin details, and
 * each has a getter and a setter.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PhoneCodeRequest extends BasicRequest {
    private String utm;
    private String spm;
    private String origin;
    private String origin_terms;

    private String phone;
    private String code;

    /**
     * Read once at construction. A device id that changes later is not picked up unless
     * setDeviceId is called.
     */
    private String deviceId = UserManager.getInstance().getDeviceId();
    // deviceType：ANDROID
    private String deviceType = "ANDROID";
    private String origin_id;
    private String origin_page;
    private String origin_module;
    private String countryCode;

    @Override
    public String $getHttpRequestPath() {
        // Values are inserted as given, with no encoding in this method, and an unset value
        // appears as "null". With only utm set to "a", the query reads
        // utm=a&spm=null&origin=null&origin_terms=null.
        return UrlConfig.loginUrl + "?utm=" + utm + "&spm=" + spm + "&origin=" + origin + "&origin_terms=" + origin_terms;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public String getOrigin_module() {
        return origin_module;
    }

    public String getOrigin_page() {
        return origin_page;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    public String getPhone() {
        return phone;
    }

    public String getSpm() {
        return spm;
    }

    public String getUtm() {
        return utm;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setOrigin_module(String origin_module) {
        this.origin_module = origin_module;
    }

    public void setOrigin_page(String origin_page) {
        this.origin_page = origin_page;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
