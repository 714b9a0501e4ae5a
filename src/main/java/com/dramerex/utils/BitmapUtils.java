package com.dramerex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: list thumbnails, share thumbnails (small, opaque) and compressed upload copies.
 */
public class BitmapUtils {

    /**
     * Loads the image into the view, decoded at the given size in dp; a side of 1 or less is left
     * to the view.
     */
    public static void setImg(Context context, ImageView imageView, String url, int widthDp, int heightDp) {
        if (context == null || imageView == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int width = widthDp > 1 ? Math.round(widthDp * density) : Target.SIZE_ORIGINAL;
        int height = heightDp > 1 ? Math.round(heightDp * density) : Target.SIZE_ORIGINAL;
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url).centerCrop();
        if (widthDp > 1 && heightDp > 1) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    /**
     * Loads the image into the view, decoded at the given size in pixels (the size its layout
     * params give it).
     */
    public static void setImg(ImageView imageView, String url, int widthPx, int heightPx) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).centerCrop()
                .override(Math.max(1, widthPx), Math.max(1, heightPx)).into(imageView);
    }

    /**
     * A copy of the bitmap that fits in width x height, keeping its proportions.
     */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return scaleBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }

    /**
     * A share thumbnail: fitted into width x height and made opaque.
     */
    public static Bitmap decodeSampledShareBitmap(Bitmap bitmap, int width, int height) {
        return changeColor(decodeSampledBitmapFromBitmap(bitmap, width, height));
    }

    /**
     * The bitmap drawn on white, so that transparent parts do not turn black in a share card.
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap as JPEG bytes. */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return out.toByteArray();
    }

    /**
     * Writes a JPEG copy of the image at the given quality into the cache folder beside it (or into
     * targetDir when one is given) and returns its path; on failure the original path.
     */
    public static String compressImage(String imagePath, String targetDir, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return imagePath;
        }
        File source = new File(imagePath);
        File dir = targetDir == null || targetDir.isEmpty() ? source.getParentFile() : new File(targetDir);
        File target = new File(dir, "compressed_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return imagePath;
        }
    }

    /** The file's length in bytes, 0 when it does not exist. */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0L;
    }
}
