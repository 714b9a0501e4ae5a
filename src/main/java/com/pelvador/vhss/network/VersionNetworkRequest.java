/*
 * Sends the two SDK version requests as signed POSTs. Each method builds a parameter map, signs it
 * with getSignParam, wraps it with getBaseRequest and an endpoint path, and passes it to VHNetApi
 * with a CoreNetCallback that parses the reply into the given data class. versionInitConfig puts
 * its own callback in between, so the returned sign type is stored in TokenManger before the
 * caller hears of success.
 */
package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.data.VersionRollData;
import com.pelvador.vhss.data.VersionUpgradeData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/**
 * 版本更新相关接口
 */
public class VersionNetworkRequest extends BaseNetwork {

    /**
     * 获取 SDK 版本更新配置信息，成功后保存签名类型
     */
    public static void versionInitConfig(String app_key, CallBack<VersionRollData> callBack){
        HashMap<String, String> params = new HashMap<>();
        // app_key is left out when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(app_key)) {
            params.put("app_key", app_key);
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "commons/version/init-config"), new CoreNetCallback<>(new CallBack<VersionRollData>() {
            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onError(code,message);
                }
            }

            @Override
            public void onSuccess(VersionRollData versionRollData) {
                // Runs before the null check on callBack, so the sign type is saved even when no
                // caller callback was given.
                TokenManger.setSignType(versionRollData.sign_type);
                if (callBack != null) {
                    callBack.onSuccess(versionRollData);
                }
            }
        }, VersionRollData.class));
    }

    /**
     * SDK 版本更新接口
     */
    public static void versionUpgrade(String ver, CallBack<VersionUpgradeData> callback) {
        HashMap<String, String> params = new HashMap<>();
        // ver is put without the emptiness check used for app_key above.
        params.put("source", "app");
        params.put("ver", ver);

        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "commons/version/upgrade"), new CoreNetCallback<>(callback, VersionUpgradeData.class));
    }
}
