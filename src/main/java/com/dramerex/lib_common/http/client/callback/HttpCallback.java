package com.dramerex.lib_common.http.client.callback;

/**
 * The request callback under the name some callers use.
 */
public abstract class HttpCallback<T> extends StringCallback<T> {
}
