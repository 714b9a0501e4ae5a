// Stand-in for NetWatchdog of Aliyun's player demo module (no registry serves it): listens for connectivity changes
// while watching and tells its listeners of wifi/mobile switches, loss and return of the network.
package com.aliyun.player.aliyunplayerbase.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {
    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final Context context;
    private NetChangeListener netChangeListener;
    private NetConnectedListener netConnectedListener;
    private boolean watching, wasWifi, wasConnected, lostOnce;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            boolean connected = info != null && info.isConnected();
            boolean wifi = connected && info.getType() == ConnectivityManager.TYPE_WIFI;
            if (!connected) {
                if (wasConnected) {
                    lostOnce = true;
                    if (netChangeListener != null) netChangeListener.onNetDisconnected();
                    if (netConnectedListener != null) netConnectedListener.onNetUnConnected();
                }
            } else {
                if (!wasConnected && netConnectedListener != null) netConnectedListener.onReNetConnected(lostOnce);
                if (wasConnected && netChangeListener != null && wifi != wasWifi) {
                    if (wifi) netChangeListener.on4GToWifi();
                    else netChangeListener.onWifiTo4G();
                }
            }
            wasConnected = connected;
            wasWifi = wifi;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void startWatch() {
        if (watching) return;
        watching = true;
        wasConnected = true;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        if (!watching) return;
        watching = false;
        context.unregisterReceiver(receiver);
    }
}
