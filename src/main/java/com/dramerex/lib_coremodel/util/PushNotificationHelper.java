/*
 * Checks the system and in-app push settings and sends the user to whichever one is off, checking
 * the system setting first.
 */
package com.dramerex.lib_coremodel.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.user.UserManager;

public class PushNotificationHelper {

    public static boolean isNotificationEnabled(Context context) {

        // A null context counts as enabled, so checkPushPermission then acts only if the in-app
        // flag is off.
        if (context == null) {
            return true;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isPastThreshold(long timeMillis) {
        // True only when DateUtils reports strictly more than seven days, so exactly seven gives
        // false.
        return DateUtils.getDaysFromNow(timeMillis) > 7;
    }


    public static void checkPushPermission(Context context) {


        boolean systemPush = isNotificationEnabled(context);
        boolean theAppPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);

        if (!systemPush) {

            AppLauncher.openNotificationSettings(context);

            // The in-app flag is set to true when the system settings are opened, so a later check
            // with system notifications on takes no further action.
            UserManager.getInstance().putBoolean("OpenPushMessage", true);

        } else if (!theAppPush) {

            ARouter.getInstance()
                    .build("/account/information")
                    .navigation(context);


        }
    }

}
