// Stand-in for OPPO (HeyTap) push's HeytapPushManager (no registry serves it): the push service can't be reached
// here, so registering answers with a failure code and no registration id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static final int UNAVAILABLE = -1;

    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(UNAVAILABLE, null);
    }

    public static void unRegister() {
    }
}
