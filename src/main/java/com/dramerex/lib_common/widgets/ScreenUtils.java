package com.dramerex.lib_common.widgets;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen, read from the system resources' display metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Screen density in dots per inch, e.g. 480. */
    public static int getScreenDpi() {
        return metrics().densityDpi;
    }

    public static int getScreenDensity() {
        return getScreenDpi();
    }

    /** Height of the status bar in pixels, 0 where the system gives none. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusHeight() {
        return getStatusBarHeight();
    }
}
