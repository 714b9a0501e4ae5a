// Stand-in for Meizu push's PushManager (no registry serves it): the push service can't be reached here, so
// registering gets no answer.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, boolean switcher) {
    }
}
