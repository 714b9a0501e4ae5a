package com.dramerex.lib_coremodel.utils;

import android.graphics.Bitmap;

import com.dramerex.lib_coremodel.image.BlurBitmapUtils;

/**
 * A blurred copy of the image at a URL, as BlurBitmapUtils makes it.
 */
public class ImageBlurUtils {
    public static Bitmap blur(String url, int radius) {
        return BlurBitmapUtils.blurFromUrl(url, radius);
    }
}
