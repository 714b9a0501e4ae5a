package com.pelvador.vhss.netutils;

/** Stand-in for the live-video SDK's signing keys (vendor code, not in the tree): the user's private key for sign type "1", unset until given. */
public class EncryptionUtil {
    public static String USER_PRIVATE_KEY = "";
}
