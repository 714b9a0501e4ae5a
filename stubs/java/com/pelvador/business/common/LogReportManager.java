package com.pelvador.business.common;

import com.pelvador.logmanager.VLog;

/** Stand-in for the live-video SDK's usage report (vendor code, not in the tree): the vendor's report server is not here, so each report is logged. */
public class LogReportManager {
    private static final String TAG = "LogReportManager";

    public static void doReport(String key) {
        doReport(key, null, null);
    }

    public static void doReport(String key, String[] names, String[] values) {
        StringBuilder text = new StringBuilder(key);
        for (int i = 0; names != null && values != null && i < names.length && i < values.length; i++) {
            text.append(' ').append(names[i]).append('=').append(values[i]);
        }
        VLog.d(TAG, text.toString());
    }
}
