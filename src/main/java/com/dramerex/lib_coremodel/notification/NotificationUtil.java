/*
 * Posts and removes a single sticky notification. showOngoingNotification takes a builder from
 * ChannelNotificationFactory, marks it ongoing and top priority, posts it under the fixed
 * notificationId and reports it to the analytics push helper. cancelNotification removes any
 * notification by its id.
 */
package com.dramerex.lib_coremodel.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationUtil {
    /**
     * A resource id reused as the notification id, so a second call replaces the shown
     * notification instead of adding one; pass this value to cancelNotification to remove it.
     */
    public static final int notificationId = R.string.app_name;

    public static void cancelNotification(Context context, int id){
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showOngoingNotification(Context context, String title, String body,@DrawableRes int icon){

        NotificationCompat.Builder build = ChannelNotificationFactory.createBuilder();
        build.setOngoing(true);
        // This priority only matters below Android 8.0; from then on the channel's default
        // importance applies.
        build.setPriority(Notification.PRIORITY_MAX);
        Notification notification = build
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(icon)
                .build();
        // This keeps every flag the builder set, including the ongoing flag from setOngoing,
        // and adds no clear.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            int notificationId = NotificationUtil.notificationId;
            nm.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(nm, notificationId, notification);
        }
    }
}
