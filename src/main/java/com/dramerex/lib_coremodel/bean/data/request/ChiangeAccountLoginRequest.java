/*
 * Carries the device type, device id and push token for a login after an account switch, with
 * $getHttpRequestPath returning UrlConfig.changeAccountLoginUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Logs the device in to the current account again (after an account change), with its push token.
 */
public class ChiangeAccountLoginRequest extends BasicRequest {
    /**
     * All three values are plain strings set by the caller; nothing here reads them from the
     * device or checks them.
     */
    private String deviceType;
    private String deviceId;
    private String pushToken;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.changeAccountLoginUrl;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
