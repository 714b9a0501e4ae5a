package com.dramerex.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dramerex.DramerexApplication;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers: bytes of a bitmap for share thumbnails, and loading a URL through the app's image loader.
 */
public class ImageUtils {

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    public static void displayWithImageLoad(String url, ImageView imageView) {
        DramerexApplication app = DramerexApplication.getInstance();
        app.getImageLoder().displayImage(url, imageView, app.getOptions());
    }
}
