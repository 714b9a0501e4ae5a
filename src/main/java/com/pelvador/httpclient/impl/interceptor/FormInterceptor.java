/*
 * Appends the global public parameters from OKHttpUtils' config to each form-encoded request body,
 * keeping the original fields first and re-posting the rebuilt body; other body types, or an empty
 * or absent parameter map, pass through unchanged.
 */
package com.pelvador.httpclient.impl.interceptor;

import com.pelvador.httpclient.utils.OKHttpUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Map;

/**
 * 表单参数重组 用于添加公共参数
 */
public class FormInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Map<String, String> pubParams = OKHttpUtils.getConfig().getPubParams();
        Request request = chain.request();
        if (pubParams != null && pubParams.size() > 0) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBiulder = new FormBody.Builder();
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    bodyBiulder.add(body.name(i), body.value(i));
                }
                // FormBody.Builder only appends, so a public key that the form already has is sent
                // twice; for example a=1 with a public a=2 gives a=1&a=2.
                for (String key : pubParams.keySet()) {
                    bodyBiulder.add(key, pubParams.get(key));
                }
                request = request.newBuilder().post(bodyBiulder.build()).build();
            }
        }
        return chain.proceed(request);
    }
}
