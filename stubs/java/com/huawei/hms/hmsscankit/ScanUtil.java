// Stand-in for Huawei Scan Kit's ScanUtil (no registry serves Scan Kit): decodes a picture with MultiFormatScanner.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.RGBLuminanceSource;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;
import com.huawei.hms.scankit.p.BinaryBitmap;
import com.huawei.hms.scankit.p.DecodeHintType;
import com.huawei.hms.scankit.p.LuminanceSource;
import com.huawei.hms.scankit.p.MultiFormatScanner;
import com.huawei.hms.scankit.p.NotFoundException;

import java.util.EnumMap;
import java.util.EnumSet;

public class ScanUtil {
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        if (options != null && options.photoMode) {
            hints.put(DecodeHintType.PHOTO_MODE, Boolean.TRUE);
        }
        try {
            // Only the decoded text reaches HmsScan, so the format and corner points found here
            // are dropped, whereas Scan Kit's HmsScan also reports a code's format and corners.
            return new HmsScan[]{new HmsScan(new MultiFormatScanner().decode(new BinaryBitmap(
                    new LuminanceSource(new RGBLuminanceSource(width, height, pixels))), hints).getText())};
        } catch (NotFoundException e) {
            return new HmsScan[0];
        }
    }
}
