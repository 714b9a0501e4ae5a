package com.dramerex.lib_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;

import com.dramerex.lib_common.utils.user.UserManager;

/**
 * The app's version, and checks of what the user types.
 */
public class AppUtils {

    /** Run at start, after AppContext.init: fixes this installation's device id before any request. */
    public static void init() {
        UserManager.getInstance().getDeviceId();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** A mobile number: 11 digits starting with 1, or, with a region code, 5 to 15 digits. */
    public static boolean isPhoneNumber(String phone, String regionCode) {
        if (phone == null) {
            return false;
        }
        return regionCode == null || regionCode.isEmpty() || "86".equals(regionCode) || "+86".equals(regionCode)
                ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
