/*
 * Shared base of the request builders: it keeps the URL and headers. The self-typed parameter B
 * lets the chained setters return the concrete subclass. Each subclass writes buildRequest,
 * starting from request(), and build wraps that Request in a RequestCall.
 */
package com.dramerex.lib_common.http.client.builder;

import com.dramerex.lib_common.http.client.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * What every request builder holds: the URL and the headers.
 */
public abstract class RequestBuilder<B extends RequestBuilder<B>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B headers(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Pairs with a null key or null value are dropped. A repeated key overwrites the
                // earlier value in this map.
                if (header.getKey() != null && header.getValue() != null) {
                    this.headers.put(header.getKey(), header.getValue());
                }
            }
        }
        return (B) this;
    }

    protected Request.Builder request() {
        // The URL must be set before this runs, because Request.Builder rejects a null or
        // malformed URL.
        return new Request.Builder().url(url).headers(Headers.of(headers));
    }

    protected abstract Request buildRequest();

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }
}
