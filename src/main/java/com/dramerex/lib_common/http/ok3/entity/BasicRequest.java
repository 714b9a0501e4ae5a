package com.dramerex.lib_common.http.ok3.entity;

import com.alibaba.fastjson.JSON;

/**
 * A request: its URL, and the object whose JSON is its body (the request itself unless a subclass
 * says otherwise).
 */
public abstract class BasicRequest {

    public abstract String $getHttpRequestPath();

    public Object $getObject() {
        return this;
    }

    public String $getObjectString() {
        return JSON.toJSONString($getObject());
    }
}
