package com.dramerex.lib_common.widgets;

/**
 * ScreenUtils under the name some callers use.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
