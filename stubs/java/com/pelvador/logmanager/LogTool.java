/*
 * Reads device facts from Android: the network is none, wifi or mobile, a failed version lookup
 * gives empty, and getIMEI returns PelvadorSDK's value.
 */
package com.pelvador.logmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.pelvador.business.PelvadorSDK;

/** Stand-in for the live-video SDK's device facts for the usage log (vendor code, not in the tree); no hardware id is read. */
public class LogTool {
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getIMEI(Context context) {
        return PelvadorSDK.getmIMEI();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
