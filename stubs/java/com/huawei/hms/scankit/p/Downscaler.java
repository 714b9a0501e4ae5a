// Stand-in for Huawei Scan Kit's picture scaler (no registry serves Scan Kit). A factor f gives the picture at 1/f of
// its sides (below 1 it grows), each pixel taken from the nearest one; the variants without a factor keep the picture
// and choose how it is made black and white: High and Low with one global threshold, the others with local thresholds.
package com.huawei.hms.scankit.p;

import com.google.zxing.PlanarYUVLuminanceSource;

public class Downscaler {
    public BinaryBitmap scale(BinaryBitmap binaryBitmap, float f) {
        return resize(binaryBitmap, f);
    }

    public BinaryBitmap scaleCoarse(BinaryBitmap binaryBitmap, float f) {
        return resize(binaryBitmap, f);
    }

    public BinaryBitmap downscale(BinaryBitmap binaryBitmap, float f) {
        return resize(binaryBitmap, f);
    }

    public BinaryBitmap rescale(BinaryBitmap binaryBitmap, float f) {
        return resize(binaryBitmap, f);
    }

    public BinaryBitmap scaleSecondary(BinaryBitmap binaryBitmap, float f) {
        return resize(binaryBitmap, f);
    }

    public BinaryBitmap scaleFine(BinaryBitmap binaryBitmap) {
        return new BinaryBitmap(binaryBitmap.getSource());
    }

    public BinaryBitmap scaleAlt(BinaryBitmap binaryBitmap) {
        return new BinaryBitmap(binaryBitmap.getSource());
    }

    public BinaryBitmap scaleDouble(BinaryBitmap binaryBitmap) {
        return new BinaryBitmap(binaryBitmap.getSource());
    }

    public BinaryBitmap scaleFallback(BinaryBitmap binaryBitmap) {
        return new BinaryBitmap(binaryBitmap.getSource());
    }

    public BinaryBitmap scaleHigh(BinaryBitmap binaryBitmap) {
        return new BinaryBitmap(binaryBitmap.getSource(), true);
    }

    public BinaryBitmap scaleLow(BinaryBitmap binaryBitmap) {
        return new BinaryBitmap(binaryBitmap.getSource(), true);
    }

    private static BinaryBitmap resize(BinaryBitmap binaryBitmap, float f) {
        com.google.zxing.LuminanceSource source = binaryBitmap.getMatrix();
        int width = Math.max(1, (int) (source.getWidth() / f));
        int height = Math.max(1, (int) (source.getHeight() / f));
        byte[] grey = source.getMatrix();
        byte[] resized = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int row = Math.min((int) (y * f), source.getHeight() - 1) * source.getWidth();
            for (int x = 0; x < width; x++) {
                resized[y * width + x] = grey[row + Math.min((int) (x * f), source.getWidth() - 1)];
            }
        }
        return new BinaryBitmap(new LuminanceSource(
                new PlanarYUVLuminanceSource(resized, width, height, 0, 0, width, height, false)));
    }
}
