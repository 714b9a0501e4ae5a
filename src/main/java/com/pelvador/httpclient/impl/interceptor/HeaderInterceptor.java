/*
 * Adds every global public header from OKHttpUtils' config to each request before passing it on;
 * the config is read on every request, so a later setConfig applies from the next call.
 */
package com.pelvador.httpclient.impl.interceptor;

import com.pelvador.httpclient.utils.OKHttpUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Map;

/**
 * 用于添加公共 请求头
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Map<String, String> pubHeaders = OKHttpUtils.getConfig().getPubHeaders();

        Request.Builder newRequestBuilder = chain.request().newBuilder();
        if (pubHeaders != null && pubHeaders.size() > 0) {
            // 添加公共请求头
            for (String key : pubHeaders.keySet()) {
                // addHeader appends rather than replaces, so a header name the request already has
                // ends up with both values.
                newRequestBuilder.addHeader(key, pubHeaders.get(key));
            }
        }
        Request newRequest = newRequestBuilder.build();
        return chain.proceed(newRequest);
    }
}
