/*
 * Turns connectivity-change broadcasts into a network state code from NetUtil and passes it to the
 * one listener set through setListener; when no listener is set, the state is still read and then
 * dropped.
 */
package com.pelvador.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetBroadcastReceiver extends BroadcastReceiver {
    public NetChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Every other action is ignored, and the state code reaches the listener unchanged.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetUtil.getNetWorkState(context);
            if(listener != null){
                listener.onChangeListener(netWorkState);
            }
        }
    }

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public interface NetChangeListener{
        void onChangeListener(int state);
    }
}
