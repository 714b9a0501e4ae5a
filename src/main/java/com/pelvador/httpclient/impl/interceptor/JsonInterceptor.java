package com.pelvador.httpclient.impl.interceptor;

import android.text.TextUtils;

import com.pelvador.httpclient.utils.OKHttpUtils;

import j.d0;
import j.e0;
import j.f0;
import j.y;

import java.io.IOException;

import okio.Buffer;

import org.json.JSONObject;

/**
 * 用于添加 Json 公参
 */
public class JsonInterceptor implements y {
    @Override
    public f0 intercept(y.a_2 chain) throws IOException {
        JSONObject pubJson = OKHttpUtils.getConfig().getPubJson();
        String pubJsonKey = OKHttpUtils.getConfig().getPubJsonKey();
        d0 request = chain.request();
        try {
            e0 body = request.a();
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                String bodyStr = buffer.readUtf8();
                // Only bodies whose media subtype is "json" are rewritten; a non-JSON body or one
                // without a content type throws here and is swallowed below.
                if (request.a().contentType().h().equalsIgnoreCase("json")) {
                    JSONObject jsonObject = new JSONObject(bodyStr);
                    // An empty key skips the merge; otherwise the public JSON is nested under that
                    // key, replacing any existing entry.
                    if (!TextUtils.isEmpty(pubJsonKey)){
                        jsonObject.put(pubJsonKey, pubJson);
                        e0 requestBody = e0.create(OKHttpUtils.JSON, jsonObject.toString());
                        request = request.i().l(requestBody).b();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.a(request);
    }
}
