package com.pelvador.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the live-video SDK's network state helper (vendor code, not in the tree): the state
 * -1 none, 0 mobile, 1 wifi; an instance registers a NetBroadcastReceiver for its listener until
 * release.
 */
public class NetUtil {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    private final Context context;
    private final NetBroadcastReceiver receiver = new NetBroadcastReceiver();

    @SuppressWarnings("deprecation")
    public NetUtil(Context context, NetBroadcastReceiver.NetChangeListener listener) {
        this.context = context;
        receiver.setListener(listener);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void release() {
        context.unregisterReceiver(receiver);
    }

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
