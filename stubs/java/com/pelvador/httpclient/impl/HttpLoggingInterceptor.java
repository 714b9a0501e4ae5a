package com.pelvador.httpclient.impl;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the live-video SDK's bundled copy of OkHttp's logging interceptor (vendor code, not
 * in the tree): logs each request line and its answer's status to the Logger; at BODY level also
 * the answer's text. The served com.squareup.okhttp3:logging-interceptor:3.14.9 does this work:
 * once that artifact is in the pom, OKHttpUtils's import goes to okhttp3.logging.HttpLoggingInterceptor
 * and this file goes.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.request().url());
        if (level == Level.BODY) {
            logger.log(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
