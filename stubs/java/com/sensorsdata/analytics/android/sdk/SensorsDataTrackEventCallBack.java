// Stand-in for the Sensors Analytics SDK's SensorsDataTrackEventCallBack (no registry serves it).
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataTrackEventCallBack {
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
