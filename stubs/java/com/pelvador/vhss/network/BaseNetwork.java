package com.pelvador.vhss.network;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.api.CoreApiConstant;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's request base (vendor code, not in the tree): signs the
 * parameters (app key, time, token and an MD5 signature over the sorted parameters and the secret
 * key) and builds requests to CoreApiConstant.API_HOST + API_AREA + path.
 */
public class BaseNetwork {

    public static HashMap<String, String> getSignParam(Map<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        map.put("app_key", PelvadorSDK.APP_KEY);
        map.put("signed_at", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("platform", CoreApiConstant.API_PLATFORM);
        String token = TokenManger.getToken();
        if (token != null && !token.isEmpty()) {
            map.put("token", token);
        }
        map.put("sign", sign(map));
        return map;
    }

    public static JSONObject getJsonSignParam(JSONObject params) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, String.valueOf(params.get(key)));
            }
        }
        HashMap<String, String> signed = getSignParam(map);
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params.toString());
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (!json.has(entry.getKey())) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    public static IVHRequest getBaseRequest(Map<String, String> params, String path) {
        return new IVHRequest.Builder().addFormParas(params).setUrl(getUrl(path)).build();
    }

    /** The signed parameters go in the query string of a GET. */
    public static IVHRequest getBaseRequestGET(Map<String, String> params, String path) {
        android.net.Uri.Builder url = android.net.Uri.parse(getUrl(path)).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return new IVHRequest.Builder().setUrl(url.build().toString()).build();
    }

    public static IVHRequest getJsonBaseRequest(JSONObject params, String path) {
        return new IVHRequest.Builder().setPostJson(params.toString()).setUrl(getUrl(path)).build();
    }

    static String getUrl(String path) {
        return CoreApiConstant.API_HOST + CoreApiConstant.API_AREA + path;
    }

    private static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder(CoreApiConstant.SECRET_KEY);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append(entry.getValue());
        }
        text.append(CoreApiConstant.SECRET_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
