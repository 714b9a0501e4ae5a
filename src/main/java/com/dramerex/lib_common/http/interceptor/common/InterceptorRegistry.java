package com.dramerex.lib_common.http.interceptor.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The interceptors that the application registers at start for the shared client; HttpClientManager
 * adds them when it builds the client.
 */
public class InterceptorRegistry {

    private static final List<Interceptor> INTERCEPTORS = new ArrayList<>();

    public static synchronized void register(Interceptor... interceptors) {
        Collections.addAll(INTERCEPTORS, interceptors);
    }

    public static synchronized List<Interceptor> getInterceptors() {
        return new ArrayList<>(INTERCEPTORS);
    }
}
