// Stand-in for the Sensors Analytics SDK's SensorsDataAPI (no registry serves it): analytics keeps nothing, so every
// call is accepted and dropped; the ids it hands out are one anonymous id made on this device.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.view.View;
import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    /**
     * A new id is drawn each time this class loads, so it changes on every app start, unlike the
     * Sensors Analytics SDK, which stores its anonymous id on the device across launches.
     */
    private final String anonymousId = UUID.randomUUID().toString();
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getDistinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void trackViewScreen(String url, JSONObject properties) {
    }

    public void trackViewScreen(Activity activity) {
    }

    public void trackViewAppClick(View view, JSONObject properties) {
    }

    public void trackInstallation(String eventName, JSONObject properties) {
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void profileSet(String property, Object value) {
    }

    public void profileSetOnce(JSONObject properties) {
    }

    public void profilePushId(String pushTypeKey, String pushId) {
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
    }

    public void showUpX5WebView(Object x5WebView, boolean enableVerify) {
    }
}
