package com.pelvador.business.data;

import com.pelvador.business.PelvadorCallback;

import java.io.IOException;

/** Stand-in for the live-video SDK's failure step of the interact/info retry (vendor code, not in the tree): reports 20002 on the main thread. */
class WebinarInfoRemoteDataSourceClosure12x1x1 implements Runnable {
    final WebinarInfoRemoteDataSourceClosure12x1 responseCallback;
    final IOException ex;

    WebinarInfoRemoteDataSourceClosure12x1x1(final WebinarInfoRemoteDataSourceClosure12x1 responseCallback, final IOException ex) {
        this.responseCallback = responseCallback;
        this.ex = ex;
    }

    @Override
    public void run() {
        PelvadorCallback.ErrorCallback(this.responseCallback.closure.callback, 20002, ex.getMessage());
    }
}
