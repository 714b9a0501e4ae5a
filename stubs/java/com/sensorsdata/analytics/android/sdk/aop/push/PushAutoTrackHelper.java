// Stand-in for the Sensors Analytics SDK's PushAutoTrackHelper (no registry serves it): analytics keeps nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onNotify(Object notificationManager, int id, Notification notification) {
    }

    public static void trackMeizuAppOpenNotification(String extras, String title, String content, String appPushServiceName) {
    }
}
