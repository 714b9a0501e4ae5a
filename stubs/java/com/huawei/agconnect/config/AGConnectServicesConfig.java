// Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (no registry serves it): the app's
// agconnect-services.json is not shipped, so every key reads as absent.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig INSTANCE = new AGConnectServicesConfig();

    public static AGConnectServicesConfig fromContext(Context context) {
        return INSTANCE;
    }

    public String getString(String path) {
        return null;
    }
}
