/*
 * Produces notification builders that all post to one fixed channel id. On Android 8.0 and later
 * each call first registers that channel, silent and at default importance, through the app-wide
 * context. Registering an id that already exists leaves any settings the user changed in place.
 */
package com.dramerex.lib_coremodel.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dramerex.lib_common.utils.AppContext;

/**
 * 通知栏创建工具类.
 */
public class ChannelNotificationFactory {

    /**
     * 创建通知建造者
     *
     * @return NotificationCompat.Builder
     */
    public static NotificationCompat.Builder createBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelId = "com.dramerex.www";
            String channelName = "示例资讯";
            NotificationChannel mChannel =
                    new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) AppContext
                    .getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Clearing the sound makes posts on this channel silent, and once the channel exists
            // the app cannot change its sound.
            mChannel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        return new NotificationCompat.Builder(AppContext.getContext(),  "com.dramerex.www");
    }
}
