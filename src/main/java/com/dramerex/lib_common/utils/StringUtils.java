package com.dramerex.lib_common.utils;

/**
 * Text conversions.
 */
public class StringUtils {

    /** The milliseconds of a time text; see {@link TimeUtils#toMillis(String)}. */
    public static long toLong(String text) {
        return TimeUtils.toMillis(text);
    }
}
