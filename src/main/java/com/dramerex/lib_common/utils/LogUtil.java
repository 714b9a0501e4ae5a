/*
 * Sends text to the Android log at debug, info or error level, under the fixed tag or a caller's
 * own. Each message passes through String.valueOf, so a null message is logged as "null".
 */
package com.dramerex.lib_common.utils;

import android.util.Log;

/**
 * Debug logging under the app's tag or the one given.
 */
public class LogUtil {

    private static final String TAG = "dramerex";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
