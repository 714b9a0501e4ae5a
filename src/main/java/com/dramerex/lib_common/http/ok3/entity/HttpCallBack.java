package com.dramerex.lib_common.http.ok3.entity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.http.client.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A callback that parses the JSON answer with fastjson into the type its subclass names, e.g.
 * {@code new HttpCallBack<UserInfoResponse>() {...}}. An error is only logged unless overridden.
 */
public abstract class HttpCallBack<T> extends StringCallback<T> {

    private static final String TAG = "HttpCallBack";

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Type type = responseType();
        if (type == String.class || type == Object.class) {
            return (T) body;
        }
        return JSON.parseObject(body, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(TAG, "request failed", e);
    }

    /** The T given by the nearest subclass that names it; Object for a raw callback. */
    private Type responseType() {
        for (Class<?> c = getClass(); c != HttpCallBack.class; c = c.getSuperclass()) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType
                    && ((ParameterizedType) superclass).getRawType() == HttpCallBack.class) {
                Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                return type instanceof Class || type instanceof ParameterizedType ? type : Object.class;
            }
        }
        return Object.class;
    }
}
