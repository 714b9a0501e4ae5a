package com.dramerex.lib_common.http.ok3.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A request: its URL, and the object whose JSON is its body (the request itself unless a subclass
 * says otherwise).
 */
public abstract class BasicRequest {

    /** The URL; by default the one that a Kotlin request gives as getHttpRequestPath. */
    public String $getHttpRequestPath() {
        return getHttpRequestPath();
    }

    /** Overridden by requests that name their URL so; a request overrides one of the two. Not part of the body. */
    @JSONField(serialize = false)
    public String getHttpRequestPath() {
        throw new UnsupportedOperationException(getClass().getName() + " names no URL");
    }

    public Object $getObject() {
        return this;
    }

    public String $getObjectString() {
        return JSON.toJSONString($getObject());
    }
}
