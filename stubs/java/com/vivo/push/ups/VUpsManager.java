// Stand-in for vivo push's VUpsManager (no registry serves it): the push service can't be reached here, so each
// request answers with a failure code and no token.
package com.vivo.push.ups;

import android.content.Context;

public class VUpsManager {
    private static final VUpsManager INSTANCE = new VUpsManager();
    private static final int UNAVAILABLE = -1;

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
        callback.onResult(new CodeResult(UNAVAILABLE));
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
        callback.onResult(new TokenResult(UNAVAILABLE, null));
    }
}
