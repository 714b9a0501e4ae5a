package com.dramerex.lib_common.http.client.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request calls back. {@link #parseNetworkResponse} runs on the network thread and turns the
 * answer into T (by default the body's text); the other methods run on the main thread.
 */
public abstract class StringCallback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return (T) response.body().string();
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
