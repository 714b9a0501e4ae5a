package com.dramerex.lib_common.http.client.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose body is the given text (JSON unless another media type is set).
 */
public class PostStringBuilder extends RequestBuilder<PostStringBuilder> {

    private MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    private String content = "";

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return request().post(RequestBody.create(mediaType, content)).build();
    }
}
