package com.pelvador.business;

import com.pelvador.vhss.api.CoreApiConstant;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the live-video SDK's request helper of the older API (vendor code, not in the tree):
 * posts form parameters, or gets a URL, through OkHttp; the answer goes to the caller's Callback.
 * The vendor's servers are not reachable here, so those calls end in onFailure.
 */
public class HttpDataSource {
    private static final OkHttpClient client = new OkHttpClient();

    /** Posts to API_HOST + "/sdk/v1/" + path; type names the call in the logs. */
    public static void post(String path, String type, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        form.add("app_key", PelvadorSDK.APP_KEY);
        enqueue(new Request.Builder().url(CoreApiConstant.API_HOST + "/sdk/v1/" + path).post(form.build()), callback);
    }

    public static void get(String url, Callback callback) {
        enqueue(new Request.Builder().url(url), callback);
    }

    private static void enqueue(Request.Builder builder, Callback callback) {
        client.newCall(builder.build()).enqueue(callback);
    }
}
