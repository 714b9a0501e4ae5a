package com.pelvador.httpclient.impl.interceptor;

import com.pelvador.httpclient.utils.OKHttpUtils;

import j.d0;
import j.f0;
import j.u;
import j.y;

import java.io.IOException;
import java.util.Map;

/**
 * 表单参数重组 用于添加公共参数
 */
public class FormInterceptor implements y {
    @Override
    public f0 intercept(y.a_2 chain) throws IOException {
        Map<String, String> pubParams = OKHttpUtils.getConfig().getPubParams();
        d0 request = chain.request();
        // Public params are only merged into an existing form-encoded body; other bodies and
        // bodyless requests pass through as they are.
        if (pubParams != null && pubParams.size() > 0) {
            if (request.a() instanceof u) {
                u.a_2 bodyBiulder = new u.a_2();
                u body = (u) request.a();
                // The original fields are copied first, then public params are appended, so a key
                // present in both is sent twice.
                for (int i = 0; i < body.d(); i++) {
                    bodyBiulder.a(body.a(i), body.b(i));
                }
                for (String key : pubParams.keySet()) {
                    bodyBiulder.a(key, pubParams.get(key));
                }
                request = request.i().m(bodyBiulder.c()).b();
            }
        }
        return chain.a(request);
    }
}
