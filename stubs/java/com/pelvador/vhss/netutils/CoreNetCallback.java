package com.pelvador.vhss.netutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.pelvador.httpclient.core.IVHNetCallback;
import com.pelvador.httpclient.core.VHNetResponse;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.exception.ApiException;
import com.pelvador.vhss.exception.CustomException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's response parser (vendor code, not in the tree): reads
 * {code, msg, data}; on code 200 hands data to the callback, read into the given class (or the
 * callback's own type argument, else the data text) by its JSON constructor or field by field,
 * otherwise the code and message, on the main thread. Code 20024 (token expired) also logs the
 * session out.
 */
public class CoreNetCallback<T> implements IVHNetCallback {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CallBack<T> callBack;
    private final Type type;

    public CoreNetCallback(CallBack<T> callBack) {
        this(callBack, (Type) null);
    }

    public CoreNetCallback(CallBack<T> callBack, Class<?> clazz) {
        this(callBack, (Type) clazz);
    }

    public CoreNetCallback(CallBack<T> callBack, Class<?> clazz, Bundle bundle) {
        this(callBack, (Type) clazz);
    }

    private CoreNetCallback(CallBack<T> callBack, Type type) {
        this.callBack = callBack;
        this.type = type != null ? typeOf(type) : callBack == null ? null : callbackType(callBack.getClass());
    }

    /** An anonymous subclass of a generic class (new ArrayList<X>(){}) stands for its parameterized supertype. */
    private static Type typeOf(Type type) {
        if (type instanceof Class && ((Class<?>) type).isAnonymousClass()
                && ((Class<?>) type).getGenericSuperclass() instanceof ParameterizedType) {
            return ((Class<?>) type).getGenericSuperclass();
        }
        return type;
    }

    private static Type callbackType(Class<?> clazz) {
        for (Type face : clazz.getGenericInterfaces()) {
            if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == CallBack.class) {
                Type arg = ((ParameterizedType) face).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
        }
        return null;
    }

    @Override
    public void onFailure(VHNetResponse vhNetResponse, Exception e) {
        final ApiException ex = CustomException.handleException(vhNetResponse == null ? -1 : vhNetResponse.getResponseCode(), e);
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(ex.getCode(), ex.getMessage());
                }
            }
        });
    }

    @Override
    public void response(VHNetResponse vhNetResponse) {
        final int code;
        final String msg;
        Object result = null;
        try {
            JSONObject json = new JSONObject(vhNetResponse.getResult());
            code = json.optInt("code");
            msg = json.optString("msg");
            if (code == 200) {
                String data = json.opt("data") == null ? "" : json.opt("data").toString();
                result = type == null || type == String.class ? data : parse(data, type);
            }
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(-1, e.getMessage());
                    }
                }
            });
            return;
        }
        if (code == 20024) {
            TokenManger.liveOutByError();
        }
        final Object data = result;
        post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (code == 200) {
                    callBack.onSuccess((T) data);
                } else if (callBack instanceof CallBackV2) {
                    ((CallBackV2<T>) callBack).onError(code, msg, null);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /** The SDK's data classes read themselves from a JSONObject or JSONArray where they have such a constructor. */
    private static Object parse(String data, Type type) throws Exception {
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            Object json = new org.json.JSONTokener(data).nextValue();
            try {
                return clazz.getConstructor(json.getClass()).newInstance(json);
            } catch (NoSuchMethodException e) {
                // field by field below
            }
        }
        return JSON.parseObject(data, type);
    }

    private static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
