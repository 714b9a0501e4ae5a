/*
 * Decides whether video may start on its own by checking that the active network is a connected
 * Wi-Fi network.
 */
package com.dramerex.lib_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a video may start by itself: only on Wi-Fi.
 */
public class AutoPlayUtils {

    public static boolean canAutoPlay(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service or no active network gives false, and so does a connected mobile
        // or other non-Wi-Fi network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
