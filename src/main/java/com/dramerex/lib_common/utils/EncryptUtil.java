package com.dramerex.lib_common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request signatures and bodies with AES (ECB, PKCS5 padding) as upper-case hex. The key is
 * the server's and the code does not hold it: like the code's other sign secrets it is a placeholder.
 */
public class EncryptUtil {

    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Md5Util.hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature of a joined sign text: its MD5 in upper case. */
    public static String sign(String text) {
        return Md5Util.md5(text.getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT);
    }
}
