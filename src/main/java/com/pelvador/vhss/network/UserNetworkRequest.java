/*
 * Sends account requests: verification codes, password or code login, third-party login, logout,
 * feedback and profile lookup. Each method fills a HashMap, passes it through getSignParam and
 * getBaseRequest with the endpoint path, and posts it through VHNetApi with a CoreNetCallback.
 * Both login methods wrap the caller's callback, so a successful response stores the returned
 * token and user_id in TokenManger before the caller sees it. The login methods and logout also
 * pass CoreNetCallback a Bundle whose REQUEST_URL repeats the endpoint path. No method here
 * catches exceptions.
 */
package com.pelvador.vhss.network;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.data.VhssUserInfoData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserNetworkRequest extends BaseNetwork {

    /**
     * 发送验证码，场景值为 "7"
     *
     * @param type     验证码类型（手机号或邮箱）
     * @param data     手机号或邮箱
     * @param callBack 结果回调
     */
    public static void sendCode(String type, String data, CallBack callBack) {
        // Fixes the scene at "7" and delegates to the four-argument overload.
        sendCode(type, data, "7", callBack);
    }


    /**
     * 发送验证码
     *
     * @param type     验证码类型（手机号或邮箱）
     * @param data     手机号或邮箱
     * @param scene_id 验证码应用场景
     * @param callBack 结果回调
     */
    public static void sendCode(String type, String data, String scene_id, CallBack callBack) {
        HashMap<String, String> param = new HashMap<>();
        // A null or empty type or data is sent as "" rather than dropped. Other values have their
        // surrounding spaces trimmed.
        param.put("type", TextUtils.isEmpty(type) ? "" : type.trim());
        param.put("data", TextUtils.isEmpty(data) ? "" : data.trim());
        param.put("scene_id", scene_id);
        // biz_id is fixed at "2" for every code request.
        param.put("biz_id", "2");
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(param), "users/code/send"), new CoreNetCallback(callBack));
    }

    /**
     * 登录
     *
     * @param account           账号
     * @param password          密码
     * @param dynamic_code      动态码
     * @param callBack          结果回调
     */
    public static void login(String account, String password, String dynamic_code, CallBack<VhssUserInfoData> callBack) {
        HashMap<String, String> param = new HashMap<>();
        param.put("account", TextUtils.isEmpty(account) ? "" : account.trim());
        // remember=1 is sent only together with a password, so a login by code alone carries
        // neither key.
        if (!TextUtils.isEmpty(password)) {
            param.put("password", password.trim());
            param.put("remember", "1");
        }
        // dynamic_code is put only when present. Both credentials may be sent together.
        if (!TextUtils.isEmpty(dynamic_code)) param.put("dynamic_code", dynamic_code.trim());
        // The Bundle records the submitted code, account and password, each "" when absent,
        // together with the endpoint path. It is handed to CoreNetCallback along with the result
        // class.
        Bundle mbundle = new Bundle();
        mbundle.putString("dynamic_code", TextUtils.isEmpty(dynamic_code) ? "" : dynamic_code.trim());
        mbundle.putString("user_name", TextUtils.isEmpty(account) ? "" : account.trim());
        mbundle.putString("pass_word", TextUtils.isEmpty(password) ? "" : password.trim());
        mbundle.putString("REQUEST_URL", "users/user/login");
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(param), "users/user/login"), new CoreNetCallback(new CallBack<VhssUserInfoData>() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(VhssUserInfoData data) {
                // The token and user_id are stored before the caller's onSuccess runs, so that
                // callback already finds them in TokenManger.
                TokenManger.setToken(data.token);
                TokenManger.setGrayId(data.user_id);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        }, VhssUserInfoData.class, mbundle));
    }

    /**
     * 第三方登录
     *
     * @param params   第三方返回的相关信息
     * @param callBack 结果回调
     */
    public static void loginByThirdId(Map<String, String> params, CallBack<VhssUserInfoData> callBack) {
        HashMap<String, String> param = new HashMap<>();
        // Only entries with a non-empty value are copied, and those are trimmed. For example,
        // {third_user_id:"x ", head:""} becomes {third_user_id:"x"}.
        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(params.get(key)))
                param.put(key, TextUtils.isEmpty(params.get(key)) ? "" : params.get(key).trim());

        }
        Bundle mbundle = new Bundle();
        // The Bundle reads from the filtered map, so a key dropped above or never supplied becomes
        // "".
        mbundle.putString("thirdId", TextUtils.isEmpty(param.get("third_user_id")) ? "" : param.get("third_user_id"));
        mbundle.putString("user_name", TextUtils.isEmpty(param.get("nick_name")) ? "" : param.get("nick_name"));
        mbundle.putString("headNetUrl", TextUtils.isEmpty(param.get("head")) ? "" : param.get("head"));
        mbundle.putString("REQUEST_URL", "users/open-user/login");
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(param), "users/open-user/login"), new CoreNetCallback(new CallBack<VhssUserInfoData>() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(VhssUserInfoData data) {
                TokenManger.setToken(data.token);
                TokenManger.setGrayId(data.user_id);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        }, VhssUserInfoData.class, mbundle));
    }

    /**
     * 退出
     *
     * @param callBack 结果返回callback
     */
    public static void logout(final CallBack callBack) {
        // TokenManger.liveOutByUser runs before the request is built, so it happens whatever the
        // server later answers.
        TokenManger.liveOutByUser();
        Bundle mbundle = new Bundle();
        mbundle.putString("REQUEST_URL", "users/user/logout");
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(new HashMap<>()), "users/user/logout")
                , new CoreNetCallback(new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callBack != null) {
                            // On success the caller receives "" rather than the response data.
                            callBack.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                }, null, mbundle));

    }

    /**
     * 用户反馈
     *
     * @param content  反馈内容
     * @param callBack 结果回调
     */
    public static void feedBack(String content, CallBack callBack) {
        HashMap<String, String> param = new HashMap<>();
        param.put("content", content);
        // type "4" and source "2" are fixed; only the content comes from the caller.
        param.put("type", "4");
        param.put("source", "2");
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(param), "interacts/feedback/user-create-feedback"), new CoreNetCallback(callBack));
    }

    /**
     * 获取用户信息
     *
     * @param callBack 结果回调
     */
    public static void getUserInfo(CallBack<VhssUserInfoData> callBack) {
        HashMap<String, String> param = new HashMap<>();
        // scene_id is fixed at "1".
        param.put("scene_id", "1");
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(param), "users/user/get-info"), new CoreNetCallback(callBack, VhssUserInfoData.class));
    }

}
