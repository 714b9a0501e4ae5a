// Stand-in for Huawei Scan Kit's NotFoundException (no registry serves Scan Kit): no code was read from the picture.
package com.huawei.hms.scankit.p;

public final class NotFoundException extends Exception {
    public static NotFoundException getNotFoundInstance() {
        return new NotFoundException();
    }
}
