// Stand-in for Huawei Mobile Services' ApiException (no registry serves it): what a call to the absent services fails with.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
