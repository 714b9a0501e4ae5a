package com.dramerex.lib_common.utils;

import android.content.Context;

/**
 * {@link ClipboardUtils} under the name some callers use.
 */
public class CopyUtil {

    public static void copyText(Context context, String text) {
        ClipboardUtils.copyText(context, text);
    }
}
