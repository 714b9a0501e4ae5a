// Stand-in for Huawei push's HmsMessaging (no registry serves it): Huawei Mobile Services are absent here, so each
// request finishes as failed.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> subscribe(String topic) {
        return unavailable();
    }

    public Task<Void> turnOnPush() {
        return unavailable();
    }

    public Task<Void> turnOffPush() {
        return unavailable();
    }

    private static Task<Void> unavailable() {
        return Task.forException(new ApiException("Huawei Mobile Services are not available"));
    }
}
