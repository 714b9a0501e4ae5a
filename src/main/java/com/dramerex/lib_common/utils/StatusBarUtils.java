/*
 * Paints the status bar through the window. setStatusBarColor clears translucency, blends the
 * colour toward opaque black by alpha and sets the icon shade. setStatusBarAlpha first adds flags
 * that lay the content out under the bar, then does the same. The Activity forms, setStatusBar and
 * setStatusBarStyle pass the Activity's window on to these.
 */
package com.dramerex.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar: a colour darkened by alpha (0 keeps it, 1 is black), with dark or light
 * icons.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Window window, int color, float alpha, boolean darkFont) {
        // The window must draw the bar backgrounds itself and not be translucent, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Alpha raises opacity toward 255 while keep scales each channel toward 0. For example,
        // 0x80FF0000 with alpha 0.5 gives a = 128 + 127 × 0.5 = 191.5, rounded to 192, and red 255
        // × 0.5 = 127.5, rounded to 128, so ARGB (192, 128, 0, 0); alpha 0 leaves the colour
        // unchanged.
        int a = Math.round(Color.alpha(color) + (255 - Color.alpha(color)) * alpha);
        float keep = 1 - alpha;
        window.setStatusBarColor(Color.argb(a, Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep)));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag gives dark icons; only that bit is set or cleared, and the
        // other visibility flags are kept.
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, int color, float alpha, boolean darkFont) {
        setStatusBarColor(activity.getWindow(), color, alpha, darkFont);
    }

    /** The same, with the content laid out under the status bar. */
    public static void setStatusBar(Activity activity, int color, float alpha, boolean darkFont) {
        setStatusBarAlpha(activity.getWindow(), color, alpha, darkFont);
    }

    public static void setStatusBarAlpha(Window window, int color, float alpha, boolean darkFont) {
        View decor = window.getDecorView();
        // The content then starts under the bar, so the layout must leave room itself, for example
        // with a view as tall as getStatusBarHeight.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(window, color, alpha, darkFont);
    }

    public static void setStatusBarAlpha(Activity activity, int color, float alpha, boolean darkFont) {
        setStatusBarAlpha(activity.getWindow(), color, alpha, darkFont);
    }

    public static void setStatusBarStyle(Activity activity, int color, float alpha, boolean darkFont) {
        setStatusBar(activity, color, alpha, darkFont);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's own dimen resource, and is 0 when the system has
        // none.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
