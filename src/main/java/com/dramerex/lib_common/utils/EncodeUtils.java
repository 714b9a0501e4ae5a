package com.dramerex.lib_common.utils;

/**
 * {@link Base64Util} under the name some callers use.
 */
public class EncodeUtils {

    public static String encode(byte[] data) {
        return Base64Util.encode(data);
    }
}
