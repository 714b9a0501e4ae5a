// Stand-in for the DCloud uni-app SDK's UniException (no registry serves it).
package io.dcloud.feature.uniapp.common;

public class UniException extends Exception {
    public UniException(String message) {
        super(message);
    }
}
