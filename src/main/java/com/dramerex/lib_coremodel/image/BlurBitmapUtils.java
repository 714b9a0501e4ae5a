package com.dramerex.lib_coremodel.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * A blurred copy of an image, for the backdrop of a header. blurFromUrl loads the image, so it
 * runs off the main thread; it returns null when the image can't be had.
 */
public class BlurBitmapUtils {

    public static Bitmap blurFromUrl(String url, int radius) {
        if (url == null || url.isEmpty()) return null;
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : blur(bitmap, radius);
        } catch (Exception e) {
            Log.w("BlurBitmapUtils", "no image at " + url, e);
            return null;
        }
    }

    /** A box blur of the radius in pixels, across and then down. */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        boxBlur(pixels, pass, w, h, radius, 1, w);
        boxBlur(pass, pixels, h, w, radius, w, 1);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Blurs lines of the length along step, lineCount lines lineStep apart. */
    private static void boxBlur(int[] in, int[] out, int lineCount, int length, int radius, int lineStep, int step) {
        for (int line = 0; line < lineCount; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
