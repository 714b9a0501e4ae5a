package com.dramerex.lib_coremodel.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

/**
 * Opens system screens for the app: its notification settings (launch and the other
 * notification-setting names) and an app's page in the app store.
 */
public class AppLauncher {
    private static final String TAG = "AppLauncher";

    /** The app's notification settings, or its details screen where those are not to be had. */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!start(context, intent)) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start(context, details);
        }
    }

    public static void openNotificationSetting(Context context) {
        openNotificationSettings(context);
    }

    public static void launchNotificationSettings(Context context) {
        openNotificationSettings(context);
    }

    public static void launch(Context context) {
        openNotificationSettings(context);
    }

    /** The app store's page of the package, in the given store app (any store when empty). */
    public static void launchAppDetail(Context context, String packageName, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens " + intent);
            return false;
        }
    }
}
