package com.dramerex.lib_common.utils;

import android.content.Context;

/**
 * {@link AppContext} under the name some callers use.
 */
public class AppContextUtils {

    public static Context getContext() {
        return AppContext.getContext();
    }
}
