// Stand-in for vivo push's PushClient (no registry serves it): the push service can't be reached here, so it says the
// device has no vivo push.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() throws VivoPushException {
        throw new VivoPushException("vivo push is not available");
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(-1);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(-1);
    }

    public String getRegId() {
        return null;
    }
}
