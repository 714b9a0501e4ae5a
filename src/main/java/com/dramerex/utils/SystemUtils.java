package com.dramerex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dramerex.lib_common.utils.ToastUtils;

/**
 * System services used by the screens.
 */
public class SystemUtils {

    /**
     * Puts the text on the clipboard and tells the user so.
     */
    public static void copyContent(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content == null ? "" : content));
        ToastUtils.show("已复制到剪贴板");
    }
}
