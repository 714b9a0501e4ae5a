/*
 * Shows toasts through the application context from any thread. showWithDuration drops empty text
 * and a missing context, then shows the toast at once on the main thread or posts it there. Every
 * other method ends in showWithDuration: showLong with the long length, show with a given length,
 * and the rest with the short one.
 */
package com.dramerex.lib_common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short message from any thread; an empty message shows nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted toasts run on the UI thread whichever thread called.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showWithDuration(CharSequence message, int duration) {
        if (TextUtils.isEmpty(message) || AppContext.getContext() == null) {
            return;
        }
        Runnable show = () -> Toast.makeText(AppContext.getContext(), message, duration).show();
        // Comparing loopers tells whether the call is already on the main thread; a background
        // thread with no looper also takes the post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void show(CharSequence message, int duration) {
        showWithDuration(message, duration);
    }

    public static void show(CharSequence message) {
        showWithDuration(message, Toast.LENGTH_SHORT);
    }

    public static void showRes(int stringRes) {
        show(AppContext.getContext().getString(stringRes));
    }

    public static void showLong(CharSequence message) {
        showWithDuration(message, Toast.LENGTH_LONG);
    }

    public static void showShort(CharSequence message) {
        show(message);
    }

    public static void showToast(CharSequence message) {
        show(message);
    }

    public static void showToastSafely(CharSequence message) {
        show(message);
    }

    public static void showMessage(CharSequence message) {
        show(message);
    }

    public static void showSuccess(CharSequence message) {
        show(message);
    }

    public static void showWarning(CharSequence message) {
        show(message);
    }

    public static void showError(CharSequence message) {
        show(message);
    }

    public static void showErrorMessage(CharSequence message) {
        show(message);
    }

    public static void showErrorToast(CharSequence message) {
        show(message);
    }
}
