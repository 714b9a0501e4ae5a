/*
 * Static dp-to-pixel and sp-to-pixel conversions using the context's display metrics, rounded to
 * the nearest whole pixel.
 */
package com.dramerex.lib_common.utils;

import android.content.Context;

/**
 * Converts dp and sp to pixels for the given context's screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // E.g. 10 dp at a density of 2.75 is 27.5, which Math.round turns into 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the results for sp change with
        // that setting.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
