/*
 * Holds the shared global config and the single OkHttpClient, and turns an IVHRequest into an
 * OkHttp Request. createOkClient builds the client once and then returns the cached instance; its
 * interceptors run in the order added: form public params, public headers, JSON public params, the
 * config's own interceptors, then the logger, so the log shows the request after all changes. The
 * built-in interceptors and the logger read the static config on every use, so setConfig affects
 * them at once, while the config's interceptor list is read only when the client is first built.
 */
package com.pelvador.httpclient.utils;

import android.util.Log;

import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.core.VHGlobalConfig;
import com.pelvador.httpclient.impl.HttpLoggingInterceptor;
import com.pelvador.httpclient.impl.interceptor.FormInterceptor;
import com.pelvador.httpclient.impl.interceptor.HeaderInterceptor;
import com.pelvador.httpclient.impl.interceptor.JsonInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OKHttpUtils {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Default config from an empty builder, in place until setConfig is called.
     */
    private static VHGlobalConfig config = new VHGlobalConfig.Builder().build();
    /**
     * Connect, read and write timeouts of the shared client, in seconds.
     */
    private final static long timeout = 15;
    /**
     * Cached by createOkClient; once set, later calls return it without rebuilding.
     */
    static OkHttpClient okHttpClient = null;
    static List<Interceptor> interceptors = new ArrayList<Interceptor>();

    static {
        //表单参数拦截器
        interceptors.add(new FormInterceptor());
        //请求头拦截器
        interceptors.add(new HeaderInterceptor());
        // JSON提交拦截器
        interceptors.add(new JsonInterceptor());
    }

    private static Request buildFormRequest(IVHRequest request) {
        FormBody.Builder builder = new FormBody.Builder();


        Map<String, String> form = request.getFormParams();
        if (form != null && form.size() > 0) {
            for (String key : form.keySet()) {
                builder.add(key, form.get(key));
            }
        }
        // Only the per-request headers are added here; public headers and parameters are added
        // later by the interceptors.
        Request.Builder requestBuilder = new Request.Builder()
                .url(request.getUrl())
                .post(builder.build());
        if (request.getHeader() != null && request.getHeader().size() > 0) {
            for (String key : request.getHeader().keySet()) {
                requestBuilder.addHeader(key, request.getHeader().get(key));
            }
        }
        return requestBuilder.build();
    }

    private static Request buildGetRequest(IVHRequest request) {
        Request.Builder requestBuilder2 = new Request.Builder()
                .url(request.getUrl());
        if (request.getHeader() != null && request.getHeader().size() > 0) {
            for (String key : request.getHeader().keySet()) {
                requestBuilder2.addHeader(key, request.getHeader().get(key));
            }
        }
        return requestBuilder2.build();
    }

    private static Request buildJsonRequest(IVHRequest request) {
        // With this media type the JSON string is encoded as UTF-8.
        RequestBody requestBody = RequestBody.create(JSON, request.getPostJson());
        Request.Builder requestBuilder2 = new Request.Builder()
                .url(request.getUrl())
                .post(requestBody);

        if (request.getHeader() != null && request.getHeader().size() > 0) {
            for (String key : request.getHeader().keySet()) {
                requestBuilder2.addHeader(key, request.getHeader().get(key));
            }
        }
        return requestBuilder2.build();
    }


    public static Request buildRequest(IVHRequest request) {
        // Form params take priority over JSON: a non-null form map, even an empty one, gives a
        // form POST with an empty body; only when it is null does a non-null postJson give a JSON
        // POST, and otherwise a GET is built.
        if (request.getFormParams() != null) {
            return buildFormRequest(request);
        } else if (request.getPostJson() != null) {
            return buildJsonRequest(request);
        }
        return buildGetRequest(request);
    }

    public static OkHttpClient createOkClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                // Each message goes to Logcat at error level under the config's tag when logging
                // is enabled, and also to the config's callback with an empty tag.
                if (config != null){
                    if (config.logEnable()){
                        Log.e(config.getLogTag(),message);
                    }
                    if (config.getCallback() != null){
                        config.getCallback().log("",message);
                    }
                }
            }
        });
        // BODY level logs headers and full bodies of both requests and responses through the
        // logger above.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);

        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (config.getInterceptors() != null) {
            for (Interceptor interceptor : config.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }
        // 日志拦截器放在最后
        builder.addInterceptor(logging);

        okHttpClient = builder.build();

        return okHttpClient;
    }

    public static  VHGlobalConfig getConfig() {
        return config;
    }

    /**
     * Replaces the global config; interceptors use it from their next request, but the interceptor
     * list is not re-read once the client exists.
     */
    public static void setConfig(VHGlobalConfig config) {
        OKHttpUtils.config = config;
    }
}
