// Stand-in for Huawei Scan Kit's Result (no registry serves Scan Kit): a decoded code, taken from ZXing's result.
package com.huawei.hms.scankit.p;

import com.google.zxing.ResultMetadataType;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

public final class Result {
    private final String text;
    private final BarcodeFormat barcodeFormat;
    private final Map<ResultMetadataType, Object> resultMetadata;
    private ResultPoint[] resultPoints;

    Result(com.google.zxing.Result result) {
        text = result.getText();
        barcodeFormat = BarcodeFormat.valueOf(result.getBarcodeFormat().name());
        resultMetadata = result.getResultMetadata();
        resultPoints = new ResultPoint[result.getResultPoints().length];
        for (int i = 0; i < resultPoints.length; i++) {
            com.google.zxing.ResultPoint point = result.getResultPoints()[i];
            resultPoints[i] = point == null ? null : new ResultPoint(point.getX(), point.getY());
        }
    }

    public String getText() {
        return text;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public Map<ResultMetadataType, Object> getResultMetadata() {
        return resultMetadata;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public void clearPoints() {
        resultPoints = new ResultPoint[0];
    }

    public void setPoints(ResultPoint[] points) {
        resultPoints = points;
    }
}
