package com.pelvador.business.utils;

/** Stand-in for the live-video SDK's role helper (vendor code, not in the tree): role "1" is the host. */
public class VHInternalUtils {
    public static boolean isHost(String roleName) {
        return "1".equals(roleName);
    }
}
