/*
 * execute posts onBefore to the main thread, then queues the request on OkHttp's own threads. The
 * response is parsed there, and the outcome is posted back as onResponse then onAfter, or onError
 * then onAfter. Each path, failure, cancel, bad status or parse error, ends in exactly one onAfter
 * on the main thread.
 */
package com.dramerex.lib_common.http.client;

import android.os.Handler;
import android.os.Looper;

import com.dramerex.lib_common.http.client.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request: {@link #execute} sends it through the shared client and calls the callback back
 * on the main thread.
 */
public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final StringCallback<T> callback) {
        // Every callback gets id 0.
        final int id = 0;
        // Posted first on the same main queue, so onBefore always runs before the posted result.
        MAIN.post(() -> callback.onBefore(request, id));
        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as an error.
                    if (call.isCanceled()) {
                        fail(call, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        fail(call, new IOException("request failed, response's code is: " + response.code()));
                    } else {
                        // Parsing runs on OkHttp's thread and must read the body here, since
                        // finally closes the response.
                        T result = callback.parseNetworkResponse(response, id);
                        MAIN.post(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    // Runs in every branch, so each response is closed even when parsing throws.
                    response.close();
                }
            }

            private void fail(Call call, Exception e) {
                MAIN.post(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }
}
