// Stand-in for Xiaomi push's MiPushClient (no registry serves it): the push service can't be reached here, so
// registering gets no answer.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appID, String appToken) {
    }

    public static void unregisterPush(Context context) {
    }
}
