// Stand-in for the Sensors Analytics SDK's SensorsDataUtils (no registry serves it): analytics keeps nothing.
package com.sensorsdata.analytics.android.sdk.util;

public class SensorsDataUtils {
    public static void enableAndroidId(boolean enabled) {
    }

    public static void enableOAID(boolean enabled) {
    }
}
