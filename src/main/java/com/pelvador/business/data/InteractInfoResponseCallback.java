/*
 * Receives the OkHttp reply to the fallback interact/info POST and hands the outcome to
 * WebinarInfoRemoteDataSource.mDelivery. A failure is posted as an InteractInfoFailureTask, and a
 * reply is posted as an InteractInfoResultTask that carries the body already read as a string.
 */
package com.pelvador.business.data;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * Handles the response of the fallback "interact/info" request.
 */
class InteractInfoResponseCallback implements Callback {
    final WebinarInfoLoadCallback loadCallback;

    InteractInfoResponseCallback(final WebinarInfoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onFailure(final Call call, final IOException ex) {
        WebinarInfoRemoteDataSource.mDelivery.post(new InteractInfoFailureTask(this, ex));
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // With no InteractiveCallback to report to, the response is closed unread so its
        // connection is released.
        if (this.loadCallback.callback == null) {
            response.close();
            return;
        }
        final String resultStr = response.body().string();
        WebinarInfoRemoteDataSource.mDelivery.post(new InteractInfoResultTask(this, response, resultStr));
    }
}
