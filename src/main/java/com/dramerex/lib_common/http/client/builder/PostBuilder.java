package com.dramerex.lib_common.http.client.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of the given method (PUT, PATCH, DELETE) with a ready body.
 */
public class PostBuilder extends RequestBuilder<PostBuilder> {

    private final String method;
    private RequestBody requestBody;

    public PostBuilder(String method) {
        this.method = method;
    }

    public PostBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return request().method(method, requestBody).build();
    }
}
