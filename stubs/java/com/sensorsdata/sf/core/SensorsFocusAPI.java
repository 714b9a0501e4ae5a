// Stand-in for Sensors Focus's SensorsFocusAPI (no registry serves it): the marketing popups come from its server,
// which can't be had, so none is ever shown and the popup listener is never called.
package com.sensorsdata.sf.core;

import android.content.Context;

public class SensorsFocusAPI {
    private static final SensorsFocusAPI INSTANCE = new SensorsFocusAPI();
    private SFConfigOptions options;

    public static SensorsFocusAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SFConfigOptions options) {
        INSTANCE.options = options;
    }

    public void enablePopup() {
        if (options != null) {
            options.popup = true;
        }
    }
}
