// Stand-in for Umeng's UMConfigure (no registry serves it): analytics keeps nothing; the channel given to preInit is
// kept in sChannel, where the app reads it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String sChannel;

    public static void preInit(Context context, String appkey, String channel) {
        sChannel = channel;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
