package com.dramerex.lib_common.utils;

import android.content.Context;

/**
 * Copies text to the clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        NetworkUtils.copyToClipboard(context, text);
    }
}
