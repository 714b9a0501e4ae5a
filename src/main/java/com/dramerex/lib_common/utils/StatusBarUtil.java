package com.dramerex.lib_common.utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * Sets up a screen's status bar: transparent, the content under it, dark icons.
 */
public class StatusBarUtil {

    private final Activity activity;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtil with(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public void init() {
        StatusBarUtils.setStatusBar(activity, Color.TRANSPARENT, 0f, true);
    }
}
