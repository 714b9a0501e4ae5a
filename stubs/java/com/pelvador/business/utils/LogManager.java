package com.pelvador.business.utils;

import com.pelvador.logmanager.VLog;

/** Stand-in for the live-video SDK's inner logger (vendor code, not in the tree), one class for the business and RTC names: writes through VLog. */
public class LogManager {
    public static void d(String tag, String msg) {
        VLog.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        VLog.w(tag, msg);
    }

    public static void innerLog(String tag, String msg) {
        VLog.i(tag, msg);
    }
}
