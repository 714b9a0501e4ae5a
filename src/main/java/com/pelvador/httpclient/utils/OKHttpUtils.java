package com.pelvador.httpclient.utils;

import android.util.Log;

import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.core.VHGlobalConfig;
import com.pelvador.httpclient.impl.HttpLoggingInterceptor;
import com.pelvador.httpclient.impl.interceptor.FormInterceptor;
import com.pelvador.httpclient.impl.interceptor.HeaderInterceptor;
import com.pelvador.httpclient.impl.interceptor.JsonInterceptor;

import j.b0;
import j.d0;
import j.e0;
import j.u;
import j.y;
import j.z;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OKHttpUtils {
    public static final z JSON = z.g("application/json; charset=utf-8");
    /**
     * Shared global config; setConfig replaces it for later interceptor calls, but the client's
     * interceptor list is fixed when the client is first built.
     */
    private static VHGlobalConfig config = new VHGlobalConfig.Builder().build();
    /**
     * Seconds; applied to connect, read and write timeouts of the shared client.
     */
    private final static long timeout = 15;
    /**
     * Cached once by createOkClient and never rebuilt.
     */
    static b0 okHttpClient = null;
    static List<y> interceptors = new ArrayList<y>();

    static {
        //表单参数拦截器
        interceptors.add(new FormInterceptor());
        //请求头拦截器
        interceptors.add(new HeaderInterceptor());
        // JSON提交拦截器
        interceptors.add(new JsonInterceptor());
    }

    /**
     * Form body is built even when the map is empty, so the request still uses a body method.
     */
    private static d0 buildFormRequest(IVHRequest request) {
        u.a_2 builder = new u.a_2();


        Map<String, String> form = request.getFormParams();
        if (form != null && form.size() > 0) {
            for (String key : form.keySet()) {
                builder.a(key, form.get(key));
            }
        }
        d0.a_2 requestBuilder = new d0.a_2()
                .r(request.getUrl())
                .m(builder.c());
        if (request.getHeader() != null && request.getHeader().size() > 0) {
            for (String key : request.getHeader().keySet()) {
                requestBuilder.a(key, request.getHeader().get(key));
            }
        }
        return requestBuilder.b();
    }

    private static d0 buildGetRequest(IVHRequest request) {
        d0.a_2 requestBuilder2 = new d0.a_2()
                .r(request.getUrl());
        if (request.getHeader() != null && request.getHeader().size() > 0) {
            for (String key : request.getHeader().keySet()) {
                requestBuilder2.a(key, request.getHeader().get(key));
            }
        }
        return requestBuilder2.b();
    }

    private static d0 buildJsonRequest(IVHRequest request) {
        e0 requestBody = e0.create(JSON, request.getPostJson());
        d0.a_2 requestBuilder2 = new d0.a_2()
                .r(request.getUrl())
                .m(requestBody);

        if (request.getHeader() != null && request.getHeader().size() > 0) {
            for (String key : request.getHeader().keySet()) {
                requestBuilder2.a(key, request.getHeader().get(key));
            }
        }
        return requestBuilder2.b();
    }


    /**
     * Form params win over JSON: a non-null form map, even empty, picks the form path; with
     * neither present a GET is built.
     */
    public static d0 buildRequest(IVHRequest request) {
        if (request.getFormParams() != null) {
            return buildFormRequest(request);
        } else if (request.getPostJson() != null) {
            return buildJsonRequest(request);
        }
        return buildGetRequest(request);
    }

    /**
     * The unsynchronised check means two threads racing on first use can each build a client, the
     * last one staying cached.
     */
    public static b0 createOkClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                // Config is read at log time, so a later setConfig changes where logs go.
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
        // BODY level logs full request and response bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        b0.a_2 builder = new b0.a_2()
                .V(true)
                .f(timeout, TimeUnit.SECONDS)
                .U(timeout, TimeUnit.SECONDS)
                .X(timeout, TimeUnit.SECONDS);

        // Built-in interceptors run first, so user interceptors see the public form params,
        // headers and JSON already applied.
        for (y interceptor : interceptors) {
            builder.a(interceptor);
        }
        if (config.getInterceptors() != null) {
            for (y interceptor : config.getInterceptors()) {
                builder.a(interceptor);
            }
        }
        // 日志拦截器放在最后
        builder.a(logging);

        okHttpClient = builder.c();

        return okHttpClient;
    }

    public static  VHGlobalConfig getConfig() {
        return config;
    }

    public static void setConfig(VHGlobalConfig config) {
        OKHttpUtils.config = config;
    }
}
