package com.dramerex.lib_common.utils;

import android.os.Build;

import java.util.Locale;

/**
 * What the app needs to know of the phone: maker, model and system.
 */
public class DeviceInfo {

    public static final String HUAWEI = "huawei";
    public static final String XIAOMI = "xiaomi";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String MEIZU = "meizu";

    public static final int ROM_OTHER = 0;
    public static final int ROM_HUAWEI = 1;

    /** The maker in lower case, comparable with the constants above. */
    public static String getPhoneBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getRomType() {
        String brand = getPhoneBrand();
        return brand.equals(HUAWEI) || brand.equals("honor") ? ROM_HUAWEI : ROM_OTHER;
    }

    /** Makers whose systems handle full-screen and status-bar flags in their own way. */
    public static boolean isSpecialDevice() {
        String brand = getPhoneBrand();
        return brand.equals(VIVO) || brand.equals(OPPO) || brand.equals(MEIZU);
    }
}
