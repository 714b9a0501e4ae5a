package com.pelvador.business.data;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

/**
 * Handles the response of the fallback "interact/info" request.
 */
class WebinarInfoRemoteDataSourceClosure12x1 implements Callback {
    final WebinarInfoRemoteDataSourceClosure12 closure;

    WebinarInfoRemoteDataSourceClosure12x1(final WebinarInfoRemoteDataSourceClosure12 closure) {
        this.closure = closure;
    }

    /**
     * Failures are handed to the delivery thread, not handled on the network thread.
     */
    @Override
    public void onFailure(final Call call, final IOException ex) {
        WebinarInfoRemoteDataSource.mDelivery.post(new WebinarInfoRemoteDataSourceClosure12x1x1(this, ex));
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // With no callback there is nobody to notify, so the body is not read.
        if (this.closure.callback == null) {
            response.close();
            return;
        }
        // The body is read here on the network thread because string() does blocking I/O; only the
        // text is passed to the posted task.
        final String string = response.body().string();
        WebinarInfoRemoteDataSource.mDelivery.post(new WebinarInfoRemoteDataSourceClosure12x1x2(this, response, string));
    }
}
