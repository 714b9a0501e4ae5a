/*
 * Hashes bytes with MD5 and writes the 16-byte digest as 32 lower-case hex characters; md5 does
 * the work, and encode and getMd5 return the same result.
 */
package com.dramerex.lib_common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class Md5Util {

    public static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the checked exception unchecked spares every caller a try block.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] data) {
        return md5(data);
    }

    public static String getMd5(byte[] data) {
        return md5(data);
    }

    static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "ff".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
