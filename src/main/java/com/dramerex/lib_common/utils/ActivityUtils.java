/*
 * Helpers that hide the soft keyboard for an activity, either directly or when a dialog is shown
 * over it.
 */
package com.dramerex.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen helpers.
 */
public class ActivityUtils {

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A dialog came up over the screen: the keyboard goes away. */
    public static void onDialogShow(Activity activity) {
        hideSoftInput(activity);
    }
}
