// Stand-in for Huawei Scan Kit's point scaler (no registry serves Scan Kit): puts the points found on a picture shrunk
// by a factor back on the scale of the picture it was shrunk from (the picture and the camera's hints change nothing).
package com.huawei.hms.scankit.p;

public final class ScaleAdjuster {
    public static void adjust(com.google.zxing.LuminanceSource matrix, Result result, float f, ScaleHints scaleHints) {
        adjustPoints(result.getResultPoints(), f, scaleHints);
    }

    public static void adjustPoints(ResultPoint[] points, float f, ScaleHints scaleHints) {
        for (int i = 0; i < points.length; i++) {
            if (points[i] != null) {
                points[i] = new ResultPoint(points[i].getX() * f, points[i].getY() * f);
            }
        }
    }
}
