// Stand-in for JPush's JPushInterface (no registry serves the JPush Android SDK): the push service can't be reached
// here, so no registration id is ever issued.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
