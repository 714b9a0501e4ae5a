// Stand-in for Huawei Scan Kit's picture inverter (no registry serves Scan Kit): the picture upside down, so a mirrored
// code reads; the decoder's caller mirrors the points found on it back.
package com.huawei.hms.scankit.p;

import com.google.zxing.PlanarYUVLuminanceSource;

public final class BitmapInverter {
    public static BinaryBitmap invert(BinaryBitmap binaryBitmap) {
        com.google.zxing.LuminanceSource source = binaryBitmap.getMatrix();
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] flipped = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(source.getRow(height - 1 - y, null), 0, flipped, y * width, width);
        }
        return new BinaryBitmap(new LuminanceSource(
                new PlanarYUVLuminanceSource(flipped, width, height, 0, 0, width, height, false)));
    }
}
