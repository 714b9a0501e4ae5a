package com.pelvador.httpclient.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live-video SDK's HTTP request description (vendor code, not in the tree): a URL
 * with form parameters, or a JSON body, and headers. With neither form nor JSON it is a GET.
 */
public class IVHRequest {
    private final String url;
    private final Map<String, String> formParams;
    private final String postJson;
    private final Map<String, String> header;

    private IVHRequest(Builder builder) {
        url = builder.url;
        formParams = builder.formParams;
        postJson = builder.postJson;
        header = builder.header;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getFormParams() {
        return formParams;
    }

    public String getPostJson() {
        return postJson;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public static class Builder {
        private String url;
        private Map<String, String> formParams;
        private String postJson;
        private final Map<String, String> header = new HashMap<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addFormParas(Map<String, String> params) {
            if (formParams == null) {
                formParams = new HashMap<>();
            }
            if (params != null) {
                formParams.putAll(params);
            }
            return this;
        }

        public Builder setPostJson(String json) {
            this.postJson = json;
            return this;
        }

        public Builder addHeader(String key, String value) {
            header.put(key, value);
            return this;
        }

        public IVHRequest build() {
            return new IVHRequest(this);
        }
    }
}
