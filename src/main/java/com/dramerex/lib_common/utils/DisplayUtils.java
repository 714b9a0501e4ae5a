package com.dramerex.lib_common.utils;

import android.content.Context;

/**
 * Sizes of the system's bars.
 */
public class DisplayUtils {

    /** The navigation bar's height in pixels; 0 when the system has none. */
    public static int getNavHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
