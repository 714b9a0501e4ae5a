// Stand-in for Huawei Scan Kit's BinaryBitmap (no registry serves Scan Kit): a grey picture and how it is made black
// and white (ZXing's HybridBinarizer, local thresholds, or its GlobalHistogramBinarizer, one threshold).
package com.huawei.hms.scankit.p;

import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

public final class BinaryBitmap {
    private final LuminanceSource source;
    private final boolean globalThreshold;

    public BinaryBitmap(LuminanceSource source) {
        this(source, false);
    }

    BinaryBitmap(LuminanceSource source, boolean globalThreshold) {
        this.source = source;
        this.globalThreshold = globalThreshold;
    }

    public int getWidth() {
        return getMatrix().getWidth();
    }

    public int getHeight() {
        return getMatrix().getHeight();
    }

    public LuminanceSource getSource() {
        return source;
    }

    public com.google.zxing.LuminanceSource getMatrix() {
        return source.getMatrix();
    }

    com.google.zxing.BinaryBitmap toZXing() {
        return new com.google.zxing.BinaryBitmap(
                globalThreshold ? new GlobalHistogramBinarizer(getMatrix()) : new HybridBinarizer(getMatrix()));
    }
}
