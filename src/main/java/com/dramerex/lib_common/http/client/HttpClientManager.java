/*
 * Keeps one OkHttpClient, with a 15 s connect timeout and 30 s read and write timeouts, plus a
 * SessionInfo, both fixed when the instance is built. init always builds a new instance. If
 * getInstance runs before init, it builds one with only the registry's interceptors, and whoever
 * already holds that instance keeps its client after a later init. The static get, post, put,
 * patch and delete methods each return a new builder and need no instance.
 */
package com.dramerex.lib_common.http.client;

import com.dramerex.lib_common.http.client.builder.GetBuilder;
import com.dramerex.lib_common.http.client.builder.PostBuilder;
import com.dramerex.lib_common.http.client.builder.PostFormBuilder;
import com.dramerex.lib_common.http.client.builder.PostStringBuilder;

import com.dramerex.lib_common.http.interceptor.common.InterceptorRegistry;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import session.SessionInfo;

/**
 * The app's one OkHttp client, and the builders of the requests sent through it. The application
 * calls {@link #init} at start: the client gets the interceptors registered with InterceptorRegistry
 * and those given, one of each class.
 */
public class HttpClientManager {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile HttpClientManager instance;

    private final OkHttpClient client;

    private final SessionInfo sessionInfo = new SessionInfo();

    private HttpClientManager(Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // A given interceptor is added only if no interceptor of exactly the same class is there
        // yet; a subclass counts as new. With the registry holding class A, init(new A(), new B())
        // adds only B. Two given ones of one class keep the first.
        List<Interceptor> all = InterceptorRegistry.getInterceptors();
        for (Interceptor interceptor : interceptors) {
            if (all.stream().noneMatch(added -> added.getClass() == interceptor.getClass())) {
                all.add(interceptor);
            }
        }
        // Registry interceptors come first, in their own order, then the new ones, and OkHttp runs
        // them in that order.
        for (Interceptor interceptor : all) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
    }

    /**
     * Locks on the class, the same lock as getInstance's inner block.
     */
    public static synchronized void init(Interceptor... interceptors) {
        instance = new HttpClientManager(interceptors);
    }

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * getClient, getHttpClient and getOkHttpClient return the same client.
     */
    public OkHttpClient getClient() {
        return client;
    }

    public OkHttpClient getHttpClient() {
        return client;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** The session that this client's requests are made under. */
    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * post and postForm both build form posts.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostFormBuilder postForm() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * put, patch and delete share PostBuilder and differ only in the method name.
     */
    public static PostBuilder put() {
        return new PostBuilder("PUT");
    }

    public static PostBuilder patch() {
        return new PostBuilder("PATCH");
    }

    public static PostBuilder delete() {
        return new PostBuilder("DELETE");
    }
}
