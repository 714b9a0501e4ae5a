package com.dramerex.lib_coremodel.util;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.user.UserManager;

import java.util.HashMap;
import java.util.UUID;

/**
 * The common headers of every request: the device, the user's token, the app version, the time
 * (seconds) and a nonce that the signature covers, and the name of the signature header.
 */
public class RequestHeaderBuilder {
    public static final String time = "time";
    public static final String nonce = "nonce";
    public static final String signature = "signature";
    public static final String timeHeader = time;
    public static final String nonceHeader = nonce;
    public static final String requestSignHeader = signature;

    public static HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        UserManager user = UserManager.getInstance();
        headers.put("device", user.getDeviceId());
        headers.put("token", user.getToken());
        headers.put("appVersion", AppUtils.getVersionName(AppContext.getContext()));
        headers.put("osType", "android");
        headers.put(time, String.valueOf(System.currentTimeMillis() / 1000));
        headers.put(nonce, UUID.randomUUID().toString().replace("-", ""));
        return headers;
    }
}
