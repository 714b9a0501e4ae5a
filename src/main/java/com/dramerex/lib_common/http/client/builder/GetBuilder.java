/*
 * Builds a GET request by copying the collected parameters into the URL's query string, then
 * letting RequestBuilder add the headers and wrap the request in a RequestCall.
 */
package com.dramerex.lib_common.http.client.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET whose parameters go into the query.
 */
public class GetBuilder extends RequestBuilder<GetBuilder> {

    /**
     * The map keeps insertion order, so query parameters appear in the order they were added.
     * Putting the same key again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return request().url(builder.build()).get().build();
    }
}
