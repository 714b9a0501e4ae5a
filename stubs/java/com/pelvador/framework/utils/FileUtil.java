package com.pelvador.framework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the live-video SDK's file helper (vendor code, not in the tree): downloads a cue
 * point or subtitle file into the cache directory and reads files as text. A failed download
 * hands null to the callback.
 */
public class FileUtil {
    public interface FileCallback {
        void onFile(File file);
    }

    private static final OkHttpClient client = new OkHttpClient();

    public static void getCuePointFile(String url, Context context, FileCallback callback) {
        download(url, new File(context.getCacheDir(), "cuepoint_" + Integer.toHexString(String.valueOf(url).hashCode())), callback);
    }

    public static void getSubtitleFile(String url, Context context, FileCallback callback) {
        download(url, new File(context.getCacheDir(), "subtitle_" + Integer.toHexString(String.valueOf(url).hashCode())), callback);
    }

    private static void download(String url, final File target, final FileCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            callback.onFile(null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFile(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    callback.onFile(null);
                    return;
                }
                callback.onFile(response.isSuccessful() ? target : null);
            }
        });
    }

    public static String readFile2String(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The file's bytes as UTF-8 text. */
    public static String readFile2ByteArray(File file) {
        return readFile2String(file);
    }
}
