package com.dramerex.lib_common.util;

import android.content.Context;

import com.dramerex.lib_common.utils.DensityUtils2;

/**
 * {@link DensityUtils2} under the name some callers use.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtils2.dp2px(context, dp);
    }
}
