package com.dramerex.lib_common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.dramerex.lib_common.glide.GlideManager;

/**
 * Bitmaps for sharing: fetched from an address, or brought down to a thumbnail's size.
 */
public class BitmapUtil {

    /** The bitmap at width x height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }

    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        return scale(bitmap, width, height);
    }

    /** Fetches an image and waits for it: call it off the main thread. Null when it cannot be had. */
    public static Bitmap loadBitmap(Context context, String url) {
        try {
            return GlideManager.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
