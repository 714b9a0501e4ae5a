// Stand-in for vivo push's VivoPushException (no registry serves it).
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
