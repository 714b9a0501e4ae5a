package com.dramerex.lib_coremodel.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Puts a shortcut on the home screen that opens a link in the app.
 */
public class ShortcutHelper {
    /** Asks the launcher to pin the shortcut; returns whether it can. */
    public static boolean addShortcut(Activity activity, String title, int iconRes, String url) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(activity.getPackageName());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "link_" + url.hashCode())
                .setShortLabel(title == null || title.isEmpty() ? url : title)
                .setIcon(IconCompat.createWithResource(activity, iconRes))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
