package com.dramerex.lib_common.utils;

import android.content.Context;

/**
 * Holds the application context for the code that has none at hand. The application calls
 * {@link #init(Context)} once at start.
 */
public class AppContext {

    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
