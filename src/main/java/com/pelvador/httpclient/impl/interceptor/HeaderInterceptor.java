package com.pelvador.httpclient.impl.interceptor;

import com.pelvador.httpclient.utils.OKHttpUtils;

import j.d0;
import j.f0;
import j.y;

import java.io.IOException;
import java.util.Map;

/**
 * 用于添加公共 请求头
 */
public class HeaderInterceptor implements y {
    @Override
    public f0 intercept(y.a_2 chain) throws IOException {
        Map<String, String> pubHeaders = OKHttpUtils.getConfig().getPubHeaders();

        // Headers are added, not replaced, so a public header already set on the request goes out
        // with both values.
        d0.a_2 newRequestBuilder = chain.request().i();
        if (pubHeaders != null && pubHeaders.size() > 0) {
            // 添加公共请求头
            for (String key : pubHeaders.keySet()) {
                newRequestBuilder.a(key, pubHeaders.get(key));
            }
        }
        d0 newRequest = newRequestBuilder.b();
        return chain.a(newRequest);
    }
}
