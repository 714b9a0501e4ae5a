// Stand-in for the Sensors Analytics SDK's ScreenAutoTracker (no registry serves it): a screen names its own url and properties.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScreenAutoTracker {
    String getScreenUrl();

    JSONObject getTrackProperties() throws JSONException;
}
