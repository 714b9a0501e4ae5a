package com.dramerex.lib_common.utils;

/**
 * {@link LogUtil} under the name some callers use.
 */
public class LogUtils {

    public static void log(String tag, String message) {
        LogUtil.log(tag, message);
    }
}
