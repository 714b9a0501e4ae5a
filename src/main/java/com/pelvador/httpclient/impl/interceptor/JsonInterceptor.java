/*
 * Inserts the global public JSON object into each JSON request body under the configured key, then
 * re-posts the body with the UTF-8 JSON media type. A body whose content subtype is not json, an
 * empty key, or any exception while reading or parsing the body leaves the request exactly as it
 * came in.
 */
package com.pelvador.httpclient.impl.interceptor;

import android.text.TextUtils;

import com.pelvador.httpclient.utils.OKHttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

import okio.Buffer;

import org.json.JSONObject;

/**
 * 用于添加 Json 公参
 */
public class JsonInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        JSONObject pubJson = OKHttpUtils.getConfig().getPubJson();
        String pubJsonKey = OKHttpUtils.getConfig().getPubJsonKey();
        Request request = chain.request();
        try {
            RequestBody body = request.body();
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                String bodyStr = buffer.readUtf8();
                if (request.body().contentType().subtype().equalsIgnoreCase("json")) {
                    JSONObject jsonObject = new JSONObject(bodyStr);
                    if (!TextUtils.isEmpty(pubJsonKey)){
                        // put replaces an existing entry of that name; for example {"a":1} with
                        // key p becomes {"a":1,"p":<public object>}.
                        jsonObject.put(pubJsonKey, pubJson);
                        RequestBody requestBody = RequestBody.create(OKHttpUtils.JSON, jsonObject.toString());
                        request = request.newBuilder().post(requestBody).build();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }
}
