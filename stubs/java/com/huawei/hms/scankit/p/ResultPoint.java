// Stand-in for Huawei Scan Kit's ResultPoint (no registry serves Scan Kit): a point of a found code, as ZXing's.
package com.huawei.hms.scankit.p;

public class ResultPoint extends com.google.zxing.ResultPoint {
    public ResultPoint(float x, float y) {
        super(x, y);
    }
}
