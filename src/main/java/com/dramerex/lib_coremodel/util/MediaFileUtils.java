package com.dramerex.lib_coremodel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Documents by their file type (the icon of a type, opening a downloaded file) and saving images
 * to the gallery. A type is a file extension or name: "pdf", "report.docx", "xls", ...
 */
public class MediaFileUtils {
    private static final String TAG = "MediaFileUtils";

    /** The kind of a type: pdf, word, excel, ppt, image, video, audio, zip, text or file. */
    public static String getTypeImage(String type) {
        String ext = type == null ? "" : type.toLowerCase(Locale.ROOT);
        int dot = ext.lastIndexOf('.');
        if (dot >= 0) ext = ext.substring(dot + 1);
        if (ext.contains("pdf")) return "pdf";
        if (ext.startsWith("doc") || ext.equals("wps")) return "word";
        if (ext.startsWith("xls") || ext.equals("csv") || ext.equals("et")) return "excel";
        if (ext.startsWith("ppt") || ext.equals("dps")) return "ppt";
        if (ext.matches("jpe?g|png|gif|webp|bmp")) return "image";
        if (ext.matches("mp4|mov|avi|mkv|flv|m3u8")) return "video";
        if (ext.matches("mp3|wav|aac|m4a|amr")) return "audio";
        if (ext.matches("zip|rar|7z|gz|tar")) return "zip";
        if (ext.equals("txt")) return "text";
        return "file";
    }

    private static int colorOf(String kind) {
        switch (kind) {
            case "pdf": return 0xFFE5484D;
            case "word": return 0xFF2B6CD6;
            case "excel": return 0xFF1E9E5A;
            case "ppt": return 0xFFF07F28;
            case "image": return 0xFF8E5BD9;
            case "video": return 0xFF00A3BF;
            case "audio": return 0xFFD6409F;
            case "zip": return 0xFF8A6D3B;
            case "text": return 0xFF6B7785;
            default: return 0xFF9AA4B1;
        }
    }

    /** The icon of a type: a document shape in the colour of its kind. */
    public static Drawable getDocumentIcon(Context context, String type) {
        GradientDrawable drawable = new GradientDrawable();
        float density = context.getResources().getDisplayMetrics().density;
        drawable.setCornerRadius(4 * density);
        drawable.setColor(colorOf(getTypeImage(type)));
        drawable.setSize((int) (40 * density), (int) (48 * density));
        return drawable;
    }

    public static Drawable getFileDrawable(Context context, String type) {
        return getDocumentIcon(context, type);
    }

    /** The icon of a members' document: the type's shape, outlined in gold. */
    public static Drawable getBossFileDrawable(Context context, String type) {
        GradientDrawable drawable = (GradientDrawable) getDocumentIcon(context, type);
        drawable.setStroke((int) (2 * context.getResources().getDisplayMetrics().density), Color.parseColor("#C9A25B"));
        return drawable;
    }

    /** Opens a downloaded file in an app that views its type. */
    public static void openFile(Context context, String type, String path) {
        if (context == null || TextUtils.isEmpty(path)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.example.dramerex.FileProvider", new File(path)), mimeOf(getTypeImage(type)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + path);
        }
    }

    private static String mimeOf(String kind) {
        switch (kind) {
            case "pdf": return "application/pdf";
            case "word": return "application/msword";
            case "excel": return "application/vnd.ms-excel";
            case "ppt": return "application/vnd.ms-powerpoint";
            case "image": return "image/*";
            case "video": return "video/*";
            case "audio": return "audio/*";
            case "zip": return "application/zip";
            case "text": return "text/plain";
            default: return "*/*";
        }
    }

    /** Saves the image to the gallery; returns its address there, or null when it could not. */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) return null;
        String name = "dramerex_" + System.currentTimeMillis();
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        } catch (RuntimeException e) {
            Log.w(TAG, "image not saved", e);
            return null;
        }
    }

    /** Saves the image once the storage permission is granted (all of what was asked). */
    public static String saveBitmapAfterPermission(Context context, Bitmap bitmap, List<String> granted, boolean all) {
        return all ? saveImage(context, bitmap) : null;
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveImage(context, bitmap);
    }
}
