/*
 * Adds the common request headers to every outgoing OkHttp call and attaches a signature header
 * computed from the request. The signature joins a fixed set of fields into a query string,
 * MD5-hashes it, upper-cases the result, then passes it through EncryptUtil and EncodeUtil. The
 * nonce and time fed into the signature are read from the same header map that is sent, so the
 * signature and the headers stay consistent.
 */
package com.dramerex.lib_coremodel.http;

import android.util.Log;

import com.dramerex.lib_common.utils.EncodeUtil;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.util.RequestHeaderBuilder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class HeaderInterceptor2 implements Interceptor {
    /**
     * Returns a LinkedHashMap, so keys keep their insertion order, which is alphabetical here
     * (body, device, nonce, path, salt, time, token, version). buildQuery relies on that order to
     * produce the same string each time.
     */
    private static HashMap<String, String> buildParams(String body, String path,
                                                       String nonce, String time, String token, String version) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("body", body);
        param.put("device", UserManager.getInstance().getDevice());
        param.put("nonce", nonce);
        param.put("path", path);
        param.put("salt", "YOUR_SIGN_SALT");
        param.put("time", time);
        param.put("token", token);
        param.put("version", version);
        return param;
    }

    /**
     * Joins entries as key=value pairs separated by &, in the map's iteration order, and drops the
     * trailing &. For example, {a=1, b=2} gives a=1&b=2, and an empty map gives an empty string. A
     * null value is appended as the text null.
     */
    private static String buildQuery(HashMap<String, String> param) {
        StringBuilder paramStrBuilder = new StringBuilder();
        for (String key : param.keySet()) {

            paramStrBuilder.append(key)
                    .append("=")
                    .append(param.get(key))
                    .append("&");
        }
        String paramStr = paramStrBuilder.toString();
        if (paramStr.length() > 0) {
            paramStr = paramStr.substring(0, paramStr.length() - 1);
        }
        return paramStr;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder newBuilder = originRequest.newBuilder();
        String path = originRequest.url().encodedPath();
        Log.e("HeaderIntercepter", "-------" + path);
        HashMap<String, String> headers = RequestHeaderBuilder.buildHeaders();
        Set<String> headerKeySet = headers.keySet();
        for (String key : headerKeySet) {
            String value = headers.get(key);
            // Headers whose value is null are skipped, because OkHttp's header builder rejects
            // null values.
            if (value != null) {
                newBuilder.header(key, value);
            }
        }
        // For form posts, the body's own fields are first joined and hashed, and that upper-cased
        // hash becomes the body entry of the signed parameters.
        if (originRequest.body() instanceof FormBody) {
            FormBody bufferedBody = (FormBody) originRequest.body();
            HashMap<String, String> formFields = new HashMap<>();
            for (int i = 0; i < bufferedBody.size(); i++) {
                formFields.put(bufferedBody.name(i), bufferedBody.value(i));
            }
            String signature = buildQuery(formFields);
            signature = buildQuery(buildParams(Md5Util.md5(signature.getBytes()).toUpperCase(),
                    path, headers.get(RequestHeaderBuilder.nonceHeader), headers.get(RequestHeaderBuilder.timeHeader),
                    UserManager.getInstance().getToken(), headers.get("appVersion")));
            signature = Md5Util.md5(signature.getBytes()).toUpperCase();
            // If encryption or encoding throws, the request still proceeds, just without the
            // signature header.
            try {
                signature = EncodeUtil.encode(EncryptUtil.encrypt(signature).getBytes());
                newBuilder.header(RequestHeaderBuilder.requestSignHeader, signature);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other body, including none at all, is signed with an empty body entry.
            String signature = buildQuery(buildParams("", path, headers.get(RequestHeaderBuilder.nonceHeader), headers.get(RequestHeaderBuilder.timeHeader)
                    , UserManager.getInstance().getToken(), headers.get("appVersion")));
            signature = Md5Util.md5(signature.getBytes()).toUpperCase();
            try {
                signature = EncodeUtil.encode(EncryptUtil.encrypt(signature).getBytes());
                newBuilder.header(RequestHeaderBuilder.requestSignHeader, signature);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return chain.proceed(newBuilder.build());
    }
}
