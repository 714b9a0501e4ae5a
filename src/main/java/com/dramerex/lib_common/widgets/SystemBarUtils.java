package com.dramerex.lib_common.widgets;

/**
 * Sizes of the system bars.
 */
public final class SystemBarUtils {

    private SystemBarUtils() {
    }

    /** Height of the status bar in pixels. */
    public static int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight();
    }
}
