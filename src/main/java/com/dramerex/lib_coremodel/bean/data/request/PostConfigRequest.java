/*
 * Gathers device and app details, the push token and the user token into one request aimed at
 * UrlConfig.postConfigUrl. The caller fills each field before sending, and nothing here reads the
 * device itself.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Reports the device (brand, model, system and app version, device id and push token) for the
 * user's token.
 */
public class PostConfigRequest extends BasicRequest {
    /**
     * Every field is a String, including the version values, so each value passes on exactly as
     * the caller formatted it and unset fields stay null.
     */
    private String brand;
    private String model;
    private String appVersion;
    private String osType;
    private String device;
    private String osVersion;
    private String pushToken;
    private String token;

    /**
     * The path is fixed, and because no field is final the same object can be refilled and reused.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.postConfigUrl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * pushToken and token are separate fields; setting one leaves the other unchanged.
     */
    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
