// Stand-in for Huawei Scan Kit's LuminanceSource (no registry serves Scan Kit): a picture's grey values, kept as
// ZXing's LuminanceSource.
package com.huawei.hms.scankit.p;

public final class LuminanceSource {
    private final com.google.zxing.LuminanceSource matrix;

    public LuminanceSource(com.google.zxing.LuminanceSource matrix) {
        this.matrix = matrix;
    }

    public com.google.zxing.LuminanceSource getMatrix() {
        return matrix;
    }
}
